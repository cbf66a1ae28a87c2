/*
 * One server opening of a game; pin holds the screen orientation as an int.
 */
package com.bridezo.yiniu.bean;

/**
 * 开服游戏
 */
public class KaiFuBean {
    public int id;
    public String name;
    public String logo;
    public String type;
    public String quFu;//区服
    public String time;
    public int pin;//横竖屏
}
