/*
 * Caches a row's name view together with the flag that chose its layout, so FlagListAdapter can
 * tell whether a recycled row still fits.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.widget.TextView;

/**
 * 用于初始化列表项的持有对象
 *
 */
final class FlagItemHolder {
	
	/**
	 * 缓存的显示名称文本视图
	 */
	public TextView nameView;

	/**
	 * 当前页签模板标识
	 */
	public String flag;
	
	/**
	 * 持有该对象的上级
	 */
	final FlagListAdapter owner;
	
	/**
	 * 私有构造函数
	 * @param owner
	 */
	private FlagItemHolder(FlagListAdapter owner) {
		this.owner = owner;
	}

	FlagItemHolder(FlagListAdapter owner, byte unused) {
		this(owner);
	}

}
