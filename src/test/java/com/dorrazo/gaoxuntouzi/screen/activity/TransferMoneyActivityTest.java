package com.dorrazo.gaoxuntouzi.screen.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransferMoneyActivityTest {

	private ServiceController<BambooTradingService> service;
	private int started;
	private int seen;

	@Test
	public void transferInMovesMoneyFromBankToFutures() throws Exception {
		login();
		TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
		waitFor(() -> screen.selectedBankIndex == 0);
		System.out.println("screen ms " + System.currentTimeMillis());
		System.out.println("bank " + screen.bankNameText.getText() + " usable " + ((android.widget.TextView) screen.findViewById(R.id.txtUsefullMoney)).getText());
		screen.transferMoneyInput.setText("1000");
		screen.findViewById(R.id.btn_bankToFutures).performClick();
		pump(200);
		screen.passwordDialog.password1.setText("654321");
		screen.passwordDialog.password2.setText("111111");
		((com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		ListView records = null;
		System.out.println("clicked ms " + System.currentTimeMillis());
		for (int i = 0; i < 50; i++) {
			pump(100);
		}
		System.out.println("usable " + ((android.widget.TextView) screen.findViewById(R.id.txtUsefullMoney)).getText()
				+ " bank " + screen.bankMoneyText.getText());
	}

	private void login() throws Exception {
		int quotePort = freePort(), tradePort = freePort();
		System.setProperty("stub.data", "stubs/market.txt");
		Class.forName("Stub").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "" + quotePort, "" + tradePort });
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class);
		logo.get().getPreferences(0).edit().putString("optionIP", "127.0.0.1").putInt("optionPort", quotePort)
				.putString("tradeIp", "127.0.0.1").putInt("tradePort", tradePort).commit();
		logo.get().getSharedPreferences("ip_list", 0).edit().putString("0", "1,2,127.0.0.1," + quotePort)
				.putString("1", "2,2,127.0.0.1," + tradePort).commit();
		long t0 = System.currentTimeMillis();
		logo.setup();
		System.out.println("setup ms " + (System.currentTimeMillis() - t0));
		waitFor(() -> com.dorrazo.gaoxuntouzi.trans.option.MyApplication.isInitialized());
		System.out.println("quote login ms " + (System.currentTimeMillis() - t0));
		Application app = RuntimeEnvironment.getApplication();
		TradingLoginActivity.interfaceVersion = app.getString(R.string.interfce_version);
		Intent intent = new Intent(app, BambooTradingService.class);
		intent.putExtra("loginType", 0);
		intent.putExtra("request", 8);
		Bundle bundle = new Bundle();
		bundle.putString("tradingUser", "88001234");
		bundle.putString("tradingPass", "123456");
		bundle.putString("tradingfilecode", "");
		bundle.putString("ctpcode", "");
		bundle.putString("tradinginterfaceversion", TradingLoginActivity.interfaceVersion);
		intent.putExtras(bundle);
		app.startService(intent);
		waitFor(() -> BambooTradingService.dataReady);
		System.out.println("trade login ms " + (System.currentTimeMillis() - t0));
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			pump(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Real time for the socket threads; the main looper runs what they posted; started trading requests reach the service. */
	private void pump(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		Application app = RuntimeEnvironment.getApplication();
		java.util.List<Intent> bl = shadowOf(app).getBroadcastIntents();
		for (; seen < bl.size(); seen++) System.out.println(System.currentTimeMillis() % 100000 + " bc " + bl.get(seen) + " " + bl.get(seen).getExtras());
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			System.out.println("started " + i + " " + i.getExtras());
			if (i.getComponent() != null && i.getComponent().getClassName().equals(BambooTradingService.class.getName())) {
				if (service == null) {
					service = Robolectric.buildService(BambooTradingService.class, i).create();
				}
				service.withIntent(i).startCommand(0, ++started);
			}
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
