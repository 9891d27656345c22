/*
 * Turns message codes into UI actions on MarketOptionActivity. Codes 1 and 2 show or update the
 * page-position popup and its dots. Code 3 jumps the preview gallery to a page, and code 4 hides
 * the popup. Code 8 shows the timeout dialog, and code 9 scrolls the current page to a row and
 * requests that row's data. The no-argument Handler constructor binds it to the looper of the
 * thread that creates it, and any other code is ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class OptionMessageHandler extends Handler {
	final MarketOptionActivity activity;

	OptionMessageHandler(MarketOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
        case 1:
            //显示页面滑动的提示和进度
            if (data.getInt("positionKey") >= AppConstants.pageList.size()) {
                data.putInt("positionKey", AppConstants.pageList.size() - 1);
            }
            activity.showPageLocationPopup(data.getInt("positionKey"));
            activity.pageLocationHelper.selectDot(data.getInt("positionKey"));
            break;

        case 2:
            //显示页面滑动的提示和进度
            if (data.getInt("positionKey") >= AppConstants.pageList.size()) {
                data.putInt("positionKey", AppConstants.pageList.size() - 1);
            }
            activity.setPageLocationText(data.getInt("positionKey"));
            activity.pageLocationHelper.selectDot(data.getInt("positionKey"));
            break;

        case 3:{
        	new StringBuilder(String.valueOf(activity.logTag)).append("_STWP").toString();
        	LogManager.init();
        	LogManager.writeLog(LogTags.EVENT_TYPE,
        			LogTags.EVENT_GROUP,
        			activity.logTag + "_STWP");
            if (data.getInt("positionKey") >= AppConstants.pageList.size()) {
                data.putInt("positionKey", AppConstants.pageList.size() - 1);
            }
            activity.previewGallery.setSelection(data.getInt("positionKey"));
            // Case 3 dismisses the popup without the isShowing check that case 4 uses.
            activity.pageLocationPopup.dismiss();
            break;
        }
        case 4:
            //隐藏页面滑动的提示
            if (activity.pageLocationPopup.isShowing()) {
                activity.pageLocationPopup.dismiss();
            }
            break;

        case 8:
            activity.showTimeoutDialog();
            break;

        case 9:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_CMI").toString();
        	LogManager.init();
        	LogManager.writeLog(LogTags.EVENT_TYPE,
        			LogTags.EVENT_GROUP,
        			activity.logTag + "_CMI");
            //精确定位某一页
            int pinPosition = data.getInt("pinPosition");
            activity.currentPage.setSelectionFromTop(pinPosition, 0);
            // The row is first scrolled to the top, and then its data is requested under the
            // "quickMove" tag.
            activity.currentPage.requestData("quickMove", pinPosition, false, false);
            break;
        }
	}
}
