/*
 * Serves a fixed array of prebuilt views to a list. getView returns the stored view for each
 * position and ignores convertView. replaceItem rebuilds one entry as a new ItemView that carries
 * the old entry's data and state, and writes it into the same array that getViews returns.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrazo.gaoxuntouzi.screen.view.ItemView;

/**
 * 基于视图数组的列表适配器
 */
public final class ViewArrayAdapter extends BaseAdapter {

	private View[] views = null;

	/**
	 * 构造函数
	 * @param views
	 */
	public ViewArrayAdapter(View[] views) {
		this.views = views;
	}

	/**
	 * 根据视图索引号获取相应视图，若发生数组越界，则返回null
	 * @param index 索引号
	 * @return
	 */
	public final View getViewAt(int index) {
		// A null array, or an index at or past the end, yields null.
		return (views != null && views.length > index) ? views[index] : null;
	}
	
	/**
	 * 替换元素
	 */
	public final void replaceItem(Context context, int index, boolean refresh) {
		ItemView item = new ItemView(context);
		// The existing entry must be an ItemView, or the cast throws.
		item.setItemData(((ItemView)views[index]).getItemData());
		item.setItemState(((ItemView)views[index]).getItemState());
		views[index] = item;
		if(refresh) notifyDataSetChanged();
	}

	/**
	 * 获取当前视图集
	 * @return 当前视图集的引用
	 */
	public final View[] getViews() {
		return views;
	}

	@Override
	public final int getCount() {
		// Requires a non-null array.
		return views.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the view.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}

}
