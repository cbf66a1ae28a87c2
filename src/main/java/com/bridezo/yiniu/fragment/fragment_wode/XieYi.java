package com.bridezo.yiniu.fragment.fragment_wode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.activity.MainActivity;

/**
 * Shows the web page of argument "xieyi" (注册协议, 官网, an activity) under the title "title".
 */
public class XieYi extends Fragment {
    //where Back went before this page
    private int before = MainActivity.whereIm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xieyi_fragment, null);
        // HuoDong and Register's agreement add this page over their own (on the back stack), so Back
        // pops it; the website links of Login and Register replace their page, so Back shows Login.
        MainActivity.whereIm = container.getChildCount() > 0 ? 7 : 3;
        // Register sends no title for its agreement.
        ((TextView) view.findViewById(R.id.xieyi_title)).setText(getArguments().getString("title", "用户注册协议"));
        view.findViewById(R.id.re_back_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        WebView webView = (WebView) view.findViewById(R.id.xieyi_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("xieyi"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.whereIm = before;
    }
}
