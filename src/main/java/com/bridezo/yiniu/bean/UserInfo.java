/*
 * Table of the logged-in user; LoginCallBack saves it by id through saveOrUpdate, and
 * Utils.LoginUser reads the first row back.
 */
package com.bridezo.yiniu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户
 */
@Table(name = "UserInfo")
public class UserInfo {
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "login")
    public int login;//登录方式
    @Column(name = "nickname")
    public String nickname;
    @Column(name = "icon")
    public String icon;
    @Column(name = "Ptb")
    public String Ptb;
}
