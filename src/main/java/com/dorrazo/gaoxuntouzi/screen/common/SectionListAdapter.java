/*
 * Adapts a list of SectionItem rows into list views, with a header over the first row of each
 * section. computeSections groups rows in a row with equal sectionName into sections and counts
 * them. buildIndex hands those names and counts to an AlphabetIndexer, and every position and
 * header method answers through that indexer. After items change, refresh must run to rebuild the
 * index and tell the registered observers.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.List;

public class SectionListAdapter implements ListAdapter, SectionIndexer, AbsListView.OnScrollListener, SectionHeaderProvider {
    /**
     * Holds the observers that the list registers; refresh notifies them.
     */
    private final DataSetObservable observable = new DataSetObservable();
    private LayoutInflater inflater = null;
    public List items = null;
    public SectionIndexer sectionIndexer = null;
    protected boolean showSectionHeaders = true;
    private int sectionCount = 0;
    private String[] sectionNames = null;
    private int[] sectionCounts = null;

    /**
     * items must not be null here, because the indexer would then be built from null arrays and
     * throws NullPointerException.
     */
    public SectionListAdapter(final List items, final LayoutInflater inf) {
        super();
        this.items = items;
        this.inflater = inf;
        this.buildIndex();
    }

    /**
     * Null-safe equality: two nulls match, but null against a name does not.
     */
    private static boolean equalKeys(final String one, final String two) {
        if (one == null)
            return (two == null);
        return one.equals(two);
    }

    private void buildIndex() {
        this.computeSections();
        this.sectionIndexer = new AlphabetIndexer(this.sectionNames, this.sectionCounts);
    }

    /**
     * Makes two passes over items. The first counts runs of equal names; the second sizes the
     * arrays and fills in each run's name and length. Only names next to each other merge: names
     * A,A,B,A give sections A(2), B(1) and A(1).
     */
    private synchronized void computeSections() {
        if (items != null) {
            this.sectionCount = 0;
            String oldSectionName = null;
            int numItems = items.size();
            for (int i = 0; i < numItems; i++) {
                if (!equalKeys(oldSectionName, ((SectionItem) this.items.get(i)).sectionName)) {
                    this.sectionCount++;
                    oldSectionName = ((SectionItem) this.items.get(i)).sectionName;
                }
            }
            // Create the arrays
            this.sectionNames = new String[this.sectionCount];
            this.sectionCounts = new int[this.sectionCount];
            // Fill them in
            int offset = -1;
            // offset points at the current run and moves to 0 at the first new name.
            oldSectionName = null;
            numItems = this.items.size();
            for (int i = 0; i < numItems; i++) {
                if (equalKeys(oldSectionName, ((SectionItem) this.items.get(i)).sectionName)) {
                    this.sectionCounts[offset]++; // Add another entry
                } else {
                    offset++;
                    oldSectionName = ((SectionItem) this.items.get(i)).sectionName;
                    this.sectionNames[offset] = oldSectionName;
                    this.sectionCounts[offset]++; // We already have an element to
                                                  // add: this new section
                }
            }
        }
    }

    /**
     * Returns 2 for the last item of a section that has a following section, 1 for other items and 0 when there is
     * nothing to index.
     */
    @Override
    public final int getSectionViewType(int position) {
        int returnValue = 0;

        if (this.sectionIndexer == null) {
            returnValue = 0;
        } else if ((this.items == null) || (this.items.size() == 0)) {
            returnValue = 0;
        } else {
            // A negative position leaves the result at 0.
            if (position >= 0) {
                // Take sections A(2) and B(1), which start at 0 and 2. Position 1 is in section 0,
                // and the next section starts at 2, so the result is 2. Position 2 finds no next
                // section (-1), so the result is 1.
                int sectionIndex = this.getSectionForPosition(position) + 1;
                int firstItemIndex = getPositionForSection(sectionIndex);
                if ((firstItemIndex != -1) && (position == (firstItemIndex - 1))) {
                    returnValue = 2;
                } else {
                    returnValue = 1;
                }
            }
        }
        return returnValue;
    }

    public final void disableSectionHeaders() {
        this.showSectionHeaders = false;
    }

    @Override
    public void bindSectionHeader(final View header, final int position, final int sectionHeaderResourceId) {
        // A position outside 0..count-1 gives -1 and leaves the header text unchanged. Names come
        // from the indexer, so a null name shows as empty and other names are trimmed.
        int sectionIndex = this.getSectionForPosition(position);
        if (sectionIndex >= 0) {
            final String currentSectionName = (String) this.sectionIndexer.getSections()[sectionIndex];
            ((TextView) header.findViewById(sectionHeaderResourceId)).setText(currentSectionName);
        }
    }

    /**
     * @param items
     *            the items to set
     */
    public final void setItems(final List items) {
        // Does not rebuild the section index; call refresh afterwards, or section lookups keep
        // using the old grouping.
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public final void refresh() {
        // The index is rebuilt before observers are notified, so views redrawn in response see the
        // new sections.
        this.buildIndex();
        this.observable.notifyChanged();
    }

    @Override
    public int getCount() {
        // Null items count as an empty list.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing.
        if ((this.items != null) && (position < this.items.size())) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (this.sectionIndexer == null) {
            return -1;
        }
        return this.sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (this.sectionIndexer == null) {
            return -1;
        }
        return this.sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        if (this.sectionIndexer == null) {
            return new String[] { "" };
        }
        return this.sectionIndexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given; otherwise inflates the news list row
            // layout.
            convertView = this.inflater.inflate(R.layout.layout_newslist_item, null);
        }
        final TextView sectionHeader = (TextView) convertView.findViewById(R.id.section_listitem_header);
        if (sectionHeader != null) {
            // Every row gets its section name; only the visibility below decides where a header
            // appears.
            sectionHeader.setText(((SectionItem) this.items.get(position)).sectionName);
        }
        // Shown only on a section's first row and only while headers are enabled. With starts 0
        // and 2, rows 0 and 2 show a header and row 1 hides it.
        if ((this.getPositionForSection(this.getSectionForPosition(position)) == position) && this.showSectionHeaders) {
            convertView.findViewById(R.id.section_listitem_header_parent).setVisibility(View.VISIBLE);
            sectionHeader.setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.section_listitem_header_parent).setVisibility(View.GONE);
            sectionHeader.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVis, int visCount, int totalItems) {
        // Only a SectionListView is passed the first visible position through updateHeader; other
        // list types are ignored.
        if (view instanceof SectionListView) {
            ((SectionListView) view).updateHeader(firstVis);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }
}
