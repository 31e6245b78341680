/*
 * Shows song items as list rows with each title, and on a row click starts GameActivity with that
 * item, reaching the activity through the setup task.
 */
package com.soldevo.ozunapianotiles;

import android.content.Intent;
import android.view.View;

import com.android.pianotilesgame.databinding.HolderItemBinding;
import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.SectionAdapter;

import java.util.List;

class SongSection extends SectionAdapter.ListSection<Item, HolderItemBinding> {
    final MainSetupTask task;

    SongSection(MainSetupTask task, int layoutId, List<Item> items) {
        super(layoutId, items);
        this.task = task;
    }

    @Override
    protected void bindItem(HolderItemBinding binding, Item item, int position) {
        binding.title.setText(item.title);
    }

    @Override
    protected void onItemClick(View view, HolderItemBinding binding, Item item, int position) {
        MainActivity activity = task.owner.activity;
        // The item travels as a Parcelable extra under EXTRA_ITEM, which GameActivity's onCreate
        // reads back to load the song.
        activity.startActivity(new Intent(activity, GameActivity.class).putExtra(GameActivity.EXTRA_ITEM, item));
    }
}
