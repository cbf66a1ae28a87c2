/*
 * Table TopTu of banner pictures. Unlike the game tables, its id is generated by the database on
 * insert (autoGen true).
 */
package com.bridezo.yiniu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 轮播图
 */
@Table(name = "TopTu")
public class TopTu {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "name")
    public String name;
    @Column(name = "url")
    public String url;//图片
    @Column(name = "wang_url")
    public String wang_url;//点击打开的网页
}
