package com.bridezo.yiniu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bridezo.yiniu.R;

/**
 * The avatar menu: take a photo or pick one from the album, both handled by the given listener,
 * or cancel. A tap outside also dismisses it.
 * <p>
 * It holds its PopupWindow instead of extending it: WoDe passes the generic
 * Activity.findViewById(...) to showAtLocation, which PopupWindow's two overloads (View and
 * IBinder) would make ambiguous.
 */
public class PopupWindow_Paizhao {
    private PopupWindow popupWindow;

    public PopupWindow_Paizhao(Activity context, View.OnClickListener itemsOnClick) {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.view_popup_paizhao, null);
        Button btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        Button btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel_photo);
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background is what lets a tap outside dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
