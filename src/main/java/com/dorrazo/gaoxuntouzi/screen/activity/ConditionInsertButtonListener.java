/*
 * Handles a click in a dialog on the condition-order insert screen. It first closes the activity's
 * input popup and condition dialog if they are showing. It then sends request type 32 with the
 * bundle captured at construction, and finally dismisses the dialog that reported the click.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 条件单界面中对话框按钮的监听器：关闭弹出的窗口并发送请求
 */
final class ConditionInsertButtonListener implements DialogButtonListener {
	/**
	 * 条件单插入Activity的实例
	 */
	final ConditionInsertActivity activity;

	/**
	 * 点击按钮后，发送请求时的数据
	 */
	private final Bundle bundle;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            条件单插入Activity的实例
	 * @param bundle
	 *            点击按钮后，发送请求时的数据
	 */
	ConditionInsertButtonListener(ConditionInsertActivity activity,
			Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onButtonClick(View positiveButton, View negativeButton,
			int index, Dialog dialog) {
		// 关闭弹出的输入框
		if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
			activity.inputPopup.dismiss();
		}
		// 关闭弹出的窗口
		if (activity.conditionDialog != null
				&& activity.conditionDialog.isShowing()) {
			activity.conditionDialog.dismiss();
		}
		// The button views and index are never read, so the same request and bundle go out
		// whichever button reported the click.
		activity.sendRequest(32, bundle);
		dialog.dismiss();
	}
}
