package com.bridezo.yiniu.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The banner page image of ShouYe's pager. A plain ImageView.
 */
public class Img extends ImageView {

    public Img(Context context) {
        super(context);
    }
}
