/*
 * Vertical container that builds a tab bar from an array of TabItem. The bar has a strip of
 * equal-width labels, an indicator one tab wide, and a one-pixel divider, with each item's content
 * view below them. setTabs adds these views, creates a TabClickListener per label with its index,
 * and calls refreshTabs. refreshTabs uses selectedIndex to colour the labels, move the indicator,
 * show only the selected content and notify the listener. Size settings such as
 * setIndicatorHeightSmall must come before setTabs, because heights are converted to pixels only
 * there.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 通用的标签栏容器
 */
public class CustomTabLayoutCommon extends LinearLayout {

	/**
	 * context对象
	 */
	private Context context;

	/**
	 * 标签页列表
	 */
	private TabItem[] tabItems = null;

	/**
	 * 标签页选中事件的监听器
	 */
	private TabSelectListener tabListener = null;

	/**
	 * 是否显示标签栏
	 */
	private boolean showHeader = true;

	private LinearLayout tabStrip = null;

	/**
	 * Height in dp, multiplied by the display density in setTabs; 40 dp at density 2.0 gives 80
	 * px.
	 */
	private int tabStripHeightDp = 40;

	/**
	 * 当前被选中的标签页索引,默认为0
	 */
	int selectedIndex = 0;

	/**
	 * 标签页标签的View
	 */
	private View[] tabTextViews = null;

	/**
	 * 标签未被选中时的颜色
	 */
	private int normalTextColor = 0;

	/**
	 * 标签被选中时的颜色
	 */
	private int selectedTextColor = 0;

	/**
	 * 包含指示标记的容器，用以获取指示标记宽度
	 */
	private LinearLayout indicatorContainer = null;

	/**
	 * 指示标记
	 */
	private View indicator = null;

	/**
	 * 按钮标示条布局参数
	 */
	private LinearLayout.LayoutParams indicatorParams = null;

	/**
	 * 指示标记下的分隔线
	 */
	private View divider = null;

	/**
	 * 指示标记的高度
	 */
	private int indicatorHeightDp = 0;

	/**
	 * 指示标记的颜色
	 */
	private int indicatorColor = 0;

	/**
	 * 供外部使用的标记，默认为false
	 */
	public boolean clickable = false;

	/**
	 * 构造方法，根据控件所属context创建控件实例
	 * 
	 * @param context
	 *            Context
	 */
	public CustomTabLayoutCommon(Context context) {

		super(context);
		initViews(context);
	}			

	/**
	 * 构造方法，主要用于实例化通过xml定义的标签页控件
	 * 
	 * @param context
	 *            Context
	 * @param attr
	 *            AttributeSet
	 */
	public CustomTabLayoutCommon(Context context, AttributeSet attr) {
		super(context, attr);
		initViews(context);
	}

	/**
	 * 初始化标签页控件的显示
	 * 
	 * @param context
	 *            Context
	 */
	private void initViews(Context context) {
		this.context = context;
		// 标签页为垂直的布局，标签页之间为水平的布局
		this.setOrientation(LinearLayout.VERTICAL);

		// 标签滚动条
		tabStrip = new LinearLayout(context);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		tabStrip.setBackgroundColor(getResources().getColor(R.color.color_dark_303030));

		// 指示标记滚动条
		indicatorContainer = new LinearLayout(context);
		indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		indicatorContainer.setGravity(Gravity.LEFT);

		//滚动条容器颜色和标签栏的颜色一样
		indicatorContainer.setBackgroundColor(getResources().getColor(
				R.color.color_dark_303030));

		// 指示标记
		indicator = new View(context);

		// 设置指示标记背景色
		indicatorColor = getResources().getColor(R.color.color_orange);
		indicator.setBackgroundColor(indicatorColor);
		
		normalTextColor = getResources().getColor(R.color.color_dark_bebebe);
		
		selectedTextColor=indicatorColor;
	}

	/**
	 * 刷新标签页标签和指示标记
	 */
	final void refreshTabs() {
		// 设置标签显示效果
		if (tabTextViews != null && tabTextViews.length > 0) {
			for (View i : tabTextViews) {
				((TextView) i).setTextColor(normalTextColor);
			}
			// Example: on a 1080 px wide screen with 3 tabs the indicator is 360 px wide, so
			// selecting index 2 sets leftMargin to 720 and requestLayout applies it.
			indicatorParams.leftMargin = selectedIndex * indicatorParams.width;
			indicator.requestLayout();
			((TextView) tabTextViews[selectedIndex]).setTextColor(selectedTextColor);
		}

		// 设置内容视图显示效果
		if (tabItems != null && tabItems.length > 0) {
			for (TabItem i : tabItems) {
				i.content.setVisibility(GONE);
			}
			// This line requires selectedIndex to be inside tabItems, whereas the listener call
			// below checks the bound first.
			tabItems[selectedIndex].content.setVisibility(VISIBLE);

		}

		if (tabListener != null && tabItems != null
				&& selectedIndex < tabItems.length
				&& tabItems[selectedIndex] != null) {
			tabListener.onTabSelected(getTabItem(selectedIndex),
					tabItems[selectedIndex].key);
		}
	}

	/**
	 * 获取指定位置的标签页
	 * @param index
	 * @return TabItem，索引越界时为null
	 */
	public final synchronized TabItem getTabItem(int index) {
		return tabItems != null && index < tabItems.length ? tabItems[index]
				: null;
	}

	/**
	 * 将按钮标示条的高度设置为小高度
	 */
	public final synchronized void setIndicatorHeightSmall() {
		// This only takes effect if called before setTabs, which converts the value to pixels.
		// With the default of 0, the indicator container gets zero height and no indicator shows.
		indicatorHeightDp = 2;
	}

	/**
	 * 由Activity使用，用于在标签页控件中加入标签页和对应的内容。
	 * 
	 * @param listener
	 *            TabSelectListener
	 * @param dm
	 *            DisplayMetrics
	 * @param items
	 *            TabItem[]
	 */
	public final void setTabs(TabSelectListener listener, DisplayMetrics dm,
			TabItem[] items) {
		// A null array leaves the control untouched, including its previous listener.
		if (items == null) {
			return;
		}
		tabListener = listener;
		tabItems = items;

		if (this.showHeader) {
			// 加入标签容器
			addView(tabStrip, LayoutParams.MATCH_PARENT,
					(int) (tabStripHeightDp * dm.density));

			// 加入指示标记
			indicatorContainer.addView(indicator, dm.widthPixels
					/ items.length, LayoutParams.MATCH_PARENT);
			addView(indicatorContainer, LayoutParams.MATCH_PARENT,
					(int) (indicatorHeightDp * dm.density));

			// 加入指示标记的分隔线
			divider = new View(context);
			divider.setBackgroundColor(getResources().getColor(
					R.color.color_dark_2a2a2a));
			addView(divider, LayoutParams.MATCH_PARENT, 1);
			// The LayoutParams are read after addView so they are the LinearLayout params created
			// by the container; refreshTabs later changes their leftMargin in place.
			indicatorParams = (LinearLayout.LayoutParams) indicator
					.getLayoutParams();
		}

		// 添加不同的标签按钮容器.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		int len = tabItems.length;
		tabTextViews = new View[len];
		for (int i = 0; i < len; i++) {
			TabClickListener listener1 = new TabClickListener(this, i);
			TextView tabText = new TextView(context);
			// 设置tab的名字
			tabText.setText(items[i].label);
			tabText.setGravity(Gravity.CENTER);
			tabText.setOnClickListener(listener1);
			// 设置tab的字体大小
			tabText.setTextSize(getResources().getDimension(R.dimen.textSize16dip)
					/ dm.density);
			tabTextViews[i] = tabText;
			tabStrip.addView(tabText, lp1);
		}

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (TabItem i : tabItems) {
			// Content views are added after the header rows, and refreshTabs then hides all of
			// them except the selected one.
			addView(i.content, lp2);
		}

		refreshTabs();
	}

	/**
	 * 获取当前标签页的位置
	 * 
	 * @return int 被选中的标签页索引
	 */
	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * 获取当前标签页的标识
	 * 
	 * @return String 标签页的标识
	 */
	public final String getSelectedTabText() {
		TabItem tabItem = null;
		if ((tabItems != null) && (selectedIndex < tabItems.length)) {
			tabItem = tabItems[selectedIndex];
		}
		return tabItem == null ? "" : tabItem.key;
	}
}
