/*
 * Shows the values at a picked chart point in a popup. The constructor finds one TextView per id
 * in rids and trims its vertical padding. updateValues fills labels 0 to 9 from fixed Bundle keys,
 * colouring labels 7 and 9 by their state codes. setLabelNames sets four caption views from one of
 * two string arrays, chosen by a Bundle flag.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 分时图上的价格值提示框
 */
public final class TlinePopupWindow extends PopupWindow {

	private View contentView; // 弹出窗口的文本布局

	private DisplayMetrics metrics; // 设备度量尺，用于调整间距

	private TextView[] labels; // 显示价格值的文本布局

	/**
	 * @param contentView 弹出窗口的内容视图
	 * @param metrics 设备度量尺
	 */
	public TlinePopupWindow(View contentView, DisplayMetrics metrics, int[] rids) {
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.contentView = contentView;
		this.metrics = metrics;
		initLabels(rids);
	}

	// 统一设置弹出框内的文本显示颜色
	private static void setLabelColor(TextView view, int colorState) {
		switch (colorState) {
		case 0:
			view.setTextColor(Color.WHITE);
			break;
		case 1:
			view.setTextColor(Color.RED);
			break;
		case 2:
			view.setTextColor(Color.GREEN);
			break;
		}
	}

	// 初始化该窗口的文本布局
	private void initLabels(int[] rids) {
		int size = rids.length;
		labels = new TextView[size];
		// Three density-independent pixels taken off the top and bottom; on a density 2 screen,
		// offsetY is -6 px.
		int offsetY = -(int) (3 * metrics.density);
		for (int i = 0; i < size; i++) {
			labels[i] = (TextView) contentView.findViewById(rids[i]);
			labels[i].setPadding(0, offsetY, 0, offsetY);
		}
	}

	// 获取弹出框的建议宽度
	public final int getLabelWidth() {
		// Uses the second label's width, or 75 dp while it is still unmeasured, which is 150 px at
		// density 2.
		int w = labels[1].getWidth();
		return (w == 0) ? (int) (75 * metrics.density) : w;
	}

	// 初始化统计列的文本
	public final void setLabelNames(Context context, Bundle bundle) {
		try {
			int[] lids = { R.id.label_price, R.id.label_av_price, R.id.label_vol, R.id.label_opi };
			String[] labels;
			// A missing key reads as false, which picks the second array.
			if (bundle.getBoolean("tlinePopupWinLabelIsNormal")) {
				labels = context.getResources().getStringArray(R.array.watch_tline_labels_nor);
			} else {
				labels = context.getResources().getStringArray(R.array.watch_tline_labels_spe);
			}
			// The chosen array needs at least four entries, matched to the ids in lids in order.
			for (int i = 0; i < lids.length; i++) {
				((TextView) contentView.findViewById(lids[i])).setText(labels[i]);
			}
		} catch (Resources.NotFoundException e) {
		}
	}

	// 根据选择的价格点更新弹出窗口的值
	public final void updateValues(Bundle bundle) {
		try {
			// At least ten labels are needed; any exception, such as a short array or a null
			// bundle, is swallowed, and labels set before it keep their new text.
			labels[0].setText(bundle.getString("tlineValueY"));
			labels[1].setText(bundle.getString("tlineTime"));
			labels[2].setText(bundle.getString("tlinePrice"));
			labels[3].setText(bundle.getString("tlinePriceAv"));
			labels[4].setText(bundle.getString("tlineZd"));
			labels[5].setText(bundle.getString("tlineZf"));
			labels[6].setText(bundle.getString("tlineVolume"));
			// A missing int key reads as 0, which paints white.
			setLabelColor(labels[7], bundle.getInt("tlineVolumeChangeColor"));
			labels[7].setText(bundle.getString("tlineVolumeChange"));
			labels[8].setText(bundle.getString("tlineOpi"));
			setLabelColor(labels[9], bundle.getInt("tlineOpiChangeColor"));
			labels[9].setText(bundle.getString("tlineOpiChange"));
		} catch (Exception e) {
		}
	}

}
