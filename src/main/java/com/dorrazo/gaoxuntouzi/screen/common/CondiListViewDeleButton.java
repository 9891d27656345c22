/*
 * Button that remembers the last click listener set on it, so that resetClickListener can attach
 * that listener again and reset its click counter to zero.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 为CondiListView添加删除按钮的自定义Button
 */
public class CondiListViewDeleButton extends Button {

		
	/**
	 * 删除点击监听器
	 */
	public OnClickListener clickListener;
	/**
	 * 构造方法
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	public CondiListViewDeleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void resetClickListener(){
		if (clickListener != null) {
			setOnClickListener(clickListener);
			((DeleteClickListener) clickListener).clickCount = 0;

		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
		super.setOnClickListener(l);

	}
}
