/*
 * Android service that takes numbered requests through onStart and turns them into actions: alarm
 * sound and vibration, fetching the upgrade package now or after a random delay, saving a server
 * address list, running data request tasks, and managing two system-alert overlay windows. Trading
 * replies arrive as request 4 and are formatted by handleTradingIntent into status lines shown in
 * a top banner (ReturnMessageView), while short notices go to a bottom mini popup. Both overlays
 * share one lazily fetched WindowManager, are re-added on demand, and are torn down by
 * removeMiniPopup and removeReturnMessage, including in onDestroy. onCreate registers a broadcast
 * receiver and pre-attaches an empty banner.
 */
package com.dorrazo.gaoxuntouzi.wenhuaservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.BackServerResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderInsertResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderDelResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnTraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TraderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.BackgroundServiceTask;
import com.dorrazo.gaoxuntouzi.common.util.IntentRequestTask;
import com.dorrazo.gaoxuntouzi.common.util.PowerStateChecker;
import com.dorrazo.gaoxuntouzi.common.util.ServiceUtil;
import com.dorrazo.gaoxuntouzi.screen.common.MiniPopupView;
import com.dorrazo.gaoxuntouzi.screen.common.ReturnMessageView;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;

public class BambooDorrazoService extends Service {
	Context context;
	private String prefix = "H";
	private String tag = BambooDorrazoService.class.getSimpleName();

	public static String noticeTextA = "",noticeTextB = "",noticeTextC = "",noticeTextD = "";
	public static boolean isActive = false;// Active状态控制

	private PowerManager powerManager;
	/**
	 * Passed to both overlay views so they can post messages back to this service.
	 */
	public Handler handler = new ServiceMessageHandler(this);
	private BroadcastReceiver screenReceiver;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;

	/** 浮窗管理器 */
	private WindowManager windowManager;
	/** 委托反馈 */
	private ReturnMessageView returnMsgView;
	/** 最小浮窗 */
	private MiniPopupView miniPopupView;
	/** 最小浮窗设置 */
	private WindowManager.LayoutParams miniLayoutParams = new WindowManager.LayoutParams();
	/** 委托布局设置 */
	private WindowManager.LayoutParams returnLayoutParams = new WindowManager.LayoutParams();

	/**
	 * This is a started-only service: binding is refused by returning null.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		ActivityHelper.register(this);
		super.onCreate();
		powerManager = (PowerManager) getApplication().getSystemService(
				POWER_SERVICE);

		// One receiver handles screen on/off, connectivity changes and the app's own broadcast
		// action, and it is unregistered in onDestroy.
		screenReceiver = new ServiceEventReceiver(BambooDorrazoService.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.dorrazo.gaoxuntouzi.DORRAZO_RECEIVER");
		registerReceiver(screenReceiver, filter);
		// A null message attaches the banner window without showing any text, so later replies
		// only need to re-add it and set its message; -1 is just the requestSub used for this
		// empty call.
		showReturnMessage(null, -1);
	}

	@Override
	public void onDestroy() {
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		// Both overlays are detached before the service goes away, and each remover quietly does
		// nothing when its view is absent.
		removeReturnMessage();
		removeMiniPopup();
		// Stops and releases the looping alarm player and cancels the repeating vibration so
		// neither keeps going after the service.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		super.onDestroy();
	}

	/**
	 * Dispatches on the int extra "request" (default -1); a null intent or an unlisted value does
	 * nothing. Cases 5 and 9 break while the rest return, which has the same effect because
	 * nothing follows the switch.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			String message;
			int what = intent.getIntExtra("request", -1);

			switch (what) {
			// Sound and vibration are switched independently by the extras miusicDoWhat and
			// vibratorDoWhat, and false stops whichever one is running.
			case 1:
				// 音频及震动请求
				boolean miusicDoWhat = intent.getBooleanExtra("miusicDoWhat",
						false);
				// The previous player is stopped and dropped before a new looping one is created,
				// so repeated alarm requests don't play two sounds at once.
				if (miusicDoWhat) {
					if (mediaPlayer != null) {
						mediaPlayer.stop();

						mediaPlayer = null;
					}

					mediaPlayer = MediaPlayer.create(BambooDorrazoService.this,
							R.raw.warning1);
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
				}

				try {
					// miusicDoWhat is reused here to hold the vibration flag.
					miusicDoWhat = intent
							.getBooleanExtra("vibratorDoWhat", false);
					if (miusicDoWhat) {
						if (vibrator != null) {
							vibrator.cancel();
							vibrator = null;
						}
						vibrator = (Vibrator) getApplication().getSystemService(
								Service.VIBRATOR_SERVICE);
						// The pattern waits 500 ms, vibrates 1000 ms, pauses 500 ms and vibrates
						// 1000 ms. Repeat index 2 loops from the third entry, so it keeps
						// alternating 500 ms off and 1000 ms on until cancel() is called.
						vibrator.vibrate(new long[] { 500, 1000, 500, 1000 }, 2);
					} else {
						if (vibrator != null) {
							vibrator.cancel();
						}
					}

				} catch (Exception e) {
					// Any failure getting or driving the vibrator falls back to cancelling the
					// existing one, if there is one.
					if (vibrator != null) {
						vibrator.cancel();
					}
				}
				return;

			// The upgrade package is fetched either right away on a BackgroundServiceTask or, when
			// delayedReq is set, later through a ServiceTimerTask on the shared
			// AppConstants.timer.
			case 2:
				// 获取升级文件
				if (intent.getBooleanExtra("delayedReq", false)) {
					// 延时5-10分钟获取封包
					int minute = 5 + (int) (Math.random() * 6);
					LogManager.writeLog(LogTags.MODULE_UPGRADE,LogTags.LEVEL_INFO,"延时再取升级文件,随机分钟数:" + minute);
					// minute comes from 5 + (int)(random * 6) with random in [0,1), so it ranges
					// from 5 to 10. For example, 0.7 gives 5 + 4 = 9 minutes, which is 9 * 60 *
					// 1000 = 540000 ms.
					int minuteValue = minute * 60 * 1000;
					AppConstants.timer.schedule(new ServiceTimerTask(
							BambooDorrazoService.this), minuteValue);
				} else {
					BackgroundServiceTask st = new BackgroundServiceTask(
							BambooDorrazoService.this);
					st.execute("");
				}
				return;

			// Hands the parcelled server address list to ConfigManager for saving.
			case 3:
				// 保存服务器返回的地址
				BackServerResBeanBox response = intent
						.getParcelableExtra("response");
				ConfigManager.saveIpList(response);
				return;

			// Trading replies are formatted and shown by handleTradingIntent.
			case 4:
				handleTradingIntent(intent);
				return;
			// Only hides the reply banner, leaving the mini popup alone.
			case 5:
				removeReturnMessage();
				break;
			// Maps the incoming framType to a requestTask number and runs an IntentRequestTask
			// with the incoming intent, all its extras kept plus requestTask. A framType not
			// listed leaves requestTask at -1, so nothing is sent.
			case 7:
				// 数据请求
				int requestTask = -1;
				int requestType = intent.getIntExtra("framType", 0);
				switch (requestType) {
				case 28694:
					requestTask = 3;
					break;

				case 28692:
					requestTask = 1;
					break;

				case 28697:
					requestTask = 5;
					break;

				case 36869:
					requestTask = 4;
					break;
				case 36871:
					requestTask = 2;
					break;
				case 17178:
					requestTask = 6;
					break;
				}

				if (requestTask != -1) {
					intent.putExtra("requestTask", requestTask);
					new IntentRequestTask(BambooDorrazoService.this)
							.execute(new Intent[] { intent });
				}
				return;

			// Shows a short notice in the bottom mini popup, using the text minMsg, minMsgTime
			// (default 2000) and minMsgBackGround. freshOnly updates an attached popup in place
			// instead of removing and re-adding it.
			case 8:
				message = intent.getStringExtra("minMsg");
				int timeCount = intent.getIntExtra("minMsgTime", 2000);
				boolean freshOnly = intent.getBooleanExtra("freshOnly", false);
				int clickBackGround = intent.getIntExtra("minMsgBackGround", 0);

				if (windowManager == null) {
					windowManager = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
				}

				if (miniPopupView == null) {
					miniPopupView = new MiniPopupView(this, this.handler,
							clickBackGround);
					miniLayoutParams.x = 0;
					// With Gravity.BOTTOM, y is the offset up from the bottom edge, here a quarter
					// of the screen height; for example, 480 px on a 1920 px tall display.
					miniLayoutParams.y = LogManager.displayMetrics.heightPixels / 4;
					miniLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					miniLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					miniLayoutParams.gravity = Gravity.BOTTOM;
					miniLayoutParams.format = PixelFormat.TRANSLUCENT;
					// FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and
					// TYPE_SYSTEM_ALERT lets the window float over other apps, which needs the
					// system alert window permission.
					miniLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
					miniLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					miniLayoutParams.windowAnimations = R.style.miniPopupAnim;

					windowManager.addView(miniPopupView, miniLayoutParams);
					miniPopupView.show(message, timeCount, clickBackGround);
				} else {
					if (freshOnly) {
						miniPopupView.show(message, timeCount, clickBackGround);
					} else {
						// The view is removed first because adding a view that is already attached
						// throws; the exception when it is not attached is ignored.
						try {
							windowManager.removeView(miniPopupView);
						} catch (Exception e) {
						}
						windowManager.addView(miniPopupView, miniLayoutParams);
						miniPopupView.show(message, timeCount, clickBackGround);
					}
				}
				return;

			case 9:
				// 取消最小浮窗
				removeMiniPopup();
				break;

			case 11:
				// 取消最小浮窗，同时取消委托反馈界面
				removeMiniPopup();
				removeReturnMessage();
				return;
			}
		}
	}

	/**
	 * Builds a user-facing line for the trading reply chosen by the requestSub extra, reading the
	 * reply bean from the extras under a key specific to each case. Each handled case then either
	 * restarts a service when PowerStateChecker says so, or shows the line in the banner, and in
	 * both paths it triggers the matching vibration setting. Unknown requestSub values do nothing.
	 */
	@SuppressWarnings("deprecation")
	private void handleTradingIntent(final Intent intent) {
		Bundle bundle = intent.getExtras();
		String message;

		final String msg = BambooTradingService.lastRequest;
		// modified is true when the last trading request code is "9" or AppUtils.isTradeableStatus
		// accepts it, and it is passed to every formatInstrumentName call below.
		boolean modified = ("9".equals(msg) || AppUtils.isTradeableStatus(msg));
		final int requestSub = intent.getIntExtra("requestSub",-1);

		switch (requestSub) {
		// A contract id equal to "N" in any case marks a rejection: the reason text comes from
		// getBidAsk(). Otherwise getTradeTime() and getExchangeNo() fill the order number slot.
		case 9: {
			// 9 下单回报
			OrderInsertResTBean insert = (OrderInsertResTBean) bundle
					.getParcelable("procTradingInsert");
			String contractName = AppUtils.formatInstrumentName(
					insert.getValidity(), modified);

			if (insert.getContractId().equalsIgnoreCase("N")) {
				// 委托失败
				message = "委托失败(" + contractName + "，" + "原因："
						+ insert.getBidAsk() + ")";
			} else {
				String bargainNo = insert.getTradeTime();
				String position = insert.getExchangeNo();
				message = "委托成功(" + contractName + "，委托号：" + bargainNo + ' '
						+ position + ")";
			}

			// 检查电源管理器状态，决定是否重启交易服务
			if (PowerStateChecker.checkPowerState(powerManager,
					"No Return Order Response / Return Order Fail"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);

			// The entrust vibration runs even when the service is restarted instead of the banner
			// being shown.
			ConfigManager.vibrateOnEntrust(this);
			break;
		}

		// Uses the same "N" test on getContractId(): failure prints getBidAsk() as the reason, and
		// success prints getQuantity() as the order number.
		case 10: {
			// 10，撤单回报
			OrderDelResTBean orderDelTBean = (OrderDelResTBean) bundle
					.getParcelable("procTradingDelete");
			String name = AppUtils.formatInstrumentName(
					orderDelTBean.getRemark(), modified);

			if (orderDelTBean.getContractId().equalsIgnoreCase("N")) {
				// 撤单失败
				message = "撤单失败(" + name + "，" + "原因："
						+ orderDelTBean.getBidAsk() + ")";
			} else {
				String position = orderDelTBean.getQuantity();
				message = "撤单成功(" + name + "，" + "委托号：" + position + ")";
			}

			if (PowerStateChecker.checkPowerState(powerManager,
					"No Return DeleOrder Respone/ Return DeleOrder Fail"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);
			ConfigManager.vibrateOnCancel(this);
			break;
		}

		// Here the "N" test is on getOrderId(), with getExchangeCode() as the reason and
		// getStatus() as the order number, and both outcomes are logged.
		case 11: {
			// 11，委托回报
			ReturnOrderResTBean resOrder = (ReturnOrderResTBean) bundle
					.getParcelable("procTradingReturnOrder");
			String contractName = AppUtils.formatInstrumentName(
					resOrder.getProductName(), modified);

			if (resOrder.getOrderId().equalsIgnoreCase("N")) {
				// 委托失败
				message = "委托失败(" + contractName + "，" + "原因："
						+ resOrder.getExchangeCode() + ")";
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "委托回报-失败,原因："
						+ resOrder.getExchangeCode());
			} else {
				// 委托成功
				message = "委托成功(" + contractName + "，" + "委托号："
						+ resOrder.getStatus() + ")";
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "委托回报-成功");
			}
			if (PowerStateChecker.checkPowerState(powerManager, "Return Order"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);
			ConfigManager.vibrateOnEntrust(this);
			break;
		}

		// Built the same way as case 11, but from the cancel bean and with cancel wording.
		case 12: {
			// 12，撤单回报
			ReturnOrderDelResTBean resOrderDel = (ReturnOrderDelResTBean) bundle
					.getParcelable("procTradingReturnOrderDel");
			String contractName = AppUtils.formatInstrumentName(
					resOrderDel.getProductName(), modified);

			if (resOrderDel.getOrderId().equalsIgnoreCase("N")) {
				// 撤单失败
				message = "撤单失败(" + contractName + "，" + "原因："
						+ resOrderDel.getExchangeCode() + ")";
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "撤单回报-失败,原因："
						+ resOrderDel.getExchangeCode());
			} else {
				message = "撤单成功(" + contractName + "，" + "委托号："
						+ resOrderDel.getStatus() + ")";
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "撤单回报-成功");
			}

			if (PowerStateChecker.checkPowerState(powerManager,"Return DeleOrder Response"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);
			ConfigManager.vibrateOnCancel(this);
			break;
		}

		// getQuantity() is translated through BID_ASK_NAMES and getEntrustType() through
		// lookupCodeName, then getBalance() is printed before 手. A failure shows getExchangeCode()
		// as the reason.
		case 13: {
			// 13，有推送模式下成交回报
			ReturnTraderResTBean resTrader = (ReturnTraderResTBean) bundle
					.getParcelable("procTradingReturnTrader");
			String contractName = AppUtils.formatInstrumentName(
					resTrader.getDirection(), modified);

			if (resTrader.getOrderId().equalsIgnoreCase("N")) {
				// 成交失败
				message = "成交回报，失败(" + "委托号" + resTrader.getRemark() + "，"
						+ contractName + "，"
						+ AppUtils.translate(AppConstants.BID_ASK_NAMES, resTrader.getQuantity())
						+ AppUtils.lookupCodeName(resTrader.getEntrustType())
						+ resTrader.getBalance() + "手，" + "原因："
						+ resTrader.getExchangeCode() + ")";
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "成交回报-失败,原因："
						+ resTrader.getExchangeCode());
			} else {
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "成交回报-成功");
				float ctf = AppUtils.contractFactor(
						resTrader.getDirection(), this);
				String profit = resTrader.getProfit();

				// When the last request code is "9", the profit string is reformatted by
				// shiftDecimalString using ctf. A non-numeric value makes Float.parseFloat throw,
				// and nothing here catches it.
				if ("9".equals(BambooTradingService.lastRequest))
					profit = AppUtils.shiftDecimalString(false,
							Float.parseFloat(profit), ctf);

				message = "成交回报，" + "成交(" + contractName + "，" + profit + "，"
						+ AppUtils.translate(AppConstants.BID_ASK_NAMES, resTrader.getQuantity())
						+ AppUtils.lookupCodeName(resTrader.getEntrustType())
						+ resTrader.getBalance() + "手，" + "委托号："
						+ resTrader.getRemark() + ")";
			}
			if (PowerStateChecker.checkPowerState(powerManager, "Return Trader"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);
			ConfigManager.vibrateOnFill(this);
			break;
		}

		// Uses the same layout as the case 13 success line, built from TraderResTBean:
		// getEntrustType() names the contract and getMemo() is the value reformatted under code
		// "9". There is no failure branch, and the message is always logged.
		case 17: {
			// 17，无推送模式查询成交回报
			TraderResTBean resTrader2 = (TraderResTBean) bundle
					.getParcelable("procTradingNoReturnTrader");
			String currentCNY = resTrader2.getEntrustType();
			String contractName = AppUtils
					.formatInstrumentName(currentCNY, modified);
			float ctf = AppUtils
					.contractFactor(resTrader2.getEntrustType(), this);
			String profit2 = resTrader2.getMemo();

			if ("9".equals(BambooTradingService.lastRequest))
				profit2 = AppUtils.shiftDecimalString(false,
						Float.parseFloat(profit2), ctf);

			message = "成交回报，" + "成交(" + contractName + "，" + profit2 + "，"
					+ AppUtils.translate(AppConstants.BID_ASK_NAMES, resTrader2.getAmount())
					+ AppUtils.lookupCodeName(resTrader2.getBalance())
					+ resTrader2.getMargin() + "手，" + "委托号："
					+ resTrader2.getProfit() + ")";
			LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_INFO,"BambooDorrazoService:" + "无推送成交查询通知：" + message);

			if (PowerStateChecker.checkPowerState(powerManager,"No Return Trader Query"))
				ServiceUtil.restartService(BambooTradingService.currentContext);
			else
				showReturnMessage(message, requestSub);
			ConfigManager.vibrateOnFill(this);
			break;
		}

		// messageType 1 carries one ReturnConditionInsertTouchResTBean and messageType 3 a list of
		// ConditionListResTBean, both under "conditionTouch". Any other type leaves conditionObj
		// null, so only the restart or the error log runs.
		case 37: {
			Object conditionObj = null;
			ReturnConditionInsertTouchResTBean condiTouch = null;

			switch (bundle.getInt("messageType")) {
			case 1:
				// 单条推送
				condiTouch = (ReturnConditionInsertTouchResTBean) bundle
						.getParcelable("conditionTouch");
				conditionObj = condiTouch;
				break;

			case 3:
				// 列表推送
				conditionObj = bundle
						.getParcelableArrayList("conditionTouch");
				break;
			}

			// Unlike the other cases, this restart passes this service and PositionCache.counter.
			if (PowerStateChecker.checkPowerState(powerManager,
					"Return CondiTouch"))
				ServiceUtil.restartService(this, PositionCache.counter);
			else if (conditionObj instanceof ArrayList<?>) {
				ArrayList<ConditionListResTBean> conditionList = (ArrayList<ConditionListResTBean>) conditionObj;

				// 批量触发的处理
				StringBuffer messageBuilder = new StringBuffer();
				for (ConditionListResTBean condition : conditionList) {
					final String str = AppUtils.formatInstrumentName(
							condition.getContract(), modified);
					String tpp;

					// Order type 5 shows the stored order price, rescaled under code "9". Any
					// other type is shown by its name from condiTypeTable, keyed by the type
					// number as a string, so type 3 looks up "3".
					if (5 == condition.getCondiOrdtype()) {
						tpp = condition.getOrderPrice();

						if ("9".equals(BambooTradingService.lastRequest)) {
							final float dotSize = AppUtils.contractFactor(
									condition.getContract(), this);
							tpp = AppUtils.shiftDecimalString(false,
									Float.parseFloat(tpp), dotSize);
						}

					} else {
						tpp = AppUtils.translate(
								AppConstants.condiTypeTable, ""
										+ condition.getCondiOrdtype());
					}

					message = "云条件单触发(" + str + "，"
							+ AppUtils.translate(AppConstants.BID_ASK_NAMES, condition.getBidAsk())
							+ AppUtils.lookupCodeName(condition.getEoFlag())
							+ "，" + tpp + "，" + condition.getOrderVol()
							+ "手)\n";
					messageBuilder.append(message);
				}

				showReturnMessage(messageBuilder.toString(), requestSub);

			} else if (condiTouch != null) {
				// 单个触发的处理
				final String str = AppUtils.formatInstrumentName(
						condiTouch.getTriggerPrice(), modified);
				String tpp;

				// Follows the same format as a list line, without the trailing newline.
				// getRepeatCount() plays the order-type role, getValidDate() supplies the value
				// and getCondition() the volume.
				if (5 == condiTouch.getRepeatCount()) {
					// 显示实际数值
					tpp = condiTouch.getValidDate();

					if ("9".equals(BambooTradingService.lastRequest)) {
						final float dotSize = AppUtils.contractFactor(
								condiTouch.getTriggerPrice(), this);
						tpp = AppUtils.shiftDecimalString(false,
								Float.parseFloat(tpp), dotSize);
					}

				} else {
					tpp = AppUtils.translate(AppConstants.condiTypeTable,
							"" + condiTouch.getRepeatCount());
				}

				message = "云条件单触发(" + str + "，"
						+ AppUtils.translate(AppConstants.BID_ASK_NAMES, condiTouch.getDirection())
						+ AppUtils.lookupCodeName(condiTouch.getPriceType())
						+ "，" + tpp + "，" + condiTouch.getCondition() + "手)";
				showReturnMessage(message, requestSub);

			} else {
				LogManager.writeLog(LogTags.MODULE_TRADE,LogTags.LEVEL_ERROR,"收到条件单回报显示通知但是内容是null");
			}

			// The condition vibration fires even when nothing could be shown.
			ConfigManager.vibrateOnCondiTouch(this);
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Creates the top banner overlay on the first call, and afterwards re-adds it for each
	 * non-null message. Text is shown only when the huibaotishi setting (default true) is on, and
	 * that setting is re-read on every call.
	 */
	private void showReturnMessage(final String message, final int requestSub) {
		if (windowManager == null) {
			windowManager = (WindowManager) getApplication().getSystemService(
					Context.WINDOW_SERVICE);
		}

		if (returnMsgView == null) {
			final DisplayMetrics metrics = LogManager.displayMetrics;
			// The banner is 45 dp tall, and its top offset is AppConstants.returnMsgOffset, or 25
			// dp when that is 0. For example, density 3.0 gives a 135 px tall banner placed 75 px
			// below the top.
			final int openHeight = (int) (45 * metrics.density);
			final int widthPixels = metrics.widthPixels;
			int gravity = AppConstants.returnMsgOffset;
			int defaultGravity = (int) (25 * metrics.density);

			if (gravity == 0)
				gravity = defaultGravity;

			returnMsgView = new ReturnMessageView(this, this.handler);
			ReturnMessageView.tipEnabled = ConfigManager.settingsPrefs
					.getBoolean("huibaotishi", true);
			returnMsgView.viewHeight = openHeight;
			returnMsgView.viewWidth = widthPixels;
			returnLayoutParams.x = 0;
			returnLayoutParams.y = gravity;
			returnLayoutParams.width = widthPixels;
			returnLayoutParams.height = openHeight;
			returnLayoutParams.gravity = Gravity.TOP;
			returnLayoutParams.format = PixelFormat.TRANSLUCENT;
			returnLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			returnLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			returnLayoutParams.windowAnimations = R.style.returnMsgAnim;

			// With a null message the banner is attached empty, which is how onCreate uses it.
			windowManager.addView(returnMsgView, returnLayoutParams);

			if (message != null && ReturnMessageView.tipEnabled) {
				returnMsgView.showMessage(message, requestSub);
			}

		} else {
			ReturnMessageView.tipEnabled = ConfigManager.settingsPrefs
					.getBoolean("huibaotishi", true);

			// A null message or disabled tips leave an existing banner untouched.
			if (message != null && ReturnMessageView.tipEnabled) {
				try {
					// Adding an already attached view throws, so the view is removed first; the
					// exception when it is not attached is ignored.
					windowManager.removeView(returnMsgView);
				} catch (Exception e) {
				}

				windowManager.addView(returnMsgView, returnLayoutParams);
				returnMsgView.showMessage(message, requestSub);
			}
		}
	}

	/**
	 * Detaches the mini popup and drops the reference so the next request 8 builds a new one. It
	 * does nothing when there is no popup, and any WindowManager error is swallowed, in which case
	 * the reference stays set.
	 */
	public final void removeMiniPopup() {
		try {
			if (miniPopupView != null) {
				if (windowManager == null) {
					windowManager = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
				}
				windowManager.removeView(miniPopupView);
				miniPopupView = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Follows the same pattern for the banner. Afterwards, showReturnMessage recreates the view
	 * and takes its size again from LogManager.displayMetrics.
	 */
	public final void removeReturnMessage() {
		try {
			if (returnMsgView != null) {
				if (windowManager == null) {
					windowManager = (WindowManager) getApplication()
							.getSystemService(Context.WINDOW_SERVICE);
				}
				windowManager.removeView(returnMsgView);
				returnMsgView = null;
			}
		} catch (Exception e) {
		}
	}
}
