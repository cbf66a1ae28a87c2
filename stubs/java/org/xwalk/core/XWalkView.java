// Stand-in for the Crosswalk web runtime (org.xwalk.core), which no registry serves: renders and fetches nothing; remembers each load and reports its start and stop to the UI client.
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWalkView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> history = new ArrayList<String>();
    private final Map<String, Object> interfaces = new HashMap<String, Object>();
    private XWalkUIClient uiClient;

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Remembers url, then reports the page's start and stop (FINISHED) from the main looper, to
     * the UI client set by then.
     */
    public void load(final String url, String content) {
        history.add(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uiClient != null) {
                    uiClient.onPageLoadStarted(XWalkView.this, url);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uiClient != null) {
                    uiClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.FINISHED);
                }
            }
        });
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return new XWalkNavigationHistory(history);
    }

    public void addJavascriptInterface(Object object, String name) {
        interfaces.put(name, object);
    }

    /**
     * Runs only scripts of the form "name.method()": calls that @JavascriptInterface method of the
     * object added under name and hands its result as text to callback ("null" otherwise).
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        Object result = null;
        String call = script.trim();
        int dot = call.indexOf('.');
        if (dot > 0 && call.endsWith("()")) {
            Object object = interfaces.get(call.substring(0, dot));
            try {
                Method method = object.getClass().getMethod(call.substring(dot + 1, call.length() - 2));
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    method.setAccessible(true);
                    result = method.invoke(object);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (callback != null) {
            callback.onReceiveValue(String.valueOf(result));
        }
    }

    public void setResourceClient(XWalkResourceClient client) {
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    /**
     * Drops the page reports not yet delivered.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
