/*
 * Read-only item with an id, a name and an int icoId, plus either a remind count or an extra
 * string. It has no setters, so its values are fixed by the constructor that built it.
 */
package com.obtazo.sdk.sdk_core.module.bean;

public class CommonItemBean {

    private int id;
    private String name;
    private int icoId;
    /**
     * Stays 0 unless the constructor taking a fourth int is used.
     */
    private int remind;
    /**
     * Stays null unless the constructor taking a String is used.
     */
    private String extra;

    public CommonItemBean(int id, String name, int icoId) {
        this.id = id;
        this.name = name;
        this.icoId = icoId;
    }

    public CommonItemBean(int id, String name, int icoId, int remind) {
        this.id = id;
        this.name = name;
        this.icoId = icoId;
        this.remind = remind;
    }

    public CommonItemBean(int id, String name, int icoId, String extra) {
        this.id = id;
        this.name = name;
        this.icoId = icoId;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcoId() {
        return icoId;
    }

    public int getRemind() {
        return remind;
    }

    public String getExtra() {
        return extra;
    }
}
