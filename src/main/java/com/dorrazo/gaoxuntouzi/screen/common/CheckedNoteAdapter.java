/*
 * Backs a one-column checklist whose labels are "text,key" strings. Each row shows the text, a
 * toggle bound to the caller's boolean array, and a new marker when MenuNoteHelper is enabled and
 * the key maps to a NoteInfo that isNoteRead reports as unread. markSeen records that note and
 * redraws, and toggleItem flips an entry. saveChecked writes each keyed entry's flag into
 * ConfigManager.settingsPrefs under its key.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可选配带提醒功能的列表适配器 （适用于带可见变量的多选配置列表）
 */
public final class CheckedNoteAdapter extends BaseAdapter {

	private boolean[] checked;

	public LayoutInflater inflater;

	/**
	 * Maps a label's key part to its NoteInfo; stays an empty map when the constructor gets null.
	 */
	public Map noteMap = new HashMap();

	/**
	 * 保存了可选配项的列表数据
	 */
	private ArrayList labels;

	/**
	 * 选中时的字体颜色
	 */
	private int selectedColor = Color.WHITE;

	/**
	 * 常规字体颜色
	 */
	private int textColor = Color.WHITE;

	public CheckedNoteAdapter(Activity c, String[] items, boolean[] checked, Map m) {
		inflater = c.getLayoutInflater();
		this.checked = checked;
		selectedColor = c.getResources().getColor(R.color.color_orange);
		textColor = c.getResources().getColor(R.color.color_white_f0f0f0);
		labels = new ArrayList();
		int count = items.length;
		for (int i = 0; i < count; i++) {
			labels.add(items[i]);
		}
		if (m != null) {
			noteMap = m;
		}
	}

	/**
	 * 标识一项已读
	 * @param position
	 */
	public final void markSeen(int position) {
		// A label without a comma, or a disabled helper, leaves the note untouched.
		String[] item = ((String) labels.get(position)).split(",");
		if (item.length > 1 && MenuNoteHelper.enabled) {
			String key = item[1];
			if (noteMap.containsKey(key)) {
				NoteInfo ni = (NoteInfo) noteMap.get(key);
				// Only an unread note is recorded and redrawn, so repeated taps on a seen item do
				// nothing.
				if (!MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ni.getNoteVersion()))
				{
					MenuNoteHelper.record(ni);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 保存选项
	 * @return
	 */
	public final boolean saveChecked() {
		boolean successful = false;
		// With no settings loaded, nothing is written and false is returned.
		if (ConfigManager.settingsPrefs == null) {
			return successful;
		}
		try {
			SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
			int count = checked.length;
			// A label is read for each index of checked, so the array must be no longer than the
			// label list.
			for (int i = 0; i < count; i++) {
				String[] item = ((String) labels.get(i)).split(",");
				// Entries without a key part are not saved.
				if (item.length > 1 && item[1] != null) {
					editor.putBoolean(item[1], checked[i]);
				}
			}
			// Reaching this point returns true; any exception while building or committing returns
			// false instead.
			editor.commit();
			successful = true;
		} catch (Exception e) {
			return successful;
		}
		return successful;
	}

	/**
	 * 反转选项值
	 * @param position
	 */
	public final void toggleItem(int position) {
		if (position < checked.length) {
			checked[position] = !checked[position];
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return labels.size();
	}

	@Override
	public final Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.list_checked_config_item, null);

		String[] item = ((String) labels.get(position)).split(",");
		// 标记已选中的选项
		SimpleCheckToggle toggle = (SimpleCheckToggle) view.findViewById(R.id.toggleCheck);
			// Each row indexes checked directly, so the array needs an entry for every label.
			toggle.setChecked(checked[position]);

		// 设置选项显示文本
		TextView text = (TextView) view.findViewById(R.id.item_text1);
		text.setTextColor(textColor);
		text.setText(item[0]);

		int count = item.length;
		// Any failure in the note lookup is swallowed, leaving the marker as inflated.
		try {
			// A label with no key part leaves the marker as the layout inflated it.
			if (count > 1) {
				if (MenuNoteHelper.enabled && noteMap.containsKey(item[1])) {
					// 已读的提醒不再显示新标记
					if (MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo) noteMap.get(item[1])).getNoteVersion()))
					{
						view.findViewById(R.id.item_note_new).setVisibility(View.GONE);
					} else {
						view.findViewById(R.id.item_note_new).setVisibility(View.VISIBLE);
					}
				} else {
					view.findViewById(R.id.item_note_new).setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}

		return view;
	}
}
