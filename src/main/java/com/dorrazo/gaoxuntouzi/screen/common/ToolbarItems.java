/*
 * Sets up toolbar buttons found under rootView. For each id in itemViewIds, it gives the listener
 * at the same position in clickListeners that index, attaches it, and keeps the view in
 * addedViews. Icons and texts come from the parallel arrays, and only when their id arrays are
 * non-null. Any failure stops setup and posts an error message through AppUtils.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

import java.util.ArrayList;

/**
 * 主界面工具栏数据（包括文本和图标信息）
 */
public final class ToolbarItems {

	/**
	 * 工具栏根布局
	 */
	private View rootView;

	Context context;

	/**
	 * 每个工具栏选项的布局
	 */
	private Integer[] itemViewIds;

	private Integer[] iconViewIds;

	private Integer[] textViewIds;

	private Integer[] iconResIds;

	private String[] labelTexts;

	/**
	 * Must hold an IndexedClickListener for each item id, in the same order.
	 */
	private ArrayList clickListeners;

	/**
	 * 已添加的工具栏视图按钮
	 */
	private ArrayList addedViews = new ArrayList();

	private ArrayList itemCache = new ArrayList();

	private ArrayList detailCache = new ArrayList();

	/**
	 * 构造方法
	 * @param rootView 工具栏所在的父布局
	 * @param itemViewIds
	 */
	public ToolbarItems(Context context, View rootView, Integer[] itemViewIds, Integer[] iconViewIds, Integer[] textViewIds, String[] labelTexts, Integer[] iconResIds, ArrayList clickListeners) {
		this.rootView = rootView;
		this.context = context;
		this.itemViewIds = itemViewIds;
		this.iconViewIds = iconViewIds;
		this.textViewIds = textViewIds;
		this.iconResIds = iconResIds;
		this.labelTexts = labelTexts;
		this.clickListeners = clickListeners;
		setupItems();
	}
	
	/**
	 * 安装工具栏按钮
	 */
	private void setupItems() {
		try {
			int count = itemViewIds.length;
			for (int i = 0; i < count; i++) {
	
				// 找到按钮并设定入口方法
				View item = rootView.findViewById(itemViewIds[i]);
				// A wrong element type or a list shorter than itemViewIds throws here, which ends
				// setup through the catch below.
				IndexedClickListener indexListener = (IndexedClickListener)clickListeners.get(i);
				indexListener.setIndex(i);
				item.setOnClickListener(indexListener);
				addedViews.add(item);
				
				// 设置图标
				if(iconViewIds != null)
					((ImageView) rootView.findViewById(iconViewIds[i])).setImageResource(iconResIds[i]);
				
				// 设置文本
				if(textViewIds != null)
					((TextView) rootView.findViewById(textViewIds[i])).setText(labelTexts[i]);
				
			}
		} catch (Exception e) {
			// Buttons handled before the failure keep their listeners, icons and texts.
			AppUtils.requestServiceMessage(0, context, "初始化工具栏数据出错",
					2000);
		}
	}



}
