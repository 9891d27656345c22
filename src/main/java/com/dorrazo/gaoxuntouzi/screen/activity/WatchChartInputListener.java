/*
 * Listener that reacts to a change in an input text view by refreshing the activity's position
 * view with that view's edit mode, so the position panel follows the current input mode.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OnInputViewChangeListener;

final class WatchChartInputListener implements OnInputViewChangeListener
{
    final WatchChartTakeOrderActivity activity;

    WatchChartInputListener(WatchChartTakeOrderActivity paramWatchChartActivity)
    {
        activity = paramWatchChartActivity;
    }

    @Override
    public final void onInputViewChanged(
            InputUseTextView paramInputUseTextView) {
        activity.refreshPositionView(paramInputUseTextView.getEditMode());
    }
}
