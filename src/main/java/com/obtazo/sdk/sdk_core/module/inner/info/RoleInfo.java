package com.obtazo.sdk.sdk_core.module.inner.info;

/**
 * The last role the game reported (set by W43RoleModel before each role submit); clearAll resets it
 * at logout.
 */
public class RoleInfo {

    private static RoleInfo instance;

    private String game_sid;//区服id
    private String role_id;//角色id
    private String role_name;//角色昵称
    private String role_level;//角色等级

    /**
     * Double-checked lazy creation; after clearAll the next call builds a fresh, empty instance.
     */
    public static RoleInfo getInstance() {
        if (instance == null) {
            synchronized (RoleInfo.class) {
                if (instance == null) {
                    instance = new RoleInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance; references already held elsewhere keep the old values.
     */
    public void clearAll() {
        instance = null;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }
}
