/*
 * What HttpUtils.thirdPartyLoginGetInfo returns; LoginCallBack sends these fields as openid,
 * nickname and icon.
 */
package com.bridezo.yiniu.bean;

/**
 * 第三方登录用户信息
 */
public class ThirdLoginBean {
    public String id;
    public String nickname;
    public String icon;
}
