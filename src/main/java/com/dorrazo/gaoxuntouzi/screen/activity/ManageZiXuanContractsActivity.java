/*
 * Manages the user's ZiXuan contract list stored in ConfigManager.cachePrefs under keys "0", "1",
 * "2" and so on. Each value has the form "id|name,...". onCreate reads these into rows for a
 * draggable list. onPause writes the rows back in their current order, but only when dataChanged
 * is set. Clearing the whole list is left to the delete-all listener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.DragListView;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageZiXuanContractsActivity extends BaseListActivity {
	
	String pageCode="F";// 页面流统计
	
	ZiXuanManageAdapter zixuanAdapter;
	private TextView emptyView;
	private View titleBar;
	private CustomButtonWithAnimationBg leftTitleButton;
	
	/**
	 * Row map keys: idKey holds the part before "|", contentKey the whole stored string so it can
	 * be written back unchanged.
	 */
	private String idKey = "idKey";
	private String contentKey = "contractContent";
	boolean dataChanged = false;

	private View.OnClickListener delAllClickListener = new ZiXuanDeleteAllClickListener(this);

	/**
	 * Reads keys "0" up to size-1 as strings, so entries stored under other keys are never shown.
	 * Null or empty values are skipped. For example "123|Name,x" gives idKey "123" and Text1
	 * "Name".
	 */
	private ArrayList buildZixuanData() {
		ArrayList returnList = new ArrayList();

		SharedPreferences temp = ConfigManager.cachePrefs;
		if (temp == null || temp.getAll().isEmpty()) {

		} else {
			HashMap values = (HashMap) temp.getAll();
			for (int i = 0; i < values.size(); i++) {
				String content = (String) values.get(i + "");
				if (content == null || content.equals(""))
					continue;
				HashMap keyDetail = new HashMap();
				keyDetail.put(idKey, content.split("\\|")[0]);
				keyDetail.put("Text1", content.split("\\|")[1].split(",")[0]);
				keyDetail.put(contentKey, content);
				returnList.add(keyDetail);
			}
		}

		return returnList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isRestarting()) {
			ActivityHelper.register(this);
			
			BambooTradingService.currentContext = this;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.act_manage_zixuan);

			emptyView = (TextView) findViewById(android.R.id.empty);
			TextView titleView = (TextView) findViewById(R.id.act_title);
			titleView.setTextColor(Color.WHITE);

			titleBar = findViewById(R.id.title);
			titleBar.setVisibility(View.VISIBLE);

			Button deleteZixuanButton = (Button) findViewById(R.id.delAllZixuan);
			deleteZixuanButton.setOnClickListener(delAllClickListener);

			leftTitleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
			leftTitleButton.setVisibility(View.VISIBLE);
			int margin = (int)(10 * LogManager.displayMetrics.density);
			leftTitleButton.setupBackground(R.drawable.ic_back, margin, margin,
					margin, margin, new ZiXuanCloseClickListener(this));
			getListView().setVerticalFadingEdgeEnabled(false);

			// 页面流统计
			LogManager.init();
			LogManager.writeLog(LogTags.pageTag, LogTags.actionTag, pageCode);

			((DragListView) getListView()).enableDrag();
			emptyView.setText(getResources().getString(R.string.zi_xuan_contract_empty));
			titleView.setText(R.string.zi_xuan_contract_manage);
			zixuanAdapter = new ZiXuanManageAdapter(this, this, buildZixuanData(),
					(DragListView) getListView());

			setListAdapter(zixuanAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing here.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			// Back logs and finishes, and then still passes the key event on to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 页面流统计
				LogManager.init();
				LogManager.writeLog(LogTags.pageTag, LogTags.actionTag, pageCode+"_HB");
				finish();
				afterFinish();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving happens only if dataChanged is set. The flag is reset even when the prefs or
		// items are null and nothing is written.
		if (dataChanged) {
			ArrayList listItems = zixuanAdapter.getItems();
			if (ConfigManager.cachePrefs != null && listItems != null) {
				SharedPreferences.Editor editor = ConfigManager.cachePrefs.edit();
				// A dummy entry is committed and then the whole store is cleared, so no old index
				// key survives once the rows are rewritten.
				editor.putString("test", "test");
				editor.commit();
				editor.clear();
				editor.commit();

				// Rows are saved under keys "0" up to n-1 in their current list order, the same
				// layout buildZixuanData reads back. For example, three rows become "0", "1" and
				// "2".
				for (int pos = 0; pos < listItems.size(); pos++) {
					editor.putString(pos + "", (String) ((HashMap) listItems.get(pos))
							.get(contentKey));
					editor.commit();
				}
			}
			dataChanged = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
