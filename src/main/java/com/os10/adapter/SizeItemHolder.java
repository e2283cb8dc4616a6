/*
 * Caches a size row's root layout, its label and its divider view, found once by id, so
 * SizeListAdapter can recolor and relabel a recycled row directly.
 */
package com.os10.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os10.selfie.R;

class SizeItemHolder {

    public final LinearLayout root;
    public final TextView label;
    public final View divider;

    private SizeItemHolder(LinearLayout root, View divider, TextView label) {
        this.root = root;
        this.divider = divider;
        this.label = label;
    }

    public static SizeItemHolder create(LinearLayout root) {
        View divider = root.findViewById(R.id.view);
        TextView label = (TextView) root.findViewById(R.id.item_tv_size);
        return new SizeItemHolder(root,divider, label);
    }
}
