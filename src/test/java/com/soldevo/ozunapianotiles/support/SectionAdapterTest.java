/*
 * Robolectric tests of SectionAdapter's position arithmetic. They check how sections with optional
 * header and footer layouts add up to an item count, which view type each position gets, and how
 * binds and clicks reach a section with positions local to that section. They also check that a
 * sticky header decoration offsets only the first row. Letters writes every callback into calls,
 * so each test compares the exact sequence of calls the adapter made.
 */
package com.soldevo.ozunapianotiles.support;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.pianotilesgame.databinding.HolderItemBinding;
import com.soldevo.ozunapianotiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ordered log of callbacks such as "bind b 1". JUnit makes a new instance for each test, so
     * the log starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    /** A section of strings that records what the adapter asks of it. */
    private class Letters extends SectionAdapter.ListSection<String, HolderItemBinding> {
        /**
         * A layout id of 0 means no header or footer row; the row counts below rely on that.
         */
        final int header;
        final int footer;

        Letters(int header, int footer, String... items) {
            super(R.layout.holder_item, Arrays.asList(items));
            this.header = header;
            this.footer = footer;
            // A click on the play button inside a row reaches onItemClick just as a click on the
            // row itself does.
            setClickIds(R.id.play);
        }

        @Override
        protected int getHeaderLayout() {
            return header;
        }

        @Override
        protected int getFooterLayout() {
            return footer;
        }

        @Override
        protected void bindItem(HolderItemBinding binding, String item, int position) {
            binding.title.setText(item);
            calls.add("bind " + item + " " + position);
        }

        @Override
        protected void onItemClick(View view, HolderItemBinding binding, String item, int position) {
            calls.add("click " + item + " " + position + " " + binding.title.getText());
        }

        @Override
        protected void bindHeader(View view, String text) {
            calls.add("header");
        }

        @Override
        protected void bindFooter(View view) {
            calls.add("footer");
        }

        @Override
        protected void bindLoading(View view) {
            calls.add("loading");
        }
    }

    /**
     * Creates a holder of the type the adapter reports for the position and binds it, without any
     * layout pass.
     */
    private RecyclerView.ViewHolder bind(SectionAdapter adapter, int position) {
        RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void sectionsCountTypeAndBindTheirRows() {
        SectionAdapter adapter = new SectionAdapter();
        adapter.addSection(new Letters(0, 0, "a", "b"));
        Letters framed = new Letters(R.layout.holder_item, R.layout.holder_item, "c", "d", "e");
        adapter.addSection(framed);

        // Two plain rows, plus header, three items and footer: 2 + 5 = 7.
        assertEquals(7, adapter.getItemCount());
        // Expected codes: 2 for items of the first section, 6 for the header, 8 for the framed
        // section's items, and 7 for its footer.
        int[] types = {2, 2, 6, 8, 8, 8, 7};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        // Position 4 is the framed section's second item, so sectionAt maps a list position to the
        // section that owns it.
        assertSame(framed, adapter.sectionAt(4));
        bind(adapter, 1);
        bind(adapter, 2);
        bind(adapter, 4);
        bind(adapter, 6);
        // bindItem gets positions local to its section: list position 4 is d at index 1.
        assertEquals(Arrays.asList("bind b 1", "header", "bind d 1", "footer"), calls);

        // loading, failed and empty rows stand between the header and the footer
        int[] stateTypes = {9, 8, 10, 11};
        String[] texts = {null, null, "Failed", "Empty"};
        for (int state = 0; state < 4; state++) {
            framed.state = state;
            assertEquals(state == 1 ? 7 : 5, adapter.getItemCount());
            assertEquals(stateTypes[state], adapter.getItemViewType(3));
            // The failed and empty rows carry their own text on the bound view. The loading row
            // calls bindLoading instead, which is checked after the loop.
            if (texts[state] != null) {
                assertEquals(texts[state], ((TextView) bind(adapter, 3).itemView).getText().toString());
            }
        }
        framed.state = 0;
        bind(adapter, 3);
        assertEquals("loading", calls.get(calls.size() - 1));
    }

    /**
     * Builds a live list with a plain section of three items and a headed section of two, six
     * children in all. It attaches the list to the activity and idles the looper so that layout
     * creates the children.
     */
    private RecyclerView showList(RecyclerView.LayoutManager layout, RecyclerView.ItemDecoration decoration) {
        SectionAdapter adapter = new SectionAdapter();
        adapter.addSection(new Letters(0, 0, "a", "b", "c"));
        adapter.addSection(new Letters(R.layout.holder_item, 0, "d", "e"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void clickIdsAndRowsReachOnItemClickWithTheirItem() {
        RecyclerView list = showList(new LinearLayoutManager(activity), null);
        // Child 1 is b, clicked through its play button; child 2 is c, clicked as a row. Child 5
        // is e, because child 3 is the second section's header.
        list.getChildAt(1).findViewById(R.id.play).performClick();
        list.getChildAt(2).performClick();
        // a section after another, with a header: its rows still give their own items
        list.getChildAt(5).performClick();
        // The first layout logs six entries: a, b, c, the header, d and e. Only what comes after
        // them is compared, and each click also sees its own title text.
        assertEquals(Arrays.asList("click b 1 b", "click c 2 c", "click e 1 e"), calls.subList(6, calls.size()));
    }

    @Test
    public void stickyHeaderOffsetsOnlyTheFirstRow() {
        // a list's first row is its first item, a two-column grid's its first two
        for (int columns = 1; columns <= 2; columns++) {
            View header = new View(activity);
            header.setMinimumHeight(40);
            RecyclerView list = showList(columns == 1 ? new LinearLayoutManager(activity)
                    : new GridLayoutManager(activity, columns), new StickyHeaderDecoration(header, false) {
            });
            RecyclerView.LayoutManager layout = list.getLayoutManager();
            for (int i = 0; i <= columns; i++) {
                assertEquals(i < columns ? 40 : 0, layout.getTopDecorationHeight(list.getChildAt(i)));
            }
            assertEquals(40, list.getChildAt(0).getTop());
        }
    }
}
