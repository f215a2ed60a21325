package com.obtazo.sdk.sdk_core.module.entity;

/**
 * Names the role event being reported: creation, login or level up.
 */
public enum RoleTypeEntity {

    /**
     * 注册角色
     */
    REGISTER,
    /**
     * 登录角色
     */
    LOGIN,
    /**
     * 升级角色
     */
    LEVEL_UP;

}
