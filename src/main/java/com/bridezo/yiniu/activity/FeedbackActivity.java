/*
 * Posts the typed feedback with the user id to HttpCom.yijian, and the handler shows the server's
 * return_msg. The screen closes only when the reply's status is 1, so after any other status the
 * user can edit the text and resend it.
 */
package com.bridezo.yiniu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.http.HttpUtils;
import com.bridezo.yiniu.view.TitleManger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: sends the typed text with the user id of extra "id" and shows the server's answer.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText feedbackText;
    private int userId;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // A reply that is not JSON, or lacks return_msg, lands in the catch and
                        // shows 解析出错. A reply missing only status still shows its message first,
                        // then 解析出错.
                        JSONObject reply = new JSONObject(msg.obj.toString());
                        Utils.TS(reply.getString("return_msg"));
                        if (reply.getInt("status") == 1) {
                            finish();
                        }
                    } catch (JSONException e) {
                        Utils.TS("解析出错");
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Without an "id" extra, the feedback is sent as user 0.
        userId = getIntent().getIntExtra("id", 0);
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setName("意见反馈");
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", userId);
                    // The text is sent as typed, empty text included, and each tap posts again.
                    jsonObject.put("content", feedbackText.getText().toString());
                    HttpUtils.POST(handler, HttpCom.yijian, jsonObject.toString(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
