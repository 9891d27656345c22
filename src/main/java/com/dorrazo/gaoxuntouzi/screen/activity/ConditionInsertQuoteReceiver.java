/*
 * Keeps ConditionInsertActivity's quote in step with its selected contract, switching on the
 * responseKey extra. Key 1 scans the first box of a full quote list for the bean that matches
 * marketId and nameId, and key 5 feeds the matching dynamic updates to applyDynamicQuote. Both
 * keys then hand quoteBean to inputPopup when the popup exists, and other keys are ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

final class ConditionInsertQuoteReceiver extends BroadcastReceiver {
	final ConditionInsertActivity activity;
	ConditionInsertQuoteReceiver(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("responseKey", -1)) {
		case 1:// 判断广播发送的响应任务
			CommContractResBeanBox quoteBeanBox = null;
			Bundle bundle = intent.getExtras();
			@SuppressWarnings("unchecked")
			ArrayList<CommContractResBeanBox> boxs = bundle
					.getParcelableArrayList("response");
			// Only the first box is read, so the response list must hold at least one box.
			quoteBeanBox = boxs.get(0);
			for (int i = 0; i < quoteBeanBox.getItems().size(); i++) {
				QuoteBean bean = (QuoteBean) quoteBeanBox.getItems().get(i);
				// A bean matches when getMarket() equals marketId and getTimestamp() equals
				// nameId; if several beans match, each overwrites quoteBean in turn and the last
				// one stays.
				if (bean.getMarket() == activity.marketId
						&& bean.getTimestamp() == activity.nameId) {
					activity.quoteBean = bean;
					// While busy, the quote goes to resetBusy and the price field is
					// left alone.
					if(activity.busy){
						activity.resetBusy();
					}
					else
					{
						// A latest price of 0 falls back to getPrevClose() for the price field,
						// formatted to activity.decimal places.
						if(bean.getLastPrice() == 0)
						{
							activity.compPriceInput.setText(AppUtils.formatNumber((double) bean.getPrevClose(), activity.decimal));	
						}
						else
						{
							activity.compPriceInput.setText(AppUtils.formatNumber((double) bean.getLastPrice(), activity.decimal));						
						}
					}
					if (activity.inputPopup!=null&&activity.quoteBean!=null) 
					{
						activity.inputPopup.setQuote(activity.quoteBean);
					}
				}
			}
			break;
		case 5:// 行情动态
			Bundle bundle2 = intent.getExtras();
			@SuppressWarnings("unchecked")
			ArrayList<DynamicResBeanBox> boxs2 = bundle2
			.getParcelableArrayList("response");
			if (boxs2 != null) {
				for (int i = 0; i < boxs2.size(); i++) {
					DynamicResBeanBox box = (DynamicResBeanBox) boxs2.get(i);
					int length = box.getFrameHead().getLength();
					// The type is narrowed to a byte before it is compared with marketId, so a
					// type of 200 is compared as -56.
					byte marketInt = (byte) box.getType();// 交易所号
					int nameInt = box.getNameId();// 内部合约号
					if (marketInt == activity.marketId &&nameInt == activity.nameId) {
						// 获取数据区内容
						List mins = box.getItems();
						for (int j = 0; j < mins.size(); j++) {
							DynamicMiniBean dynamicMini = (DynamicMiniBean) mins.get(j);
							// 根据数据区包含的数据来处理
							if (length != 0) {
								// length is read once per box, so a frame head length of 0 skips
								// every item in that box.
								activity.applyDynamicQuote(dynamicMini);
							}
						}
						// The popup receives quoteBean once per matching box, after all of that
						// box's items have been applied.
						if (activity.inputPopup!=null&&activity.quoteBean!=null) 
						{
							activity.inputPopup.setQuote(activity.quoteBean);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
