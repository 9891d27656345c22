/*
 * Handles a tap on a quote row by reading the row's map from the adapter. When its "flag" is "1",
 * the "realPosition" string is parsed into a Bundle and the fling menu opens with it. Otherwise
 * only a "_PLS:null" event is logged. Any exception along the way is caught and logged, so a tap
 * cannot crash the screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.screen.common.FlagListAdapter;

import java.util.Map;

final class QuoteItemClickListener implements AdapterView.OnItemClickListener {
	final MarketOptionActivity activity;

	QuoteItemClickListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			FlagListAdapter adapter = (FlagListAdapter) parent.getAdapter();
			Map map = (Map) adapter.getItem(position);
			// A row without a "flag" entry throws NullPointerException here, and that exception
			// lands in the catch block.
			if (((String) map.get("flag")).equals("1")) {
				new StringBuilder(String.valueOf(activity.logTag)).append("_PLS:")
						.append((String) map.get("realPosition")).toString();
				LogManager.init();
				LogManager.writeLog(LogTags.EVENT_TYPE,
						LogTags.EVENT_GROUP,
						activity.logTag + "_PLS:" + (String) map.get("realPosition"));
				Bundle data = new Bundle();
				// realPosition is stored in the row map as a string, so "12" becomes int 12 in the
				// Bundle. Text that is not a number throws NumberFormatException, which the catch
				// block handles.
				data.putInt("realPosition",
						Integer.parseInt((String) map.get("realPosition")));
				activity.flingMenu.setMenuArgs(data);
				activity.flingMenu.openMenu(-1);
			} else {
				new StringBuilder(String.valueOf(activity.logTag)).append("_PLS:null").toString();
				LogManager.init();
				LogManager.writeLog(LogTags.EVENT_TYPE,
						LogTags.EVENT_GROUP,
						activity.logTag + "_PLS:null");
			}
		} catch (Exception e) {
			LogManager.logException("\u62a5\u4ef7\u9009\u62e9\u9875\u9762\u51fa\u9519", e, false);
		}
	}
}
