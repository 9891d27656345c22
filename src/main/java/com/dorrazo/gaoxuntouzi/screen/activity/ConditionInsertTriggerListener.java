/*
 * Handles a pair change on the condition table by submitting a cached condition order again. It
 * takes the row's serial from tabLayout, finds the matching ConditionListResTBean in
 * PositionCache.snapshot, and copies that bean's fields into a request-32 bundle that is started
 * on BambooTradingService. Nothing is sent when the serial is null or no cached bean matches it.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.PairChangeListener;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;

final class ConditionInsertTriggerListener implements PairChangeListener {
	final ConditionInsertActivity activity;
	ConditionInsertTriggerListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPairChanged(int type, int index) {
		ConditionListResTBean conBean = null;
		String sarel = activity.tabLayout.getSeralAt(type, index);
		if(sarel!=null)
		{
			// snapshot is cast to a list of Parcelable and each element to ConditionListResTBean,
			// so any other element type throws; the first bean whose getConditionSerial() equals
			// the serial is used.
			for (Parcelable parcelable : (ArrayList<Parcelable>) PositionCache.snapshot) {
				ConditionListResTBean bean = (ConditionListResTBean) parcelable;
				if (sarel.equals(bean.getConditionSerial()))
				{
					conBean = bean;
					break;
				}
			}
		}
		LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u70b9\u51fb\u5c06\u5df2\u89e6\u53d1\u6dfb\u52a0\u5230\u672a\u89e6\u53d1\u6309\u94ae:type="+type+"  sarel="+sarel);
		if(conBean!=null)
		{
			// The request code travels in the intent's request extra, while the order fields
			// travel in the bundle added through putExtras.
			Intent serviceIntent = new Intent(activity, BambooTradingService.class);
			serviceIntent.putExtra("request", 32);
			Bundle serviceBundle = new Bundle();
			serviceBundle.putString("bidask", conBean.getBidAsk());
			serviceBundle.putString("eoflag", conBean.getEoFlag());
			serviceBundle.putString("ordervol", conBean.getOrderVol());
			serviceBundle.putString("orderprice", conBean.getOrderPrice());
			// The trading file code comes from the user and the file key, as ConditionInsertActivity sends it.
			serviceBundle.putString("tradingfilecode", ConfigManager.getSpecialCompanyCode(activity.app.tradingUser,activity.app.tradingFileKey));
			// conditionType, conditionAttri and uppriceNum are fixed at "1", "0" and empty rather
			// than copied from the bean.
			serviceBundle.putString("conditionType", "1");
			serviceBundle.putString("compPrice", conBean.getCompPrice());
			serviceBundle.putString("conditionAttri", "0");
			serviceBundle.putString("uppriceNum", "");
			serviceBundle.putString("conditionLimit", conBean.getCondiLimit());
			serviceBundle.putInt("conditionAvadate", conBean.getCondiAvadate());
			serviceBundle.putInt("condiOrderType", conBean.getCondiOrdtype());
			serviceBundle.putString("exchangeNo", conBean.getExchangeNo());
			serviceBundle.putString("contract", conBean.getContract());
			serviceBundle.putBoolean("handleContractEName", false);
			serviceIntent.putExtras(serviceBundle);
			activity.startService(serviceIntent);
		}
	}
}
