package com.dorrazo.gaoxuntouzi.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButton;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Condition orders on rb2605 (market 1, id 6185, tick 1) against the trade stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConditionInsertActivityTest {

	private TradingSession session;

	@After
	public void logout() throws Exception {
		if (session != null) {
			session.logout();
		}
	}

	@Test
	public void conditionAddedBehindTheDisclaimerIsListedAndDeleted() throws Exception {
		session = new TradingSession();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionInsertActivity.class)
				.putExtra("marketId", 1).putExtra("nameId", 6185).putExtra("rootFrom", "m_conditionTologin");
		ConditionInsertActivity screen = Robolectric.buildActivity(ConditionInsertActivity.class, open).setup().get();

		// the disclaimer agreement comes first
		ShadowActivity.IntentForResult gate = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DisclaimerDialogActivity.class.getName(), gate.intent.getComponent().getClassName());
		ActivityController<DisclaimerDialogActivity> disclaimer = Robolectric.buildActivity(DisclaimerDialogActivity.class, gate.intent).setup();
		disclaimer.get().findViewById(R.id.button_right).performClick();
		shadowOf(screen).receiveResult(gate.intent, shadowOf(disclaimer.get()).getResultCode(), shadowOf(disclaimer.get()).getResultIntent());

		session.waitFor(() -> screen.quoteBean != null);
		ListView hang = screen.findViewById(R.id.tab_list_hang);
		float last = screen.quoteBean.getLastPrice();

		// far above the price: listed, then deleted
		add(screen, 0, last * 1.9f);
		session.waitFor(() -> hang.getAdapter() != null && hang.getAdapter().getCount() == 1);
		screen.conditionCallback.onDeleteClick(0, 0);
		session.waitFor(() -> hang.getAdapter().getCount() == 0);
	}

	/** The add dialog filled with a comparison (condiLimit index) and price, then its confirm button. */
	private void add(ConditionInsertActivity screen, int limit, float compare) throws Exception {
		ViewGroup addButton = screen.findViewById(R.id.act_title_right_btn_1);
		addButton.getChildAt(0).performClick(); // its click layer
		session.pump(100);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		ToggleButton comparison = dialog.findViewById(R.id.toggleCondiLimit);
		for (int i = 0; i < 4 && !comparison.getCurrentValue().equals("" + limit); i++) {
			for (int c = 0; c < comparison.getChildCount(); c++) {
				if (comparison.getChildAt(c).hasOnClickListeners()) {
					comparison.getChildAt(c).performClick(); // its tap area
				}
			}
		}
		assertEquals("" + limit, comparison.getCurrentValue());
		screen.compPriceInput.setText(AppUtils.formatNumber((double) Math.round(compare), 0));
		dialog.getButton(2).performClick();
		session.pump(300);
	}
}
