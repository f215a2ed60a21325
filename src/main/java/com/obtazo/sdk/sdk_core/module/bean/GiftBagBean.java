package com.obtazo.sdk.sdk_core.module.bean;

/**
 * One gift bag of gift-bag/list, read by Gson. is_use and sn are also set locally once a claim
 * succeeds.
 */
public class GiftBagBean {

    private int id;//礼包id
    private String name;//礼包名称
    private int nums;//剩余数量
    private boolean is_use;//是否已领取
    private String sn;//礼包码
    private ConfigBean config;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNums() {
        return nums;
    }

    public boolean isIs_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * hide 0 shows the bag in the list; content is its description.
     */
    public static class ConfigBean {

        private int hide;//是否隐藏
        private String content;//礼包内容

        public int getHide() {
            return hide;
        }

        public String getContent() {
            return content;
        }
    }
}
