/*
 * Fallback pay plugin that reports support for every method and, instead of paying, shows a long
 * toast on the AppInfo activity.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.widget.Toast;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

public class SimpleDefaultPay implements IPay{

    @Override
    public boolean isSupportMethod(String type) {

        return true;
    }

    @Override
    public void pay(PayInfoEntity data) {

        Toast.makeText(AppInfo.getInstance().getActivity(), "调用[支付接口]接口成功，参数请传正确，最后还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG)
                .show();
    }
}
