/*
 * Looks up a list row's single title text view once, at construction; SongSection writes each
 * item's title into it.
 */
package com.android.pianotilesgame.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.soldevo.ozunapianotiles.R;

public class HolderItemBinding extends LayoutBinding {
    public final TextView title;

    public HolderItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        title = root.findViewById(R.id.title);
    }
}
