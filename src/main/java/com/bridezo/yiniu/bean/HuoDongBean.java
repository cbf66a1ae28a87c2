/*
 * An event entry: its icon, name, text, time and page URL, all strings.
 */
package com.bridezo.yiniu.bean;

/**
 * 活动
 */
public class HuoDongBean {
    public int id;
    public String hd_Icon;
    public String hd_Name;
    public String hd_Text;
    public String hd_Time;
    public String hd_Url;
}
