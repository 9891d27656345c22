/*
 * A FrameLayout that steps through a fixed list of options on each tap. Three full-size children
 * are stacked: a background image, a centered label and a transparent image on top that takes the
 * taps. Icon mode adds a fourth, smaller image. init sets the mode, items and resource arrays and
 * must run before the first tap, since updateView indexes them. Each item is a "value,label"
 * string: the label shows the part after the comma and getCurrentValue returns the part before it.
 * A tap moves currentIndex forward, wrapping from the last item to 0, redraws and reports to the
 * SelectionCallback.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

/**
 * 转换按钮单元类
 */
public class ToggleButton extends FrameLayout {
	// 外部事件
	SelectionCallback listener;
	// 控制按钮
	private ImageView clickImage = null;
	// 文字显示标签
	private TextView label = null;
	// Icon显示
	private ImageView iconImage = null;
	// 背景图
	private ImageView backgroundImage = null;

	// 显示模式
	private int displayMode = 0;// 0 Label + image（背景图）；1 image;2 文字；3 Icon
	
	// 数据集
	String[] items = null;
	// 图标集
	private int[] iconResIds = null;
	/**
	 * Background for modes 2 and 3, where it does not follow currentIndex.
	 */
	private int fallbackResId = 0;
	// 图片集
	private int[] imageResIds = null;
	/**
	 * maxIndex is items.length - 1. The tap wrap and the clamp in setItems keep currentIndex
	 * within 0..maxIndex.
	 */
	int maxIndex = 0;
	int currentIndex = 0;
	private Context context;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutParams fitParent = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// 进行初始布局
		// 背景图
		backgroundImage = new ImageView(this.context);
		backgroundImage.setScaleType(ScaleType.FIT_XY);
		backgroundImage.setBackgroundColor(Color.TRANSPARENT);
		this.addView(backgroundImage, fitParent);
		// 文字
		label = new TextView(this.context);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundColor(Color.TRANSPARENT);
		this.addView(label, fitParent);
		// 触发控件
		clickImage = new ImageView(this.context);
		clickImage.setScaleType(ScaleType.FIT_XY);
		clickImage.setBackgroundColor(Color.TRANSPARENT);
		clickImage.setOnClickListener(this.clickListener);
		this.addView(clickImage, fitParent);
	}

	/**
	 * 更新按钮显示
	 */
	final void updateView() {
		switch (displayMode) {
		// 文字+背景
		case 0:
			// Items must hold a comma: for "a,b" the label shows b.
			label.setText(items[currentIndex].split(",")[1]);
			backgroundImage.setImageResource(imageResIds[currentIndex]);
			break;
		// 纯背景切换
		case 1:
			// Mode 1 changes only the background, and the label keeps its earlier text.
			backgroundImage.setImageResource(imageResIds[currentIndex]);
			break;
		// 纯文字
		case 2:
			label.setText(items[currentIndex].split(",")[1]);
			backgroundImage.setImageResource(this.fallbackResId);
			break;
		// Icon图片+背景
		case 3:
			// Only mode 3 uses iconImage, which init creates only for that mode.
			iconImage.setImageResource(this.iconResIds[currentIndex]);
			backgroundImage.setImageResource(this.fallbackResId);
			break;
		}
	}

	/**
	 * 通知外部选中项变化
	 */
	private void notifySelection() {
		if (listener != null) {
			// The listener gets the whole items array together with the new index.
			listener.onSelectionChanged(items, currentIndex);
		}
	}

	/**
	 * 获取当前数据
	 * 
	 * @return
	 */
	public final String getCurrentValue() {
		// For "a,b" this returns a, and before init it returns "".
		if (items != null)
			return items[currentIndex].split(",")[0];
		return "";
	}

	/**
	 * 设置字体参数
	 */
	public final void setTextStyle(float size, int color) {
		// The size is in density-independent pixels, so it does not follow the user's font scale.
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		label.setTextColor(color);
	}

	/**
	 * 初始化控件
	 * 
	 * @param mode
	 *            显示模式 0 Label + image（背景图）；1 image;2 文字；3 Icon
	 * @param backgroundResId
	 * @param newItems
	 */
	public final void init(DisplayMetrics dm, int mode, int backgroundResId,
			String[] newItems, int[] iconResIds, int[] imageResIds) {
		// currentIndex is not reset. In modes 0, 1 and 3 the image or icon array is indexed with
		// the same currentIndex as items.
		displayMode = mode;
		this.fallbackResId = backgroundResId;
		this.items = newItems;
		this.maxIndex = newItems.length - 1;
		this.imageResIds = imageResIds;
		// 适用于Icon模式
		if (mode == 3) {
			this.iconResIds = iconResIds;
			// The icon is 72×36 dp times 0.4. At density 2.0 that is (int)57.6 = 57 by (int)28.8 =
			// 28 pixels, centered.
			LayoutParams fitParent = new LayoutParams(
					(int) (72.0F * dm.density * 0.4F), (int) (36.0F * dm.density * 0.4F),
					Gravity.CENTER);
			// 进行初始布局
			// Icon
			iconImage = new ImageView(context);
			iconImage.setScaleType(ScaleType.FIT_XY);
			// Index 3 comes after the three views from the constructor, so the icon draws above
			// the tap layer.
			this.addView(iconImage, 3, fitParent);
		}
		// 进行默认显示刷新
		updateView();
	}

	/**
	 * 添加事件监听
	 * 
	 * @param selectionListener
	 */
	public final void setListener(final SelectionCallback selectionListener) {
		this.listener = selectionListener;
	}

	/**
	 * 为控件设置Items内容（重新初始化列表）
	 * 
	 * @param newItems
	 */
	public final void setItems(final String[] newItems) {
		// Clamps the index when the new list is shorter: index 4 with 3 new items becomes 2. The
		// listener is not notified.
		if (currentIndex >= newItems.length) {
			currentIndex = newItems.length - 1;
		}
		this.items = newItems;
		maxIndex = newItems.length - 1;
		updateView();
	}

	/**
	 * 单击事件到来时调用
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 循环切换到下一项
			if (currentIndex == maxIndex) {
				// The callback fires only after the view has been redrawn with the new item.
				currentIndex = 0;
			} else {
				currentIndex++;
			}
			updateView();
			// 触发外部事件
			notifySelection();
		}
	};

	/**
	 * 获取当前选中值
	 */
	public final int getCurrentIndex() {
		return this.currentIndex;
	}
}
