/*
 * Each time the timer fires, it builds a new BackgroundServiceTask bound to the service and runs
 * it with one empty-string parameter, so no task object is shared between runs.
 */
package com.dorrazo.gaoxuntouzi.wenhuaservice;

import com.dorrazo.gaoxuntouzi.common.util.BackgroundServiceTask;

import java.util.TimerTask;

final class ServiceTimerTask extends TimerTask {

	final BambooDorrazoService	service;
	ServiceTimerTask(BambooDorrazoService service) {
		this.service = service;
	}
	@Override
	public final void run() {
		BackgroundServiceTask backgroundReceiverTask = new BackgroundServiceTask(service);
		String param3 = "";
		backgroundReceiverTask.execute(param3);
	}
}
