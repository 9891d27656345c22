/*
 * Dispatches taps on the market screen's menu entries by view id. Each branch either opens another
 * activity, shows a dialog or hands off to a MarketOptionActivity method. The condition-order,
 * transfer and logout branches write an event log tagged with logTag plus a short suffix. Those
 * three branches and bill query also record two NoteInfo entries through MenuNoteHelper and then
 * refresh the toolbar icons. Logout itself happens later, in CancelLoginDialogListener, and only
 * if the user confirms.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

final class MenuItemClickListener implements View.OnClickListener {
	final MarketOptionActivity activity;

	MenuItemClickListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
        // 设置页面
        case R.id.menu_item_setting:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MS").toString();
        	LogManager.init();
        	Intent intent = null;
            // The settings screen opens with no login check, followed by afterStartActivity.
            intent = new Intent(activity, ConfigSettingActivity.class);
            activity.startActivity(intent);
            activity.afterStartActivity();
            break;
        // 自选管理
        case R.id.menu_item_manage_zixuan:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MMZ").toString();
        	LogManager.init();
        	// Unlike the settings entry, this path does not call afterStartActivity.
        	activity.openManageZixuan();
            break;
        // 预警管理
        case R.id.menu_item_manage_warning:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MMPW").toString();
        	LogManager.init();
        	// Warning management follows the same pattern as settings: startActivity, then
        	// afterStartActivity.
        	Intent xintent = new Intent(activity, ManageWarningContractsActivity.class);
            activity.startActivity(xintent);
            activity.afterStartActivity();
			
			break;
        // 条件单
        case R.id.menu_item_condition:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MC").toString();
        	LogManager.init();
        	LogManager.writeLog(LogTags.EVENT_TYPE,
        			LogTags.EVENT_GROUP,
        			activity.logTag + "_MC");
			// nameConfirm stays null, so the button of the dialog below has no listener attached.
			DialogButtonListener nameConfirm = null;
			// An empty clientId is filled from AppUtils.getDeviceId2. If it is still empty, a
			// dialog with no button listener is shown and the method returns: no navigation, no
			// afterStartActivity, no notes.
			if("".equals(BambooTradingService.clientId)){
				BambooTradingService.clientId  = AppUtils.getDeviceId2(activity.activityContext);
			}
        	if (BambooTradingService.clientId .equals("")) {
				Resources res = activity.getResources();
				String contentString = res.getString(R.string.login_without_mac);
				CustomDialog customDialog = CustomDialog.create(activity,
						activity.getString(R.string.custom_dialog_commontitle),
						contentString, nameConfirm);
				customDialog.showDialog();
				return;
			}
            		
            		// The condition-order screen opens only when the service reports dataReady and
            		// a nonzero fileSyncState. Otherwise the trading login screen opens, and the
            		// rootFrom extra carries a different value on each path.
            		if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
            			intent = new Intent(activity, ConditionInsertActivity.class);
            			intent.putExtra("rootFrom", "marketToCondition");
            			activity.startActivity(intent);
            		} else {
            			intent = new Intent(activity, TradingLoginActivity.class);
            			intent.putExtra("rootFrom", "m_conditionTologin");
            			// The activity is finished before the login screen starts, and
            			// afterStartActivity below still runs on this finishing activity.
            			activity.finish();
            			activity.startActivity(intent);
            		}
            		
            		activity.afterStartActivity();
            		
            		
            		// Any exception from note recording or the icon refresh is swallowed, so it
            		// cannot undo the navigation that has already happened.
            		try {
            			MenuNoteHelper.record(new NoteInfo(
            					"b",
            					MenuNoteHelper.NOTE_KEY_FIRST,
            					"", "3.8"));
            			MenuNoteHelper.record(new NoteInfo(
            					"b",
            					MenuNoteHelper.NOTE_KEY_SECOND,
            					"", "3.8"));
            			activity.updateToolbarIcons();
            		} catch (Exception e) {
            		}
            		break;
        // 转账
        case R.id.menu_item_transfer:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MTM").toString();
        	LogManager.init();
        	LogManager.writeLog(LogTags.EVENT_TYPE,
        			LogTags.EVENT_GROUP,
        			activity.logTag + "_MTM");
		            		
		            		// The checks run in order: if isMarket2or5 holds for lastRequest, one
		            		// message shows; else if lastRequest is "9", a second message shows.
		            		// TransferMoneyActivity opens only when neither check holds.
		            		if (AppUtils.isMarket2or5(BambooTradingService.lastRequest)) {
		            			CustomDialog.create(
		            					activity,
		            					activity.getString(R.string.custom_dialog_commontitle),
		            					activity.getString(R.string.transferProhibit), null)
		            					.showDialog();
		            		} else if ("9".equals(BambooTradingService.lastRequest)) {
		            			CustomDialog.create(
		            					activity,
		            					activity.getString(R.string.custom_dialog_commontitle),
		            					activity.getString(R.string.transferNoSurportForExternal), null)
		            					.showDialog();
		            		} else {
		            			activity.startActivity(new Intent(
		            					activity, TransferMoneyActivity.class));
		            			activity.afterStartActivity();
		            		}
		            		
		            		// The notes are recorded in all three transfer outcomes, including
		            		// when the transfer is refused.
		            		try {
		            			MenuNoteHelper.record(new NoteInfo(
		            					"a",
		            					MenuNoteHelper.NOTE_KEY_FIRST,
		            					"", "3.6.1"));
		            			MenuNoteHelper.record(new NoteInfo(
		            					"a",
		            					MenuNoteHelper.NOTE_KEY_SECOND,
		            					"", "3.6.1"));
		            			activity.updateToolbarIcons();
		            		} catch (Exception e) {
		            		}
		            		
		            		break;
        // 账单查询
        case R.id.menu_item_billquiry:
            // Bill query writes no event log and makes no login check here before it opens.
            intent = new Intent(activity, BillInquiryActivity.class);
            activity.startActivity(intent);
            activity.afterStartActivity();
            
    		try {
    			MenuNoteHelper.record(new NoteInfo(
    					"d",
    					MenuNoteHelper.NOTE_KEY_FIRST,
    					"", "3.6.1"));
    			MenuNoteHelper.record(new NoteInfo(
    					"d",
    					MenuNoteHelper.NOTE_KEY_SECOND,
    					"", "3.6.1"));
    			activity.updateToolbarIcons();
    		} catch (Exception e) {
    		}
            break;
        // 注销登录
        case R.id.menu_item_cancel_login:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MLT").toString();
        	LogManager.init();
			LogManager.writeLog(LogTags.EVENT_TYPE,
					LogTags.EVENT_GROUP,
					activity.logTag + "_MLT");

			// The listener keeps this object so that it can reach the activity and its menu views
			// when the user confirms.
			DialogButtonListener cancelLoginDialogListener = new CancelLoginDialogListener(this);
			AppUtils.showLogoutConfirm(activity,cancelLoginDialogListener);
			
    		// The notes are recorded as soon as the confirm dialog is shown, before the user
    		// answers.
    		try {
    			MenuNoteHelper.record(new NoteInfo(
    					"7",
    					MenuNoteHelper.NOTE_KEY_FIRST,
    					"", "3.4.1"));
    			MenuNoteHelper.record(new NoteInfo(
    					"7",
    					MenuNoteHelper.NOTE_KEY_SECOND,
    					"", "3.4.1"));
    			activity.updateToolbarIcons();
    		} catch (Exception e) {
    		}
            break;
        // 论坛
        case R.id.menu_item_forum:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MAQ").toString();
        	LogManager.init();
        	// The forum entry hands off to openFeedback without calling afterStartActivity.
        	activity.openFeedback();
    		break;
        // 关于
        case R.id.menu_item_about:
        	new StringBuilder(String.valueOf(activity.logTag)).append("_MA").toString();
        	LogManager.init();
            // The intro is shown without calling afterStartActivity.
            MarketOptionActivity.showMarketIntro(activity);
            break;
    }
	}
}
