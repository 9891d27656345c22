/*
 * A ListView that draws a pinned section header over its rows. setAdapter needs an adapter that
 * implements SectionHeaderProvider, which chooses per first visible position whether the header is
 * hidden, pinned at the top padding or pushed up by the next section, and fills it in. The header
 * is measured in onMeasure, laid out and placed through updateHeader in onLayout, and drawn after
 * the rows in dispatchDraw. While sectionHeader is null, each header step is skipped and the list
 * works as a plain ListView.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 自定义listview组件
 * 
 */
public class SectionListView extends ListView {

	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 定义变量
	 */
	private SectionHeaderProvider sectionAdapter;
	/**
	 * sectionHeader is the pinned view; headerVisible gates drawing it; headerWidth and
	 * headerHeight cache its measured size; headerViewId is the child the provider binds and
	 * recolors.
	 */
	private View sectionHeader;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private int headerViewId;

	/**
	 * 根据首个可见位置更新悬停头部的显示和位置
	 * 
	 * @param topY
	 */
	public final void updateHeader(int topY) {
		// topY is a list position, since onLayout passes getFirstVisiblePosition. The header's top
		// starts at the top padding, never below 0.
		if (sectionHeader == null) {
			return;
		}
		int offset = getPaddingTop();
		if (offset < 0) {
			offset = 0;
		}
		// Types other than 0, 1 and 2 leave headerVisible as it was.
		switch (sectionAdapter.getSectionViewType(topY)) {
		case 0:
			// 不显示头部
			headerVisible = false;
			break;
		case 1:
			// 头部固定在顶部
			sectionAdapter.bindSectionHeader(sectionHeader, topY, headerViewId);
			// The header is laid out again only when its top has moved.
			if (sectionHeader.getTop() != offset) {
				sectionHeader.layout(0, offset, headerWidth, headerHeight + offset);
			}
			headerVisible = true;
			break;
		case 2: {
			// 头部随下一分组上推
			View firstChild = getChildAt(0);
			if (firstChild == null) {
				headerVisible = false;
				break;
			}
			int dividerY = firstChild.getBottom();
			int headerBottom = sectionHeader.getHeight();
			// The header moves up when the first row ends above the header's bottom. With padding
			// 0, header height 40 and row bottom 25, offset becomes -15 and the header sits partly
			// above the top.
			if (dividerY < headerBottom + offset) {
				offset = dividerY - headerBottom;
			}
			sectionAdapter.bindSectionHeader(sectionHeader, topY, headerViewId);
			if (sectionHeader.getTop() != offset) {
				sectionHeader.layout(0, offset, headerWidth, headerHeight + offset);
			}
			headerVisible = true;
			break;
		}
		default:
			break;
		}
	}


	/**
	 * 更新头部颜色
	 * 
	 * @param color
	 * @param textcolor
	 */
	public final void setHeaderColors(int color, int textcolor) {
		// Failures are swallowed. If the id is missing nothing changes; if the child is not a
		// TextView it gets the background but not the text color.
		try {
			if (sectionHeader != null) {
				sectionHeader.findViewById(headerViewId).setBackgroundColor(
						color);
				((TextView) sectionHeader.findViewById(headerViewId))
						.setTextColor(textcolor);
			}
		} catch (Exception ex) {
		}
	}


	/**
	 * 绘制方法
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		 super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after super has drawn the rows, so it covers them.
            drawChild(canvas, sectionHeader, getDrawingTime());
        }
	}

	/**
	 * 布局方法
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		 super.onLayout(changed, l, t, r, b);
	        if (sectionHeader != null) {
	        	 // 刷新布局
	            sectionHeader.layout(0, 0, headerWidth, headerHeight);
	            // The header is first reset to the top, then updateHeader moves it to where the
	            // first visible position needs it.
	            updateHeader(getFirstVisiblePosition());
	        }
	}

	/**
	 * 测量方法
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        if (sectionHeader != null) {
	            // 重新测量
	            measureChild(sectionHeader, widthMeasureSpec, heightMeasureSpec);
	            headerWidth = sectionHeader.getMeasuredWidth();
	            headerHeight = sectionHeader.getMeasuredHeight();
	        }
	}
	

	/**
	 * 设置适配器
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter (adapter);
		
		// An adapter that does not implement SectionHeaderProvider makes the cast throw
		// ClassCastException.
		sectionAdapter = (SectionHeaderProvider) adapter;
	}
}
