/*
 * Forwards a click on a view inside a section's row to that section's onClick, together with the
 * row's holder, so the section knows which row was clicked.
 */
package com.soldevo.ozunapianotiles.support;

import android.view.View;

class SectionClickListener implements View.OnClickListener {
    final SectionAdapter.Section section;
    final SectionAdapter.Section.SectionHolder holder;

    SectionClickListener(SectionAdapter.Section section, SectionAdapter.Section.SectionHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    public void onClick(View v) {
        section.onClick(v, holder);
    }
}
