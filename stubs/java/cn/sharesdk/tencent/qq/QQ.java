// Stand-in for ShareSDK (QQ/WeChat sign-in), which no registry serves: the QQ platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
