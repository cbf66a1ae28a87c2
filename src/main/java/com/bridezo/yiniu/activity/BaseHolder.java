package com.bridezo.yiniu.activity;

import android.app.Activity;
import android.view.View;

/**
 * A list row: initView builds the row view once, and setData binds an item to it. The holders tag
 * their view with themselves, so adapters get the holder back from a recycled row.
 */
public abstract class BaseHolder<T> {
    private View contentView;

    public BaseHolder() {
        contentView = initView();
    }

    protected abstract View initView();

    protected abstract void refreshView(T data, int position, Activity activity);

    public void setData(T data, int position, Activity activity) {
        refreshView(data, position, activity);
    }

    public View getContentView() {
        return contentView;
    }
}
