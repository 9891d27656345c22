/*
 * Handles the order button. It dismisses any popup, logs the order fields, checks the hand count,
 * and for eoFlag index 1 or 2 compares the requested hands with getCloseHandNum. If the request is
 * larger, a CustomDialog lets the user accept the shown count (OrderDialogAcceptListener), cancel,
 * or continue anyway (OrderDialogConfirmListener). Those listeners reach the activity through this
 * object's activity field. If the request is within the limit, submitOrder runs directly.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class InsertOrderClickListener implements View.OnClickListener {

	final WatchChartTakeOrderActivity activity;
	
	InsertOrderClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onClick(View view) {
		// The popup is dismissed for any clicked view, before the id is checked.
		activity.dismissPopupDialog();
		switch (view.getId()) {
			// 当点击下单时，检查各项合法性
			case R.id.btn_insert:
				LogManager.writeLog(
						LogTags.DEBUG_MODULE,
						LogTags.DEBUG_TRACE,
						"点击下单按钮\n" + "cName=" + activity.contractName
								+ "  contractID=" + activity.contractId + "   marketId="
								+ activity.marketId + "   nameId=" + activity.nameId
								+ "   defaultNum:" + AppConstants.DEFAULT_HAND_NUM
								+ "\n" + "bidAsk=" + activity.bidAskSelector.getSelectedText()
								+ "  eoflag=" + activity.eoFlagSelector.getSelectedText()
								+ "   handNumEv=" + activity.handNumEdit.getCurrentHandNum()
								+ "  MaxHandNum="
								+ activity.handNumEdit.getOpenHandNum() + ","
								+ activity.handNumEdit.getCloseHandNum());
	
				// The locked price is updated before validation, so it changes even when the order
				// is rejected below.
				activity.adjustPriceEdit.updateLockedPrice();
	
				// 手数的合法性检查
				if (activity.handNumEdit.getCurrentHandNum() <= 0
						|| activity.handNumEdit.getText().toString().trim().equals("")
						|| activity.handNumEdit.getText().toString().trim()
								.equals("0")) {
					activity.showMessage(activity.getString(R.string.takeOrderErrorNum), 2000);
					break;
				}
	
				final int eoFlag = activity.eoFlagSelector.getSelectedIndex(); // 开平
				final int userHandNum = activity.handNumEdit.getCurrentHandNum();// 用户输入的手数
				final int availableHandNum = activity.handNumEdit.getCloseHandNum();// 手机显示持仓数
				// The limit applies only to indices 1 and 2. For example, with 5 requested and 3
				// available, a dialog offers 3. With 0 available, the dialog further down is shown
				// instead.
				if ((eoFlag == 1 || eoFlag == 2) && userHandNum > availableHandNum) {
					LogManager.writeLog(
							LogTags.DEBUG_MODULE,
							LogTags.DEBUG_TRACE,
							"弹出下单手数提示对话框...maxHandNum=" + availableHandNum);
					if (availableHandNum > 0) {
						CustomDialog dialog = CustomDialog.create(
								activity,
								activity.getString(R.string.takeOrderPromputTitle),
								"手机显示目前仅有"+ availableHandNum +"手持仓可用，是否按照手机显示的手数发委托?",
								activity.getString(R.string.custom_dialog_nag),
								activity.getString(R.string.custom_dialog_btn_trans),
								new OrderDialogCancelListener(this),
								new OrderDialogAcceptListener(this, availableHandNum));
						dialog.show();
						break;
					}
					// This dialog has no cancel listener, and continuing submits the entered count
					// unchanged.
					CustomDialog dialog = CustomDialog.create(
							activity,
							activity.getString(R.string.takeOrderPromputTitle), 
							activity.getString(R.string.takeOrderOpiFreeNull),
							activity.getString(R.string.custom_dialog_nag),
							activity.getString(R.string.custom_dialog_btn_goon),
							null, new OrderDialogConfirmListener(this));
					dialog.show();
					break;
				}
				activity.submitOrder();
		}
	}
	
}
