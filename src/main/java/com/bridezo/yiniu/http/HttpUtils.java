/*
 * Sends HTTP requests through xUtils and turns the server's JSON replies into bean objects. GET
 * and POST return at once and later pass the reply to a caller's Handler as a Message: what 1
 * means success with the body text in obj, and what 2 means failure. POST can optionally
 * Base64-encode its body and decode the reply. The other static methods each take one reply
 * string, log it, and copy fixed JSON keys into one bean or a list of beans. A missing required
 * key or a wrong value type ends the whole parse with null, false or a fixed fallback value, while
 * an empty JSON array gives an empty list, so callers must tell null apart from empty.
 */
package com.bridezo.yiniu.http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.bean.AboutUsBean;
import com.bridezo.yiniu.bean.AppInfo;
import com.bridezo.yiniu.bean.FenBean;
import com.bridezo.yiniu.bean.GiftBean;
import com.bridezo.yiniu.bean.HuoDongBean;
import com.bridezo.yiniu.bean.KaiFuBean;
import com.bridezo.yiniu.bean.KaiFuList;
import com.bridezo.yiniu.bean.PtbBean;
import com.bridezo.yiniu.bean.ReMen;
import com.bridezo.yiniu.bean.ThirdLoginBean;
import com.bridezo.yiniu.bean.TopTu;
import com.bridezo.yiniu.bean.UserInfo;
import com.bridezo.yiniu.bean.ZuiXin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Has no fields, so calls share no state; every parser builds fresh beans from its argument alone.
 */
public class HttpUtils {

    /**
     * Starts an asynchronous GET and returns at once. The reply arrives as a Message on the
     * handler's thread. On success or a cache hit, what is 1 and obj is the body string. On error,
     * what is 2 and obj is the Throwable itself, unlike POST, which leaves obj unset on failure.
     */
    public static void GET(final Handler handler, String url) {
        RequestParams params = new RequestParams(url);
        // 10000 ms gives a 10-second connect timeout.
        params.setConnectTimeout(10000);
        // A cached reply counts as fresh for 1000 * 60 = 60000 ms, one minute.
        params.setCacheMaxAge(1000 * 60);
        // One Message per request is created here, and the callbacks below fill it in through the
        // closure.
        final Message msg = new Message();
        org.xutils.x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error is logged and also handed to the handler, so the receiver can inspect
                // the Throwable.
                Log.e("GET错误信息", ex.toString());
                msg.what = 2;
                msg.obj = ex;
                handler.sendMessage(msg);
            }

            // Cancellation sends nothing from here, so in that case the handler receives no
            // message from this callback.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // A cached body still within the one-minute age is delivered as a success, in the same
            // shape as a network reply; returning true accepts the cached copy.
            @Override
            public boolean onCache(String result) {
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    /**
     * POST,
     * 如果传输的是json数据，则params.setBodyContent(requestbody);
     * 如果传输的普通key-value键值对，则params.addParameter(key,value);
     */
    public static void POST(final Handler handler, String url, String requestbody, final boolean base64) {
        // Starts an asynchronous POST whose body is requestbody, sent as is or Base64-encoded when
        // base64 is true. The same flag tells the callbacks to decode the reply, so it must match
        // how the server answers. On success the handler gets what 1 and the reply text, decoded
        // if base64 is set. On failure it gets what 2 with obj unset.
        RequestParams params = new RequestParams(url);


        if (base64) {
            // getBytes uses the platform default charset, and requestbody must not be null on this
            // path. For example, the body "{}" encodes to "e30="; the DEFAULT flags also let the
            // encoder add line breaks to longer output.
            String encoded = Base64.encodeToString(requestbody.getBytes(), Base64.DEFAULT);
            params.setBodyContent(encoded);//设置body的json内容
        } else {
            // Without base64 the text goes out unchanged, for example a JSON string as the request
            // body.
            params.setBodyContent(requestbody);//设置body的json内容
        }
        // As in GET, a cached reply stays fresh for 60000 ms.
        params.setCacheMaxAge(1000 * 60);
        final Message msg = new Message();
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                msg.what = 1;
                try {
                    // Only the base64 path decodes. The reply must be valid Base64 of UTF-8 text.
                    if (base64) {
                        Log.e("搜索返回数据", result);
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch below turns into a what-2 message.
                        byte[] data = Base64.decode(result, Base64.DEFAULT);
                        // The decoded bytes are read as UTF-8; for example, a reply of "e30="
                        // becomes "{}" in msg.obj.
                        msg.obj = new String(data, "utf-8");
                        handler.sendMessage(msg);
                    } else {
                        // On the plain path the body goes out untouched, and no step here can
                        // throw.
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.e("POST+json成功回调出错：", e.toString());
                    // A reply that can't be decoded is reported as a failure.
                    msg.what = 2;
                    // obj was never assigned before the failure, so this what-2 message carries no
                    // payload.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("POST错误信息", ex.toString());
                // Only the Throwable's text is logged; unlike GET, obj stays unset, so receivers
                // of POST failures get no cause.
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                msg.what = 1;
                try {
                    // Only the base64 path was encoded, as in onSuccess.
                    if (base64) {
                        // A cached copy is decoded the same way as a live reply, so the handler
                        // sees identical text from either source.
                        byte[] data = Base64.decode(result, Base64.DEFAULT);
                        msg.obj = new String(data, "utf-8");
                    } else {
                        msg.obj = result;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("POST+json缓存回调出错：", e.toString());
                    // An unreadable cached copy is refused, so the network reply is used instead.
                    return false;
                }
                return true;
            }
        });
    }


    /**
     * Turns a JSON array of carousel entries into TopTu beans in array order. Each element needs
     * title, url and pic_link; if any one is missing, or the text is not an array, the method
     * returns null instead of a partial list. "[]" gives an empty list.
     */
    public static ArrayList<TopTu> DNSCarouselFigure(String json_result) {
        Log.e("轮播图json", json_result);
        ArrayList<TopTu> carouselFigures = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                TopTu carouselFigure = new TopTu();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("title");
                carouselFigure.name = title;
                // The names do not line up: the JSON url goes into wang_url, and pic_link goes
                // into the bean's url field.
                String url = jsonObject.getString("url");
                carouselFigure.wang_url = url;
                String pic_link = jsonObject.getString("pic_link");
                carouselFigure.url = pic_link;
                carouselFigures.add(carouselFigure);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("轮播图json解析异常", e.toString());
            carouselFigures = null;
        }
        return carouselFigures;
    }

    /**
     * Reads the profile of a third-party login: icon and nickname are required for every type, and
     * the id key depends on type. Returns null if any key it reads is missing.
     */
    public static ThirdLoginBean thirdPartyLoginGetInfo(String type, String jsonresult) {
        Log.e("第三方登录用户信息", jsonresult);
        ThirdLoginBean userInfo = new ThirdLoginBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonresult);
            userInfo.icon = jsonObject.getString("icon");
            userInfo.nickname = jsonObject.getString("nickname");
            // type must not be null. "qq" takes id from userID and "wx" from unionid; any other
            // value leaves id unset but still returns the bean.
            if (type.equals("qq")) {
                userInfo.id = jsonObject.getString("userID");
            } else if (type.equals("wx")) {
                userInfo.id = jsonObject.getString("unionid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("获取第三方用户信息异常：", e.toString());
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * Checks a generic status reply: true only when status is 1. For any other status, return_msg
     * is passed to Utils.TS and the result is false. An unparseable reply gives false without
     * calling Utils.TS. msg is only the log tag.
     */
    public static boolean DNSJudge(String msg, String json) {
        Log.e(msg, json);
        String return_msg;
        int status;
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");
            // return_msg is read before status is checked, so a reply with status 1 but no
            // return_msg still ends in the catch and returns false.
            return_msg = jsonObject.getString("return_msg");
            if (status == 1) {
                return true;
            } else {
                Utils.TS(return_msg);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a UserInfo from a login reply when status is 1. Otherwise it passes return_msg to
     * Utils.TS and returns null; a parse failure also returns null, without calling Utils.TS. flag
     * is only the log tag.
     */
    public static UserInfo DNSLogin(String flag, String json_result) {
        Log.e(flag, json_result);
        UserInfo userInfo = new UserInfo();
        int status;
        String return_msg;
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            status = jsonObject.getInt("status");
            return_msg = jsonObject.getString("return_msg");
            if (status == 1) {
                // All five fields are required on success: user_id becomes id, type becomes login,
                // user_account becomes nickname, head_icon becomes icon, and ptb is kept as a
                // string in Ptb.
                int user_id = jsonObject.getInt("user_id");
                userInfo.id = user_id;
                int type = jsonObject.getInt("type");
                userInfo.login = type;
                String user_account = jsonObject.getString("user_account");
                userInfo.nickname = user_account;
                String head_icon = jsonObject.getString("head_icon");
                userInfo.icon = head_icon;
                String ptb = jsonObject.getString("ptb");
                userInfo.Ptb = ptb;
            } else {
                Utils.TS(return_msg);
                userInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("登录解析数据异常：", e.toString());
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * Maps a JSON array of featured games to AppInfo beans, taking the icon from cover_link. All
     * seven keys are required per element, and one bad element makes the whole result null.
     */
    public static ArrayList<AppInfo> DNSJinp(String json_result) {
        Log.e("精品游戏json", json_result);
        ArrayList<AppInfo> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                String cover_link = jsonObject.getString("cover_link");
                appInfo.icon_url = cover_link;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                // Among this file's parsers, only this one sets gametype, always to 1, so lists
                // from here can be told apart by that field.
                appInfo.gametype = 1;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("精品游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Same mapping as DNSHot, producing ReMen beans with the icon from pic_link. It logs under the
     * same tag as DNSJinp, so the two can't be told apart in the log.
     */
    public static ArrayList<ReMen> DNSJinp1(String json_result) {
        Log.e("精品游戏json", json_result);
        ArrayList<ReMen> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReMen appInfo = new ReMen();
                String pic_link = jsonObject.getString("pic_link");
                appInfo.icon_url = pic_link;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("精品游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Maps a hot-games array to ReMen beans: pic_link, play_num, game_name, game_type_name and
     * features as strings, screen_type and id as ints. The result is null if any element lacks one
     * of them.
     */
    public static ArrayList<ReMen> DNSHot(String json_result) {
        Log.e("热门游戏json", json_result);
        ArrayList<ReMen> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReMen appInfo = new ReMen();
                String pic_link = jsonObject.getString("pic_link");
                appInfo.icon_url = pic_link;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("热门游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Same seven keys as DNSHot, but fills ZuiXin beans for the newest-games list.
     */
    public static ArrayList<ZuiXin> DNSNew(String json_result) {
        Log.e("最新游戏json", json_result);
        ArrayList<ZuiXin> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ZuiXin appInfo = new ZuiXin();
                String pic_link = jsonObject.getString("pic_link");
                appInfo.icon_url = pic_link;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("最新游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Parses a game-detail reply with a status wrapper and a nested data object. When status is
     * not 1, it returns an AppInfo with none of its fields set rather than null, so callers can't
     * use null to detect a refusal. A parse failure does return null.
     */
    public static AppInfo DNSGameDet(String json_result) {//游戏详情
        Log.e("游戏详情json", json_result);
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            int status = jsonObject.getInt("status");
            // msg is required even though it is never used afterwards; a reply without it ends in
            // the catch, and the method returns null.
            String msg = jsonObject.getString("msg");
            if (status == 1) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                appInfo.icon_url = jsonObject1.getString("icon");
                appInfo.name = jsonObject1.getString("game_name");
                appInfo.type = jsonObject1.getString("game_type_name");
                appInfo.yijuhua = jsonObject1.getString("introduction");
                appInfo.tui = jsonObject1.getInt("recommend_level");
                appInfo.ren = jsonObject1.getString("play_num");
                appInfo.id = jsonObject1.getInt("id");
                appInfo.ping = jsonObject1.getInt("screen_type");
                // The data object must hold all nine keys, including collection and
                // recommend_level as ints.
                appInfo.Collection = jsonObject1.getInt("collection");
                //截图数组
                JSONArray jsonArray = jsonObject1.getJSONArray("screenshot");
                // Screenshot URLs are appended in array order to the list that AppInfo already
                // holds. An empty screenshot array leaves it as it was.
                for (int j = 0; j < jsonArray.length(); j++) {
                    String list_url = jsonArray.getString(j);
                    appInfo.list.add(list_url);//添加截图
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("游戏详情json异常：", e.toString());
            appInfo = null;
        }
        return appInfo;
    }


    /**
     * A reduced game list: only icon, game_name and id are read per element, so the other AppInfo
     * fields keep their defaults.
     */
    public static ArrayList<AppInfo> DNSGass(String json_result) {
        Log.e("猜你喜欢json", json_result);
        ArrayList<AppInfo> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                String icon = jsonObject.getString("icon");
                appInfo.icon_url = icon;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("猜你喜欢json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }


    /**
     * Reads the agreement link from the top level and nine settings from the nested base object
     * into AboutUsBean. If any of the ten keys is missing, the whole result is null.
     */
    public static AboutUsBean aboutUs(String json_result) {
        Log.e("关于我们的信息", json_result);
        AboutUsBean aboutUs = new AboutUsBean();
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            String agreement = jsonObject.getString("agreement");
            aboutUs.xyUrl = agreement;
            // getJSONObject throws if base is absent or not an object, so the catch below handles
            // that case as well.
            JSONObject base = jsonObject.getJSONObject("base");
            String APP_NETWORK = base.getString("APP_NETWORK");
            aboutUs.gNet = APP_NETWORK;
            String APP_QQ_GROUP = base.getString("APP_QQ_GROUP");
            aboutUs.qunNum = APP_QQ_GROUP;
            String APP_LOGO = base.getString("APP_LOGO");
            aboutUs.appLogo = APP_LOGO;
            String APP_MARK = base.getString("APP_MARK");
            aboutUs.jianJie = APP_MARK;
            String APP_PHONE = base.getString("APP_PHONE");
            aboutUs.kfPhone = APP_PHONE;
            String APP_QQ_GROUP_KEY = base.getString("APP_QQ_GROUP_KEY");
            aboutUs.qunKey = APP_QQ_GROUP_KEY;
            String APP_QQ = base.getString("APP_QQ");
            aboutUs.kfQQ = APP_QQ;
            String BUSINESS_COOPERATION = base.getString("BUSINESS_COOPERATION");
            aboutUs.swQunNum = BUSINESS_COOPERATION;
            String APP_SET_COVER = base.getString("APP_SET_COVER");
            aboutUs.shanPin = APP_SET_COVER;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("获取第三方用户信息异常：", e.toString());
            aboutUs = null;
        }
        return aboutUs;
    }

    /**
     * Maps the user's games; here the bean's id comes from game_id rather than id, unlike the
     * other game lists.
     */
    public static ArrayList<AppInfo> DNSMyGame(String json_result) {
        Log.e("我的游戏json", json_result);
        ArrayList<AppInfo> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                int game_id = jsonObject.getInt("game_id");
                appInfo.id = game_id;
                String icon = jsonObject.getString("icon");
                appInfo.icon_url = icon;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("我的游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Maps the user's gift packs. gift_Id is taken from game_id, and novice supplies the pack code
     * in gift_LiBaoMa.
     */
    public static ArrayList<GiftBean> DNSMyGift(String json_result) {
        Log.e("我的礼包json", json_result);
        ArrayList<GiftBean> giftBeens = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GiftBean giftBean = new GiftBean();
                int game_id = jsonObject.getInt("game_id");
                giftBean.gift_Id = game_id;
                String icon = jsonObject.getString("icon");
                giftBean.gift_Icon = icon;
                String time1 = jsonObject.getString("start_time");
                String time2 = jsonObject.getString("end_time");
                String ti1 = Utils.getData(time1);
                String ti2 = Utils.getData(time2);
                // Both times are passed through Utils.getData and joined with "至". For example, if
                // they format as A and B, gift_Time1 becomes "A至B".
                giftBean.gift_Time1 = ti1 + "至" + ti2;
                String name = jsonObject.getString("game_name");
                giftBean.gift_Name = name;
                String key = jsonObject.getString("novice");
                giftBean.gift_LiBaoMa = key;
                giftBeens.add(giftBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("我的礼包json异常：", e.toString());
            giftBeens = null;
        }
        return giftBeens;
    }

    /**
     * Maps each game's bound balance into a PtbBean; bind_balance is read as a double, so a
     * fractional amount such as 12.5 is kept.
     */
    public static ArrayList<PtbBean> DNSMyBindPtb(String json_result) {
        Log.e("我的绑定平台币", json_result);
        ArrayList<PtbBean> ptbBeans = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PtbBean ptbBean = new PtbBean();
                int game_id = jsonObject.getInt("game_id");
                ptbBean.ptb_game_id = game_id;
                String icon = jsonObject.getString("icon");
                ptbBean.ptb_game_icon = icon;
                String game_name = jsonObject.getString("game_name");
                ptbBean.ptb_game_name = game_name;
                double bind_balance = jsonObject.getDouble("bind_balance");
                ptbBean.ptb_yue = bind_balance;
                ptbBeans.add(ptbBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("我的绑定平台币json异常：", e.toString());
            ptbBeans = null;
        }
        return ptbBeans;
    }

    /**
     * Maps the list of games that have gift packs: game_id goes to gift_gameid and giftbag_type to
     * gift_Type. No time range or counts are read.
     */
    public static ArrayList<GiftBean> DNSGiftList_L(String json_result) {
        Log.e("所有游戏礼包列表json", json_result);
        ArrayList<GiftBean> giftBeens = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GiftBean giftBean = new GiftBean();
                String game_name = jsonObject.getString("game_name");
                giftBean.gift_GameName = game_name;
                String gift_Icon = jsonObject.getString("icon");
                giftBean.gift_Icon = gift_Icon;
                int game_id = jsonObject.getInt("game_id");
                giftBean.gift_gameid = game_id;
                int giftbag_type = jsonObject.getInt("giftbag_type");
                giftBean.gift_Type = giftbag_type;
                String features = jsonObject.getString("features");
                giftBean.gift_gamefeatures = features;
                giftBeens.add(giftBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("所有游戏礼包列表json异常：", e.toString());
            giftBeens = null;
        }
        return giftBeens;
    }

    /**
     * Maps the gift packs of one game. Unlike DNSMyGift, gift_Id comes from the pack's own id and
     * gift_Name from giftbag_name.
     */
    public static ArrayList<GiftBean> DNSGiftList(String json_result) {
        Log.e("当前游戏礼包清单", json_result);
        ArrayList<GiftBean> giftBeens = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GiftBean giftBean = new GiftBean();
                int id = jsonObject.getInt("id");
                giftBean.gift_Id = id;
                String icon = jsonObject.getString("icon");
                giftBean.gift_Icon = icon;
                String game_name = jsonObject.getString("game_name");
                giftBean.gift_GameName = game_name;
                String time1 = jsonObject.getString("start_time");
                String time2 = jsonObject.getString("end_time");
                String ti1 = Utils.getData(time1);
                String ti2 = Utils.getData(time2);
                giftBean.gift_Time1 = ti1 + "至" + ti2;
                String name = jsonObject.getString("giftbag_name");
                giftBean.gift_Name = name;
                // allcount_novice goes into gift_ALLPross and wnovice into gift_Ratio; both must
                // be ints.
                int all = jsonObject.getInt("allcount_novice");
                giftBean.gift_ALLPross = all;
                int win = jsonObject.getInt("wnovice");
                giftBean.gift_Ratio = win;
                giftBeens.add(giftBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("当前游戏礼包清单异常：", e.toString());
            giftBeens = null;
        }
        return giftBeens;
    }

    /**
     * Parses one gift-pack object with no status wrapper; all twelve keys it reads must be
     * present, or the result is null.
     */
    public static GiftBean DNSGiftDetils(String json_result) {//礼包详情
        Log.e("礼包详情", json_result);
        GiftBean giftBean = new GiftBean();
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            int id = jsonObject.getInt("id");
            giftBean.gift_Id = id;
            String icon = jsonObject.getString("icon");
            giftBean.gift_Icon = icon;
            String gift_game_name = jsonObject.getString("game_name");
            giftBean.gift_GameName = gift_game_name;
            String time1 = jsonObject.getString("start_time");
            String time2 = jsonObject.getString("end_time");
            String ti1 = Utils.getData(time1);
            String ti2 = Utils.getData(time2);
            giftBean.gift_Time1 = ti1 + "至" + ti2;
            String name = jsonObject.getString("giftbag_name");
            giftBean.gift_Name = name;
            int all = jsonObject.getInt("allcount_novice");
            giftBean.gift_ALLPross = all;
            int win = jsonObject.getInt("wnovice");
            giftBean.gift_Ratio = win;
            String digest = jsonObject.getString("digest");
            giftBean.gift_mothed = digest;
            String desribe = jsonObject.getString("desribe");
            giftBean.gift_Text = desribe;
            int game_id = jsonObject.getInt("game_id");
            giftBean.gift_gameid = game_id;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("礼包详情异常：", e.toString());
            giftBean = null;
        }
        return giftBean;
    }

    /**
     * Reads the reply to a gift claim into a GiftBean whose gift_result holds the text to show. A
     * return_code of "fail" copies only return_msg. Otherwise status 1 also copies both counts,
     * and any other status sets gift_Ratio to 10000; in both of those branches the novice code is
     * appended. For example, return_msg "X" with novice "ABC" gives "X,您的礼包激活码为:ABC".
     */
    public static GiftBean DNSGetGift(String json_result) {//礼包领取
        Log.e("领取礼包", json_result);
        GiftBean giftBean = new GiftBean();
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            int status = jsonObject.getInt("status");
            String msg = jsonObject.getString("return_msg");
            // status, return_msg and return_code are all required before any branch is chosen, so
            // a fail reply without status still ends in the catch and returns null.
            String return_code = jsonObject.getString("return_code");
            if (return_code.equals("fail")) {
                giftBean.gift_result = msg;
            } else {//如果领取成功并且例如礼包码
                if (status == 1) {
                    int win = jsonObject.getInt("wnovice");
                    giftBean.gift_Ratio = win;
                    int all = jsonObject.getInt("allcount_novice");
                    giftBean.gift_ALLPross = all;
                    String Code = jsonObject.getString("novice");
                    giftBean.gift_result = msg + ",您的礼包激活码为:" + Code;
                } else {
                    // This branch leaves allcount_novice unread, so gift_ALLPross keeps its
                    // default value.
                    giftBean.gift_Ratio = 10000;
                    String Code = jsonObject.getString("novice");
                    giftBean.gift_result = msg + ",您的礼包激活码为:" + Code;
                }
            }
            // Returning inside the try means the return at the end is reached only after the catch
            // has set the bean to null.
            return giftBean;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("领取礼包：", e.toString());
            giftBean = null;
        }
        return giftBean;
    }


    /**
     * Returns the balance key as text, or null if the reply can't be parsed or has no balance.
     */
    public static String DNSGetPtb(String json_result) {
        Log.e("获取用户信息", json_result);
        String balance = null;
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            balance = jsonObject.getString("balance");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("获取用户信息异常", e.toString());
            balance = null;
        }
        return balance;
    }

    /**
     * Parses the server-opening list into two lists: today and future. When status is not 1, it
     * passes msg to Utils.TS and returns null. Within a successful reply, every element needs all
     * seven keys, or the whole result is null.
     */
    public static KaiFuList DNSStartFu(String json_result) {//开服列表
        Log.e("开服游戏列表", json_result);
        KaiFuList kaiFuList = new KaiFuList();
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            int status = jsonObject.getInt("status");
            String msg = jsonObject.getString("msg");
            if (status == 1) {//成功
                // optJSONArray returns null when today is absent or not an array; that section is
                // then skipped and list_Today stays empty rather than failing.
                JSONArray jsonArray_Today = jsonObject.optJSONArray("today");//今日开服
                if (jsonArray_Today != null) {
                    for (int i = 0; i < jsonArray_Today.length(); i++) {
                        JSONObject jsonObject1 = jsonArray_Today.getJSONObject(i);
                        KaiFuBean kaiFuBean = new KaiFuBean();
                        int game_id = jsonObject1.getInt("game_id");
                        kaiFuBean.id = game_id;
                        String game_name = jsonObject1.getString("game_name");
                        kaiFuBean.name = game_name;
                        String icon = jsonObject1.getString("icon");
                        kaiFuBean.logo = icon;
                        String game_type_name = jsonObject1.getString("game_type_name");
                        kaiFuBean.type = game_type_name;
                        String server_name = jsonObject1.getString("server_name");
                        kaiFuBean.quFu = server_name;
                        String start_time = jsonObject1.getString("start_time");
                        // Today's entries format their time with Utils.getData2 and add the "今日 "
                        // prefix; future entries below use Utils.getData1 with no prefix.
                        kaiFuBean.time = "今日 "+Utils.getData2(start_time);
                        int screen_type = jsonObject1.getInt("screen_type");
                        kaiFuBean.pin = screen_type;
                        kaiFuList.list_Today.add(kaiFuBean);
                    }
                }

                // Same null-tolerant lookup as today, so a reply with only one of the two sections
                // still parses.
                JSONArray jsonArray_Future = jsonObject.optJSONArray("future");//即将开服
                if (jsonArray_Future != null) {
                    for (int i = 0; i < jsonArray_Future.length(); i++) {
                        JSONObject jsonObject1 = jsonArray_Future.getJSONObject(i);
                        KaiFuBean kaiFuBean = new KaiFuBean();
                        int game_id = jsonObject1.getInt("game_id");
                        kaiFuBean.id = game_id;
                        String game_name = jsonObject1.getString("game_name");
                        kaiFuBean.name = game_name;
                        String icon = jsonObject1.getString("icon");
                        kaiFuBean.logo = icon;
                        String game_type_name = jsonObject1.getString("game_type_name");
                        kaiFuBean.type = game_type_name;
                        String server_name = jsonObject1.getString("server_name");
                        kaiFuBean.quFu = server_name;
                        String start_time = jsonObject1.getString("start_time");
                        kaiFuBean.time = Utils.getData1(start_time);
                        int screen_type = jsonObject1.getInt("screen_type");
                        kaiFuBean.pin = screen_type;
                        kaiFuList.list_Future.add(kaiFuBean);
                    }
                }
            } else {
                // Only a non-1 status reaches here, so msg is passed to Utils.TS and the caller
                // gets null, as it does on a parse failure.
                Utils.TS(msg);
                kaiFuList = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("开服列表出错", e.toString());
            kaiFuList = null;
        }
        return kaiFuList;
    }

    /**
     * Keeps only the activities whose time window contains the current moment and maps them to
     * HuoDongBean. The comparison is strict, so an activity whose start or end equals nowTime is
     * dropped. For example, with start 100 and end 200, a nowTime of 150 keeps it and 200 does
     * not.
     */
    public static ArrayList<HuoDongBean> DNSHuoDong(String json_result) {
        Log.e("活动清单", json_result);
        // nowTime is read once, so every entry is tested against the same instant.
        // Utils.getSystemTime must use the same unit as the start_time and end_time values.
        Long nowTime = Utils.getSystemTime();
        Log.e("当前时间时间戳", "" + Utils.getSystemTime());
        ArrayList<HuoDongBean> huoDongs = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HuoDongBean huoDong = new HuoDongBean();
                // start_time and end_time are required for every element, active or not; a missing
                // one makes the whole result null.
                Long hd_StartTime = jsonObject.getLong("start_time");
                Long hd_EndTime = jsonObject.getLong("end_time");
                // 只保留正在进行中的活动
                if (nowTime > hd_StartTime && nowTime < hd_EndTime) {
                    // The other keys are read only for activities inside the window, so an entry
                    // outside it can lack them without breaking the parse.
                    int hd_Id = jsonObject.getInt("id");
                    huoDong.id = hd_Id;

                    // The icon comes from the cover_id key.
                    String hd_Icon = jsonObject.getString("cover_id");
                    huoDong.hd_Icon = hd_Icon;

                    String hd_Name = jsonObject.getString("title");
                    huoDong.hd_Name = hd_Name;

                    // The long timestamps are turned back into strings because Utils.getData takes
                    // the same text form used by the gift parsers.
                    String hd_Start = Utils.getData(hd_StartTime.toString());
                    String hd_End = Utils.getData(hd_EndTime.toString());
                    huoDong.hd_Time = hd_Start + "至" + hd_End;

                    String hd_Text = jsonObject.getString("description");
                    huoDong.hd_Text = hd_Text;

                    String hd_Url = jsonObject.getString("url");
                    huoDong.hd_Url = hd_Url;
                    huoDongs.add(huoDong);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("活动清单异常：", e.toString());
            huoDongs = null;
        }
        return huoDongs;
    }

    /**
     * Returns the url key of a play-game reply, or null on any failure.
     */
    public static String DNSGetUrl(String json_result) {
        Log.e("获取游戏玩json", json_result);
        String game_url = null;
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            game_url = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取游戏玩json异常：", e.toString());
            game_url = null;
        }
        return game_url;
    }

    /**
     * Maps the game categories to FenBean beans; as in DNSGetUrl, any Exception during parsing
     * makes the result null.
     */
    public static ArrayList<FenBean> DNSGameType(String json_result) {
        Log.e("游戏分类json", json_result);
        ArrayList<FenBean> fenlist = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FenBean fenBean = new FenBean();

                String name = jsonObject.getString("game_type_name");
                fenBean.name = name;
                String iconurl = jsonObject.getString("cover");
                fenBean.iconurl = iconurl;
                // game_num is stored as a string, so a numeric count arrives as its text form.
                String zhong = jsonObject.getString("game_num");
                fenBean.zhong = zhong;
                int id = jsonObject.getInt("id");
                fenBean.id = id;
                fenlist.add(fenBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("游戏分类json异常：", e.toString());
            fenlist = null;
        }
        return fenlist;
    }

    /**
     * Same mapping and log tag as DNSHot, used for games of one category.
     */
    public static ArrayList<ReMen> DNSType(String json_result) {
        Log.e("热门游戏json", json_result);
        ArrayList<ReMen> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReMen appInfo = new ReMen();
                String pic_link = jsonObject.getString("pic_link");
                appInfo.icon_url = pic_link;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("热门游戏json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Maps search results to ReMen beans, taking the icon from the cover key rather than pic_link.
     */
    public static ArrayList<ReMen> DNSSreach(String json_result) {
        Log.e("搜索结果json", json_result);
        ArrayList<ReMen> appInfos = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json_result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ReMen appInfo = new ReMen();
                String cover = jsonObject.getString("cover");
                appInfo.icon_url = cover;
                String play_num = jsonObject.getString("play_num");
                appInfo.ren = play_num;
                String game_name = jsonObject.getString("game_name");
                appInfo.name = game_name;
                String game_type_name = jsonObject.getString("game_type_name");
                appInfo.type = game_type_name;
                String features = jsonObject.getString("features");
                appInfo.yijuhua = features;
                int screen_type = jsonObject.getInt("screen_type");
                appInfo.ping = screen_type;
                int id = jsonObject.getInt("id");
                appInfo.id = id;
                appInfos.add(appInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("搜索json异常：", e.toString());
            appInfos = null;
        }
        return appInfos;
    }

    /**
     * Returns the status integer of a favourite-toggle reply. Because status starts at 5 and the
     * catch resets it to 5, a reply that can't be parsed or has no integer status also yields 5.
     */
    public static int DNSshou(String json_result) {
        Log.e("收藏json", json_result);
        int status = 5;
        try {
            JSONObject jsonObject = new JSONObject(json_result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
            status = 5;
        }
        return status;
    }


}
