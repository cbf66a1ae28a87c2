/*
 * Keeps a single choice among RadioButtons at any depth inside this layout. Every button found
 * through addView or onFinishInflate gets the shared childListener. When a button becomes checked,
 * that listener walks the whole tree to uncheck the rest, records the button's id and tells the
 * group's own listener. protectFromCheckedChange makes the unchecks it causes itself pass without
 * effect.
 */
package com.bridezo.yiniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A vertical LinearLayout whose RadioButtons may sit in nested rows. Checking one of them unchecks
 * all the others, like a RadioGroup does for its direct children.
 */
public class MyRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked; a checked button with no id also gives -1, since getId then
     * returns View.NO_ID.
     */
    private int checkedId = -1;
    // Set while this group unchecks buttons itself, so those changes are not handled again.
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            // An uncheck from elsewhere clears checkedId only when it is the recorded button, and
            // fires no listener.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    checkedId = -1;
                }
                return;
            }
            // The flag must be set before uncheckAll, or each setChecked(false) would come back
            // into this listener.
            protectFromCheckedChange = true;
            uncheckAll(MyRadioGroup.this, buttonView);
            protectFromCheckedChange = false;
            checkedId = buttonView.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, checkedId);
            }
        }
    };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each added child is searched, during inflation too, so buttons in nested rows are
        // reached; onFinishInflate walks the tree again and sets the same listener once more.
        findRadioButtons(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRadioButtons(this);
    }

    /**
     * Listens to every RadioButton in view, at any depth.
     */
    private void findRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // When several buttons are checked in the layout, the last one found is recorded and
            // none is unchecked here.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckAll(View view, View except) {
        if (view instanceof RadioButton) {
            // With except null, as clearCheck passes, every button is unchecked.
            if (view != except) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckAll(group.getChildAt(i), except);
            }
        }
    }

    /**
     * Unchecks every button. The listener is not called.
     */
    public void clearCheck() {
        protectFromCheckedChange = true;
        uncheckAll(this, null);
        protectFromCheckedChange = false;
        checkedId = -1;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
