/*
 * Dispatches messages to the owning service by what: 4 removes the return message, 8 removes the
 * mini popup, and any other value is ignored.
 */
package com.dorrazo.gaoxuntouzi.wenhuaservice;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler{
	final BambooDorrazoService	service;
	ServiceMessageHandler(BambooDorrazoService service) {
		this.service = service;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			service.removeReturnMessage();
			break;
		case 8:
			service.removeMiniPopup();
			break;
		default:
			break;
		}
	}

}
