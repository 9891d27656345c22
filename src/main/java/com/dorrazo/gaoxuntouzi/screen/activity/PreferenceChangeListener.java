/*
 * Turns the activity's blinking warning image on or off whenever shared preferences change.
 * Whatever key changed, it checks whether a key made of marketId and nameId joined by a comma
 * exists. If it does, a new wave_alpha animation is loaded, given the activity's
 * animationListener, and started on the now visible chart image. Otherwise the animation is
 * cleared, waveAnimation is set to null and the image is hidden.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class PreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	final WatchChartTakeOrderActivity activity;
	
	PreferenceChangeListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// 开关预警红灯
		try {
			// For example, marketId 3 and nameId 12 give the lookup key "3,12".
			if (sharedPreferences.contains(
					activity.marketId + "," + activity.nameId)) {
				if (activity.chartImage != null) {
					activity.waveAnimation = AnimationUtils.loadAnimation(
							activity.context, R.anim.wave_alpha);
					activity.waveAnimation
							.setAnimationListener(activity.animationListener);
					activity.chartImage.setVisibility(View.VISIBLE);
					// 进行循环动画
					activity.chartImage.startAnimation(activity.waveAnimation);
				}
			} else {
				if (activity.chartImage != null) {
					activity.chartImage.clearAnimation();
					// Setting waveAnimation to null is what BlinkAnimationListener checks before
					// restarting the loop.
					activity.waveAnimation = null;
					activity.chartImage.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			LogManager.writeLog(LogTags.MODULE_ACTION,
					LogTags.ERROR_TRACE,
					"预警合约配置文件变化时出错");
		}
	}
}
