package com.bridezo.yiniu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the game and welfare tabs. Only their tabs turn its pages (nothing reports a swipe
 * back to the tabs), so it does not follow the finger.
 */
public class VP extends ViewPager {

    public VP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
