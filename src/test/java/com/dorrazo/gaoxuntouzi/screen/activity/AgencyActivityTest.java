/*
 * Drives the trading login's plus button into AgencyActivity and back. The login starts the
 * company picker for a result, and the picker is built from that same intent. In the picker, the
 * location list filters the company list, and tapping a company finishes the picker with result
 * code 3. That result is then handed back to the login by hand; the login must select the company
 * before its login button sends the service the company's codes. StubHost.quoteLogin must run
 * first.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The company list of the trading login: locations and their companies from res/xml/location.xml. */
@RunWith(RobolectricTestRunner.class)
public class AgencyActivityTest {

	@Test
	public void theLoginsPlusListsCompaniesByLocationAndThePickedOneLogsIn() throws Exception {
		StubHost.quoteLogin();
		TradingLoginActivity login = Robolectric.buildActivity(TradingLoginActivity.class,
				new Intent().putExtra("rootFrom", "marketTologin")).setup().get();
		// The plus button starts the picker for a result, so the picker's intent is read from
		// getNextStartedActivityForResult and not from getNextStartedActivity.
		login.findViewById(R.id.btn_plus).performClick();
		ShadowActivity.IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(AgencyActivity.class.getName(), open.intent.getComponent().getClassName());

		AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class, open.intent).setup().get();
		ListView locations = agency.findViewById(R.id.list_location);
		ListView companies = agency.findViewById(R.id.list_company);
		assertEquals("北京 上海 广东", rows(locations));
		assertEquals("示例期货 示例金融期货", rows(companies));
		// Position 1 is the second location; after the click the company list holds that
		// location's company alone.
		locations.performItemClick(null, 1, 1);
		assertEquals("示例商品期货", rows(companies));
		companies.performItemClick(null, 0, 0);
		assertEquals(3, shadowOf(agency).getResultCode());
		assertTrue(agency.isFinishing());

		// Robolectric does not route the picker's result back by itself, so receiveResult gives
		// the login the same request intent, code 3 and no data intent.
		shadowOf(login).receiveResult(open.intent, 3, null);
		assertEquals("示例商品期货", login.companySpinner.getSelectedItem());
		login.userInput.setText("88001234");
		login.passwordInput.setText("123456");
		login.loginButton.performClick();
		Intent sent = shadowOf(login.getApplication()).peekNextStartedService();
		// Both extras come from the picked company, so "0201" proves the selection reached the
		// service intent.
		assertEquals("0201", sent.getStringExtra("tradingfilecode"));
		assertEquals("the company's trade-server code", "0201", sent.getStringExtra("ctpcode"));
	}

	/** The texts the list shows, one a row. */
	private static String rows(ListView list) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a fresh row each time, and the cast takes
			// each row to be a bare TextView; only rows after the first get a leading space.
			all.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)).getText());
		}
		return all.toString();
	}
}
