/*
 * Runs service work on the handler's thread by message code: 1 switches to the best quote server
 * and 2 shows the bill dialog; other codes are ignored.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import android.os.Handler;
import android.os.Message;

final class ServiceTaskHandler extends Handler {
	final BambooTradingService service;

	ServiceTaskHandler(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://切换最优行情路由
			this.service.switchToBestServer();
			break;
		case 2://离开交易登陆界面后显示账单
			this.service.showBillDialog();
			break;
		default:
			break;
		}
	}
}
