package com.obtazo.sdk.sdk_core.module.bean;

/**
 * The head of red-bag/display, read by Gson. The items object is parsed apart into
 * RedPacketListBean, so it has no field here. balance is also raised locally after a grab.
 */
public class RedPacketDataBean {

    private String role_level;//游戏等级
    private String balance;//我的钱包
    private long endTime;//活动结束时间（秒）

    public String getRole_level() {
        return role_level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getEndTime() {
        return endTime;
    }
}
