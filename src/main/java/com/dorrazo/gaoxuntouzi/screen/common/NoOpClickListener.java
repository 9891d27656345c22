/*
 * Click listener whose onClick ignores the click and performs no action.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
    final CustomTabLayout tabLayout;

    NoOpClickListener(CustomTabLayout layout)
    {
        this.tabLayout = layout;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
