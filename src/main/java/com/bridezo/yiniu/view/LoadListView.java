package com.bridezo.yiniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridezo.yiniu.R;

/**
 * A ListView that asks for the next page. When a scroll comes to rest with the last row shown, it
 * shows its loading footer and calls onLoad once; loadComplete hides the footer again. The footer
 * is a footer view, so the positions of the rows stay those of the adapter.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private int totalItemCount;
    private int lastVisibleItem;
    private boolean isLoading;
    private ILoadListener iLoadListener;

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_load_footer, null);
        footer = view.findViewById(R.id.view_load_layout);
        footer.setVisibility(View.GONE);
        // Not selectable, so a tap on it fires no onItemClick.
        addFooterView(view, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount && !isLoading
                && iLoadListener != null) {
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            iLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Called by the owner once the page has arrived (or failed): hides the footer and allows the
     * next load.
     */
    public void loadComplete() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public interface ILoadListener {
        void onLoad();
    }
}
