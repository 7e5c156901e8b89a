/*
 * Builds each list row from an ItemList entry by inflating that entry's own layout and then
 * filling the views it names. Its TextInfo, SwitchInfo and ImgInfo lists supply text, switch state
 * and images, looked up by view ID. The entry's clickable flag decides whether the list treats the
 * row as enabled.
 */
package com.valridex.kitchen_monitor.startprinting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class ItemListAdapter extends ArrayAdapter<ItemList> {
    private final LayoutInflater mInflater;
    private final List<ItemList> mItems;

    public ItemListAdapter(Context context, List<ItemList> items) {
        super(context, 0, items);
        mItems = items;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("ViewHolder")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        final ItemList it = mItems.get(position);
        // Each call inflates a fresh view from this item's layout, so rows may use different
        // layouts; convertView is not reused.
        View view = mInflater.inflate(it.getLayoutResourceID(), parent, false);

        // Without a custom color flag, the background from the inflated layout is kept.
        if(it.isCustomBackGroundColor()) {
            view.setBackgroundColor(it.getBackGroundColor());
        }

        List<TextInfo> textInfoList = it.getTextList();
        // A null list skips that kind of view; every ID listed must exist in the inflated layout,
        // or findViewById returns null and the call on it throws.
        if(textInfoList != null) {
            for (TextInfo info : textInfoList) {
                TextView textView = view.findViewById(info.getTextResourceID());
                textView.setText(info.getText());

                if(info.isCustomTextColor()) {
                    textView.setTextColor(info.getTextColor());
                }
                if(info.isAnimated()) {
                    textView.startAnimation(AnimationUtils.loadAnimation(getContext(), info.getAnimationResourceID()));
                }
            }
        }

        List<SwitchInfo> switchInfoList = it.getSwitchList();
        if(switchInfoList != null) {
            for (SwitchInfo info : switchInfoList) {
                Switch switchCtl = view.findViewById(info.getResourceID());
                // The state is set before the listener is attached, so restoring it here does not
                // fire the item's listener.
                switchCtl.setChecked(info.isChecked());
                switchCtl.setTag(info.getTag());
                switchCtl.setOnCheckedChangeListener(info.getListener());
            }
        }

        List<ImgInfo> imgInfoList = it.getImgList();
        if(imgInfoList != null) {
            for (ImgInfo info : imgInfoList) {
                ImageView imgCtl = view.findViewById(info.getResourceID());
                imgCtl.setImageResource(info.getImgResourceID());
            }
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose item is not clickable report disabled, so the ListView ignores clicks and
        // selection on them.
        return mItems.get(position).isClickable();
    }
}
