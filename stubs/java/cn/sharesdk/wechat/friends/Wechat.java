// Stand-in for ShareSDK (QQ/WeChat sign-in), which no registry serves: the WeChat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
