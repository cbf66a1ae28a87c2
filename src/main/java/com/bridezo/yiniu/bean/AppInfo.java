/*
 * Game record that is also an xUtils table row. id is the server's id and the primary key; it is
 * never generated, so it must be set before saving. The screenshot list has no @Column and is not
 * stored, so rows read back from the table have an empty list.
 */
package com.bridezo.yiniu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.ArrayList;

/**
 * 精品游戏，也用于游戏详情、我的游戏和猜你喜欢
 */
@Table(name = "AppInfo")
public class AppInfo {
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "icon_url")
    public String icon_url;
    @Column(name = "name")
    public String name;
    @Column(name = "type")
    public String type;
    @Column(name = "ren")
    public String ren;//在玩人数
    @Column(name = "yijuhua")
    public String yijuhua;
    @Column(name = "ping")
    public int ping;//横竖屏
    @Column(name = "gametype")
    public int gametype;
    @Column(name = "tui")
    public int tui;//推荐等级
    @Column(name = "Collection")
    public int Collection;//1为已收藏
    //截图
    public ArrayList<String> list = new ArrayList<String>();
}
