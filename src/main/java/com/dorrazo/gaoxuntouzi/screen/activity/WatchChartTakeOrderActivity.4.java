package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ExchangeRateResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.AppPreferences;
import com.dorrazo.gaoxuntouzi.common.config.AppConfig;
import com.dorrazo.gaoxuntouzi.common.config.LogTag;
import com.dorrazo.gaoxuntouzi.common.log.LogUtil;
import com.dorrazo.gaoxuntouzi.common.util.CommonUtil;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.ScreenCallback;
import com.dorrazo.gaoxuntouzi.screen.common.TradeBeanComparator;
import com.dorrazo.gaoxuntouzi.screen.common.TradeListAdapter;
import com.dorrazo.gaoxuntouzi.screen.support.ScreenHelper;
import com.dorrazo.gaoxuntouzi.trans.data.TradeCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements
		SensorEventListener {

	public static boolean landscapeEnabled = true;
	PopupWindow orderPopup;
	DisplayMetrics displayMetrics;
	private TextView buyPriceText;
	QuoteBean quote;
	CustomTabLayoutCommon tabLayout;
	TradeListAdapter positionListAdapter;
	TradeListAdapter orderListAdapter;
	TradeListAdapter tradeListAdapter;
	SegmentedToggle bidAskSelector;
	AdjustPriceEditText adjustPriceEdit;
	public ImageView priceLinkButton;
	protected ScreenHelper screenHelper;
	public ImageView imageView;
	public PopupWindow popupWindow;
	public AnimationSurfaceView animationView;
	public View guideView;
	SensorManager sensorManager;
	Handler uiHandler = new WatchChartHandler(this);
	Timer refreshTimer = new Timer();
	public boolean dataReady = false;
	public Handler handler = new Handler();
	public PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	public ScreenCallback screenCallback = new WatchChartCallback(this);
	public ArrayList popupWindows = new ArrayList<>();
	PositionRefreshTask positionRefreshTask = null;

	/**
	 * Fills the position (2), trade (3) or pending order (4) list, but only when
	 * that list's tab is the one currently shown. Entries whose contract cannot be
	 * recognised are removed from the list.
	 */
	static void showTradeList(WatchChartTakeOrderActivity activity, ArrayList list, int listType, int logMode) {
		String currentTag = activity.tabLayout.getCurrentTag();
		// List types other than 2, 3 and 4 pass this check and then match nothing below, so they
		// have no effect.
		switch (listType) {
		case 2:
			if ("hand".equals(currentTag)) {
				break;
			}
			return;
		case 3:
			if (!"done".equals(currentTag)) {
				return;
			}
			break;
		case 4:
			if (!"hang".equals(currentTag)) {
				return;
			}
			break;
		default:
			break;
		}
		if (list != null) {
			switch (listType) {
			case 2: {
				activity.positionListAdapter.clear();
				activity.positionListAdapter.setSourceList(list);
				ArrayList rows = activity.positionListAdapter.getDataList();
				ArrayList<String> hiddenKeys = new ArrayList<>();
				for (int index = 0; index < list.size(); index++) {
					PositionResTBean position = (PositionResTBean) list.get(index);
					Bundle bundle = getContractInfo(position.getMarketId(), position.getContractId());
					String contractName = bundle.getString("cName");
					int decimal = bundle.getInt("decimal");
					String key = position.getMarketId() + "," + position.getContractId();
					// A decimal of -1 from getContractInfo marks a contract that cannot be
					// recognised; such rows are skipped here and their "market,contract" keys are
					// removed from the list afterwards.
					if (decimal == -1) {
						hiddenKeys.add(key);
						if (logMode == 1) {
							LogUtil.log(LogTag.CATEGORY_TRADE, LogTag.TYPE_DISPLAY,
									"\u5c4f\u853d\u672a\u80fd\u8bc6\u522b\u7684\u6301\u4ed3:" + contractName + "," + key);
						}
					} else {
						Map map = new HashMap<>();
						map.put("unique", position.getPositionId());
						map.put("Text1", contractName);
						map.put("Text2", CommonUtil.positionDirectionText(position.getDirection()));
						// Volume is parsed as a float and truncated toward zero, so "2.0" shows as
						// "2" and "2.9" also as "2".
						map.put("Text3", String.valueOf((int) Float.parseFloat(position.getVolume())));
						// average price is shown with at least two decimals, one more than the contract's
						int priceDecimal = decimal < 2 ? 2 : decimal + 1;
						try {
							// On trade server type "9" the raw average price is first converted
							// with the contract's price unit, then rounded.
							if ("9".equals(BambooTradingService.tradeServerType)) {
								map.put("Text4", CommonUtil.formatDecimal(MarketOptionActivity.roundPrice(
										Float.parseFloat(CommonUtil.convertPrice(false,
												Float.parseFloat(position.getAvgPrice()),
												CommonUtil.getPriceUnit(position.getContractId(), activity))),
										priceDecimal), priceDecimal));
							} else {
								map.put("Text4", CommonUtil.formatDecimal(MarketOptionActivity.roundPrice(
										Float.parseFloat(position.getAvgPrice()), priceDecimal), priceDecimal));
							}
						} catch (NumberFormatException e) {
							// An unparsable average price is shown as received rather than
							// dropping the row.
							map.put("Text4", position.getAvgPrice());
						}
						if ("9".equals(BambooTradingService.tradeServerType)
								&& TradeCache.contractMap != null
								&& TradeCache.contractMap.size() != 0
								&& TradeCache.contractMap.containsKey(key)) {
							// profit converted with the contract's ratio and shown with its currency
							float profit = Float.parseFloat(position.getProfit());
							QueryContractResTBean contract = (QueryContractResTBean) TradeCache.contractMap.get(key);
							String currency = contract.getCurrency();
							// For example a profit of 10 with multiplier "0.5" shows as 5.0
							// followed by the currency name.
							float converted = profit * Float.parseFloat(contract.getMultiplier());
							String currencyName = ((ExchangeRateResTBean) TradeCache.exchangeRateMap.get(currency))
									.getCurrencyName();
							map.put("Text5", CommonUtil.formatAmount(converted) + ":" + currencyName);
						} else {
							map.put("Text5", CommonUtil.formatAmount(Float.parseFloat(position.getProfit())));
						}
						rows.add(map);
					}
				}
				for (String key : hiddenKeys) {
					for (int index = 0; index < list.size(); index++) {
						PositionResTBean position = (PositionResTBean) list.get(index);
						if (key.equals(position.getMarketId() + "," + position.getContractId())) {
							// Index is stepped back after each removal so the element that slides
							// into this slot is checked too; every entry sharing the key is
							// dropped from the caller's list, not just the first.
							list.remove(index);
							index--;
						}
					}
				}
				// The refresh task is created and scheduled only once, first after 800 ms and then
				// every 800 ms; later calls only trigger an immediate refresh on the existing
				// task.
				if (activity.positionRefreshTask == null) {
					activity.positionRefreshTask = new PositionRefreshTask(activity);
					activity.refreshTimer.schedule(activity.positionRefreshTask, 800L, 800L);
				}
				activity.positionRefreshTask.refresh();
				activity.refreshTradePanel();
				break;
			}
			case 3:
				try {
					// Sorting happens in place on the caller's list before rows are built, so row
					// order follows the comparator.
					Collections.sort(list, new TradeBeanComparator(new TraderResTBean(), 1));
					activity.tradeListAdapter.clear();
					ArrayList rows = activity.tradeListAdapter.getDataList();
					ArrayList<String> hiddenKeys = new ArrayList<>();
					for (int index = 0; index < list.size(); index++) {
						TraderResTBean trade = (TraderResTBean) list.get(index);
						Bundle bundle = getContractInfo(trade.getMarketId(), trade.getContractId());
						String contractName = bundle.getString("cName");
						int decimal = bundle.getInt("decimal");
						if (decimal == -1) {
							hiddenKeys.add(trade.getMarketId() + "," + trade.getContractId());
						} else {
							Map map = new HashMap<>();
							map.put("Text1", contractName);
							map.put("Text2", CommonUtil.directionText(trade.getDirection())
									+ CommonUtil.offsetText(trade.getOffset()));
							try {
								if ("9".equals(BambooTradingService.tradeServerType)) {
									map.put("Text3", CommonUtil.formatDecimal(MarketOptionActivity.roundPrice(
											Float.parseFloat(CommonUtil.convertPrice(false,
													Float.parseFloat(trade.getPrice()),
													CommonUtil.getPriceUnit(trade.getContractId(), activity))),
											decimal), decimal));
								} else {
									map.put("Text3", CommonUtil.formatDecimal(MarketOptionActivity.roundPrice(
											Float.parseFloat(trade.getPrice()), decimal), decimal));
								}
							} catch (NumberFormatException e) {
								map.put("Text3", trade.getPrice());
								LogUtil.logException("\u6210\u4ea4\u5217\u8868\u663e\u793a\u65f6\u4ef7\u683c\u95ee\u9898",
										e, false);
							}
							map.put("Text4", trade.getVolume());
							map.put("Text5", trade.getTradeTime());
							rows.add(map);
						}
					}
					for (String key : hiddenKeys) {
						for (int index = 0; index < list.size(); index++) {
							TraderResTBean trade = (TraderResTBean) list.get(index);
							if (key.equals(trade.getMarketId() + "," + trade.getContractId())) {
								list.remove(index);
								index--;
							}
						}
					}
					activity.tradeListAdapter.refresh();
					activity.refreshTradePanel();
				} catch (Exception e) {
					LogUtil.log(LogTag.CATEGORY_TRADE, LogTag.TYPE_DISPLAY,
							"\u663e\u793a\u6210\u4ea4\u5217\u8868\u51fa\u9519\uff1a" + e.getMessage());
				}
				break;
			case 4:
				try {
					Collections.sort(list, new TradeBeanComparator(new OrderResTBean(), 1));
					activity.orderListAdapter.clear();
					activity.orderListAdapter.setSourceList(list);
					ArrayList rows = activity.orderListAdapter.getDataList();
					ArrayList<String> hiddenKeys = new ArrayList<>();
					for (int index = 0; index < list.size(); index++) {
						OrderResTBean order = (OrderResTBean) list.get(index);
						Bundle bundle = getContractInfo(order.getMarketId(), order.getContractId());
						String contractName = bundle.getString("cName");
						int decimal = bundle.getInt("decimal");
						if (decimal == -1) {
							hiddenKeys.add(order.getMarketId() + "," + order.getContractId());
						} else {
							Map map = new HashMap<>();
							map.put("unique", order.getOrderId());
							map.put("Text1", contractName);
							map.put("Text2", CommonUtil.directionText(order.getDirection())
									+ CommonUtil.offsetText(order.getOffset()));
							if ("9".equals(BambooTradingService.tradeServerType)) {
								float price = Float.parseFloat(CommonUtil.convertPrice(false,
										Float.parseFloat(order.getPrice()),
										CommonUtil.getPriceUnit(order.getContractId(), activity)));
								// a zero price is a market order
								if (0.0F == price) {
									map.put("Text3", "\u5e02\u4ef7");
								} else {
									map.put("Text3", CommonUtil.formatDecimal(
											MarketOptionActivity.roundPrice(price, decimal), decimal));
								}
							} else {
								map.put("Text3", CommonUtil.formatDecimal(MarketOptionActivity.roundPrice(
										Float.parseFloat(order.getPrice()), decimal), decimal));
							}
							// Remaining volume is ordered minus filled, for example 10 ordered and
							// 3 filled gives "7". A non-integer volume throws
							// NumberFormatException, which is caught below and logged.
							map.put("Text4", "" + Integer.valueOf(order.getOrderVolume()));
							map.put("Text5", String.valueOf(Integer.parseInt(order.getOrderVolume())
									- Integer.parseInt(order.getFilledVolume())));
							rows.add(map);
						}
					}
					for (String key : hiddenKeys) {
						for (int index = 0; index < list.size(); index++) {
							OrderResTBean order = (OrderResTBean) list.get(index);
							if (key.equals(order.getMarketId() + "," + order.getContractId())) {
								list.remove(index);
								index--;
							}
						}
					}
					activity.orderListAdapter.refresh();
					activity.refreshTradePanel();
				} catch (NumberFormatException e) {
					LogUtil.log(LogTag.CATEGORY_TRADE, LogTag.TYPE_DISPLAY,
							"\u663e\u793a\u6302\u5355\u51fa\u9519\uff1a" + e.getMessage());
				} catch (Exception e) {
					LogUtil.log(LogTag.CATEGORY_TRADE, LogTag.TYPE_DISPLAY,
							"\u663e\u793a\u6302\u5355\u51fa\u9519\uff1a" + e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}

	/** Applies the current order price type to the price-linkage icon and price field and saves it. */
	static void applyPriceLinkState(WatchChartTakeOrderActivity activity, boolean showToast) {
		// Any order price type other than 5 shows the open linkage icon and takes the price from
		// the current quote.
		if (5 != AppConfig.orderPriceType) {
			if (showToast) {
				CommonUtil.showToast(0, activity, "\u5bf9\u4ef7\u8054\u52a8\u5df2\u5f00\u542f", 3000);
			}
			activity.priceLinkButton.setImageResource(R.drawable.ic_price_linkage_open);
			// Selector index 0 takes the ask price, any other index the bid price; with no quote
			// yet the price field is left unchanged.
			if (activity.bidAskSelector.getSelectedIndex() == 0) {
				if (activity.quote != null) {
					activity.adjustPriceEdit.setPrice("" + activity.quote.getAskPrice(), AppConfig.orderPriceType);
				}
			} else if (activity.quote != null) {
				activity.adjustPriceEdit.setPrice("" + activity.quote.getBidPrice(), AppConfig.orderPriceType);
			}
		} else {
			// With type 5 the price text already entered is kept and only re-applied under the new
			// type.
			activity.adjustPriceEdit.setPrice(activity.adjustPriceEdit.getPriceText(), AppConfig.orderPriceType);
			if (showToast) {
				CommonUtil.showToast(0, activity, "\u5bf9\u4ef7\u8054\u52a8\u5df2\u5173\u95ed", 3000);
			}
			activity.priceLinkButton.setImageResource(R.drawable.ic_price_linkage_close);
		}
		// The type is saved under "orderPriceTypeVertical"; commit writes synchronously on the
		// calling thread.
		SharedPreferences.Editor editor = AppPreferences.prefs.edit();
		editor.putInt("orderPriceTypeVertical", AppConfig.orderPriceType);
		editor.commit();
		LogUtil.log(LogTag.CATEGORY_ORDER, LogTag.TYPE_STATUS,
				"PriceLink Statue Change:" + AppConfig.orderPriceType);
	}

	// maps a page tag to its page index and records it in the guide config
	public static void switchPage(String p, boolean first) {
		// Tags not listed keep index 0; p must not be null because equals is called on it.
		int pageindex = 0;

		if (p.equals("news")) {
			pageindex = 6;
		} else if(p.equals("detail")) {
			pageindex = 1;
		} else if(p.equals("tline")) {
			pageindex = 2;
		} else if (p.equals("kline")) {
			// The K-line page records index 3 when landscape is enabled and 4 otherwise.
			pageindex = landscapeEnabled ? 3 : 4;
		} else if (p.equals("order")) {
			pageindex = 5;
		}
		GuideConfig.recordPromptShown("WatchChartTakeOrderActivity", first, pageindex);
	}

	private boolean showTipPopup(String content, View targetView, String tag,
			int left, int top, int resId, boolean affectByBg, int gravity) {
		try {
			TextView tx = new TextView(context);
			tx.setText(content);
			tx.setTextSize(15f);
			tx.setGravity(Gravity.CENTER);
			tx.setTextColor(Color.WHITE);
			int margin = 4;
			// Padding is 4 dp in pixels, for example 8 px at density 2.
			int padding = (int) (margin * displayMetrics.density);
			tx.setPadding(padding, padding, padding, padding);

			// -2 is WRAP_CONTENT for both width and height, so the popup sizes to the text.
			orderPopup = new PopupWindow(tx, -2, -2);

			Drawable localDrawable = getResources().getDrawable(resId);
			orderPopup.setBackgroundDrawable(localDrawable);
			orderPopup.setAnimationStyle(R.style.anim_alpha);
			// Not focusable but touchable outside, so the tip does not take input focus from the
			// screen behind it.
			orderPopup.setFocusable(false);
			orderPopup.getContentView().setOnClickListener(
					new PopupDismissClickListener(this));
			orderPopup.setOutsideTouchable(true);

			orderPopup.setTouchInterceptor(new PopupDismissTouchListener(this));
			PopupWindow tempOrderPopup = orderPopup;
			// each tip tag gets its own dismiss handling
			if (tag.equals("ChangeCurrentContr")) {
				tempOrderPopup.setOnDismissListener(new ChangeContractDismissListener(this));
			} else if (tag.equals("PriceLink")) {
				tempOrderPopup.setOnDismissListener(new PriceLinkDismissListener(this));
			} else if (tag.equals("addOrDelZixuan")) {
				tempOrderPopup.setOnDismissListener(new ZixuanDismissListener(this));
			} else if (tag.equals("freshTradeInfo")) {
				tempOrderPopup.setOnDismissListener(new TradeInfoDismissListener(this));
			} else if (tag.equals("newsClassAllList")) {
				tempOrderPopup.setOnDismissListener(new NewsListDismissListener(this));
			} else if (tag.equals("takeOrderFanShou")) {
				tempOrderPopup.setOnDismissListener(new ReverseOrderDismissListener(this));
			} else if (tag.equals("ChartLandscape")) {
				tempOrderPopup.setOnDismissListener(new LandscapeDismissListener(this));
			}
			// In drop-down mode the popup is placed relative to targetView and gravity is not
			// used; otherwise gravity with left and top positions it in the window.
			if (affectByBg) {
				orderPopup.showAsDropDown(targetView, left, top);
			} else {
				orderPopup.showAtLocation(targetView, gravity, left, top);
			}
			// Only popups that were shown without error are recorded in popupWindows.
			popupWindows.add(orderPopup);
			return true;
		} catch (Exception e) {
			// The listener is cleared before dismissing so the tag's dismiss handling does not run
			// for a popup that failed to show.
			orderPopup.setOnDismissListener(null);
			orderPopup.dismiss();
			orderPopup = null;
			e.printStackTrace();
			return false;
		}
	}
}
