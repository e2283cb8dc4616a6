/*
 * Keeps a grid cell's root frame and its image and label children, looked up once by id so a
 * recycled cell can be refilled directly.
 */
package com.os10.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.os10.selfie.R;

class GridItemHolder {

    public final FrameLayout root;
    public final ImageView image;
    public final TextView label;

    /**
     * Private, so instances come only from create, which finds both children by id.
     */
    private GridItemHolder(FrameLayout root,ImageView image, TextView label) {
        this.root = root;
        this.image = image;
        this.label = label;
    }

    public static GridItemHolder create(FrameLayout root) {
        ImageView image = (ImageView) root.findViewById(R.id.itemImg);
        TextView label = (TextView) root.findViewById(R.id.itemTv);
        return new GridItemHolder(root,image, label);
    }
}
