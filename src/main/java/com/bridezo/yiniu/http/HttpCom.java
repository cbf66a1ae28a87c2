/*
 * Holds the server endpoint URLs as static strings. Each URL is the base from the yiniu.server
 * property joined with a path under /sdk.php/. Static fields are set once, in declaration order,
 * when the class loads. Because the fields are not final, assigning zong or Common later does not
 * change the URLs already built from them.
 */
package com.bridezo.yiniu.http;

/**
 * Only the property value read at class load counts; set yiniu.server before anything touches this
 * class.
 */
public class HttpCom {
    //the server, set by the system property yiniu.server (runs and tests point it at 127.0.0.1)
    public static String zong = System.getProperty("yiniu.server", "https://games.example");
    //公共
    public static String Common = zong + "/sdk.php/";
    //公共轮播图
    public static String LunBo = Common + "User/lunbotu";
    //用户登陆
    public static String userLogin = Common + "User/user_login";
    //第三方登陆
    public static String userThirdLogin = Common + "User/user_third_login";
    //获取手机验证码
    public static String getPhoneCode = Common + "User/send_sms";
    //用户手机注册
    public static String userPhoneRegister = Common + "User/user_phone_register";
    //用户普通注册
    public static String userOrdinaryRegister = Common + "User/user_register";

    public static String Game = Common + "Game/recommend_game";

    /**
     * Uses the GameGift path; Type below uses a Game path for the same method name.
     */
    public static String Fenlei = Common + "GameGift/get_game_type";
    //开始玩
    public static String Play = Common + "Game/open_game";
    //关于我们

    public static String aboutUs = Common + "User/base_info";
    //用户收藏
    public static String ShouCang = Common + "Game/collect";
    //游戏详情
    public static String Detail = Common + "Game/game_detail";
    //忘记密码
    public static String forgetPassword = Common + "User/forget_password";
    //用户头像修改
    public static String userHeadIconUpload = Common + "User/head_icon_upload";

    //我的游戏
    public static String myGame = Common + "User/my_game";

    public static String myGift = Common + "User/my_gift";

    public static String bindPtb = Common + "User/bdptb";

    //修改用户密码
    public static String updatePassword = Common + "User/user_update_data";
    public static String giftList = Common + "GameGift/game_all_gift";
    public static String gameGiftList = Common + "GameGift/all_gift";
    public static String giftInfo = Common + "GameGift/gift_info";
    public static String giftGet = Common + "GameGift/receive_gift";
    //开游戏服
    public static String gameStartFu = Common + "game/open_server";
    //活动列表
    public static String gameActivity = Common + "game/get_activity";
    //支付宝支付
    public static String Pay = Common + "Pay/alipay_pay";

    public static String WPay = Common + "Pay/outher_pay";

    /**
     * Absolute URL on another host, so yiniu.server does not affect it.
     */
    public static String WFTpay = "https://pay.example/app.php/pay/outher_pay";

    public static String Gass = Common + "Game/gsULike";

    /**
     * The path starts with lowercase "game/", as do gameStartFu and gameActivity, while most other
     * game paths use "Game/".
     */
    public static String Sreach = Common + "game/game_search";

    /**
     * Built from the same Common prefix as Fenlei, but it points at the Game controller.
     */
    public static String Type = Common+"Game/get_game_type";

    public static String getUserInfo =  Common+"User/user_info";

    public static String yijian =  Common+"User/feedback";

}
