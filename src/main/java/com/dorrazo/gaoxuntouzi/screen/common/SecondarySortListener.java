/*
 * Handles a header click for sort group 2: it toggles the direction on repeated clicks, stores the
 * field and order, then saves the setting, repaints the headers and re-sorts.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class SecondarySortListener extends SortHeaderBase
{
    final CustomTabLayout tabLayout;

    SecondarySortListener(CustomTabLayout layout, String field)
    {
        super(layout, field, 1);
        this.tabLayout = layout;
    }

    @Override
    public final void onSort(String field, int index)
    {
        this.tabLayout.resetDeleteButton(index);
        // Clicking the same column again toggles the sort direction
        if (this.tabLayout.pendingDoneSort.equals(field))
        {
            this.tabLayout.headerReady = !this.tabLayout.headerReady;
        } else
        {
            // A different column resets the flag to false, so its first click always sorts
            // descending.
            this.tabLayout.headerReady = false;
        }
        this.tabLayout.pendingDoneSort = field;
        // True maps to asc and false to desc, so successive clicks on one column give desc, asc,
        // desc.
        if (this.tabLayout.headerReady)
            this.tabLayout.doneSortOrder = "asc";
        else
            this.tabLayout.doneSortOrder = "desc";
        this.tabLayout.doneSortField = field;
        this.tabLayout.saveSortSetting(2);
        this.tabLayout.updateHeaderBackground(2);
        this.tabLayout.sortAndRefresh(2, true);
    }
}
