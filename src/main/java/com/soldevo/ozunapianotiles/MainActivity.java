/*
 * Home screen that lists the songs. onCreate runs the start task at once when ads consent is
 * already stored; otherwise it shows a consent dialog and hands the task to that dialog's
 * callback. Back opens a menu dialog instead of leaving. getItems reads the raw resource class by
 * reflection and builds one item per field. openPublisherApps opens a publisher search in the
 * store.
 */
package com.soldevo.ozunapianotiles;

import android.os.Bundle;

import com.android.pianotilesgame.databinding.ActivityMainBinding;
import com.android.pianotilesgame.databinding.HolderItemBinding;
import com.google.android.gms.ads.AdView;
import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.BindingDialog;
import com.soldevo.ozunapianotiles.support.SectionAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    ActivityMainBinding binding;
    SectionAdapter.ListSection<Item, HolderItemBinding> section;
    SectionAdapter sectionAdapter;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStartTask task = new ActivityStartTask(this, savedInstanceState);
        if (App.getBoolean("ads_consent")) {
            task.run();
        } else {
            BindingDialog.createCancelableWithCallback(this, R.style.AppDialog, R.layout.consent_dialog, false,
                    new ConsentDialogCallback(this, task)).show();
        }
    }

    @Override
    public void onBackPressed() {
        BindingDialog.createWithCallback(this, R.style.AppDialog, R.layout.menu_dialog,
                new MenuDialogCallback(this)).show();
    }

    List<Item> getItems() {
        Field[] fields = R.raw.class.getFields();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            try {
                // The title passed in is the field name with underscores turned into spaces, so
                // taki_taki gives "taki taki". A field that can't be read is logged and skipped,
                // so the list can be shorter than the field array.
                items.add(new ReflectedItem(this, fields, i, fields[i].getName().replace('_', ' ')));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    void openPublisherApps() {
        String query = "search?q=pub:" + getString(R.string.publisher);
        openStore(query, query);
    }
}
