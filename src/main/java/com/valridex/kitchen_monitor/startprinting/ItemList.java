package com.valridex.kitchen_monitor.startprinting;

import java.util.List;

/**
 * One row of ItemListAdapter: its layout, the texts it shows and its background colour. The
 * printers screen gives rows no switches or images.
 */
public class ItemList {
    private int mLayoutResourceID;
    private List<TextInfo> mTextList;
    private List<SwitchInfo> mSwitchList;
    private List<ImgInfo> mImgList;
    private int mBackGroundColor;
    private boolean mIsClickable;

    public ItemList(int layoutResourceID, List<TextInfo> textList, int backGroundColor, boolean isClickable) {
        mLayoutResourceID = layoutResourceID;
        mTextList = textList;
        mBackGroundColor = backGroundColor;
        mIsClickable = isClickable;
    }

    int getLayoutResourceID() {
        return mLayoutResourceID;
    }

    List<TextInfo> getTextList() {
        return mTextList;
    }

    List<SwitchInfo> getSwitchList() {
        return mSwitchList;
    }

    List<ImgInfo> getImgList() {
        return mImgList;
    }

    boolean isCustomBackGroundColor() {
        return true;
    }

    int getBackGroundColor() {
        return mBackGroundColor;
    }

    boolean isClickable() {
        return mIsClickable;
    }
}
