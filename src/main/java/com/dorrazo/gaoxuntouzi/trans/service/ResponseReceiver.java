/*
 * Broadcast receiver that routes service responses by their responseKey extra. Key 0 passes a
 * server address response to the service. Key 5 checks incoming quote increments against saved
 * price warnings, which are stored in ConfigManager.userPrefs under "marketId,nameId" keys. For
 * each watched contract, only items whose count equals 3 hand their ratio to checkPriceWarning.
 * Any exception is logged, not thrown.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.util.HashMap;
import java.util.List;

final class ResponseReceiver extends BroadcastReceiver {
	final BambooTradingService service;

	ResponseReceiver(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int key = intent.getIntExtra("responseKey", -1);
		Bundle b = intent.getExtras();
		try {
			switch (key) {
			case 0://收到通道切换应答包
				ServiceAddressResBean sarb = b.getParcelable("response");
				this.service.onServiceAddress(sarb);
				break;
			case 5://收到动态增量行情，判断预警是否成立
				// No saved preferences means no warnings, so increments are ignored.
				if ((ConfigManager.userPrefs == null)
						|| (ConfigManager.userPrefs
								.getAll().isEmpty())) {
					return;
				}
				HashMap<String, ?> warningMap = (HashMap<String, ?>) ConfigManager.userPrefs
						.getAll();
				List<DynamicResBeanBox> dynamicBoxes = intent
						.getParcelableArrayListExtra("response");
				for (DynamicResBeanBox box : dynamicBoxes) {//遍历所有增量数据
					String marketId = box.getType() + "";
					String nameId = box.getNameId() + "";
					// For example, type 2 and nameId 40 look up the key "2,40"; contracts with no
					// entry are skipped.
					if (!(warningMap.containsKey(marketId + ","
							+ nameId))) {//不在预警列表中
						continue;
					}
					List<DynamicMiniBean> dmbs = box.getItems();
					for (DynamicMiniBean dmb : dmbs) {
						if ((dmb.getCount() == 3)) {
							this.service.checkPriceWarning(marketId, nameId, dmb.getRatio());//判断预警是否成立
						}
					}
				}
				return;
			default:
				return;
			}
		} catch (Exception e) {
			LogManager.writeLog(LogTags.TAG_APP, LogTags.LEVEL_ERROR,
					"全局监听器处理数据报错:" + e.getMessage());
		}
	}
}
