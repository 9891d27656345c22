/*
 * Dispatches taps from the watch chart's menu, and from its landscape cycle button, by view id.
 * Most branches build a statistics tag by appending a short suffix to the activity's statPrefix,
 * call LogManager.init, and write the tag under the watch page click type. Each branch then opens
 * a dialog, starts another activity, or changes the favorite state. Several branches also record
 * menu notes through MenuNoteHelper and refresh the menu icon inside a try, so a failure there
 * cannot propagate out of onClick. The condition branch reads BambooTradingService's static client
 * id, data readiness and file sync state to choose between the trading login screen and the
 * condition entry screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

final class WatchChartMenuClickListener implements View.OnClickListener {
	
	final WatchChartTakeOrderActivity activity;
	
	WatchChartMenuClickListener(WatchChartTakeOrderActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(View v) {
	    // Each case handles one id, and a tap on a view whose id has no case does nothing.
	    switch (v.getId()) {
	    case R.id.btn_kline_cycle:
	        String logMsg11 = activity.statPrefix + "_LCPB";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg11);
	        // The landscape cycle button redraws the K-line view and closes the landscape cycle
	        // popup, each only if it exists, then bumps the CycleButLandScape guide counter before
	        // opening the period dialog.
	        if (activity.klineView != null) {
	            activity.klineView.invalidate();
	        }
	        if (activity.landscapeCyclePopup != null) {
	            activity.landscapeCyclePopup.dismiss();
	        }
	        GuideConfig.bumpCounter("CycleButLandScape");
	        activity.showPeriodDialog();
	        break;
	    case R.id.menu_item_about: // 关于
	        String logMsg1 = activity.statPrefix + "_MA";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg1);
	        MarketOptionActivity.showMarketIntro(activity.context);
	        break;
	    case R.id.menu_item_setting: // 设置
	        String logMsg2 = activity.statPrefix + "_MS";
	        LogManager.init();
	        Intent settingsIntent = new Intent(activity, ConfigSettingActivity.class);
	        activity.startActivityForResult(settingsIntent, 1);
	        activity.closeMenu();
	        break;
	    case R.id.menu_item_cycle: // 周期
	        String logMsg3 = activity.statPrefix + "_MKP";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg3);
	        // Period selection is offered only while the current view is a KLineView; on any other
	        // view the tap is logged and nothing else happens.
	        if (activity.currentView instanceof KLineView) {
	            if (activity.klineView != null) {
	                activity.klineView.invalidate();
	            }
	            activity.showPeriodDialog();
	        }
	        break;
	    case R.id.menu_item_index: // 指标
	        String logMsg4 = activity.statPrefix + "_MI";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg4);
	        // Uses the same guard as the period item, so the index dialog opens only on the K-line
	        // view.
	        if (activity.currentView instanceof KLineView) {
	            if (activity.klineView != null) {
	                activity.klineView.invalidate();
	            }
	            activity.showIndexSelectDialog();
	        }
	        break;
	    case R.id.menu_item_zixuanadddell: // 自选添加/删除
	        // Membership is read before updateZixuanMenu runs, so the log tag carries the state
	        // as it was at the tap.
	        boolean isInZixuan = MarketOptionActivity.isInZixuan(activity.marketId, activity.nameId);
	        String logMsg6 = activity.statPrefix + "_MADZX:" + isInZixuan;
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg6);
	        // onFavoriteClicked receives the same pre-tap membership value that went into the log
	        // tag.
	        WatchChartTakeOrderActivity.onFavoriteClicked(activity, isInZixuan);
	        GuideConfig.bumpCounter("addOrDelZixuan");
	        // An exception from note recording or the icon refresh is printed and stays inside
	        // this branch, after the favorite change has already been requested.
	        try {
	            MenuNoteHelper.record(new NoteInfo("e", MenuNoteHelper.NOTE_KEY_SECOND, "", "3.8"));
	            activity.updateMenuIcon();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        break;
	    case R.id.menu_item_set_warning: // 预警
	        String logMsg7 = activity.statPrefix + "_MAPW";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg7);
	        activity.showEarlyWarning();
	        break;
	    case R.id.menu_item_condition: // 条件
	        String logMsg8 = activity.statPrefix + "_MC";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg8);
	        // An empty static client id is first filled from AppUtils.getDeviceId2. If it is still
	        // empty afterwards, a dialog with the login_without_mac message is shown and the
	        // switch is left at once, so no screen opens and no notes are recorded.
	        if ("".equals(BambooTradingService.clientId)) {
	            BambooTradingService.clientId = AppUtils.getDeviceId2(activity.context);
	        }
	        
	        if (BambooTradingService.clientId.equals("")) {
	            CustomDialog customDialog = CustomDialog.create(activity,
	                    activity.getString(R.string.custom_dialog_commontitle),
	                    activity.getResources().getString(R.string.login_without_mac), null);
	            customDialog.show();
	            break;
	        } else {
	            // Login is needed when trading data is not ready or fileSyncState is 0; either
	            // case sends the user to TradingLoginActivity instead of condition entry.
	            if ((!BambooTradingService.dataReady) || (BambooTradingService.fileSyncState == 0)) {
	                // Any pending global login timer is cancelled and cleared, and
	                // loginRequestType is reset to 0, before the login screen starts.
	                if (AppConstants.loginTimer != null) {
	                    AppConstants.loginTimer.cancel();
	                    AppConstants.loginTimer = null;
	                    AppConstants.loginRequestType = 0;
	                }
	                
	                // The login intent carries the contract identity, decimal digits, page id and
	                // every extra of the current activity, plus the rootFrom value
	                // w_conditionTologin.
	                Intent Inten0 = new Intent(activity, TradingLoginActivity.class);
	                Inten0.putExtra("marketId", activity.marketId);
	                Inten0.putExtra("nameId", activity.nameId);
	                Inten0.putExtra("cName", activity.contractName);
	                Inten0.putExtra("decimal", activity.decimalDigits);
	                Inten0.putExtra("PageID", activity.listType);
	                Inten0.putExtras(activity.extras);
	                Inten0.putExtra("rootFrom", "w_conditionTologin");
	                if (activity.loginTimer != null) {
	                    activity.loginTimer.cancel();
	                    activity.loginTimer = null;
	                }
	                // The activity's own login timer is cancelled first, then the watch activity
	                // finishes itself before the login screen starts.
	                activity.finish();
	                activity.startActivity(Inten0);
	            } else {
	                // With data ready and a sync state other than 0, ConditionInsertActivity opens
	                // directly with rootFrom watchToCondition and the contract fields, but without
	                // the activity's extras.
	                Intent Inten0 = new Intent(activity, ConditionInsertActivity.class);
	                Inten0.putExtra("rootFrom", "watchToCondition");
	                Inten0.putExtra("marketId", activity.marketId);
	                Inten0.putExtra("nameId", activity.nameId);
	                Inten0.putExtra("cName", activity.contractName);
	                Inten0.putExtra("decimal", activity.decimalDigits);
	                activity.startActivity(Inten0);
	            }
	            // The menu closes on both the login path and the condition path.
	            activity.closeMenu();
	        }
	        try {
	            MenuNoteHelper.record(new NoteInfo("b", MenuNoteHelper.NOTE_KEY_FIRST, "", "3.8"));
	            MenuNoteHelper.record(new NoteInfo("b", MenuNoteHelper.NOTE_KEY_SECOND, "", "3.8"));
	            activity.updateMenuIcon();
	        } catch (Exception e) {
	        }
	        break;
	    case R.id.menu_item_transfer:// 资金划转
	        String logMsg5 = activity.statPrefix + "_MTM";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg5);
	
	        // A transfer is refused with one dialog when AppUtils.isMarket2or5 accepts
	        // lastRequest, and with another message when lastRequest equals "9". Only other values
	        // open TransferMoneyActivity and close the menu.
	        if (AppUtils.isMarket2or5(BambooTradingService.lastRequest)) {
	            CustomDialog customDialog = CustomDialog.create(activity,
	                    activity.getString(R.string.custom_dialog_commontitle),
	                    activity.getString(R.string.transferProhibit), null);
	            customDialog.show();
	        } else if ("9".equals(BambooTradingService.lastRequest)) {
	            CustomDialog customDialog = CustomDialog
	                    .create(
	                            activity,
	                            activity.getString(R.string.custom_dialog_commontitle),
	                            activity.getString(R.string.transferNoSurportForExternal),
	                            null);
	            customDialog.show();
	        } else {
	            Intent intent = new Intent(activity, TransferMoneyActivity.class);
	            activity.startActivity(intent);
	            activity.closeMenu();
	        }
	
	        // These notes are recorded whichever of the three transfer outcomes occurred.
	        try {
	            MenuNoteHelper.record(new NoteInfo("a", MenuNoteHelper.NOTE_KEY_FIRST, "", "3.6.1"));
	            MenuNoteHelper.record(new NoteInfo("a", MenuNoteHelper.NOTE_KEY_SECOND, "", "3.6.1"));
	            activity.updateMenuIcon();
	        } catch (Exception e) {
	        }
	        break;
	    case R.id.menu_item_billquiry:// 账单查询
	        String logMsg9 = activity.statPrefix + "_MBI";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg9);
	        // Bill query has no precondition: it always opens BillInquiryActivity, closes the
	        // menu, and then records its notes.
	        Intent intent = new Intent(activity, BillInquiryActivity.class);
	        activity.startActivity(intent);
	        activity.closeMenu();
	
	        try {
	            MenuNoteHelper.record(new NoteInfo("d", MenuNoteHelper.NOTE_KEY_FIRST, "", "3.6.1"));
	            MenuNoteHelper.record(new NoteInfo("d", MenuNoteHelper.NOTE_KEY_SECOND, "", "3.6.1"));
	            activity.updateMenuIcon();
	        } catch (Exception e) {
	        }
	        break;
	    case R.id.menu_item_forum:
	        String logMsg10 = activity.statPrefix + "_MAQ";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg10);
	        activity.openChartShare();
	        break;
	    case R.id.menu_item_cancel_login:// 注销/登录
	        String logMsg12 = activity.statPrefix + "_MLT";
	        LogManager.init();
	        LogManager.writeLog(LogTags.WATCH_PAGE, LogTags.CLICK_TYPE, logMsg12);
	        // The confirm listener keeps this menu listener so that, on confirmation, it can reach
	        // the activity and reset its order view.
	        DialogButtonListener listener = new CancelLoginDialogListener2(WatchChartMenuClickListener.this);
	        AppUtils.showLogoutConfirm(activity, listener);
	
	        try {
	            MenuNoteHelper.record(new NoteInfo("7", MenuNoteHelper.NOTE_KEY_FIRST, "", "3.4.1"));
	            MenuNoteHelper.record(new NoteInfo("7", MenuNoteHelper.NOTE_KEY_SECOND, "", "3.4.1"));
	            activity.updateMenuIcon();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        break;
	    }
	}
	
}
