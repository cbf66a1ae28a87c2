package com.bridezo.yiniu.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridezo.yiniu.R;

/**
 * Wires the title_bar of an activity: title_back finishes it and setName sets title_name. It keeps
 * the title of the last activity given to setContext.
 */
public class TitleManger {
    private static TitleManger insetance;
    private TextView title_name;

    private TitleManger() {
    }

    public static TitleManger getInsetance() {
        if (insetance == null) {
            insetance = new TitleManger();
        }
        return insetance;
    }

    public void setContext(final Activity activity) {
        View title_back = activity.findViewById(R.id.title_back);
        title_name = (TextView) activity.findViewById(R.id.title_name);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setName(String name) {
        title_name.setText(name);
    }
}
