/*
 * Sends every click to onItemClick, which subclasses implement; setIndex stores a position under
 * the object's lock.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/**
 * 带索引位置的点击监听
 */
public abstract class IndexedClickListener implements View.OnClickListener {

	private int index;

	/**
	 * 设置位置索引
	 */
	public synchronized final void setIndex(int value) {
		index = value;
	}

	/**
	 * 继承类：点击事件监听的方法
	 */
	public abstract void onItemClick();

	@Override
	public void onClick(View view) {
		onItemClick();
	}

}
