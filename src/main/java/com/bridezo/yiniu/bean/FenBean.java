/*
 * A game category; FenleiFragment passes its id and name to Type_Activity.
 */
package com.bridezo.yiniu.bean;

/**
 * 游戏分类
 */
public class FenBean {
    public int id;
    public String name;
    public String iconurl;
    public String zhong;//游戏款数
}
