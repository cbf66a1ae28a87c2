/*
 * Table ZuiXin of the newest games, with the same columns as ReMen. The id comes from the server
 * (autoGen false), and ThreeAdapter draws each entry with New_Holder.
 */
package com.bridezo.yiniu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 最新游戏
 */
@Table(name = "ZuiXin")
public class ZuiXin {
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "icon_url")
    public String icon_url;
    @Column(name = "name")
    public String name;
    @Column(name = "type")
    public String type;
    @Column(name = "ren")
    public String ren;
    @Column(name = "yijuhua")
    public String yijuhua;
    @Column(name = "ping")
    public int ping;
}
