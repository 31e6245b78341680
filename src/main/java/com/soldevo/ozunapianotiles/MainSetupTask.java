/*
 * Builds the main screen when the activity runs this task. It sets the main layout through data
 * binding and wraps the activity's items in a SongSection registered for the play view's id. That
 * section is shown through a SectionAdapter on a vertical RecyclerView, with a ListScrollListener
 * decoration tied to the header view. The task then adds a smart banner to the ad container and
 * finally runs the base Task.
 */
package com.soldevo.ozunapianotiles;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;

import com.android.pianotilesgame.databinding.HolderItemBinding;
import com.google.android.gms.ads.AdSize;
import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.SectionAdapter;

class MainSetupTask extends BaseActivity.Task {
    final ActivityStartTask owner;

    MainSetupTask(ActivityStartTask owner) {
        // Task is an inner class of the activity
        owner.activity.super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.binding = DataBindingUtil.setContentView(owner.activity, R.layout.activity_main);
        {
            SectionAdapter.ListSection<Item, HolderItemBinding> section =
                    new SongSection(this, R.layout.holder_item, owner.activity.getItems());
            section.withClickIds(R.id.play);
            owner.activity.section = section;
        }
        owner.activity.sectionAdapter = new SectionAdapter();
        owner.activity.sectionAdapter.addSection(owner.activity.section);
        owner.activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(owner.activity));
        owner.activity.binding.recyclerView.setHasFixedSize(true);
        owner.activity.binding.recyclerView.setAdapter(owner.activity.sectionAdapter);
        owner.activity.binding.recyclerView.addItemDecoration(new ListScrollListener(this, owner.activity.binding.headerView, false));
        owner.activity.adView = owner.activity.createBanner(AdSize.SMART_BANNER, owner.activity.binding.adContainer);
        // Runs last, after the binding, section, adapter and banner fields have all been assigned.
        super.run();
    }
}
