/*
 * Abstract click listener that holds an integer position given at construction, so one handler
 * class can tell several clicked items apart.
 */
package com.dorrazo.gaoxuntouzi.common.baseextend;

import android.view.View;

/**
 * ## 【PositionClickListener】OnClickListener接口额外的点击响应类
 * 1、主要是在实现的同时，提供一个额外的无参变量传递进来；然后我们规定在点击事件的响应函数中调用这个值
 * 2、同时对外提供一个赋值接口
 * 
 */
public abstract class PositionClickListener implements View.OnClickListener {
	public int position;	//用于点击功能中区分各个点击项的位置
	public PositionClickListener(int position) {
		this.position = position;
	}

}
