/*
 * Plain public-field holder of the 关于我们 details; every field is a String and starts as null.
 */
package com.bridezo.yiniu.bean;

/**
 * 关于我们
 */
public class AboutUsBean {
    public String xyUrl;//用户协议
    public String gNet;//官网
    public String qunNum;//官方群号
    public String qunKey;
    public String appLogo;
    public String jianJie;
    public String kfPhone;
    public String kfQQ;
    public String swQunNum;//商务合作
    public String shanPin;
}
