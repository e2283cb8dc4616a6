/*
 * Fills a grid with one cell per FilterItem in the list passed to the constructor, showing each
 * filter's label and image. The list is held by reference, so the cell count always follows its
 * current size. getView reuses a recycled cell by reading the GridItemHolder stored in its tag, or
 * inflates a new cell and tags it. It then refills the label, sets the image to a fixed 120 dp
 * square and sets the image resource.
 */
package com.os10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.os10.camera.CameraUtils;
import com.os10.selfie.R;
import com.os10.ultils.FilterItem;

import java.util.ArrayList;

public class FilterGridAdapter extends BaseAdapter {
    private ArrayList<FilterItem> filters;
    private Context context;
    private LayoutInflater inflater;

    public FilterGridAdapter(Context context, ArrayList<FilterItem> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here, so getView reads the FilterItem straight from the list
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder gridItemHolder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.item_grid,parent,false);
            gridItemHolder = GridItemHolder.create(frameLayout);
            // The holder is stored as the tag so that a recycled cell, when passed back in, can be
            // refilled without looking up its children again.
            frameLayout.setTag(gridItemHolder);
        } else {
            // A recycled cell must come from the branch above and carry a GridItemHolder tag, or
            // this cast fails.
            gridItemHolder = (GridItemHolder) convertView.getTag();
        }
        gridItemHolder.label.setText(filters.get(position).getLabel());
        // The size is set again on every call, recycled cells included; for example, at density
        // 2.0 each side becomes 240 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CameraUtils.dpToPx(context,120),CameraUtils.dpToPx(context,120));
        gridItemHolder.image.setLayoutParams(params);
        gridItemHolder.image.setImageResource(filters.get(position).getImageResId());
        return gridItemHolder.root;
    }
}
