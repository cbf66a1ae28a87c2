/*
 * Both opening lists start empty, not null, so callers can add to them straight away.
 */
package com.bridezo.yiniu.bean;

import java.util.ArrayList;

/**
 * 开服列表
 */
public class KaiFuList {
    public ArrayList<KaiFuBean> list_Today = new ArrayList<KaiFuBean>();//今日开服
    public ArrayList<KaiFuBean> list_Future = new ArrayList<KaiFuBean>();//即将开服
}
