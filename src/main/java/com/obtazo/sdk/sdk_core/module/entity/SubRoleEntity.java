/*
 * Describes a game role for reporting: server, identity, level, balance, creation time, gender,
 * power, VIP level, party membership and profession, all as strings. Instances come only from the
 * nested Builder. Its chained setters collect values, and its builder() copies them into a new
 * entity through the private constructor. Values left unset remain null.
 */
package com.obtazo.sdk.sdk_core.module.entity;

public class SubRoleEntity {

    public String game_sid;//区服id
    public String game_sid_name;//区服id对应的名称
    public String role_id;//角色id
    public String role_name;//角色昵称
    public String role_level;//角色等级
    public String role_balance;//角色余额
    public String role_create_time;//角色创建时间
    public String role_gender;//角色性别
    public String role_power;//角色战力
    public String vip_level;//vip等级
    public String party_id;//帮派id
    public String party_name;//帮派名称
    public String party_role_id;//帮派中角色id/帮派职务id
    public String party_role_name;//帮派中角色名称/帮派职务名
    public String profession_id;//职业id
    public String profession;//职业/阵营


    /**
     * Copies all sixteen fields from the builder at construction and keeps no reference to it, so
     * reusing the builder afterwards leaves this entity unchanged.
     */
    private SubRoleEntity(Builder builder) {
        this.game_sid = builder.game_sid;
        this.game_sid_name = builder.game_sid_name;
        this.role_id = builder.role_id;
        this.role_name = builder.role_name;
        this.role_level = builder.role_level;
        this.role_balance = builder.role_balance;
        this.role_create_time = builder.role_create_time;
        this.role_gender = builder.role_gender;
        this.role_power = builder.role_power;
        this.vip_level = builder.vip_level;
        this.party_id = builder.party_id;
        this.party_name = builder.party_name;
        this.party_role_id = builder.party_role_id;
        this.party_role_name = builder.party_role_name;
        this.profession_id = builder.profession_id;
        this.profession = builder.profession;

    }


    /**
     * Unlike PayInfoEntity.Builder, the fields here are public, so values can be assigned directly
     * as well as through the setters. Both routes feed the same copy in builder().
     */
    public static class Builder {
        public String game_sid;//区服id
        public String game_sid_name;//区服id对应的名称
        public String role_id;//角色id
        public String role_name;//角色昵称
        public String role_level;//角色等级
        public String role_balance;//角色余额
        public String role_create_time;//角色创建时间
        public String role_gender;//角色性别
        public String role_power;//角色战力
        public String vip_level;//vip等级
        public String party_id;//帮派id
        public String party_name;//帮派名称
        public String party_role_id;//帮派中角色id/帮派职务id
        public String party_role_name;//帮派中角色名称/帮派职务名
        public String profession_id;//职业id
        public String profession;//职业/阵营


        /**
         * Each call returns a fresh entity, so one builder can produce several snapshots. Setting
         * role_level to 10 and building, then setting 11 and building again, yields two entities
         * with levels 10 and 11.
         */
        public SubRoleEntity builder() {
            return new SubRoleEntity(this);
        }


        /**
         * Setters store the value unchecked, including null or empty strings, and return this for
         * chaining.
         */
        public Builder setGame_sid(String game_sid) {
            this.game_sid = game_sid;
            return this;
        }


        public Builder setGame_sid_name(String game_sid_name) {
            this.game_sid_name = game_sid_name;
            return this;
        }

        public Builder setRole_id(String role_id) {
            this.role_id = role_id;
            return this;
        }

        public Builder setRole_name(String role_name) {
            this.role_name = role_name;
            return this;
        }

        public Builder setRole_level(String role_level) {
            this.role_level = role_level;
            return this;
        }

        /**
         * Balance is kept as a string, so no numeric parsing or range check happens here.
         */
        public Builder setRole_balance(String role_balance) {
            this.role_balance = role_balance;
            return this;
        }

        /**
         * Creation time is kept as a string, with no format imposed here.
         */
        public Builder setRole_create_time(String role_create_time) {
            this.role_create_time = role_create_time;
            return this;
        }

        public Builder setRole_gender(String role_gender) {
            this.role_gender = role_gender;
            return this;
        }

        public Builder setRole_power(String role_power) {
            this.role_power = role_power;
            return this;
        }

        public Builder setVip_level(String vip_level) {
            this.vip_level = vip_level;
            return this;
        }

        public Builder setParty_id(String party_id) {
            this.party_id = party_id;
            return this;
        }

        public Builder setParty_name(String party_name) {
            this.party_name = party_name;
            return this;
        }

        public Builder setParty_role_id(String party_role_id) {
            this.party_role_id = party_role_id;
            return this;
        }

        public Builder setParty_role_name(String party_role_name) {
            this.party_role_name = party_role_name;
            return this;
        }

        public Builder setProfession_id(String profession_id) {
            this.profession_id = profession_id;
            return this;
        }

        /**
         * profession_id and profession are independent; setting one does not fill the other.
         */
        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }
    }

}
