/*
 * Holds one row's views for ItemAdapter: a label, icon, badge, ToggleButtonDepth toggle and a tag
 * string, plus a reference back to the adapter.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提升列表适配器效率的缓存对象，保存了一个条目的所有视图
 */
final class ViewHolder {
	public TextView label;

	public ImageView icon, badge;

	public ToggleButtonDepth toggle;

	public String tag;

	/**
	 * 持有所属的父列表适配器
	 */
	final ItemAdapter owner;

	/**
	 * 私有构造函数
	 * @param owner
	 */
	private ViewHolder(ItemAdapter owner) {
		this.owner = owner;
	}

	ViewHolder(ItemAdapter owner, byte unused) {
		this(owner);
	}

}
