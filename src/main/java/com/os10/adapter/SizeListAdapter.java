/*
 * Lists photo size labels from the array passed to the constructor, one row per entry, and
 * highlights the row whose index equals the photo size stored in Preferences. Rows are recycled
 * through a SizeItemHolder tag, the same way as in the filter grid. Each getView call reads the
 * stored size again, so after savePhotoSize the highlight moves only when rows are rebuilt.
 */
package com.os10.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.os10.camera.Preferences;
import com.os10.selfie.R;

public class SizeListAdapter extends BaseAdapter {

    private String[] sizes;
    private Context context;
    private LayoutInflater inflater;

    public SizeListAdapter(Context context, String[] sizes)
    {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SizeItemHolder sizeItemHolder;
        if(convertView == null)
        {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_photo_size_lv, parent, false);
            sizeItemHolder = SizeItemHolder.create(linearLayout);
            linearLayout.setTag(sizeItemHolder);
        }
        else
        {
            sizeItemHolder = (SizeItemHolder) convertView.getTag();
        }
        // The stored value is a row index; when nothing is stored yet it defaults to 4, so the
        // fifth row is highlighted.
        if(Preferences.getPhotoSize(context) == position)
        {
            // The selected row uses the same accent color on both the divider and the text.
            sizeItemHolder.divider.setBackgroundColor(Color.parseColor("#e77037"));
            sizeItemHolder.label.setTextColor(Color.parseColor("#e77037"));
        }
        else
        {
            // Other rows get a translucent grey divider (alpha 0x44) and dark grey text; both
            // colors are reset here because a recycled row may have been the highlighted one.
            sizeItemHolder.divider.setBackgroundColor(Color.parseColor("#447e7e7e"));
            sizeItemHolder.label.setTextColor(Color.parseColor("#303030"));
        }
        // The text is set on every call, because a recycled row may still show another entry.
        sizeItemHolder.label.setText(sizes[position]);
        return sizeItemHolder.root;
    }
}
