/*
 * A focusable wrap-content popup. The transparent ColorDrawable background lets
 * setOutsideTouchable take effect, so an outside tap dismisses the popup.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The K-line cycle picker: a popup over the chart holding the given view; a touch outside closes it.
 */
public final class CycleDialog extends PopupWindow
{
	public CycleDialog(Context context, View contentView)
	{
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
