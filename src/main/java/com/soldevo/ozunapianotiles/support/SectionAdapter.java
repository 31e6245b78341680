/*
 * Flattens an ordered set of sections into one RecyclerView list, where each visible section
 * contributes an optional header row, its body rows and an optional footer row. Every position
 * lookup walks the sections in insertion order, skipping hidden ones and summing getCount until
 * the position falls inside one section. View types are the section's offset plus a row code (0
 * header, 1 footer, 2 item, 3 loading, 4 failed, 5 empty), so onCreateViewHolder can route
 * creation back to the owning section. ListSection adds a data list whose size sets the row count
 * while the section is loaded.
 */
package com.soldevo.ozunapianotiles.support;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Adapter that shows a list of sections one after another; each section
 * reserves six view types starting at its offset.
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sections keyed by their reference key; LinkedHashMap keeps insertion order, which is the
     * order they appear on screen.
     */
    private final Map<String, Section> sections = new LinkedHashMap<>();

    /**
     * Base view type for each section key, kept in the same insertion order as sections.
     */
    private final Map<String, Integer> offsets = new LinkedHashMap<>();

    /**
     * Next free view-type base, which grows by six per added section: the first section owns types
     * 0-5, the second 6-11, and so on.
     */
    private int nextOffset = 0;

    /**
     * Add section under a random key.
     *
     * @param section Section to add
     */
    public void addSection(Section section) {
        addSection(UUID.randomUUID().toString(), section);
    }

    /**
     * Add section with key
     *
     * @param key     Reference key
     * @param section Section to add
     */
    public void addSection(String key, Section section) {
        section.setKey(key);
        section.parent = this;
        sections.put(key, section);
        // Adding under a key already present replaces the section in place and moves that key to a
        // fresh six-type range.
        offsets.put(key, nextOffset);
        nextOffset += 6;
    }

    /**
     * Returns the visible section whose row range holds the position. With visible sections of 3
     * and 4 rows, position 5 skips the first (start becomes 3) and lands in the second, since 5 is
     * within 3..6. Throws when the position is past the last visible row.
     */
    public Section sectionAt(int globalPosition) {
        int sectionStart = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getCount();
            if (globalPosition >= sectionStart && globalPosition <= sectionStart + count - 1) {
                return section;
            } else {
                sectionStart += count;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * Same range search as sectionAt, but returns the offset inside the section minus one when a
     * header is present, so the first body row maps to 0 and a header row yields -1. In the
     * sectionAt example position 5 gives 2, or 1 if the second section has a header.
     */
    private int localPosition(int globalPosition) {
        int sectionStart = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getCount();
            if (globalPosition >= sectionStart && globalPosition <= sectionStart + count - 1) {
                int local = globalPosition - sectionStart;
                return local - (section.hasHeader() ? 1 : 0);
            } else {
                sectionStart += count;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            count += section.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int globalPosition) {
        int sectionStart = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getCount();
            if (globalPosition >= sectionStart && globalPosition <= sectionStart + count - 1) {
                // The six-type block reserved for this section in addSection.
                int offset = offsets.get(entry.getKey());
                // Header and footer checks come before state, so a loading, failed or empty
                // section still shows its header and footer rows.
                if (section.hasHeader() && globalPosition == sectionStart) {
                    return offset;
                } else if (section.hasFooter() && globalPosition == sectionStart + count - 1) {
                    return offset + 1;
                }
                // Maps state to the row code createHolder understands: loaded to 2 (body layout),
                // loading to 3 (progress bar), failed to 4 and empty to 5 (both the text view). A
                // failed body row in the second section (offset 6) returns 10.
                int state = section.getState();
                switch (state) {
                    case 0:
                        return offset + 3;
                    case 1:
                        return offset + 2;
                    case 2:
                        return offset + 4;
                    case 3:
                        return offset + 5;
                    default:
                        throw new IllegalStateException("Invalid state");
                }
            } else {
                sectionStart += count;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        for (Map.Entry<String, Integer> entry : offsets.entrySet()) {
            // Recovers the owning section from the type range: type 10 falls in [6, 12), so the
            // section at offset 6 builds a holder for row code 4.
            if (viewType >= entry.getValue() && viewType < entry.getValue() + 6) {
                int type = viewType - entry.getValue();
                holder = sections.get(entry.getKey()).createHolder(parent, type);
            }
        }
        // Stays null when no section's range contains the type.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int globalPosition) {
        int sectionStart = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int count = section.getCount();
            if (globalPosition >= sectionStart && globalPosition <= sectionStart + count - 1) {
                // Passes the row kind to bindRow as 0 header, 1 footer or -1 body; sectionAt and
                // localPosition repeat this same walk to find the section and local index.
                if (section.hasHeader() && globalPosition == sectionStart) {
                    sectionAt(globalPosition).bindRow(holder, localPosition(globalPosition), 0);
                } else if (section.hasFooter() && globalPosition == sectionStart + count - 1) {
                    sectionAt(globalPosition).bindRow(holder, localPosition(globalPosition), 1);
                } else {
                    sectionAt(globalPosition).bindRow(holder, localPosition(globalPosition), -1);
                }
                return;
            } else {
                sectionStart += count;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * Base for one block of rows; subclasses supply the body layout, optional header and footer
     * layouts and the binding callbacks, while the adapter tracks where the block starts.
     */
    public static abstract class Section {
        String key;

        int layoutId;

        int headerLayout;

        // 0 loading, 1 loaded, 2 failed, 3 empty
        int state = 1;

        /**
         * Single text view shared by every failed and empty holder of this section, created on
         * first need and written by bindRow.
         */
        TextView textView;

        /**
         * View ids inside each created holder that get the click listener; must be set through
         * setClickIds before holders are made, since createHolder reads its length.
         */
        int[] clickIds;

        /**
         * Owning adapter, set by addSection; ListSection uses it to turn adapter positions into
         * item indexes.
         */
        SectionAdapter parent;

        /**
         * Text handed to bindHeader when the header row is bound.
         */
        String header;

        protected Section(int layoutId) {
            this.layoutId = layoutId;
        }

        protected int getFooterLayout() {
            return 0;
        }

        protected int getHeaderLayout() {
            return headerLayout;
        }

        protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

        /**
         * One body row plus header and footer when their layouts are non-zero; header only gives
         * 2. ListSection widens the body to its item count.
         */
        public int getCount() {
            return (hasHeader() ? 1 : 0) + 1 + (hasFooter() ? 1 : 0);
        }

        boolean hasFooter() {
            return getFooterLayout() != 0;
        }

        boolean hasHeader() {
            return getHeaderLayout() != 0;
        }

        private void setKey(String key) {
            this.key = key;
        }

        public int getState() {
            return state;
        }

        /**
         * Builds a holder for one of the six row codes from getItemViewType: inflated header,
         * footer or body layouts, a padded progress bar for loading, or the shared text view for
         * failed and empty.
         */
        private RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {
            SectionHolder holder = null;
            switch (type) {
                case 0:
                    holder = new SectionHolder(parent, getHeaderLayout());
                    break;
                case 1:
                    holder = new SectionHolder(parent, getFooterLayout());
                    break;
                case 2:
                    holder = new SectionHolder(parent, layoutId);
                    break;
                // Loading row: a vertical container with 150px top and bottom padding around a
                // full-width, 72px-tall progress bar, built in code with no layout resource.
                case 3: {
                    LinearLayout empty = new LinearLayout(parent.getContext());
                    empty.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    empty.setOrientation(LinearLayout.VERTICAL);
                    empty.setPadding(0, 150, 0, 150);
                    ProgressBar progressBar = new ProgressBar(parent.getContext());
                    LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 72);
                    progressBar.setLayoutParams(barParams);
                    empty.addView(progressBar);
                    holder = new SectionHolder(empty);
                    break;
                }
                case 4:
                case 5:
                    // Created once per section; later failed or empty holders wrap this same view.
                    if (textView == null) {
                        textView = new TextView(parent.getContext());
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(0, 128, 0, 128);
                    }
                    holder = new SectionHolder(textView);
                    break;
            }

            // One listener serves the whole holder; it goes on each listed child id found in the
            // row and on the row view itself.
            if (holder != null && clickIds.length > 0) {
                SectionClickListener listener = new SectionClickListener(this, holder);
                for (int id : clickIds) {
                    View view = holder.itemView.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(listener);
                    }
                    holder.itemView.setOnClickListener(listener);
                }

            }
            return holder;
        }

        /**
         * Row kinds 0 and 1 bind header and footer whatever the state; body rows are bound by
         * state, and only the loaded state reaches bindViewHolder with the local position.
         */
        private void bindRow(RecyclerView.ViewHolder holder, int localPosition, int rowType) {
            if (rowType == 0) {
                bindHeader(holder.itemView, header);
                return;
            } else if (rowType == 1) {
                bindFooter(holder.itemView);
                return;
            }
            switch (state) {
                case 0:
                    bindLoading(holder.itemView);
                    break;
                case 1:
                    bindViewHolder(holder, localPosition);
                    break;
                case 2:
                    // Failed and empty rows are written into the shared textView with fixed labels
                    // and no icon.
                    bindFailed(textView, "Failed", 0);
                    break;
                case 3:
                    bindEmpty(textView, "Empty", 0);
                    break;
                default:
                    throw new IllegalStateException("Invalid state");
            }
        }

        protected void bindFooter(View view) {
            //to sub class
        }

        /**
         * A non-zero iconId is loaded through AppCompatResources and placed above the text; the
         * view is cast, so it must be a TextView.
         */
        protected void bindEmpty(View view, String text, int iconId) {
            if (iconId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(view.getContext(), iconId);
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            ((TextView) view).setText(text);
        }

        /**
         * Same steps as bindEmpty, kept separate so subclasses can restyle the failed row alone.
         */
        protected void bindFailed(View view, String text, int iconId) {
            if (iconId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(view.getContext(), iconId);
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            ((TextView) view).setText(text);
        }

        protected void onClick(View view, SectionHolder holder) {
            //to sub class
        }


        protected void bindLoading(View view) {
            //to sub class
        }

        protected void bindHeader(View view, String text) {
            //to sub class
        }

        /**
         * Returns this so the call can chain after construction.
         */
        public Section setClickIds(int... ids) {
            this.clickIds = ids;
            return this;
        }

        /**
         * Visible by default; returning false removes every row of the section from counts, types
         * and binding.
         */
        public boolean isVisible() {
            return true;
        }

        /**
         * Holder for every section row; keeps the row view's data binding when it has one.
         */
        class SectionHolder extends RecyclerView.ViewHolder {

            private ViewDataBinding binding;

            SectionHolder(View view) {
                super(view);
                // A view not built from a data-binding layout leaves binding null instead of
                // failing holder creation.
                try {
                    binding = DataBindingUtil.bind(itemView);
                } catch (Exception e) {
                    //no data-binding layout, we should skip
                }

            }

            SectionHolder(ViewGroup container, int layoutId) {
                this(LayoutInflater.from(container.getContext()).inflate(layoutId, container, false));
            }
        }
    }

    /**
     * Section backed by a list of items of type M, each bound through a data binding of type B.
     */
    public static abstract class ListSection<M, B> extends Section {

        private final List<M> items = new ArrayList<>();

        protected ListSection(int layoutId, List<M> items) {
            super(layoutId);
            // addAll copies the element references, so later changes to the caller's list do not
            // reach this section.
            this.items.addAll(items);
        }

        public List<M> getItems() {
            return items;
        }

        @Override
        protected final void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SectionHolder h = (SectionHolder) holder;
            // Casts the holder's binding to B unchecked; a body layout without data binding passes
            // null.
            bindItem((B) h.binding, items.get(position), position);
        }

        protected abstract void bindItem(B binding, M item, int position);

        public ListSection withClickIds(int... ids) {
            super.setClickIds(ids);
            return this;
        }

        @Override
        protected void onClick(View view, SectionHolder holder) {
            super.onClick(view, holder);
            // getAdapterPosition is the global position; localPosition removes earlier sections
            // and the header, giving the item index.
            int position = parent.localPosition(holder.getAdapterPosition());
            onItemClick(view, (B) holder.binding, items.get(position), position);
        }

        protected abstract void onItemClick(View view, B binding, M item, int position);

        @Override
        public int getCount() {
            int count = super.getCount();
            switch (state) {
                case 1:
                    // Loaded state swaps the single body row for one row per item: 3 items with
                    // header and footer give 3 + 2 = 5. Other states keep the single placeholder
                    // row.
                    count += items.size() - 1;
                    break;
                case 0:
                case 2:
                case 3:
                    break;
                default:
                    throw new IllegalStateException("Invalid state");
            }
            return count;
        }
    }
}
