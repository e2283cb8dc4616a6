/*
 * Builds a new list of the nine filters offered in the grid on every call, so callers can change
 * their copy without affecting others.
 */
package com.os10.camera;

import com.os10.selfie.R;
import com.os10.ultils.FilterItem;

import java.util.ArrayList;

public class FilterList {

    public static ArrayList<FilterItem> getFilters()
    {
        ArrayList<FilterItem> filters = new ArrayList<FilterItem>();
        filters.add(new FilterItem(R.drawable.filter2,"mono","Mono"));
        filters.add(new FilterItem(R.drawable.filter4,"blackboard","Black board"));
        filters.add(new FilterItem(R.drawable.filter5,"whiteboard","White board"));
        filters.add(new FilterItem(R.drawable.filter6,"negative","Negative"));
        // The "none" entry sits at index 4, not 0, so a grid position is not the same thing as a
        // filter's identity.
        filters.add(new FilterItem(R.drawable.filter1,"none","None"));
        filters.add(new FilterItem(R.drawable.filter8,"sepia","Chrome"));
        filters.add(new FilterItem(R.drawable.filter3,"aqua","Blue"));
        filters.add(new FilterItem(R.drawable.filter9,"solarize","Transfer"));
        filters.add(new FilterItem(R.drawable.filter7,"posterize","Posterize"));
        return filters;
    }
}
