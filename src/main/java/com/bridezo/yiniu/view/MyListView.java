/*
 * Touch events drive a four-state pull-to-refresh machine, while onScroll records which rows are
 * visible for both the pull check and the load-more check. onTouchEvent starts a drag only when
 * the first visible position is 0. onMove turns the drag distance into header padding and state
 * changes, and reflashViewByState maps each state to header padding, tip text and spinner. On
 * release, RELEASE becomes REFLASHING and calls onReflash; the owner ends it with reflashComplete,
 * and ends a page load with loadComplete. A load starts only while the header is in NONE.
 */
package com.bridezo.yiniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridezo.yiniu.R;

/**
 * A ListView with pull to refresh and load more. The header is hidden by a negative top padding;
 * dragging down at the top pulls it in, and releasing it past its own height calls onReflash.
 * The footer works like LoadListView's. Both are added here in the constructor, before any
 * setAdapter, so the adapter of the list is the HeaderViewListAdapter and getItem(position) of an
 * onItemClick gives the row's item.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
    private static final int NONE = 0;       // header hidden
    private static final int PULL = 1;       // pulled, not far enough
    private static final int RELEASE = 2;     // pulled far enough, release to refresh
    private static final int REFLASHING = 3; // waiting for reflashComplete

    private View header;
    private TextView tip;
    private ProgressBar progress;
    /**
     * Measured once in initView, it is both the hiding offset and the pull distance needed to
     * reach RELEASE.
     */
    private int headerHeight;
    private int state = NONE;
    private boolean isRemark; // a drag that began with the top of the list shown
    /**
     * The Y where the current drag started counting; distances in onMove are measured from it.
     */
    private int startY;
    /**
     * Position 0 is the header itself, so 0 means the top of the list is shown.
     */
    private int firstVisibleItem;

    private View footer;
    private int totalItemCount;
    /**
     * firstVisibleItem plus visibleItemCount; it equals totalItemCount, which counts header and
     * footer, once the footer row is on screen.
     */
    private int lastVisibleItem;
    private boolean isLoading;

    private ILoadListener iLoadListener;
    private IReflashListener iReflashListener;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.view_reflash_header, null);
        tip = (TextView) header.findViewById(R.id.view_reflash_tip);
        progress = (ProgressBar) header.findViewById(R.id.view_reflash_progress);
        // The header is not laid out yet, so it is measured by hand to learn its height; with a
        // height of 120 the top padding becomes -120, which moves it fully above the list.
        measureView(header);
        headerHeight = header.getMeasuredHeight();
        topPadding(-headerHeight);
        // Header and footer are not selectable, so onItemClick only fires for rows.
        addHeaderView(header, null, false);

        View view = inflater.inflate(R.layout.view_load_footer, null);
        footer = view.findViewById(R.id.view_load_layout);
        footer.setVisibility(View.GONE);
        addFooterView(view, null, false);
        setOnScrollListener(this);
    }

    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 has mode UNSPECIFIED, so MATCH_PARENT or WRAP_CONTENT give an
        // unspecified width, while a fixed width stays exact.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        if (p.height > 0) {
            height = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            // A header without a fixed height is measured at its content height.
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    private void topPadding(int topPadding) {
        header.setPadding(header.getPaddingLeft(), topPadding,
                header.getPaddingRight(), header.getPaddingBottom());
        header.invalidate();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount && !isLoading
                && state == NONE && iLoadListener != null) {
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            iLoadListener.onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start is remembered even if the finger then moves up; in NONE a move is
                // ignored until the distance turns positive.
                if (firstVisibleItem == 0 && state == NONE) {
                    isRemark = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past the header height starts the refresh and keeps the header shown;
                // a shorter pull snaps back to hidden.
                if (state == RELEASE) {
                    state = REFLASHING;
                    reflashViewByState();
                    if (iReflashListener != null) {
                        iReflashListener.onReflash();
                    }
                } else if (state == PULL) {
                    state = NONE;
                    reflashViewByState();
                }
                // Cleared on every release, so the next drag must start again at the top.
                isRemark = false;
                break;
        }
        // The event always goes on to ListView, so scrolling and row clicks still work during a
        // pull.
        return super.onTouchEvent(ev);
    }

    private void onMove(MotionEvent ev) {
        // During a refresh the header stays fixed and moves are ignored.
        if (state == REFLASHING) {
            return;
        }
        if (!isRemark) {
            // The down may have gone to a row, so a drag can also start here.
            if (firstVisibleItem == 0 && state == NONE) {
                isRemark = true;
                startY = (int) ev.getY();
            }
            return;
        }
        // Example: startY 200, finger at 350, headerHeight 120 gives a space of 150, so PULL turns
        // to RELEASE and the top padding is 30.
        int space = (int) ev.getY() - startY;
        switch (state) {
            case NONE:
                // Only a downward move starts a pull; moving up first leaves the state at NONE and
                // the list scrolls.
                if (space > 0 && firstVisibleItem == 0) {
                    state = PULL;
                    reflashViewByState();
                }
                break;
            case PULL:
                // The padding follows the finger: when space equals headerHeight it is 0 and the
                // header is just fully shown.
                topPadding(space - headerHeight);
                if (space > headerHeight) {
                    state = RELEASE;
                    reflashViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    reflashViewByState();
                }
                break;
            case RELEASE:
                topPadding(space - headerHeight);
                // Dragging back above the start hides the header; dragging back within its height
                // returns to PULL.
                if (space <= 0) {
                    state = NONE;
                    reflashViewByState();
                } else if (space <= headerHeight) {
                    state = PULL;
                    reflashViewByState();
                }
                break;
        }
    }

    private void reflashViewByState() {
        switch (state) {
            case NONE:
                // Only NONE and REFLASHING set padding here; in PULL and RELEASE onMove has
                // already set it from the drag.
                topPadding(-headerHeight);
                tip.setText("下拉刷新");
                progress.setVisibility(View.GONE);
                break;
            case PULL:
                tip.setText("下拉刷新");
                progress.setVisibility(View.GONE);
                break;
            case RELEASE:
                tip.setText("松开刷新");
                progress.setVisibility(View.GONE);
                break;
            case REFLASHING:
                topPadding(0);
                tip.setText("正在刷新...");
                progress.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the header again. Safe to call when no refresh is running.
     */
    public void reflashComplete() {
        state = NONE;
        // Reset too, so a drag that is in progress when the refresh ends does not continue from
        // the old start.
        isRemark = false;
        reflashViewByState();
    }

    /**
     * Hides the footer and allows the next load.
     */
    public void loadComplete() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }

    public void setLoadListenerInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void setReflashListenerInterface(IReflashListener iReflashListener) {
        this.iReflashListener = iReflashListener;
    }

    public interface ILoadListener {
        void onLoad();
    }

    public interface IReflashListener {
        void onReflash();
    }
}
