/*
 * Records which price mode the user picked on the price keypad by writing an index to the shared
 * settings under AppConstants.PRICESELECTEDINDEX, which TabSelectHandler also reads. Only presses
 * on an AdjustPriceEditText are handled.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.OnKeyPressListener;

final class PriceKeyListener implements OnKeyPressListener {
    
    final WatchChartTakeOrderActivity activity;
    
    PriceKeyListener(WatchChartTakeOrderActivity act) {
        activity = act;
    }
    
	@Override
	public final void onKeyPressed(View view, int keyIndex) {
		if (view instanceof AdjustPriceEditText) {
			SharedPreferences.Editor settingsEditor = ConfigManager.settingsPrefs.edit();
			switch (keyIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 20:
				// Keys 0 to 15 and 20 reset the stored index to 5 only while the field is not
				// adjustable. When it is adjustable, the stored index is left as it was.
				if (!((AdjustPriceEditText) view).isPriceAdjustable()) {
					settingsEditor.putInt(AppConstants.PRICESELECTEDINDEX, 5);
					// commit writes synchronously on this thread, so the next read of the
					// preference already sees the new value.
					settingsEditor.commit();
				}
				break;

			case 16:
				settingsEditor.putInt(AppConstants.PRICESELECTEDINDEX, 0);
				settingsEditor.commit();
				break;

			case 17:
				settingsEditor.putInt(AppConstants.PRICESELECTEDINDEX, 1);
				settingsEditor.commit();
				break;

			case 18:
				settingsEditor.putInt(AppConstants.PRICESELECTEDINDEX, 4);
				settingsEditor.commit();
				break;

			case 19:
				settingsEditor.putInt(AppConstants.PRICESELECTEDINDEX, 6);
				settingsEditor.commit();
				break;
			}
		}
	}
    
}
