/*
 * Runs when the user confirms logout: it logs out through AppUtils, then hides the transfer,
 * logout and bill-query menu entries on the MarketOptionActivity and refreshes its toolbar icons
 * before it closes the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

// 注销登录确认的回调
final class CancelLoginDialogListener implements DialogButtonListener {
	final MenuItemClickListener owner;

	CancelLoginDialogListener(MenuItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onButtonClick(View v, View checkView,
			int buttonsClicked, Dialog dialog) {
		// 注销登录
		AppUtils.onLogout(owner.activity);
		// 隐藏菜单选项
		owner.activity.menuTransfer.setVisibility(View.GONE);
		owner.activity.menuCancelLogin.setVisibility(View.GONE);
		owner.activity.menuBillQuery.setVisibility(View.GONE);
		owner.activity.updateToolbarIcons();
		dialog.dismiss();
	}
}
