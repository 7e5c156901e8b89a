package com.valridex.kitchen_monitor.startprinting;

import android.widget.CompoundButton;

/**
 * The state, tag and listener for the Switch with the given id.
 */
class SwitchInfo {
    private int mResourceID;
    private boolean mIsChecked;
    private Object mTag;
    private CompoundButton.OnCheckedChangeListener mListener;

    int getResourceID() {
        return mResourceID;
    }

    boolean isChecked() {
        return mIsChecked;
    }

    Object getTag() {
        return mTag;
    }

    CompoundButton.OnCheckedChangeListener getListener() {
        return mListener;
    }
}
