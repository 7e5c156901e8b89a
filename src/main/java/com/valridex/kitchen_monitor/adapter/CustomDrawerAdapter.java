/*
 * Adapts a list of DrawerItem to rows of the layout given at construction, filling each row's icon
 * and title from the item at that position.
 */
package com.valridex.kitchen_monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.modules.DrawerItem;

import java.util.List;

/**
 * Shows each drawer entry as its icon and title.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused as is; otherwise the row is inflated with the
            // parent used only for layout parameters and not attached, since the list adds the row
            // itself.
            view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
        }
        DrawerItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getImgResID());
        ((TextView) view.findViewById(R.id.drawer_itemName)).setText(item.getTitle());
        return view;
    }
}
