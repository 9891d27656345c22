/*
 * Selects an index in ConfigIndexParamActitiy's list. It logs pageCode with "_SMIN:" and the index
 * name, stores the position as initialIndex, redraws the location adapter and shows that index's
 * parameters. If the input popup is showing, it is moved back to numberInput1 through
 * numberClickListener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class ConfigIndexParamItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigIndexParamActitiy activity;
	ConfigIndexParamItemClickListener(ConfigIndexParamActitiy activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			new StringBuilder(String.valueOf(activity.pageCode)).append("_SMIN:")
			.append(activity.indexNames[position]).toString();
			LogManager.init();
			LogManager.writeLog(LogTags.CHART, LogTags.ACTION,
					new StringBuilder(String.valueOf(activity.pageCode)).append("_SMIN:")
					.append(activity.indexNames[position]).toString());
			activity.initialIndex = position;
			// The list adapter must be an IndexParamLocationAdapter; notifyDataSetChanged redraws
			// the rows after initialIndex changes.
			IndexParamLocationAdapter locationAdapter = (IndexParamLocationAdapter) parent.getAdapter();
			locationAdapter.notifyDataSetChanged();
			activity.showIndexParams(position);
			if(activity.inputPopup!=null&&activity.inputPopup.isShowing())
			{
				activity.numberClickListener.onClick(activity.numberInput1);
			}
		} 
		catch (Exception e) {
			// Any exception, such as a position beyond indexNames, is logged with the position and
			// skips the remaining steps.
			LogManager.writeLog(LogTags.CHART, LogTags.ERROR, "\u62e9\u6307\u6807\u65e5\u5fd7\u65f6\u62a5\u9519indexPos:" + position);
		}
	}
}
