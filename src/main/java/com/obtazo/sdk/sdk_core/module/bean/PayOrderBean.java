/*
 * Mutable holder for an order id and a payment URL string; both stay null until their setters run.
 */
package com.obtazo.sdk.sdk_core.module.bean;

public class PayOrderBean {

    private String order_id;
    private String pay_url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
