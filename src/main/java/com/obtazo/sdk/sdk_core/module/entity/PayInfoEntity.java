/*
 * Carries the details of one purchase: product, amount, extra parameter, server and role. All
 * values are strings set through the nested Builder's chained setters, then copied into the entity
 * by builder(). The private constructor makes the Builder the only way to create one, and fields
 * left unset stay null.
 */
package com.obtazo.sdk.sdk_core.module.entity;

public class PayInfoEntity {
    public String product_name;//商品名称
    public String product_id;//商品的唯一序号
    public String amount;//购买的数量多少个
    public String extra;//额外扩展参数
    public String game_sid;//区服id
    public String game_sid_name;//区服id对应的名称
    public String role_id;//角色id
    public String role_name;//角色昵称
    public String role_level;//角色等级

    /**
     * Copies each builder field once, so later changes to the builder do not affect an entity
     * already built, though its public fields can still be reassigned.
     */
    private PayInfoEntity(Builder builder) {
        this.product_name = builder.product_name;
        this.product_id = builder.product_id;
        this.amount = builder.amount;
        this.extra = builder.extra;
        this.game_sid = builder.game_sid;
        this.game_sid_name = builder.game_sid_name;
        this.role_id = builder.role_id;
        this.role_name = builder.role_name;
        this.role_level = builder.role_level;
    }

    /**
     * Each setter stores its value and returns this so calls chain, as in new
     * Builder().setProduct_id(id).setAmount(n).builder().
     */
    public static class Builder {
        private String product_name;//商品名称
        private String product_id;//商品的唯一序号
        private String amount;//购买的数量多少个
        private String extra;//额外扩展参数
        private String game_sid;//区服id
        private String game_sid_name;//区服id对应的名称
        private String role_id;//角色id
        private String role_name;//角色昵称
        private String role_level;//角色等级

        /**
         * Can be called repeatedly; each call makes a new entity from the builder's current
         * values.
         */
        public PayInfoEntity builder() {
            return new PayInfoEntity(this);
        }


        public Builder setProduct_name(String product_name) {
            this.product_name = product_name;
            return this;
        }

        public Builder setProduct_id(String product_id) {
            this.product_id = product_id;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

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
    }
}
