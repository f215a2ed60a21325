package com.obtazo.sdk.sdk_core.module.bean;

/**
 * One red packet of red-bag/display's items, read by Gson; red_bag_id is not in the item but is
 * its key in items, set by the model. status: 0 not reached, 1 claimable, 2 claimed.
 */
public class RedPacketListBean {

    private String red_bag_id;
    private String show;//红包名称
    private String hint;//领取条件
    private int status;//领取状态
    private int money;//红包金额（元）

    public String getRed_bag_id() {
        return red_bag_id;
    }

    public void setRed_bag_id(String red_bag_id) {
        this.red_bag_id = red_bag_id;
    }

    public String getShow() {
        return show;
    }

    public String getHint() {
        return hint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMoney() {
        return money;
    }
}
