/*
 * Mutable entry for one withdrawal amount: the money value and its hint text as strings, plus the
 * isSelect and isStandard flags. The constructor sets all four fields, and each field can be
 * changed later through its setter.
 */
package com.obtazo.sdk.sdk_core.module.bean;

public class WithdrawCashBean {

    /**
     * Kept as a String, so it is neither checked nor parsed here.
     */
    private String money;
    private String moneyHint;
    private boolean isSelect;
    private boolean isStandard;

    public WithdrawCashBean(String money, String moneyHint, boolean isSelect, boolean isStandard) {

        this.money = money;
        this.moneyHint = moneyHint;
        this.isSelect = isSelect;
        this.isStandard = isStandard;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyHint() {
        return moneyHint;
    }

    public void setMoneyHint(String moneyHint) {
        this.moneyHint = moneyHint;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Getter and setter follow the boolean naming: isSelect() reads the field and
     * setSelect(boolean) writes it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setStandard(boolean standard) {
        isStandard = standard;
    }
}
