/*
 * Lays out configuration items in three columns; each cell shows the text before the first comma
 * and a toggle bound to the caller's boolean array. The constructor pads the labels with empty
 * strings so the last row is full, and padded cells hide their toggle. toggleItem flips an entry
 * in that array and redraws. getCheckedValues joins the full strings of checked, non-empty labels
 * with '|'.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;

/**
 * 可选配列表适配器 说明：适用于三列样式的配置列表
 */
public final class CheckedConfigAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so toggles change the caller's array; getCheckedValues reads a label for
	 * each index here, so the array must be no longer than the label list.
	 */
	private boolean[] checked;

	public LayoutInflater inflater;

	/**
	 * 保存了可选配项的列表数据
	 */
	private ArrayList labels;

	/**
	 * 显示列数
	 */
	private int columns;

	/**
	 * 选中时的字体颜色
	 */
	private int selectedColor = Color.WHITE;

	/**
	 * 常规字体颜色
	 */
	private int textColor = Color.WHITE;

	/**
	 * When false, cells in the last row hide their horizontal divider.
	 */
	private boolean keepBottomDivider = true;

	public CheckedConfigAdapter(Activity c, String[] items, boolean[] checked, boolean keepBottomDivider) {
		inflater = c.getLayoutInflater();
		this.checked = checked;
		this.columns = 3;
		this.keepBottomDivider = keepBottomDivider;
		selectedColor = c.getResources().getColor(R.color.color_orange);
		textColor = c.getResources().getColor(R.color.color_white_f0f0f0);
		int count = items.length;
		// For 7 items, remainder = 6 % 3 = 0 and finalOffset = 2, giving 9 cells; for 9 items,
		// remainder = 2 and offset = 0; for 0 items, Java gives -1 % 3 = -1, so offset is 3 and
		// three empty cells are added.
		int remainder = (count - 1) % columns;
		int finalOffset = columns - 1 - remainder;
		labels = new ArrayList();
		for (int x = 0, len = items.length; x < len; x++) {
			labels.add(items[x]);
		}
		for (int y = 0; y < finalOffset; y++) {
			labels.add("");
		}
	}

	/**
	 * 获取所有选中项的名称
	 * @return 以“|”分隔的选中项名称
	 */
	public final String getCheckedValues() {
		int count = checked.length;
		StringBuffer configNames = new StringBuffer();
		for (int i = 0; i < count; i++) {
			// Padding cells are skipped, and the whole label is appended, including any text after
			// a comma.
			if (!((String) labels.get(i)).equals("") && checked[i]) {
				if (configNames.length() > 0) {
					configNames.append("|" + (String) labels.get(i));
				} else {
					configNames.append((String) labels.get(i));
				}
			}
		}
		return configNames.toString();
	}

	/**
	 * 反转选项值
	 * @param numberOfItem
	 */
	public final void toggleItem(int numberOfItem) {
		// Positions at or past the array's end, which are padding cells, are ignored.
		if (numberOfItem < checked.length) {
			checked[numberOfItem] = !checked[numberOfItem];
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

		// A fresh row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.list_checked_config_item, null);

		// 分隔线设置
		if ((columns - 1) == position % columns) {
			view.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
		} else {
			view.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
		}
		// Because padding makes the size a multiple of columns, size minus columns is the first
		// index of the last row; for 9 cells that is positions 6 to 8.
		if (!keepBottomDivider && position >= labels.size() - columns) {
			view.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
		} else {
			view.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
		}

		// 标记已选中的选项
		SimpleCheckToggle toggle = (SimpleCheckToggle) view.findViewById(R.id.toggleCheck);
		if (position < checked.length) {
			toggle.setChecked(checked[position]);
		} else {
			toggle.setVisibility(View.GONE);
		}

		// 设置选项显示文本
		TextView text = (TextView) view.findViewById(R.id.item_text1);
		text.setTextColor(textColor);
		// "".split(",") yields one empty element, so padding cells show empty text instead of
		// throwing.
		text.setText(((String) labels.get(position)).split(",")[0]);

		return view;
	}

}
