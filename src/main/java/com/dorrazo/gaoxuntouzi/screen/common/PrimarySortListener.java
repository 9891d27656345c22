/*
 * Handles a header click for sort group 1: it toggles the direction on repeated clicks, stores the
 * field and order, then saves the setting, repaints the headers and re-sorts.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

final class PrimarySortListener extends SortHeaderBase
{
    final CustomTabLayout tabLayout;

    PrimarySortListener(CustomTabLayout layout, String field)
    {
        super(layout, field, 0);
        this.tabLayout = layout;
    }

    @Override
    public final void onSort(String field, int index)
    {
        this.tabLayout.resetDeleteButton(index);
        // Clicking the same column again toggles the sort direction
        if (this.tabLayout.pendingHangSort.equals(field))
        {
            this.tabLayout.sortChanged = !this.tabLayout.sortChanged;
        } else
        {
            // A different column resets the flag to false, so its first click always sorts
            // descending.
            this.tabLayout.sortChanged = false;
        }
        this.tabLayout.pendingHangSort = field;
        // True maps to asc and false to desc, so successive clicks on one column give desc, asc,
        // desc.
        if (this.tabLayout.sortChanged)
            this.tabLayout.hangSortOrder = "asc";
        else
            this.tabLayout.hangSortOrder = "desc";
        this.tabLayout.hangSortField = field;
        this.tabLayout.saveSortSetting(1);
        this.tabLayout.updateHeaderBackground(1);
        this.tabLayout.sortAndRefresh(1, true);
    }
}
