/*
 * Handles a launch coming back from the web side. It initialises logging and registers itself with
 * ActivityHelper. If BambooTradingService.currentContext is set, it sends a PendingIntent for that
 * context's activity class with flag 0x200000. Every path, including a caught exception, finishes
 * this activity and sets exitState to 4.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

/**
 * 处理接收到Web端用于消息传递的Activity
 * 
 */
public class HandleWebMsgActivity extends BaseActivity {
	private String logMarker = "J";

	public void onCreate(Bundle savedInstanceState) {
		LogManager.init();
		LogManager.writeLog(LogTags.MAIN_TAG, LogTags.SUB_TAG,
				logMarker);

		prepareActivity();
		super.onCreate(savedInstanceState);
		ActivityHelper.register(this);
		try {
			if (BambooTradingService.currentContext != null) {
				LogManager.writeLog(LogTags.MAIN_TAG, LogTags.SUB_TAG,
						"从Web返回随身行");
				Intent i = new Intent(this,
						BambooTradingService.currentContext.getClass());
				i.setFlags(0x200000);
				PendingIntent.getActivity(BambooTradingService.currentContext,
						0, i, PendingIntent.FLAG_UPDATE_CURRENT).send();
				finish();
				exitState = 4;
			} else {
				LogManager.writeLog(LogTags.MAIN_TAG, LogTags.SUB_TAG,
						"从Web启动随身行");
				finish();
				exitState = 4;
			}
		} catch (Exception e) {
			finish();
			exitState = 4;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
