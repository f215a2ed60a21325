package com.obtazo.sdk.sdk_core.module.bean;

/**
 * One pay way of the pay dialog's grid; choice marks the selected cell and starts false.
 */
public class PayTypeBean {

    private String payway;//支付方式
    private boolean choice;//是否选中

    public PayTypeBean(String payway) {
        this.payway = payway;
    }

    public String getPayway() {
        return payway;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
