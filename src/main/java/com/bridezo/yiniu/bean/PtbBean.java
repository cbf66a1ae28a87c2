/*
 * The bound platform-coin balance of one game, drawn by PtbAdapter rows.
 */
package com.bridezo.yiniu.bean;

/**
 * 绑定平台币
 */
public class PtbBean {
    public int ptb_game_id;
    public String ptb_game_icon;
    public String ptb_game_name;
    public double ptb_yue;//余额
}
