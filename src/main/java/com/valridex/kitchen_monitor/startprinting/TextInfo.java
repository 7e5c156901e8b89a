/*
 * Describes one text for a row: which TextView gets it and, optionally, a colour and an animation,
 * read through package-private getters.
 */
package com.valridex.kitchen_monitor.startprinting;

/**
 * A text for the TextView with the given id, optionally coloured and animated.
 */
public class TextInfo {
    private String mText;
    private int mTextResourceID;
    private int mAnimationResourceID;
    private int mTextColor;
    private boolean mIsCustomTextColor;
    private boolean mIsAnimated;

    /**
     * Plain text: both flags stay false and the colour and animation ids stay 0.
     */
    public TextInfo(String text, int textResourceID) {
        mText = text;
        mTextResourceID = textResourceID;
    }

    /**
     * Setting an animation always sets a colour too, so both flags become true together.
     */
    public TextInfo(String text, int textResourceID, int animationResourceID, int textColor) {
        this(text, textResourceID);
        mAnimationResourceID = animationResourceID;
        mIsAnimated = true;
        mTextColor = textColor;
        mIsCustomTextColor = true;
    }

    String getText() {
        return mText;
    }

    int getTextResourceID() {
        return mTextResourceID;
    }

    boolean isCustomTextColor() {
        return mIsCustomTextColor;
    }

    int getTextColor() {
        return mTextColor;
    }

    boolean isAnimated() {
        return mIsAnimated;
    }

    int getAnimationResourceID() {
        return mAnimationResourceID;
    }
}
