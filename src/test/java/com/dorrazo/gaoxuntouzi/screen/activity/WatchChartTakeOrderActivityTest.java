/*
 * Drives the chart-and-order screen under Robolectric against the stub quote and trade servers.
 * The tests check that charts fill with data, that orders typed on the keypad panel reach the
 * trade server and come back as positions, trades, pending orders and funds, and that bad orders
 * are refused before anything is sent. A test starts either from openChart, which builds the
 * activity from a quote row's extras, or from orderScreen, which first logs in to quotes and
 * trading and opens the screen the trading login starts. Replies arrive asynchronously, so every
 * check polls in a bounded loop that calls StubHost.run between reads. stubAccount reads the Stub
 * class's account by reflection, so the screen's rows can be compared with what the server
 * recorded.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.field;
import static com.dorrazo.gaoxuntouzi.screen.activity.StubHost.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.screen.common.TabItem;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chart and order screen against the stand-in servers of stubs/: the quote login is done by
 * the splash as in a start, then the chart is opened with the extras a quote row passes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchChartTakeOrderActivityTest {

	/**
	 * Needs only the quote login: the T-line shows first, and the K-line fills only after the
	 * gallery switches to it.
	 */
	@Test
	public void openingAContractShowsItsTLineAndKLine() throws Exception {
		StubHost.quoteLogin();
		WatchChartTakeOrderActivity chart = openChart(4, 5785);
		TLineView tline = (TLineView) field(chart, "tlineView");
		List<?> points = null;
		// Polls at most 100 rounds, because the T-line's list fills only once the quote reply
		// arrives; a null list counts as not filled yet.
		for (int i = 0; i < 100 && (points == null || points.isEmpty()); i++) {
			run(100);
			points = (List<?>) field(tline, "tLineList");
		}
		assertNotNull("the T-line got no data", points);
		assertFalse("the T-line got no data", points.isEmpty());

		((CyclicGallery) field(chart, "chartGallery"))
				.selectByNameAndFlag("kline", WatchChartTakeOrderActivity.chartIndexCodes, false);
		// The K-line view is read after the gallery switch, because that switch is what makes it
		// ask for data.
		KLineView kline = (KLineView) field(chart, "klineView");
		for (int i = 0; i < 100 && kline.isNoData(); i++) {
			run(100);
		}
		assertFalse("the K-line got no data", kline.isNoData());
	}

	/**
	 * Runs one order end to end: it fills at once, then a second order rests and fills later after
	 * a price move.
	 */
	@Test
	public void anOrderPlacedOnThePanelReachesTheTradeServerFillsAndShowsInTheTabs() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		// The order-mode guide popup is showing when the order screen first opens.
		assertTrue("no order-mode guide", ((PopupWindow) field(chart, "horizontalOrderPopup")).isShowing());
		// The funds text is saved before the order so that the poll further down can tell when the
		// funds reply has changed it.
		String funds = chart.fundsText.getText().toString();
		// the keypad's + steps the typed price by cu2602's tick, 10
		type(chart, R.id.price, "79990+");
		// The keys give 79990 + 10 = 80000, so the plus key's step is checked before the order
		// goes out.
		assertEquals("80000", chart.adjustPriceEdit.getText().toString());
		placeOrder(chart, 0, 0, "80000", "1"); // buy, open, above the market
		// Exactly one request of type 14 went out, the same counter the empty-hands test expects
		// to stay at 0.
		assertEquals(1, StubHost.requests(14));
		// the account's lot of an earlier day and the one filled
		PositionResTBean position = position(chart, "2");
		// Only one row: the earlier day's lot and the filled lot share one position row for the
		// contract.
		assertEquals(1, chart.accountSession.getItems().size());
		// In these position beans, getFloatProfit carries the contract code and getProfitLoss the
		// lot count, as the assertions read them.
		assertEquals("cu2602", position.getFloatProfit().trim());
		assertEquals("the filled order shows no position", "2", position.getProfitLoss().trim());
		// the funds reply may come after the position's
		for (int i = 0; i < 50 && funds.equals(chart.fundsText.getText().toString()); i++) {
			run(100);
		}
		assertNotEquals("the funds did not change", funds, chart.fundsText.getText().toString());

		// the 成交 row against the stand-in's trade: contract, price, lots
		tab(chart.tabLayout, "成交").performClick();
		// The trades list fills only after the tab is opened and the reply comes back, so the loop
		// polls its adapter count.
		for (int i = 0; i < 50 && table(chart, "done").getAdapter().getCount() == 0; i++) {
			run(100);
		}
		// Rows are maps keyed Text1 and up: Text1 is the contract name, Text3 the price and Text4
		// the lots.
		Map<?, ?> done = (Map<?, ?>) table(chart, "done").getAdapter().getItem(0);
		Map<?, ?> trade = (Map<?, ?>) ((List<?>) stubAccount("trades")).get(0);
		assertEquals("沪铜2602", done.get("Text1"));
		// Both sides are parsed as doubles so that "80000" and "80000.0" compare equal with zero
		// tolerance.
		assertEquals(Double.parseDouble((String) trade.get("memo")), Double.parseDouble((String) done.get("Text3")), 0);
		assertEquals(trade.get("margin"), done.get("Text4"));

		// a resting buy below the market that a price move fills later: its trade return adds the row, unrefreshed
		int below = (int) StubHost.lastPrice(4, 5785) / 10 * 10 - 500;
		placeOrder(chart, 0, 0, Integer.toString(below), "1");
		// Moving the market 500 below the resting price lets the server fill that buy.
		StubHost.movePrice(4, 5785, below - 500);
		ListView rows = table(chart, "done");
		for (int i = 0; i < 50 && rows.getAdapter().getCount() < 2; i++) {
			run(100);
		}
		// The second trade the server recorded is the late fill.
		Map<?, ?> filled = (Map<?, ?>) ((List<?>) stubAccount("trades")).get(1);
		List<String> shown = new ArrayList<>();
		// Every row goes into one list, so the assertion does not rely on row order and its
		// message shows all rows on failure.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getAdapter().getItem(i);
			shown.add(row.get("Text1") + " " + Double.parseDouble((String) row.get("Text3")) + " " + row.get("Text4"));
		}
		assertTrue(shown.toString(), shown.contains("沪铜2602 " + Double.parseDouble((String) filled.get("memo")) + " " + filled.get("margin")));
	}

	/**
	 * Checks that an order with an empty hands field is refused, then places a resting order,
	 * checks it in the orders and pending tabs and cancels it.
	 */
	@Test
	public void anEmptyHandsFieldIsRefusedAndARestingOrderCanBeCancelled() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		// An empty hands string makes placeOrder press delete, which leaves 0, and skip the
		// confirm dialog.
		placeOrder(chart, 0, 0, "60000", "");
		assertTrue(StubHost.shown(chart.getString(R.string.takeOrderErrorNum)));
		// Zero requests of type 14 prove the refusal happens on the screen, before anything is
		// sent.
		assertEquals("an order without hands was sent", 0, StubHost.requests(14));

		// At 60000 the buy is below the market and rests.
		placeOrder(chart, 0, 0, "60000", "2"); // buy, open, below the market: it rests
		tab(chart.tabLayout, "挂单").performClick();
		// The pending tab's items come from a server reply, so the loop waits for them.
		for (int i = 0; i < 50 && chart.orderTable.getItems().isEmpty(); i++) {
			run(100);
		}
		assertEquals("the resting order is not in the pending tab", 1, chart.orderTable.getItems().size());
		// the title bar's refresh button asks for the day's orders and the positions again (the
		// pushed prices of the earlier day's position ask for them too)
		int positions = StubHost.requests(13);
		assertEquals(View.VISIBLE, chart.findViewById(R.id.act_title_right_btn_2_layout).getVisibility());
		((ViewGroup) chart.findViewById(R.id.act_title_right_btn_2)).getChildAt(0).performClick();
		run(300);
		// The refresh sends exactly one request of type 37, and the count of type 13 must grow
		// beyond the snapshot taken just before.
		assertEquals(1, StubHost.requests(37));
		assertTrue(StubHost.requests(13) > positions);
		tab(chart.tabLayout, "委托").performClick();
		run(100);
		ListView orders = table(chart, "order");
		assertEquals("the orders tab does not list the day's orders", 1, orders.getAdapter().getCount());
		assertEquals("沪铜2602", ((Map) orders.getAdapter().getItem(0)).get("Text1"));
		// each cell of the row against the stand-in's order: price, volume, traded, state, time
		Object placed = ((List<?>) stubAccount("orders")).get(0);
		Map<?, ?> row = (Map<?, ?>) orders.getAdapter().getItem(0);
		// Text3 is compared numerically with the order's Double price.
		assertEquals((Double) field(placed, "price"), Double.parseDouble((String) row.get("Text3")), 0);
		// One joined string checks four cells together: Text4 volume, Text5 filled, TextADD state,
		// which must read 已挂单, and Text7 time.
		assertEquals(field(placed, "vol") + " " + field(placed, "filled") + " 已挂单 " + field(placed, "time"),
				row.get("Text4") + " " + row.get("Text5") + " " + row.get("TextADD") + " " + row.get("Text7"));

		// the pending row, then its cancel button
		tab(chart.tabLayout, "挂单").performClick();
		run(100);
		Map<?, ?> pending = (Map<?, ?>) table(chart, "hang").getAdapter().getItem(0);
		// The pending row shows the same price as the orders row, with both Text4 and Text5 at 2
		// for the 2-lot order.
		assertEquals(row.get("Text3") + " 2 2", pending.get("Text3") + " " + pending.get("Text4") + " " + pending.get("Text5"));
		// The row must be selected first; its cancel button, a TextView labelled 撤单, is then found
		// by tab() inside the list.
		table(chart, "hang").performItemClick(null, 0, 0);
		run(100);
		tab(table(chart, "hang"), "撤单").performClick();
		for (int i = 0; i < 50 && !chart.orderTable.getItems().isEmpty(); i++) {
			run(100);
		}
		// Exactly one request of type 15 was sent for the cancel, and the pending list is then
		// empty.
		assertEquals(1, StubHost.requests(15));
		assertTrue("the cancelled order is still pending", chart.orderTable.getItems().isEmpty());
	}

	/**
	 * Checks that a price push alone, with no refresh, moves the floating profit on the position
	 * and the equity.
	 */
	@Test
	public void pushedPricesMoveThePositionsFloatingProfitAndTheFunds() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		// At 90000 the buy is above the market, so it fills at once.
		placeOrder(chart, 0, 0, "90000", "2"); // buy 2, open, above the market: filled
		// the fill's own position and funds replies first, with the figures of the moment
		PositionResTBean held = position(chart, "3");
		run(2000); // and the service's position timer (1 s) sends the fill's queued positions and funds query
		// getTotalCost holds the position's price that the floating profit is measured from.
		float price = Float.parseFloat(held.getTotalCost());
		// then cu2602 up 100 ticks, the 3 lots of 5 (one of an earlier day) gain 15000 on the 999990
		// left after fees: the quote push alone brings them (request 13), no refresh button
		StubHost.movePrice(4, 5785, StubHost.lastPrice(4, 5785) + 1000);
		// Floating profit is the price difference times 5 per lot times 3 lots; e.g. 81000 against
		// 80000 gives 1000 × 15 = 15000, so equity should read about 1014990.
		double floating = (StubHost.lastPrice(4, 5785) - price) * 5 * 3;
		// Polls until the shown equity is within 1000 of 999990 plus the floating profit, and
		// recomputes the figure each round because the last price can still move.
		for (int i = 0; i < 50 && Math.abs(Long.parseLong(chart.profitText.getText().toString()) - 999990 - floating) > 1000; i++) {
			run(100);
			floating = (StubHost.lastPrice(4, 5785) - price) * 5 * 3;
		}
		ListView positions = (ListView) chart.accountSession.content.findViewById(R.id.table);
		assertEquals("权益", 999990 + floating, Long.parseLong(chart.profitText.getText().toString()), 1000);
		// Text5 of the first position row is its floating profit, checked with the same 1000
		// tolerance.
		assertEquals("浮动盈亏", floating, Double.parseDouble(((Map) positions.getAdapter().getItem(0)).get("Text5").toString()), 1000);
	}

	/**
	 * Checks that closing one of the three held lots leaves two, both on the 持仓 tab and on the
	 * server.
	 */
	@Test
	public void closingPartOfAPositionOnThePanelShrinksIt() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		placeOrder(chart, 0, 0, "90000", "2"); // buy 2, open: filled
		position(chart, "3");
		// Index 1 in both places means sell and close (ralative_3_o).
		placeOrder(chart, 1, 1, "50000", "1"); // sell, close (平仓) 1 lot below the market
		ListView hand = (ListView) chart.accountSession.content.findViewById(R.id.table);
		// Text3 holds the row's lots: 3 before the close and 2 after it.
		for (int i = 0; i < 50 && !"2".equals(((Map<?, ?>) hand.getAdapter().getItem(0)).get("Text3")); i++) {
			run(100);
		}
		assertEquals("the 持仓 tab", "2", ((Map<?, ?>) hand.getAdapter().getItem(0)).get("Text3"));
		// The server keeps a single position here, so the first value of its positions map is the
		// one checked.
		assertEquals("the stand-in's position", 2, field(((Map<?, ?>) stubAccount("positions")).values().iterator().next(), "qty"));
	}

	/**
	 * Checks that tapping the position row fills in only today's lots, then closes them with
	 * close-today.
	 */
	@Test
	public void tappingAShanghaiPositionRowFillsInTodaysLotsForCloseToday() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		placeOrder(chart, 0, 0, "90000", "2"); // buy 2 today, beside the lot of an earlier day
		position(chart, "3");
		ListView hand = (ListView) chart.accountSession.content.findViewById(R.id.table);
		// The tap selects 平今 and fills in today's 2 lots, not the earlier day's lot.
		hand.performItemClick(null, 0, 0);
		run(100);
		assertEquals("平今", chart.eoFlagSelector.getSelectedText());
		assertEquals("2", chart.handNumEdit.getText().toString());
		// Open/close index 2 is ralative_4_o, close-today.
		placeOrder(chart, 1, 2, "50000", "2"); // sell, below the market
		// After the close only the earlier day's lot is left.
		position(chart, "1");
		Object held = ((Map<?, ?>) stubAccount("positions")).values().iterator().next();
		assertEquals("the stand-in's lots, today's", "1 0", field(held, "qty") + " " + field(held, "today"));
	}

	@Test
	public void closeTodayOnADalianContractIsRefused() throws Exception {
		// Used only to log in; the returned screen is not used.
		orderScreen();
		// A second chart is opened for market 3, the contract named in the trailing comment.
		WatchChartTakeOrderActivity chart = openChart(3, 2105); // m2605
		// Selects close-today directly, since placeOrder would add the confirm step.
		chart.findViewById(R.id.ralative_4_o).performClick();
		type(chart, R.id.price, "2900");
		type(chart, R.id.handNum, "1");
		chart.findViewById(R.id.btn_insert).performClick();
		run(100);
		// no lots to close: the app asks whether to go on
		((CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		run(100);
		assertTrue(StubHost.shown(chart.getString(R.string.takeOrderShangHaiPingJin)));
		// No order request went out.
		assertEquals(0, StubHost.requests(14));
	}

	@Test
	public void anIndexQuoteCannotBeOrdered() throws Exception {
		orderScreen();
		// Market 1 carries an index quote, so the order has no exchange to go to.
		WatchChartTakeOrderActivity chart = openChart(1, 5785); // 沪铜指数: its market has no exchange
		type(chart, R.id.price, "80000");
		type(chart, R.id.handNum, "1");
		chart.findViewById(R.id.btn_insert).performClick();
		run(100);
		assertTrue(StubHost.shown("当前合约无法交易"));
		assertEquals(0, StubHost.requests(14));
	}

	@Test
	public void theLandscapeBuyButtonSendsTheLandscapeLots() throws Exception {
		WatchChartTakeOrderActivity chart = orderScreen();
		// the button buys at the bid, shown once the quote arrives
		for (int i = 0; i < 50 && "0".equals(((TextView) field(chart, "bidPriceText")).getText().toString()); i++) {
			run(100);
		}
		type(chart, R.id.horiTakeOrderHandNum, "3");
		chart.findViewById(R.id.horiTakeOrderInsertOpenBtnBid).performClick();
		run(100);
		// The confirm dialog must name buy-open and the 3 lots typed in the landscape hands field.
		assertTrue("no order confirm dialog: " + StubHost.dialogText(), StubHost.dialogText().contains("买入开仓3手"));
		((CustomDialog) ShadowDialog.getLatestDialog()).getButton(2).performClick();
		// The loop ends early only because the server adds entries to this same list object.
		List<?> orders = (List<?>) stubAccount("orders");
		for (int i = 0; i < 50 && orders.isEmpty(); i++) {
			run(100);
		}
		assertEquals(1, StubHost.requests(14));
		assertEquals(3, field(orders.get(0), "vol"));
	}

	/** The 持仓 tab's position once it holds these lots (with the stand-in account's lot of an earlier day). */
	static PositionResTBean position(WatchChartTakeOrderActivity chart, String lots) throws Exception {
		// Waits until the first position row reports the given lot count; after 50 rounds it
		// returns whatever is first.
		for (int i = 0; i < 50 && (chart.accountSession.getItems().isEmpty()
				|| !lots.equals(((PositionResTBean) chart.accountSession.getItem(0)).getProfitLoss().trim())); i++) {
			run(100);
		}
		return (PositionResTBean) chart.accountSession.getItem(0);
	}

	/** A field of the stand-in's account (its orders, its positions). */
	static Object stubAccount(String name) throws Exception {
		// Stub sits in the default package, so it is loaded by name and its static trade field is
		// read with access forced.
		Field trade = Class.forName("Stub").getDeclaredField("trade");
		trade.setAccessible(true);
		// The accounts map is keyed by the logged-in account id.
		return field(((Map<?, ?>) field(trade.get(null), "accounts")).get("88001234"), name);
	}

	/** Logged in to quotes and trading, the order screen the trading login opens. */
	static WatchChartTakeOrderActivity orderScreen() throws Exception {
		StubHost.quoteLogin();
		TradingLoginActivity login = StubHost.tradeLogin("88001234", "123456");
		Intent next = null;
		// Waits both for the started intent and for BambooTradingService.dataReady, so the screen
		// opens with account data loaded.
		for (int i = 0; i < 100 && (next == null || !BambooTradingService.dataReady); i++) {
			run(100);
			// A captured intent is kept, because getNextStartedActivity takes each intent off the
			// queue and would return null on the next round.
			next = next != null ? next : shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("the trading login opened nothing", next);
		// The screen is built from the login's own intent so that it gets the same extras.
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, next)
				.setup().get();
		run(500);
		return chart;
	}

	/** Fills the panel (buy/sell index, open/close/close-today index, price, hands), presses order and confirms. */
	static void placeOrder(WatchChartTakeOrderActivity chart, int bidAsk, int openClose, String price,
			String hands) throws Exception {
		// bidAsk 0 selects buy (ralative_1); any other value selects sell (ralative_3).
		chart.findViewById(bidAsk == 0 ? R.id.ralative_1 : R.id.ralative_3).performClick();
		// openClose 0, 1 and 2 select open, close and close-today; any other value throws.
		chart.findViewById(new int[] { R.id.ralative_1_o, R.id.ralative_3_o, R.id.ralative_4_o }[openClose]).performClick();
		type(chart, R.id.price, price);
		// no hands: the delete key leaves 0
		type(chart, R.id.handNum, hands.isEmpty() ? "<" : hands);
		chart.findViewById(R.id.btn_insert).performClick();
		run(100);
		// The latest dialog is read even when hands is empty, but it is checked and confirmed only
		// when hands is given.
		Dialog confirm = ShadowDialog.getLatestDialog();
		if (!hands.isEmpty()) { // an empty hands field is refused before the confirm dialog
			assertTrue("no order confirm dialog: " + StubHost.dialogText(), confirm instanceof CustomDialog
					&& confirm.isShowing() && StubHost.dialogText().contains("委托确认"));
			((CustomDialog) confirm).getButton(2).performClick();
		}
		// Gives the server time to reply after the confirm.
		run(300);
	}

	/** Taps a panel field, then the keys of its keypad. */
	static void type(WatchChartTakeOrderActivity chart, int field, String keys) throws Exception {
		// Tapping the field opens the shared keypad popup that keys() then presses.
		chart.findViewById(field).performClick();
		keys(chart, keys);
	}

	/** The keys of the open keypad: digits, "." and "+", "<" deletes. */
	static void keys(WatchChartTakeOrderActivity chart, String keys) throws Exception {
		int[] digits = { R.id.inputBtn0, R.id.inputBtn1, R.id.inputBtn2, R.id.inputBtn3, R.id.inputBtn4,
				R.id.inputBtn5, R.id.inputBtn6, R.id.inputBtn7, R.id.inputBtn8, R.id.inputBtn9 };
		for (char c : keys.toCharArray()) {
			// Any character other than ".", "+" or "<" is read as a digit by c - '0', so other
			// characters index outside the array and throw.
			int id = c == '.' ? R.id.inputBtnDot : c == '+' ? R.id.inputBtnPlus : c == '<' ? R.id.inputBtnDel : digits[c - '0'];
			// the key's click listener sits on its mask, one of the key's children
			ViewGroup key = (ViewGroup) ((PopupWindow) field(chart, "popupDialog")).getContentView().findViewById(id);
			// Every child of the key that has a click listener is clicked.
			for (int i = 0; i < key.getChildCount(); i++) {
				if (key.getChildAt(i).hasOnClickListeners()) {
					key.getChildAt(i).performClick();
				}
			}
		}
	}

	/** The list of the pending ("hang"), the trades ("done") or the orders tab. */
	static ListView table(WatchChartTakeOrderActivity chart, String key) throws Exception {
		// Any key other than "hang" or "done" gives the orders (entrust) tab.
		TabItem page = "hang".equals(key) ? chart.orderTable : "done".equals(key) ? chart.doneTab : (TabItem) field(chart, "entrustTab");
		return (ListView) page.content.findViewById(R.id.table);
	}

	/** The tab of the order tabs with the label. */
	static View tab(View view, String label) {
		// Searches depth first and returns the first TextView whose text equals the label, or null
		// if none matches.
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = tab(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the chart's menu with its title button, then presses the menu item. */
	static void menu(WatchChartTakeOrderActivity chart, int item) throws Exception {
		((ViewGroup) chart.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		// Lets the menu open before its item is looked up.
		run(100);
		chart.findViewById(item).performClick();
		run(100);
	}

	/** The chart of a contract (cu2602: market 4, id 5785) as its quote row opens it. */
	static WatchChartTakeOrderActivity openChart(int marketId, int nameId) throws Exception {
		// pageId 1 plus the market and name ids are the extras this chart reads; e.g. cu2602 is
		// market 4, id 5785.
		Intent open = new Intent().putExtra("pageId", 1).putExtra("marketId", marketId).putExtra("nameId", nameId);
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, open)
				.setup().get();
		run(100);
		return chart;
	}
}
