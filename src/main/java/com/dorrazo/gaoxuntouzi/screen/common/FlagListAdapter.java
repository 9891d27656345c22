/*
 * Shows a list of maps, choosing each row's layout by its "flag" entry: "1" gets the paged item
 * layout and any other value the plain one. The "name" entry fills the view with id item_name.
 * getView keeps a FlagItemHolder in each row's tag, and a recycled row is reused only when its
 * stored flag matches; otherwise a new row is inflated.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 带级别标志符的多样列表
 */
public final class FlagListAdapter extends BaseAdapter {

	private ArrayList items = null;

	/**
	 * 有页签样式的列表项目布局ID
	 */
	private int itemLayoutId;

	/**
	 * 用于显示项目名称的文本视图ID
	 */
	private int nameViewId;

	/**
	 * 无页签样式的列表项目布局ID
	 */
	private int nullLayoutId;

	/**
	 * 布局解析器，构造时从上下文中获取
	 */
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param context 发起Activity上下文
	 * @param items
	 */
	public FlagListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.itemLayoutId = R.layout.list_item_pages;
		this.nameViewId = R.id.item_name;
		this.nullLayoutId = R.layout.list_item_null;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null list reads as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FlagItemHolder holder;
		View view;

		// Every map needs a non-null "flag" string, or the equals calls below throw.
		String flag = (String) ((Map) items.get(position)).get("flag");

		if (convertView == null) {

			if (flag.equals("1")) {
				view = inflater.inflate(itemLayoutId, null);
			} else {
				view = inflater.inflate(nullLayoutId, null);
			}

			holder = new FlagItemHolder(this, (byte) 0);
			holder.nameView = (TextView) view.findViewById(nameViewId);
			holder.flag = flag;
			view.setTag(holder);
		} else {
			holder = (FlagItemHolder) convertView.getTag();
			// A recycled row built for another flag cannot be reused; for example, a row inflated
			// for "1" being reused for a "0" entry gets a fresh plain layout.
			if (!flag.equals(holder.flag)) {

				if (flag.equals("1")) {
					view = inflater.inflate(itemLayoutId, null);
				} else {
					view = inflater.inflate(nullLayoutId, null);
				}

				holder = new FlagItemHolder(this, (byte) 0);
				holder.nameView = (TextView) view.findViewById(nameViewId);
				holder.flag = flag;
				view.setTag(holder);
			} else {
				view = convertView;
			}
		}

		// The "name" value must be a CharSequence, or the cast throws.
		holder.nameView.setText((CharSequence) ((Map) items.get(position)).get("name"));
		return view;
	}

}
