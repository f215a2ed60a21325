/*
 * Declares role reporting: submitRoleInfo takes a role type plus a sub-role entity and answers
 * with a code and message, while remindStat calls back with no data.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

public interface IW43RoleModel {

    void submitRoleInfo(RoleTypeEntity roleTypeEntity, SubRoleEntity subRoleEntity, OnSubmitRoleInfoListener listener);

    void remindStat(OnRemindStatListener listener);

    interface OnSubmitRoleInfoListener {
        void onSubmitRoleInfoCallback(int code, String message);
    }

    interface OnRemindStatListener {
        void onRemindStatCallback();
    }
}
