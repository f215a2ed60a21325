package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

/**
 * 用户账号模块接口
 */
public class IW43AccountView {
}
