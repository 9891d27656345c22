package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.TLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.QuoteRefresher;
import com.dorrazo.gaoxuntouzi.screen.view.ChartView;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.SimpleInfoView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.TimerTask;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
	private TextView buyPriceText;
	private TextView askPriceText;
	boolean isLocked = false;
	String currentCode = "-1";
	private TextView bidPriceText;
	private TextView askPriceText2;
	TextView closePrice;
	ArrayList klineList;
	ArrayList newsData;
	public ChartView detailView;
	public TLineView tlineView;
	public KLineView klineView;
	public TrendChartView leftChartView;
	public TrendChartView klineTimelineView;
	public ImageView arrowImage;
	public ImageView chartImage;
	public boolean isResetKlineTimeline = false;
	LoadingDialog progressDialog;
	private String exchangeNo;
	private boolean firstLoad = true;
	Intent intent;
	Bundle extras;
	public Handler handler = new Handler();
	String[] positionFlags = null;
	protected CustomDialog adapter;
	PopupWindow horizontalOrderPopup;
	QuoteBean quote2;
	SimpleInfoView infoView;
	View guideView;
	public PopupWindow activePopup = null;
	MarketDataResTBean marketData;
	MyApplication myApplication;
	public AnimationSurfaceView animationView;
	public View contentView;
	public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);
	public TimerTask pendingTask = null;
	MaxOrderVolResTBean maxOrderVol;
	public boolean pendingRefresh = true;
	QuoteRefresher quoteRefresher;

	// Copies one pushed quote field into the current quote and refreshes the detail chart.
	static void applyDynamicUpdate(WatchChartTakeOrderActivity activity, DynamicMiniBean bean) {
		// Updates are ignored while quote2 is null, which includes the gap after loadMarket clears
		// it and before a new quote arrives.
		if (activity.quote2 != null) {
			// Only the listed field ids are copied into the quote. Any other id is dropped
			// silently.
			switch (bean.getFieldId()) {
			case 2:
				activity.quote2.setFieldValue2(bean.getValue());
				break;
			case 4:
				activity.quote2.setFieldValue4(bean.getValue());
				break;
			case 5:
				activity.quote2.setFieldValue5(bean.getValue());
				break;
			case 18:
				activity.quote2.setFieldValue18(bean.getValue());
				break;
			case 19:
				activity.quote2.setFieldValue19(bean.getValue());
				break;
			case 20:
				activity.quote2.setFieldValue20(bean.getValue());
				break;
			case 21:
				activity.quote2.setFieldValue21(bean.getValue());
				break;
			case 22:
				activity.quote2.setFieldValue22(bean.getValue());
				break;
			case 23:
				activity.quote2.setFieldValue23(bean.getValue());
				break;
			case 26:
				activity.quote2.setFieldValue26(bean.getValue());
				break;
			case 33:
				activity.quote2.setFieldValue33(bean.getValue());
				break;
			case 34:
				activity.quote2.setFieldValue34(bean.getValue());
				break;
			case 133:
				activity.quote2.setFieldValue133(bean.getValue());
				break;
			case 134:
				activity.quote2.setFieldValue134(bean.getValue());
				break;
			default:
				break;
			}
			// The quote is updated in every mode, but only the detail chart is redrawn from it.
			if ("detail".equals(activity.chartMode)) {
				activity.detailView.setQuote(activity.quote2);
			}
		}
	}

	/**
	 * When the flag is set, running requests are stopped before the dialog is prepared. The dialog
	 * is created once and reused.
	 */
	final void showMessage(String paramString, boolean paramBoolean) {
		try {
			if (paramBoolean)
				stopRequests();
			if (progressDialog == null)
				progressDialog = new LoadingDialog(context, null);
			// An empty message gets the default text. A null message throws here and only the
			// catch below logs it.
			if ((paramString.equals("")) || ("".equals(paramString))) {
				progressDialog.setMessage("正在请求数据");
			} else {
				LogManager.writeLog(LogTags.PROMPT, LogTags.INFO, paramString);
				progressDialog.setMessage(paramString);
			}
			// The message is set but not shown unless this activity is the trading service's
			// current one.
			if ((BambooTradingService.currentActivity == null) || (!(BambooTradingService.currentActivity instanceof WatchChartTakeOrderActivity))) {
				LogManager.writeLog(LogTags.GENERAL, LogTags.ERROR, "显示提示框时不是当前WatchChartTakeOrderActivity,取消显示:" + paramString);
				return;
			}
			progressDialog.show();
		} catch (Exception e) {
			LogManager.writeLog(LogTags.GENERAL, LogTags.ERROR, "显示提示框时出错:" + paramString);
		}
	}

	String periodName = "日线";// 默认显示的周期
	int marketId = 0;
	int nameId = 0;
	int decimalDigits;// 小数位
	String contractName;// 合约名称
	String contractId;// 合约代码
	int barPeriod = 6;
	/**
	 * These defaults match index 6 (daily) in setPeriod.
	 */
	int minutesPerDay = 1440;
	KLineBean klineBean = new KLineBean();
	String chartMode = "tline";
	TLineBean tlineBean = new TLineBean();
	SegmentedToggle buySellSelector;
	ToolbarTabListener toolbarAdapter;
	InputUseTextView contractNameView;
	InputUseTextView codeInput;
	AdjustPriceEditText priceEdit;
	SegmentedToggle orderTypeSelector;
	AdjustHandNumEditText handNumEdit;
	AdjustPriceEditText adjustPriceEdit;
	float lastLow = 0f;
	float lastClose = 0f;
	NewsView newsView;

	/**
	 * Maps a period index to its label and its bar length in minutes. The indexes are not in time
	 * order; 14 (3 min) sits between 1 and 2. Week is 7 × 1440 = 10080 and month is taken as 30 ×
	 * 1440 = 43200. An unknown index leaves both fields unchanged.
	 */
	final void setPeriod(int index) {
		if (index == 1) {
			periodName = "1分钟";
			minutesPerDay = 1;
		} else if (index == 14) {
			periodName = "3分钟";
			minutesPerDay = 3;
		} else if (index == 2) {
			periodName = "5分钟";
			minutesPerDay = 5;
		} else if (index == 15) {
			periodName = "10分";
			minutesPerDay = 10;
		} else if (index == 3) {
			periodName = "15分钟";
			minutesPerDay = 15;
		} else if (index == 4) {
			periodName = "30分钟";
			minutesPerDay = 30;
		} else if (index == 5) {
			periodName = "1小时";
			minutesPerDay = 60;
		} else if (index == 13) {
			periodName = "3小时";
			minutesPerDay = 180;
		} else if (index == 6) {
			periodName = "日线";
			minutesPerDay = 1440;
		} else if (index == 7) {
			periodName = "周线";
			minutesPerDay = 10080;
		} else if (index == 8) {
			periodName = "月线";
			minutesPerDay = 43200;
		}
	}

	/**
	 * Returns when there is no quote. Any exception is swallowed, so a failure part-way leaves
	 * later fields stale.
	 */
	final void refreshPrices(int index) {
		try {
			if (quote2 == null)
				return;
			buyPriceText.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
			askPriceText.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
			infoView.setQuote(quote2);
			// In follow-quote mode the edit takes its price from the quote. Otherwise only index 0
			// sets it: buy (0) takes the ask and sell (1) takes the bid.
			if (adjustPriceEdit.isFollowQuote()) {
				adjustPriceEdit.updateFromQuote(quote2, buySellSelector.getSelectedIndex());
			} else {
				switch (index) {
				case 0:
					if (buySellSelector.getSelectedIndex() == 0) {
						adjustPriceEdit.setPrice("" + quote2.getAskPrice());
					} else if (buySellSelector.getSelectedIndex() == 1) {
						adjustPriceEdit.setPrice("" + quote2.getBidPrice());
					}
				// Case 0 falls through to default, which only breaks.
				default:
					break;
				}
			}
			if (priceEdit.isFollowQuote()) {
				priceEdit.updateFromQuote(quote2, buySellSelector.getSelectedIndex());
			} else {
				switch (index) {
				case 0:
					// The price step comes from settings and defaults to 5.
					priceEdit.setPriceWithStep("" + quote2.getLastPrice(), ConfigManager.settingsPrefs.getInt(AppConstants.PRICE_ADJUST_KEY, 5));
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The index selects the price source: 4 is order market data, 5 the entered price, 6 the last
	 * price, 0 bid/ask, and 1 the same pair swapped. Any other index changes nothing.
	 */
	final void refreshPositionView(int i) {
		if (quote2 == null)
			return;
		switch (i) {
		case 4:
			String str0 = marketData.getBuyPrice();
			String str1 = marketData.getSellPrice();
			float buy = 0.0f;
			float sell = 0f;
			// fall back to the quote's prices when the order market data has none
			if ((str0 == null || str0.length() <= 0 || str1 == null || str1.length() <= 0 || Float.parseFloat(str0) == 0.0f || Float.parseFloat(str1) == 0.0f)) {
				buy = quote2.getBuyQuotePrice();
				sell = quote2.getSellQuotePrice();
			} else {
				buy = Float.parseFloat(str0);
				sell = Float.parseFloat(str1);
			}
			// For trade type "9", zero on both sides is shown as market price instead of 0.
			if ("9".equals(BambooTradingService.tradeType)) {
				if (buy == 0f && sell == 0f) {
					bidPriceText.setText("市价");
					askPriceText2.setText("市价");
				} else {
					bidPriceText.setText(AppUtils.formatNumber(buy, decimalDigits));
					askPriceText2.setText(AppUtils.formatNumber(sell, decimalDigits));
				}
			} else {
				bidPriceText.setText(AppUtils.formatNumber(buy, decimalDigits));
				askPriceText2.setText(AppUtils.formatNumber(sell, decimalDigits));
			}
			// Flag 0 chooses the close-price path: "1" is locked, "2" is no position, and anything
			// else uses flag 1, where "1" picks the sell side.
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					// A locked position shows a price only when isLocked is true, with currentCode
					// "1" picking the sell side. Otherwise it shows the lock label.
					if (isLocked) {
						if (currentCode.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getSellQuotePrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBuyQuotePrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}
				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if ("9".equals(BambooTradingService.tradeType)) {
						if (buy == 0f && sell == 0f) {
							closePrice.setText("市价");
						} else {
							if (positionFlags[1].equals("1")) {
								closePrice.setText(AppUtils.formatNumber(quote2.getSellQuotePrice(), decimalDigits));
							} else {
								closePrice.setText(AppUtils.formatNumber(quote2.getBuyQuotePrice(), decimalDigits));
							}
						}
					} else {
						if (positionFlags[1].equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getSellQuotePrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBuyQuotePrice(), decimalDigits));
						}
					}
				}
			} else {
				// With no position flags, the close price is cleared.
				closePrice.setText("");
			}
			break;
		case 5:
			// Both sides show the entered price, so every close-price branch below gives the same
			// value.
			bidPriceText.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (currentCode.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(priceEdit.getPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		case 6:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (currentCode.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getLastPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		// Here the bid text shows the ask and the ask text shows the bid, and the close price
		// follows the same swap.
		case 1:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (currentCode.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		case 0:
			bidPriceText.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
			askPriceText2.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
			if (positionFlags != null) {
				if (positionFlags[0].equals("1")) {
					if (isLocked) {
						if (currentCode.equals("1")) {
							closePrice.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
						} else {
							closePrice.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
						}
					} else {
						closePrice.setText("锁仓状态");
					}

				} else if (positionFlags[0].equals("2")) {// 无仓
					closePrice.setText("无仓位");
				} else {
					if (positionFlags[1].equals("1")) {
						closePrice.setText(AppUtils.formatNumber(quote2.getAskPrice(), decimalDigits));
					} else {
						closePrice.setText(AppUtils.formatNumber(quote2.getBidPrice(), decimalDigits));
					}

				}
			} else {
				closePrice.setText("");
			}
			break;
		}
	}

	private void setPeriodType(int paramInt) {
		barPeriod = paramInt;
		setPeriod(barPeriod);
	}

	// Switches to the contract given by marketId/nameId and reloads the views for it.
	private void loadMarket(int filter) {
		// Refreshing stops before the cached data is cleared, so the old contract's data cannot
		// refill the new fields.
		quoteRefresher.stop();
		firstLoad = true;
		quote2 = null;
		klineList = null;
		newsData = null;
		maxOrderVol = null;
		lastClose = 0f;
		lastLow = 0f;
		klineBean = new KLineBean();
		tlineBean = new TLineBean();
		// The market id is cast to a byte here, so values above 127 wrap around; for example 200
		// is stored as -56.
		extras.putByte("MarketID", (byte) marketId);
		extras.putInt("NameID", nameId);
		intent.putExtras(extras);
		// Element 0 is the contract name, element 1 the decimal digits and element 2 the contract
		// code, as read below.
		String[] arrayOfString = MarketOptionActivity.getContractNames(marketId, nameId);
		contractName = arrayOfString[0];
		exchangeNo = AppUtils.getExchangeNo(new StringBuilder(String.valueOf(marketId)).toString());
		// Where the contract id comes from: if logged in with trade type "9" or a 415 type, it is
		// element 2. If logged in with another type, it is the formatted name. If not logged in, a
		// special market uses the formatted name and any other market uses element 2.
		if (BambooTradingService.tradeLoggedIn) {
			if (("9".equals(BambooTradingService.tradeType)) || (AppUtils.is415(BambooTradingService.tradeType)))
				contractId = arrayOfString[2];
			else
				contractId = AppUtils.splitAndFormatName(contractName);
		} else if (AppUtils.isSpecialMarket(marketId))
			contractId = AppUtils.splitAndFormatName(contractName);
		else
			contractId = arrayOfString[2];
		LogManager.writeLog(LogTags.GENERAL, LogTags.INFO, "WatchChart....Act.onCreate: " + contractName + ",marketId=" + marketId + ",nameId=" + nameId + ",exhangeNo=" + exchangeNo
				+ ",contractID=" + contractId);
		contractNameView.setText(contractName);
		codeInput.setText(contractName);
		// Element 1 must be numeric, or parseInt throws a NumberFormatException.
		decimalDigits = Integer.parseInt(arrayOfString[1]);
		infoView.setDecimalDigits(decimalDigits);
		detailView.setDecimalDigits(decimalDigits);
		detailView.setNameId(nameId);
		detailView.setMarketId(marketId);
		detailView.setContractName(contractName);
		tlineView.setDecimalDigits(decimalDigits);
		tlineView.setNameId(nameId);
		tlineView.setMarketId(marketId);
		tlineView.setContractName(contractName);
		klineView.setDecimalDigits(decimalDigits);
		klineView.setNameId(nameId);
		klineView.setMarketId(marketId + "");
		klineView.setContractName(contractName);
		leftChartView.setDecimalDigits(decimalDigits);
		klineTimelineView.setDecimalDigits(decimalDigits);
		// During trading hours, data is requested again even when some is already cached.
		boolean bool = AppUtils.isTradingHourNow(marketId);
		// Filter 1 switches contract and filter 2 switches chart band. Other values only reset the
		// views and send no request.
		switch (filter) {
		case 1:// 切换品种
			// quote2 was cleared above, so this normally sends the request whatever the trading
			// hours.
			if (quote2 == null || bool) {
				intent.putExtra("request", 12);
				intent.putExtra("optionSimpleFlag", (byte) 1);
				intent.putExtra("pageFlag", 2);
				myApplication.handleReconnectIntent(intent);
			}
			sendTradingRequest(18);
			break;
		case 2:// 切换频带
			if ("detail".equals(chartMode)) {
				resetChart();
				setTitleText(getResources().getString(R.string.detail_graph), true);
				if (quote2 == null || bool) {
					intent.putExtra("request", 12);
					intent.putExtra("optionSimpleFlag", (byte) 1);
					intent.putExtra("pageFlag", 2);
					sendQuoteRequest();
				}
			} else if ("kline".equals(chartMode)) {
				resetChart();
				setTitleText(periodName, true);
				// The K-line request depends on klineList, and the time-line request on newsData.
				if (klineList == null || bool) {
					// Extras are put again before the K-line request.
					intent.putExtras(extras);
					intent.putExtra("request", 6);
					sendQuoteRequest();
				}
			} else if ("tline".equals(chartMode)) {
				resetChart();
				setTitleText(getResources().getString(R.string.t_line_graph), true);
				if (newsData == null || bool) {
					intent.putExtra("request", 2);
					sendQuoteRequest();
				}
			} else if ("order".equals(chartMode)) {
				setTitleText(((MyApplication) getApplication()).tradingUser, false);
				if (quote2 == null || bool) {
					intent.putExtra("request", 12);
					intent.putExtra("optionSimpleFlag", (byte) 1);
					intent.putExtra("pageFlag", 2);
					myApplication.handleReconnectIntent(intent);
				}
				sendTradingRequest(18);
				// Order mode also refreshes market data and page state here, apart from the common
				// refresh below.
				handleMarketData(false, null);
				refreshPageState();
			}
			if (toolbarAdapter != null) {
				toolbarAdapter.updateSelection(chartMode);
			}
			switchPage(chartMode, false);
			refreshHeaderQuote();
			break;
		default:
			break;
		}
		loadPositionFlags();
		// positionFlags must be non-null after loadPositionFlags, because element 0 is read
		// without a check. A value of "1" resets the lock state, so the close price shows the lock
		// label.
		if (positionFlags[0].equals("1")) {
			isLocked = false;
			closePrice.setText("锁仓状态");
		}
		tlineView.refresh();
		klineView.refresh();
		refreshPageState();
		refreshOrderTypes();
		newsView.refreshClassHead(marketId + "", nameId + "", AppConstants.NEWS_CATEGORY, ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
		// The order form is reset to buy, the first order type and the default hand number. The
		// default must parse as an int.
		buySellSelector.setSelectedIndex(0);
		orderTypeSelector.setSelectedIndex(0);
		handNumEdit.setText(AppConstants.DEFAULT_HAND_NUM);
		handNumEdit.setCurrentHandNum(Integer.parseInt(AppConstants.DEFAULT_HAND_NUM));
	}
}
