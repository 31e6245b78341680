/*
 * Looks up the main screen's list, header and ad container once, at construction, and exposes them
 * as final fields.
 */
package com.android.pianotilesgame.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.soldevo.ozunapianotiles.R;

public class ActivityMainBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final View headerView;
    public final FrameLayout adContainer;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A lookup yields null if the inflated layout lacks that id, and the final field keeps
        // that null.
        recyclerView = root.findViewById(R.id.recycler_view);
        headerView = root.findViewById(R.id.header_view);
        adContainer = root.findViewById(R.id.ad_container);
    }
}
