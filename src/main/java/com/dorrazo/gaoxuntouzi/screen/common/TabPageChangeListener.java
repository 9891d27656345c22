/*
 * Page-change listener that reacts only when the page at position 1 is selected: it resets the
 * PositionCache counter to zero and calls ServiceUtil.clear with 4 for the layout's context.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import com.dorrazo.gaoxuntouzi.common.util.ServiceUtil;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

final class TabPageChangeListener extends PageChangeBase
{
    final CustomTabLayout tabView;

    TabPageChangeListener(CustomTabLayout layout, int index)
    {
        super(layout, index);
        this.tabView = layout;
    }

    @Override
    public final void onPageSelected(int position)
    {
        if (position == 1)
        {
            PositionCache.counter = 0;
            ServiceUtil.clear(this.tabView.context, 4);
        }
    }
}
