package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dorrazo.gaoxuntouzi.R;

import java.util.List;

/**
 * 针对行情模板的定制列表适配器
 */
public final class FuturesAdapter extends SimpleAdapter {

	private List items;

	/**
	 * 构造函数
	 * @param context 调用该适配器的上下文对象
	 * @param data 列表渲染的数据源
	 * @param from 数据列名数组
	 * @param to 与列对应的目标模板ID数组
	 */
	public FuturesAdapter(Context context, List data, String[] from, int[] to) {
		// The layout is fixed to R.layout.futures, so the ids in to must be inside it.
		super(context, data, R.layout.futures, from, to);
		this.items = data;
	}

	public final List getItems() {
		return items;
	}

	/**
	 * 替换数据
	 * @param newItems
	 * @param reflesh 是否立即通知刷新
	 */
	public final void setItems(List newItems, boolean reflesh) {
		// Rows are drawn from the list given to the constructor, which SimpleAdapter holds,
		// so the new data is copied into that list.
		if (newItems != items) {
			items.clear();
			items.addAll(newItems);
		}
		if (reflesh) {
			notifyDataSetChanged();
		}
	}

}
