package com.soldevo.ozunapianotiles.support;

import android.view.View;

class DialogItemClickListener implements View.OnClickListener {
    final SectionAdapter.Section section;
    final SectionAdapter.Section.SectionHolder holder;

    DialogItemClickListener(SectionAdapter.Section section, SectionAdapter.Section.SectionHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    public void onClick(View v) {
        section.bindView(v, holder);
    }
}
