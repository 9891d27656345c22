/*
 * Lets a list ask for a row's section view type and fill in section header views.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

public interface SectionHeaderProvider {
    int getSectionViewType(int position);

    void bindSectionHeader(final View headerView, final int position, final int sectionHeaderResourceId);
}
