/*
 * Sets up the search button of a search header view: a click reads the edit field and either
 * toasts a prompt or starts Sreach_Activity with the text as extra "name". The single instance
 * keeps no state, so setContext can be called once per header, and each call binds only the views
 * it is given.
 */
package com.bridezo.yiniu.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridezo.yiniu.R;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.Sreach_Activity;

/**
 * Wires a search_head: a tap on search opens Sreach_Activity with the typed name, or asks for one
 * when the field is empty.
 */
public class Title_Search {
    private static Title_Search insetance;

    private Title_Search() {
    }

    public static Title_Search getInsetance() {
        if (insetance == null) {
            insetance = new Title_Search();
        }
        return insetance;
    }

    public void setContext(View view, final Activity activity) {
        final EditText edit = (EditText) view.findViewById(R.id.head_search_edit);
        ImageView search = (ImageView) view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a name of only spaces passes the check below and is
                // searched as typed.
                String name = edit.getText().toString();
                if (name.equals("")) {
                    Utils.TS("请输入游戏名");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, Sreach_Activity.class);
                    intent.putExtra("name", name);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
