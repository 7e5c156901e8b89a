package com.valridex.kitchen_monitor.modules;

/**
 * One drawer entry: the key MainToolBar acts on, its icon and its shown title.
 */
public class DrawerItem {
    private String itemName;
    private int imgResID;
    private String title;

    public DrawerItem(String itemName, int imgResID, String title) {
        this.itemName = itemName;
        this.imgResID = imgResID;
        this.title = title;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public String getTitle() {
        return title;
    }
}
