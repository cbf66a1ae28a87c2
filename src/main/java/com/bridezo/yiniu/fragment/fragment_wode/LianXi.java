/*
 * Contact page that requests HttpCom.aboutUs by GET when its view is built. mHandler then fills
 * the logo and the five contact text fields from the parsed AboutUsBean. The only click handled is
 * the back control, which swaps WoDe into R.id.frame.
 */
package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.AboutUsBean;
import com.bridezo.yiniu.fragment.WoDe;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;

public class LianXi extends Fragment implements View.OnClickListener {
    private RelativeLayout re_lx_backToLogin;
    private ImageView lx_Logo;
    private TextView lx_kefuqq, lx_kfdianhua, lx_guanfangqun, lx_shangwuhezuo, lx_guanfangwangzhan;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lianxi_fragment, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The request runs asynchronously, and the fields keep their layout text until mHandler
        // gets what 1 with the reply text, or what 2 on a network failure.
        HttpUtils.GET(mHandler, HttpCom.aboutUs);
    }

    private void initView(View view) {
        // Sets the shared static MainActivity.whereIm to 2, as the other pages in this package do.
        MainActivity.whereIm = 2;
        re_lx_backToLogin = view.findViewById(R.id.re_back_Login_lx);
        lx_Logo = view.findViewById(R.id.lx_img);
        lx_kefuqq = view.findViewById(R.id.kefuqq);
        lx_kfdianhua = view.findViewById(R.id.kefudianhua);
        lx_guanfangqun = view.findViewById(R.id.guanfangwanjiaqun);
        lx_shangwuhezuo = view.findViewById(R.id.shangwuhezuo);
        lx_guanfangwangzhan = view.findViewById(R.id.guanfangwangzhan);
        re_lx_backToLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_back_Login_lx:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WoDe()).commit();
                break;
        }
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://关于我们
                    // HttpUtils.aboutUs turns the reply text into an AboutUsBean; a null result is
                    // reported with a toast and leaves every field unchanged.
                    AboutUsBean aboutUs = HttpUtils.aboutUs(msg.obj.toString());
                    if (aboutUs != null) {
                        // The logo value goes to Utils.Fill together with the ImageView, while the
                        // other five values are set as plain text.
                        Utils.Fill(lx_Logo, aboutUs.appLogo);
                        lx_kefuqq.setText(aboutUs.kfQQ);
                        lx_kfdianhua.setText(aboutUs.kfPhone);
                        lx_guanfangqun.setText(aboutUs.qunNum);
                        lx_shangwuhezuo.setText(aboutUs.swQunNum);
                        lx_guanfangwangzhan.setText(aboutUs.gNet);
                    } else {
                        Utils.TS("关于我们为空");
                    }
                    break;
                case 2:
                    Utils.TS("网络链接异常");
                    break;
            }
        }
    };
}
