/*
 * Handles trading-result broadcasts for ConditionInsertActivity, switching on the responseKey
 * extra, which defaults to -9. Key 34 delivers the condition list or a failure bean and then
 * schedules ConditionInsertPollTask. Keys 35 and 36 handle the conditionAdd and conditionDel
 * responses, each judged by a "Y" flag, and key 37 refreshes the list. Key 5 sets handNumInput's
 * maximum from the order-volume bean, and key 7 stores market data and, for the current contract,
 * triggers a close-count refresh and a new volume request.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertAddResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionInsertDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;

final class ConditionInsertResultReceiver extends BroadcastReceiver {
	final ConditionInsertActivity activity;
	ConditionInsertResultReceiver(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int key = intent.getIntExtra("responseKey",-9);
		switch (key) {
		case 34://结果返回条件单明细
			// When showProhibitDialog returns true, the whole list response is dropped, including
			// the poll scheduling below.
			if(activity.showProhibitDialog())
			{
				return;
			}
			ConditionListResTBean conditionList = (ConditionListResTBean) bundle.getParcelable("conditionListFail");
			// A non-null conditionListFail bean means the query failed. Its getPriceText() is
			// shown in a dialog and logged, and both the list update and the poll are skipped.
			if (conditionList!=null) 
			{
				CustomDialog.create(activity, activity.getString(R.string.conditionQueryListFailed),
						 conditionList.getPriceText(), null).showDialog();
				LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "\u67e5\u8be2\u6761\u4ef6\u5355\u660e\u7ec6\u5931\u8d25\u5bf9\u8bdd\u6846:"+conditionList.getPriceText());
				return;
			}
			ArrayList conditionLists = bundle.getParcelableArrayList("conditionList");
			if(conditionLists!=null)
			{
				activity.tabLayout.updateConditionList(conditionLists, activity.conditionCallback, activity.tabSelectListener,
						activity.pairChangeListener, "Query CondiList Response");
				LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Activity\u8fd4\u56de\u6761\u4ef6\u5355\u660e\u7ec6\u4e2a\u6570\uff1a"+conditionLists.size());
			}
			else
			{
				// A null list leaves the table untouched and only sets enabledFlag.
				LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "Activity\u8fd4\u56de\u6761\u4ef6\u5355\u660e\u7ec6\u4e2a\u6570\uff1anul");
				// enabledFlag is set only on this null-list path; a delivered list leaves the flag
				// as it was.
				activity.enabledFlag = true;
			}
			// This runs on both the list and the null-list paths. The task first runs after 50 ms
			// and then repeats every 50 ms until titleText has a width.
			AppConstants.timer.schedule(new ConditionInsertPollTask(activity),
					50, 50);
			break;
		case 35://结果返回添加条件单委托
			ConditionInsertAddResTBean responseBean = (ConditionInsertAddResTBean) bundle
			.getParcelable("conditionAdd");
			// getBillNo() carries the success flag and is trimmed before the case-insensitive
			// compare, so " y " counts as success; a null value throws here.
			String billNo = responseBean.getBillNo();
			if ("Y".equalsIgnoreCase(billNo.trim())) {
				// When isFreshCondiLst is true, the list is queried again with request 34;
				// otherwise it is redrawn straight from PositionCache.snapshot.
				if(bundle.getBoolean("isFreshCondiLst"))
				{
					activity.sendRequest(34, null);
				}
				else
				{
					activity.tabLayout.updateConditionList(PositionCache.snapshot, activity.conditionCallback, activity.tabSelectListener,
						activity.pairChangeListener, "Add Condi Response");
				}
				String exchangeCode = responseBean.getTriggerTime();
				exchangeCode = "\u6d41\u6c34\u53f7\uff1a"+exchangeCode;
				activity.showToast("\u6dfb\u52a0\u6761\u4ef6\u5355\u6210\u529f");
			} else {
				// On failure, the dialog text is read from getTriggerPrice().
				String message = responseBean.getTriggerPrice();
				CustomDialog.create(activity, "\u6dfb\u52a0\u6761\u4ef6\u5355\u5931\u8d25", message,null).showDialog();
			}
			break;
		case 36://结果返回删除条件单
			ConditionInsertDelResTBean delBean = (ConditionInsertDelResTBean) bundle
					.getParcelable("conditionDel");
			// Unlike the add path, the flag is not trimmed, so "Y " fails this check.
			if ("Y".equalsIgnoreCase(delBean.getBillNo())) {
				String exchange = delBean.getExchangeCode();
				exchange = "\u6d41\u6c34\u53f7\uff1a"+exchange;
				// The row to remove is identified by the delete response's getExchangeCode().
				activity.tabLayout.removeCondition(delBean.getExchangeCode());
				activity.showToast("\u5220\u9664\u6761\u4ef6\u5355\u6210\u529f");
			} else {
				String orderInfo = delBean.getContractCode();
				CustomDialog.create(activity, "\u5220\u9664\u6761\u4ef6\u5355\u5931\u8d25", orderInfo, null)
				.showDialog();
			}
			break;
		case 37:
			// Uses the same refresh choice as a successful add, but shows no toast.
			if(bundle.getBoolean("isFreshCondiLst"))
			{
				activity.sendRequest(34, null);
			}
			else
			{
				activity.tabLayout.updateConditionList(PositionCache.snapshot, activity.conditionCallback, activity.tabSelectListener,
						activity.pairChangeListener, "Condi Touch Return");
			}
			break;
		case 5:
			//查询最大委托手数返回
			activity.maxOrderVol = (MaxOrderVolResTBean) bundle.getParcelable("procTradingMaxOrderVol");
			// maxOrderVol is already assigned by now, so a rejected bean, even a null one, still
			// replaces the previous value.
			if (activity.maxOrderVol == null || activity.contractId == null || activity.contractId.equals("") || activity.maxOrderVol.getContractId()==null) 
			{
				return;
			}
			else if(AppUtils.lookupMarketExchange(activity.marketId+"").equals("1") && AppUtils.isTradeableStatus(BambooTradingService.lastRequest)
					&& !AppUtils.removeSecondChar(activity.contractId).equals(activity.maxOrderVol.getContractId()))
			{
				// Reached when lookupMarketExchange gives "1", lastRequest is a tradeable status,
				// and contractId with its second character removed differs from the bean's
				// contract; that volume is ignored.
				return;
			}
			else 
			{
				// The limit is updated only when openCloseToggle's current value is "0"; any other
				// value leaves handNumInput as it was.
				if(activity.openCloseToggle.getCurrentValue().equals("0"))
				{//更新可交易手数
					try {
						LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "ConditionInserActivity\u6700\u5927\u5f00\u4ed3\u624b\u6570\u8fd4\u56de"
								+activity.maxOrderVol.getPosition());
						if(activity.maxOrderVol!=null)
						{
							// A non-numeric getPosition() such as "abc" throws
							// NumberFormatException, which is caught, so the previous maximum and
							// template stay in place.
							activity.handNumInput.setMaxQuantity(Integer.parseInt(activity.maxOrderVol.getPosition()));
							activity.handNumInput.setTemplate(activity.getString(R.string.input_editview_msg_num_open));
						}
						else
						{
							activity.handNumInput.setMaxQuantity(-1);
						}
					} catch (NumberFormatException e) {
					} catch (Exception e) {
					}
				}
			}
			break;
		case 7:
			//返回行情信息
			activity.marketData = (MarketDataResTBean) bundle.getParcelable("procTradingMarketData");
			// marketData keeps the new bean even when the response is rejected for a null value or
			// an empty contractId.
			if (activity.marketData == null || activity.contractId == null || activity.contractId.equals("") || activity.marketData.getContract()==null) 
			{
				return;
			}	
			else if(activity.marketData.getContract().equals(activity.contractId))
			{
				// Only data for the current contractId gets this far, and refreshCloseNum runs
				// before requestMaxOrderVol.
				activity.refreshCloseNum();
				activity.requestMaxOrderVol();
			}
			break;
		default:
			break;
		}
	}
}
