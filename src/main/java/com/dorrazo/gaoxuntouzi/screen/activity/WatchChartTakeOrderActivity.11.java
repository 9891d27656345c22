package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.KLineBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.AppFlags;
import com.dorrazo.gaoxuntouzi.screen.common.CircularCursor;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.SwipeTracker;
import com.dorrazo.gaoxuntouzi.screen.common.TabItem;
import com.dorrazo.gaoxuntouzi.screen.support.ScreenSupport;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Set;

/**
 * Chart screen where a vertical swipe switches to the previous or next contract of the current
 * list, with a slide animation.
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
	public static boolean isFullScreen = false;
	public static boolean landscapeEnabled = true;
	View contentView;
	FlingMenuGroup flingMenu;
	RelativeLayout bottomLayout;
	DisplayMetrics displayMetrics;
	float density;
	MyApplication myApplication;
	QuoteBean quote2;
	CyclicGallery chartGallery;
	Bundle extras;
	// tline的区域
	TLineView tlineView;
	// kline的区域
	KLineView klineView;
	ArrayList klineList;
	float chartWidth;
	Intent intent;
	TextView labelText;
	CustomTabLayoutCommon tabLayout;
	int screenState;
	public ImageView iconView;
	protected ScreenSupport screenSupport;
	public PopupWindow popupWindow;
	private int stateIndex = 0;
	int listType = -1;
	int marketId = 0;
	int nameId = 0;
	int barPeriod = 6;
	String chartMode = "tline";
	public PopupWindow secondPopup = null;
	public boolean dataReady = false;
	private LinearLayout floatButton;
	private CustomButtonWithAnimationBg insertButtonBg;
	private TextView buyButton;
	private ImageView snapshotView;
	// 是否是动画中
	boolean isAnimating = false;
	// 动画监听器
	Animation.AnimationListener animationListener = new BlinkAnimationListener(
	this);
	// 点击监听器
	View.OnClickListener clickListener = new ButtonClickListener(this);

	/**
	 * 更新浮动按钮的显示
	 * 
	 * @param hide
	 *            为 true 时隐藏按钮；否则仅在K线页面显示
	 */
	public final void updateFloatButton(boolean hide) {
		// The button shows only on the K-line tab, and only when not asked to hide.
		if (hide || !chartMode.equals("kline")) {
			floatButton.setVisibility(View.INVISIBLE);
		} else {
			// Width and height are both density * 0.09, truncated to int, so the button stays
			// square.
			floatButton.getLayoutParams().height = (int) (density * 0.09F);
			floatButton.getLayoutParams().width = (int) (density * 0.09F);
			floatButton.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent evt) {
		// While a switch animation runs, every touch is swallowed. Returning false also skips
		// super.
		if(!isAnimating) {
			boolean menuClosed = flingMenu.isMenuClosed();
			// With a popup showing or the fling menu open, the gesture logic is skipped and the
			// event goes straight to super.
			if(!isPopupShowing && menuClosed){
				try {
					if (chartMode.equals("news")) {
						return super.dispatchTouchEvent(evt);
					}
					// 计算手势操作
					int eventAction = evt.getAction();
					// 设置自动横屏
					if (!ConfigManager.settingsPrefs.getBoolean(
							"openChartScreenLandscape", true)
					&& eventAction == MotionEvent.ACTION_DOWN) {
						if (landscapeEnabled) {
							if (evt.getRawY() > AppConstants.statusBarHeight + contentView.getHeight() && evt.getRawY() < displayMetrics.heightPixels - bottomLayout.getHeight()) {
								updateScreenLock(1);
							}
						} else {
							if (chartMode.equals("tline")) {
								if (evt.getRawY() > tlineView.getChart().getDrawer()) {
									updateScreenLock(2);
								}
							} else if (chartMode.equals("kline")) {
								if (evt.getRawY() > klineView.getDrawer().getBottomY()) {
									updateScreenLock(3);
								}
							}
						}
					}
					// Swipe tracking uses only single-finger touches that are not part of a K-line
					// zoom.
					if (evt.getPointerCount() == 1 && !KLineView.isZooming) {
						// 记录手势操作起点
						if (eventAction == MotionEvent.ACTION_DOWN) {
							lastTouchTab = chartMode;
							touchStart = new SwipeTracker(evt.getX(), evt.getY());
							if ("order".equals(chartMode)) {
								TabItem currentPage = tabLayout
								.getTabItem(tabLayout.getSelectedIndex());
								if (currentPage != null
								)
									((OrderPage) currentPage).isInnerScrolling = false;
							}
						}
						// 触摸后滑动计算
						if (eventAction == MotionEvent.ACTION_MOVE) {
							if (!AppFlags.enabled) {
								if ("order".equals(chartMode)) {
									TabItem currentPage = tabLayout
									.getTabItem(tabLayout
									.getSelectedIndex());
									if (currentPage != null
									&& ((OrderPage) currentPage).isInnerScrolling) {
										// The order page is scrolling its own content. Clearing
										// touchStart makes the following ACTION_UP go straight to
										// super, so no contract switch happens.
										touchStart = null;
										swipeDirection = -1;
										return super.dispatchTouchEvent(evt);
									}
								}
								// 取x、y滑动分量的值
								float xDelta = (touchStart.getStartX() - evt.getX());
								float yDelta = (touchStart.getStartY() - evt.getY());
								// 取屏幕的尺寸
								int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
								int screenSolid = getWindowManager().getDefaultDisplay().getHeight();
								// 纵向滑动距离足够大且以纵向为主时判定为上下滑动
								if (4 * Math.abs(yDelta) > screenWidth
								&& Math.abs(yDelta) * screenWidth > Math.abs(xDelta) * screenSolid) {
									// 设置切换的操作
									if (yDelta < 0) {
										// A negative yDelta means the finger moved down the
										// screen, which gives direction 0 (down swipe).
										swipeDirection = 0;
									} else {
										swipeDirection = 1;
									}
									return true;
								}
							}
						}
					}
					if (eventAction == MotionEvent.ACTION_UP) {
						// 判断手势是否正确
						if (touchStart == null) {
							return super.dispatchTouchEvent(evt);
						}
						if (swipeDirection != -1 && !klineView.isPinchScaled && !chartMode.equals("news")) {
							touchStart = null;
							klineView.isDragging = false;
							int currentMarket = marketId;
							int currentCoin = nameId;
							int direction = swipeDirection;
							String msg = "onUp";
							// Normally one pass. It repeats only on the order tab when the target
							// contract cannot be traded. That contract becomes the new starting
							// point, so the next pass steps past it in the same direction.
							swipeLoop:
							while (true) {
								swipeDirection = -1;
								new Intent(this, WatchChartTakeOrderActivity.class);
								// The swipe guide value goes from its default of 5 to 1 on the
								// first completed swipe.
								if (ConfigManager.settingsPrefs.getInt(AppConstants.swipeGuideKey, 5) == 5) {
									SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
									editor.putInt(AppConstants.swipeGuideKey, 1);
									editor.commit();
								}
								String[] contracts = null;
								String errorMsg = "";
								int rotatedIndex = 0;
								// listType chooses the contract source: -3 alerts, -4 history, -2
								// watchlist, -1 no switching, any other value a contract group.
								switch (listType) {
									case -3:
										//切换到预警以外合约后不再进行显示
										errorMsg = "没有更多的预警合约";
										// The alert list starts its cursor at index 1, not 0.
										rotatedIndex = 1;
										contracts = new String[ConfigManager.userPrefs
										.getAll().keySet().size()];
										Set<String> set = ConfigManager.userPrefs.getAll().keySet();
										set.toArray(contracts);
										break;
									case -4:
										//切换到历史记录以外合约后不再进行显示
										errorMsg = "没有更多的历史记录";
										contracts = new String[ConfigManager.sessionPrefs
										.getAll().keySet().size()];
										// History entries are stored under keys "0".."n-1" and are
										// read in reverse, so key n-1 comes first. Only the text
										// before the first '|' is kept.
										for (int i = ConfigManager.sessionPrefs.getAll()
										.size() - 1, j = 0; i >= 0; i--, j++) {
											contracts[j] = ConfigManager.sessionPrefs
											.getString("" + i, "").split(
											"\\|")[0];
										}
										break;
									case -2:
										//切换到自选以外合约后不再进行显示
										errorMsg = "没有更多的自选合约";
										contracts = new String[ConfigManager.cachePrefs
										.getAll().keySet().size()];
										for (int i = 0; i < ConfigManager.cachePrefs
										.getAll().size(); i++) {
											contracts[i] = ConfigManager.cachePrefs
											.getString("" + i, "")
											.split("\\|")[0];
										}
										break;
									case -1:
										finishing = false;
										break swipeLoop;
									default:
										//组装VID,NID
										ArrayList vidAndNidList = (ArrayList) AppConstants.contractKeyCache.get(listType
										+ "");
										if (vidAndNidList == null) {
											vidAndNidList = new ArrayList();
											ArrayList list = (ArrayList) AppConstants.contractGroups
											.get(listType + "");
											for (Object o : list) {
												ContractBean temp = (ContractBean) o;
												String key = temp.getMarketId()
												+ "," + temp.getNameId();
												vidAndNidList.add(key);
											}
											contracts = new String[vidAndNidList
											.size()];
											vidAndNidList.toArray(contracts);
											AppConstants.contractKeyCache.put(
											listType + "",
											vidAndNidList);
										} else {
											contracts = new String[vidAndNidList
											.size()];
											vidAndNidList.toArray(contracts);
										}
										errorMsg = "没有更多的可切换合约";
										break;
								}
								// With an empty list, the message shows only if the swipe started
								// and ended on the same tab. A "redirect" pass stays silent.
								if (contracts.length > 0) {
									CircularCursor cursor = new CircularCursor(
									contracts, rotatedIndex);
									// The only contract in the list is the current one, so there
									// is nothing to switch to.
									if (cursor.isOnlyItem(currentMarket + ","
									+ currentCoin)) {
										if (msg.equals("onUp") && chartMode.equals(lastTouchTab)) {
											AppUtils.requestServiceMessage(0,
											this, errorMsg,
											2000);
										}
										finishing = false;
										break;
									}
									// 定位游标到当前合约：下滑取前一个合约，上滑取后一个合约
									int slideOut = 0;// 动画的纵向位移
									String[] valueStr = null;
									if (direction == 0) {
										String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SFDSC").toString();
										LogManager.init();
										LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
										cursor.seekTo(currentMarket+ ","+ currentCoin);
										valueStr = ((String) cursor.previous()).split(",");
										slideOut = -chartGallery.getHeight();
									} else if (direction == 1) {
										String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SFUSC").toString();
										LogManager.init();
										LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
										cursor.seekTo(currentMarket+ ","+ currentCoin);
										valueStr = ((String) cursor.next()).split(",");
										slideOut = chartGallery.getHeight();
									}
									if (valueStr == null) {
										break;
									}
									// The cursor wrapped back to the original contract. This also
									// ends a run of "redirect" passes in which every contract was
									// untradable.
									if (Integer.parseInt(valueStr[0].trim()) == marketId
									&& Integer.parseInt(valueStr[1].trim()) == nameId) {
										finishing = false;
										break;
									}
									// 如果当前是交易页面，需要先判断合约是否可交易
									if (chartMode.equals("order")) {
										if (!AppUtils.canTradeContract(Integer.parseInt(valueStr[0].trim()),
										Integer.parseInt(valueStr[1].trim()))) {
											currentMarket = Integer
											.parseInt(valueStr[0].trim());
											currentCoin = Integer
											.parseInt(valueStr[1].trim());
											msg = "redirect";
											continue;
										}
									}
									targetX = Integer
									.parseInt(valueStr[0].trim());
									targetY = Integer
									.parseInt(valueStr[1].trim());
									GuideConfig
									.bumpCounter("SlideChangeContr");
									// The gallery slides in from slideOut to 0. A snapshot of the
									// old chart slides out from 0 to -slideOut over the same 400
									// ms.
									Animation animation = new TranslateAnimation(
									0, 0, slideOut, 0);
									animation.setDuration(400);
									isAnimating = true;
									// Error is caught as well, so a failed bitmap allocation only
									// loses the snapshot. The switch still happens.
									try {
										Bitmap bm = Bitmap
										.createBitmap(
										chartGallery
										.getWidth(),
										chartGallery
										.getHeight(),
										Bitmap.Config.ARGB_8888);
										Canvas mCanvas = new Canvas(bm);
										chartGallery.draw(mCanvas);
										snapshotView.setImageBitmap(bm);
									} catch (Exception e) {
										e.printStackTrace();
										LogManager
										.logException(
										"上下滑动切换合约取图失败",
										e, false);
									} catch (Error e) {
										e.printStackTrace();
										LogManager
										.logException(
										"上下滑动切换合约取图失败:"
										+ e
										.getClass(),
										null, false);
									}
									Animation animation1 = new TranslateAnimation(
									0, 0, 0, -slideOut);
									animation1.setDuration(400);
									// fillAfter keeps the snapshot off-screen once its animation
									// ends.
									animation1.setFillAfter(true);
									animation1
									.setAnimationListener(new AnimationStateListener(
									this));
									// 开始执行动画
									chartGallery
									.startAnimation(animation);
									snapshotView
									.startAnimation(animation1);
									setSubmitEnabled(true);
									// The ids change only after both animations have started, and
									// then the new contract is loaded.
									marketId = targetX;
									nameId = targetY;
									loadMarket(2);
								} else if (msg.equals("onUp") && chartMode.equals(lastTouchTab)) {
									AppUtils.requestServiceMessage(0,
									this, errorMsg,
									2000);
								}
								break;
							}
							swipeDirection = -1;
						} else {
							touchStart.measureDeltaX(evt.getX());
							if (chartMode.equals("detail")&& "detail".equals(lastTouchTab)) {
							} else if (chartMode.equals("order")&& "order".equals(lastTouchTab)) {
								// On the order tab, a horizontal move longer than a third of the
								// screen width sets the gallery's cycling mode: true for a
								// negative delta, false for a positive one.
								if (3 * Math.abs(touchStart.getDeltaX()) > displayMetrics.widthPixels) {
									if (touchStart.getDeltaX() < 0)
										chartGallery.setCyclingMode(true);
									else if (touchStart.getDeltaX() > 0)
										chartGallery.setCyclingMode(false);
								}
							}
						}
						touchStart = null;
						if (klineView.isPinchScaled || klineView.isDragging) {
							// Run after a drag or zoom only when the cursor index is below the
							// number of bars that fit in chartWidth.
							if (klineView.getCursorIndex()< (int) (chartWidth/ (klineView.getStepX() + klineView.getStepSpacing()))) {
								if (klineView.isDragging) {
									String cc = new StringBuilder(String.valueOf(statPrefix)).append("_RHKD").toString();
									LogManager.init();
									LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
									GuideConfig.bumpCounter("KlineHistory");
								} else if (klineView.isPinchScaled) {
									String cc = new StringBuilder(String.valueOf(statPrefix)).append("_SKTF:").append(klineView.getStepX()).toString();
									LogManager.init();
									LogManager.writeLog(LogTags.statCategory,LogTags.chartTag, cc);
									GuideConfig.bumpCounter("ZoomKline");
								}

								LogManager.writeLog(LogTags.debugCategory, LogTags.touchTag,
								"Touch.Move:"
								+ klineView.isDragging
								+ " Touch.Zoom:"
								+ klineView.isPinchScaled
								+ "  isNoData:"
								+ isFullScreen
								+ "  isDynamicRequestKline:"
								+ dataReady);
								// dataReady is set below, so a later gesture does not send a
								// second history request.
								if (!isFullScreen && !dataReady && klineList != null
								&& klineList.size() != 0) {
									extras.putInt(
									"To",
									((KLineBean) klineList
									.get(0)).getTime());
									// Example: chartWidth 900 and step 8 + spacing 2 fit 90 bars.
									// With cursor 70 that gives 20, raised to 30, plus 30/5 + 1 =
									// 37, so Num = 38.
									int num = Math.round(chartWidth
									/ (klineView
									.getStepX() + klineView
									.getStepSpacing()))- klineView.getCursorIndex();
									if (num < 30) {
										// 最少请求30根
										num = 30;
									}
									// 增加20%的缓存bar数量
									if (AppUtils.isKlineDataEnabled(marketId,barPeriod))
										num += num / 5 + 1;
									extras.putInt("Num", num + 1);
									intent.putExtras(extras);
									dataReady = true;
									handleRelogin();
								}
							}
							klineView.isPinchScaled = false;
							klineView.isDragging = false;
						}
						// Cleared on every ACTION_UP, whether or not a swipe happened.
						KLineView.isTouchActive = false;
					}
				} catch (Exception e) {
					LogManager.logException("WatchChart..Activity.dispatchTouchEvent报错", e, false);
				}
			}
			return super.dispatchTouchEvent(evt);
		}
		return false;
	}


	/**
	 * 开始登录
	 * 
	 * @param loginSettlefuture
	 *            登录类型
	 */
	public final void startLoginService(int loginSettlefuture) {
		// Login is requested from the trading service with the given type. The reconnect intent is
		// sent only with no quote yet or during trading hours. Request 18 is always sent.
		Intent loginIntent = new Intent(this, BambooTradingService.class);
		loginIntent.putExtra("request", 8);
		loginIntent.putExtra("loginType", loginSettlefuture);
		startService(loginIntent);
		boolean isTradingTime = AppUtils.isTradingHourNow(marketId);
		if (quote2 == null || isTradingTime) {
			intent.putExtra("request", 12);
			intent.putExtra("optionSimpleFlag", (byte) 1);
			intent.putExtra("pageFlag", 2);
			myApplication.handleReconnectIntent(intent);
		}
		sendTradingRequest(18);
	}

	String statPrefix = "C";
	/**
	 * Static, so one gesture start is shared by every instance of this activity.
	 */
	private static SwipeTracker touchStart = null;
	// 滑动方向：-1 无，0 下滑，1 上滑
	private int swipeDirection = -1;
	public static boolean isPopupShowing = false;
	boolean finishing=false;
	private int targetX;
	private int targetY;
	// 按下时所在的页面
	private String lastTouchTab;
}
