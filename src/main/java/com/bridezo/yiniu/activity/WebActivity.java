/*
 * Runs an H5 game in a Crosswalk XWalkView. The game URL comes from the intent's "url" and the
 * orientation from "ping": 1 gives landscape and any other value portrait. Setup waits for
 * onXWalkReady. If a user is logged in, a session-writing page on HttpCom.zong loads first, and
 * the needsInitialLoad flag makes the first onPageLoadStopped load the game URL once. ViewClient
 * shows a LoadDialog when a load starts and dismisses it when the load stops. wang() and SSL
 * errors swap the web view for an error layout, and tapping its image reloads the game.
 */
package com.bridezo.yiniu.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.NetworkUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.http.HttpCom;
import com.bridezo.yiniu.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * h5游戏
 */

public class WebActivity extends XWalkActivity {
	private XWalkView webview;
	private RelativeLayout errorLayout;
	private String url1;
	/**
	 * True only while the session page is loading; the first load stop clears it after starting
	 * the game URL.
	 */
	private boolean needsInitialLoad;
	/**
	 * Null means no dialog is showing; every dismissal resets it to null so the next load start
	 * creates a fresh one.
	 */
	private LoadDialog loadDialog=null;
	private ImageView error;
	private int ping;

	@Override
	protected void onXWalkReady() {
		// The XWalkView is set up here, once the Crosswalk runtime is ready, and not in onCreate.
		initview();
		initdata();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.h5_activity);
		url1 =getIntent().getStringExtra("url");
		Log.e("游戏链接",getIntent().getStringExtra("url"));
		needsInitialLoad=true;
		ping = getIntent().getIntExtra("ping",0);
		switch (ping){
			case 1:
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				//强制竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}

	}

	private void initview() {
		XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_ENABLED, true);
		XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, true);
		webview = (XWalkView) findViewById(R.id.webview);
		errorLayout = (RelativeLayout) findViewById(R.id.wu);
		error = (ImageView) findViewById(R.id.error);
		XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_CAN_OPEN_WINDOW, true);
		XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS, true);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		// Exposes JsInterface to page scripts as the object "mengchuang", so the game can call
		// mengchuang.finish().
		webview.addJavascriptInterface(new JsInterface(), "mengchuang");

		if (Utils.LoginUser()!=null) {
			// Loads the session page for the current user first; onPageLoadStopped then loads the
			// game itself.
			webview.load(HttpCom.zong + "/media.php/Game/app_write_session/user_id/" + Utils.LoginUser(), null);
		} else {
			// no session to write, so the game loads at once
			needsInitialLoad=false;
			webview.load(url1, null);
		}
	}

	private void initdata() {
		// Checked before the clients are set, so starting offline shows the error layout at once.
		wang();
		webview.setResourceClient(new ResourceClient(webview));
		webview.setUIClient(new ViewClient(webview));
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Installs a fresh UI client and reloads only the game URL; needsInitialLoad is
				// not set again, so the session page is not reloaded.
				webview.setUIClient(new ViewClient(webview));
				webview.load(url1, null);
			}
		});
	}
        /* 监听网络  */
	public void wang(){
		// Acts only when the network is down; the views are switched back by the next
		// onPageLoadStarted.
		if (!NetworkUtils.NetworkIsOk()) {
			errorLayout.setVisibility(View.VISIBLE);
			webview.setVisibility(View.INVISIBLE);
			Utils.TS("请检查网络");
			if(loadDialog!=null){
				loadDialog.dismiss();
				loadDialog=null;
			}
		}
	}

	class JsInterface{

		@JavascriptInterface
		public void finish() {
			// the page calls this on the bridge's thread; views change on the UI thread only
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebActivity.this.finish();
				}
			});
		}
	}

	class ResourceClient extends XWalkResourceClient {

		public ResourceClient(XWalkView view) {
			super(view);
		}

		@Override
		public void onReceivedSslError(XWalkView view,
									   ValueCallback<Boolean> callback, SslError error) {
			super.onReceivedSslError(view, callback, error);
			Log.e("WebView", "错误");
			if(loadDialog!=null){
				loadDialog.dismiss();
				loadDialog=null;
			}
			// Hides the game and shows the error layout, whose image starts a reload.
			webview.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
			Log.e("http游戏链接", "shouldOverrideUrlLoading-url=" + url);
			boolean override = true;
			// WeChat pay links are handed to the system with ACTION_VIEW and not loaded in the
			// view; if no app can open them, a toast asks the user to install WeChat.
			if (url.startsWith("weixin://wap/pay?")) {
				try {
					Log.e("http游戏链接", "去支付了" + url);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Utils.TS("请先安装微信");
				}
			} else {
				// Every other URL gets the default handling.
				override = super.shouldOverrideUrlLoading(view, url);
			}
			return override;
		}

		@Override
		public WebResourceResponse shouldInterceptLoadRequest(XWalkView view,
															  String url) {
			return super.shouldInterceptLoadRequest(view, url);
		}
	}

	class ViewClient extends XWalkUIClient {

		public ViewClient(XWalkView view) {
			super(view);
		}

		@Override
		public void onPageLoadStarted(XWalkView view, String url) {
			super.onPageLoadStarted(view, url);
			Log.e("WebView", "开始");
			// Each new load undoes what wang() or an SSL error showed.
			errorLayout.setVisibility(View.INVISIBLE);
			webview.setVisibility(View.VISIBLE);
			// Creates the dialog only if none is open, so redirects or repeated starts don't stack
			// dialogs.
			if (loadDialog==null){
				loadDialog = new LoadDialog(WebActivity.this,R.style.MyDialogStyle);
				loadDialog.setCancelable(false);
				loadDialog.show();
			}
		}

		@Override
		public void onPageLoadStopped(XWalkView view, String url,
									  LoadStatus status) {
			super.onPageLoadStopped(view, url, status);
			Log.e("WebView", "完成");
			if(loadDialog!=null){
				loadDialog.dismiss();
				loadDialog=null;
			}
			// Rechecks the network after every load stop, so a page that stops while offline shows
			// the error layout.
			wang();
			// In the session flow, the session page's stop starts the game; clearing the flag
			// keeps the game's own stop from loading it again.
			if (needsInitialLoad) {
				webview.load(url1, null);
				needsInitialLoad=false;
			}
		}
	}


	@Override
	protected void onPause() {
		// webview stays null until onXWalkReady, so a pause before then skips the view calls.
		if (webview != null) {
			webview.pauseTimers();
			webview.onHide();
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (webview != null) {
			webview.resumeTimers();
			webview.onShow();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back always closes the activity, whether or not there is history, and returns true so
		// the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.getNavigationHistory().canGoBack()) {
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Plays the closing animation, then destroys the web view. The page's mengchuang.finish() also
	 * reaches this method.
	 */
	public void finish(){
		super.finish();
		overridePendingTransition(R.anim.close_left_in,R.anim.close_left_out);
		if (webview!=null){
			webview.onDestroy();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview!=null){
			webview.onDestroy();
		}
	}
}
