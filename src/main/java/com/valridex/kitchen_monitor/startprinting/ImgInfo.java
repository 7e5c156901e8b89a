/*
 * Pairs an image resource with the ID of the ImageView that shows it, for ItemListAdapter to
 * apply.
 */
package com.valridex.kitchen_monitor.startprinting;

class ImgInfo {
    private int mImgResourceID;
    private int mResourceID;

    ImgInfo(int imgResourceID, int resourceID){
        mImgResourceID = imgResourceID;
        mResourceID = resourceID;
    }

    int getImgResourceID() {
        return mImgResourceID;
    }

    int getResourceID() {
        return mResourceID;
    }

}
