/*
 * Drives the login screen. On creation it asks the server for about-us data, fills the group
 * number, site address and intro text, and keeps the group key and service QQ for later clicks.
 * One onClick handles every button. The login button posts the account and password as JSON, and
 * the reply comes back to loginHandler, which parses a UserInfo, saves it to the local database,
 * optionally stores the credentials and clicks MainActivity's tab button. Other buttons swap this
 * fragment in R.id.frame for registration, password recovery or a web page, start ShareSDK
 * third-party login, open a QQ group, or check MainActivity's static radio buttons.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.LoginCallBack;
import com.bridezo.yiniu.Tools.SharedPreferencesUtility;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.AboutUsBean;
import com.bridezo.yiniu.bean.UserInfo;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The fragment itself is the click listener for all nine clickable views. The
 * remembered-credentials state lives in SharedPreferencesUtility: initView reads it, and the check
 * box listener and loginHandler write it.
 */
public class Login extends Fragment implements View.OnClickListener {
    private EditText et_Account,et_Password;
    private Button btn_Login;
    private TextView toRegister,toFindPassword,qqNum;
    private TextView appText,address;
    private ImageView login_WeChat,login_QQ,join_QQqun;
    /**
     * Both stay null until mHandler handles a successful about-us reply. The join-group click and
     * the find-password click read them, so clicks made before that reply see null.
     */
    private String QQKey,keFuQQ;
    private CheckBox jizhuCheckBox;
    private RelativeLayout re_GameCenter,re_FuLiCenter;
    /**
     * account and password are re-read from the edit texts at the start of every click, not only
     * the login click, so loginHandler stores whatever the fields held at the latest click.
     */
    private String account;
    private String password;

    /*
    登录的
     */
    Handler loginHandler =new Handler(){
        // This Handler is created with no Looper, so it is bound to the looper of the thread that
        // builds the fragment, and handleMessage runs there; that lets it touch views and
        // MainActivity's buttons.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // what 1 carries the server reply in obj. When HttpUtils.DNSLogin yields null,
                // nothing is saved and the tab does not change.
                case 1:
                    UserInfo userInfo=HttpUtils.DNSLogin("用户登录",msg.obj.toString());
                    if (userInfo!=null){
                        DbManager db= DbUtils.getDB();
                        try {
                            // the app's context: the user may have left this page before the reply
                            if (SharedPreferencesUtility.getJizhu(x.app())){
                                SharedPreferencesUtility.setUserHao(x.app(),account);
                                SharedPreferencesUtility.setUserMi(x.app(),password);
                            }
                            // The credentials are written before the database save, so a
                            // DbException here leaves them stored but skips the tab click below.
                            db.saveOrUpdate(userInfo);
                            //成功跳转页面
                            MainActivity.radio_WoDe.performClick();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Log.e("用户信息为空","--------");
                    }
                    break;
            }
        }
    };
    /*
    关于我们的数据
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // what 1 carries the about-us reply. On success the three text views are filled,
                // and the group key and service QQ are kept for onClick.
                case 1:
                    AboutUsBean aboutUsBean=HttpUtils.aboutUs(msg.obj.toString());
                    if (aboutUsBean!=null){
                        qqNum.setText(aboutUsBean.qunNum);
                        address.setText(aboutUsBean.gNet);
                        appText.setText(aboutUsBean.jianJie);
                        QQKey=aboutUsBean.qunKey;
                        keFuQQ=aboutUsBean.kfQQ;
                    }else{
                        Utils.TS("关于我们为空");
                    }
                    break;
                // what 2 is the failure message for the GET started in initData.
                case 2:
                    Utils.TS("网络链接异常");
                    break;
            }

        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. The cb_jizhu check box is looked up before
        // initView because initView may call setChecked on it.
        View view=inflater.inflate(R.layout.login_fragment,null);
        jizhuCheckBox= (CheckBox) view.findViewById(R.id.cb_jizhu);
        initView(view);
        // The listener is attached only after initView, so restoring the checked state there does
        // not fire it and rewrite the stored flag. After that, each toggle writes isChecked
        // straight to the stored flag.
        jizhuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferencesUtility.setjizhu(getActivity(), true);
                }else{
                    SharedPreferencesUtility.setjizhu(getActivity(), false);
                }
            }
        });
        initData();
        return view;
    }

    private void initData() {
        // The request is asynchronous and its reply arrives later in mHandler, so QQKey, keFuQQ
        // and the about-us texts are not ready when onCreateView returns.
        HttpUtils.GET(mHandler, HttpCom.aboutUs);
    }

    private void initView(View view) {
        // Writes 1 to the static MainActivity.whereIm; the other fragments in this package write
        // 2.
        MainActivity.whereIm=1;
        et_Account= (EditText) view.findViewById(R.id.et_account);
        et_Password= (EditText) view.findViewById(R.id.et_password);
        btn_Login= (Button) view.findViewById(R.id.user_login);
        toRegister= (TextView) view.findViewById(R.id.to_Register);
        toFindPassword= (TextView) view.findViewById(R.id.to_FindPassword);
        qqNum= (TextView) view.findViewById(R.id.qunhao);
        appText= (TextView) view.findViewById(R.id.AppText);
        address= (TextView) view.findViewById(R.id.wangzhi);
        login_WeChat= (ImageView) view.findViewById(R.id.Login_WeChat);
        login_QQ= (ImageView) view.findViewById(R.id.Login_QQ);
        join_QQqun= (ImageView) view.findViewById(R.id.img_JohnQun);
        re_GameCenter= (RelativeLayout) view.findViewById(R.id.re_GameCenter);
        re_FuLiCenter= (RelativeLayout) view.findViewById(R.id.re_FuliCenter);
        btn_Login.setOnClickListener(this);
        toRegister.setOnClickListener(this);
        toFindPassword.setOnClickListener(this);
        login_WeChat.setOnClickListener(this);
        login_QQ.setOnClickListener(this);
        join_QQqun.setOnClickListener(this);
        address.setOnClickListener(this);
        re_GameCenter.setOnClickListener(this);
        re_FuLiCenter.setOnClickListener(this);
        // When the stored flag is on, the saved account and password go back into the fields and
        // the box is shown checked.
        if(SharedPreferencesUtility.getJizhu(getActivity())){
            et_Account.setText(SharedPreferencesUtility.getUserHao(getActivity()));
            et_Password.setText(SharedPreferencesUtility.getUserMi(getActivity()));
            jizhuCheckBox.setChecked(true);
        }
    }
    @Override
    public void onClick(View v) {
        account=et_Account.getText().toString();
        password=et_Password.getText().toString();
        switch (v.getId()){
            case R.id.user_login:
                // Both fields must be non-empty, and input of only spaces passes this check. For
                // account "a" and password "b" the body is {"account":"a","password":"b"}, and the
                // reply goes to loginHandler.
                if(account!=null&&password!=null&&!account.equals("")&&!password.equals("")){
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("account",account);
                        jsonObject.put("password",password);
                        HttpUtils.POST(loginHandler, HttpCom.userLogin,jsonObject.toString(),true);
                    } catch (Exception e) {
                        // If building or posting the JSON throws, the trace is printed and no
                        // request is made.
                        e.printStackTrace();
                    }
                }else{
                    Utils.TS("账号或密码不能为空");
                }

                break;
            case R.id.to_Register:
                // The fragment is replaced without addToBackStack, so the fragment manager keeps
                // no entry leading back to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,new Register()).commit();
                break;
            case R.id.to_FindPassword:
                WjMiMa wj=new WjMiMa();
                Bundle bundle=new Bundle();
                // keFuQQ is null here if the about-us reply has not arrived or did not parse.
                bundle.putString("keFuQQ",keFuQQ);
                wj.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame,wj).commit();
                break;
            case R.id.Login_WeChat:
                // The static LoginCallBack.loginType is set to "wx" before the request, and a new
                // LoginCallBack becomes the platform listener; the QQ branch does the same with
                // "qq".
                LoginCallBack.loginType="wx";
                ShareSDK.initSDK(getActivity());
                Platform weXin= ShareSDK.getPlatform(Wechat.NAME);
                //移除授权状态和本地缓存，下次授权会重新授权
                weXin.removeAccount(true);
                // Cookies on the authorize page are dropped as well, along with the account
                // removed above.
                ShareSDK.removeCookieOnAuthorize(true);
                weXin.setPlatformActionListener(new LoginCallBack());
                weXin.SSOSetting(false);
                // showUser(null) requests the user's own profile, and its result arrives on the
                // listener set above.
                weXin.showUser(null);
                break;
            case R.id.Login_QQ:
                LoginCallBack.loginType="qq";
                ShareSDK.initSDK(getActivity());
                Platform qq=ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
                qq.setPlatformActionListener(new LoginCallBack());
                qq.SSOSetting(false);  //true不使用SSO授权，false使用SS授权
                qq.showUser(null);
                break;
            case R.id.img_JohnQun:
                // QQKey comes from the about-us reply and is appended unescaped to the end of the
                // URI.
                if (QQKey!=null){
                    String key=QQKey;
                    Intent intent = new Intent();
                    intent.setData(Uri
                            .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                                    + key));
                    try {
                        // startActivity throws when no installed app handles the mqqopensdkapi
                        // scheme, and the catch below handles that instead of letting it escape.
                        startActivity(intent);
                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持
                        Utils.TS("未安装手Q或安装的版本不支持");
                    }
                }else{
                    Utils.TS("请传入正确QQ群Key");
                }
                break;
            case R.id.re_GameCenter:
                MainActivity.radio_YouXi.setChecked(true);
                break;
            case R.id.re_FuliCenter:
                MainActivity.redio_FuLi.setChecked(true);
                break;
            case R.id.wangzhi:
                // The address text holds the site address from the about-us reply, or the layout's
                // own text if the reply has not arrived. It is passed under "xieyi" with a fixed
                // title for XieYi.
                String addUrl=address.getText().toString().trim();
                Bundle bundle1=new Bundle();
                bundle1.putString("xieyi",addUrl);
                bundle1.putString("title","官网");
                XieYi xieYi=new XieYi();
                xieYi.setArguments(bundle1);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame,xieYi).commit();
                break;
        }

    }
}
