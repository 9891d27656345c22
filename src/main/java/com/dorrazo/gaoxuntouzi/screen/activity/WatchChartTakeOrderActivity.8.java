package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constant.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constant.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {

	/**
	 * This is static, so a change here is seen by every instance and survives until reset in
	 * resetOrderView.
	 */
	public static String[] chartIndexCodes = AppConstants.defaultChartIndexCodes;

	/** 全屏显示标记 */
	public static boolean isFullScreen = false;

	public static boolean isBuyMode = false;

	/** 是否显示了K线菜单的Popup */
	public static boolean isPopupShowing = false;

	/** 为false时按固定高度修正行情界面的屏幕高度 */
	public static boolean isChartDefaultHeight = true;

	//K线菜单
	public PopupWindow klinePopup;
	PopupWindow orderPopup;
	public PopupWindow confirmPopup;
	RelativeLayout bottomLayout;

	/** 屏幕相关属性 */
	DisplayMetrics displayMetrics;

	/** 合约名 */
	String contractName;
	AdjustHandNumEditText handNumInput;
	AdjustPriceEditText priceEdit;
	private TextView bidPriceText;
	private TextView askPriceText2;
	TextView closePrice;
	CyclicGallery chartGallery;
	private CustomButtonWithAnimationBg insertButtonBg;
	private String exchangeNo;
	/** 合约ID */
	String contractId;
	OrderPage accountSession;
	/** 主布局 */
	private View rootView;
	//3键下单
	private LinearLayout openLayout;
	private LinearLayout closeLayout;
	private LinearLayout rangeLayout;
	protected CustomDialog adapter;
	public ImageView chartImage;
	public PopupWindow popupWindow;

	/** 锁仓状态下是否允许平仓 */
	boolean isLocked = false;
	String currentCode = "-1";
	/** 锁仓时的可平仓位信息 */
	int openTodayNum = 0;
	int openOldNum = 0;

	Timer refreshTimer = new Timer();
	TimerTask orderTimerTask = null;

	int marketId = 0;
	int nameId = 0;
	String chartMode = "tline";
	String[] positionFlags = null;
	public PopupWindow activePopup = null;

	public OrderStateListener stateListener = new TradeClickListener(this);
	boolean isFirstShow = true;
	boolean canOrder = true;
	Handler sensorHandler = new TakeOrderHandler(this);

	CustomDialog dialog = null;
	boolean loggingOut = false;
	public ArrayList itemList = new ArrayList<>();

	/**
	 * 根据机型 设置手机屏幕高度，解决mx2/mx3 分辨率问题
	 */
	private void adjustHeightForPhone(int autoSubHeight) {
		// Fresh metrics are read first, so the height override always applies to current values.
		getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		if(("M040".equals(Build.MODEL)
				|| "M351".equals(Build.MODEL)
				|| "MX4".equals(Build.MODEL)
				|| "M355".equals(Build.MODEL)) 
				&& AppConstants.fixedScreenHeight != 0){
			boolean setHeightFalsg = false;
			// Mode 1 always overrides the height. Mode 2 overrides only when isChartDefaultHeight
			// is false, and any other mode leaves the measured height alone.
			switch (autoSubHeight) {
			case 1:
				setHeightFalsg = true;
				break;
			case 2:
					if(!isChartDefaultHeight){
						setHeightFalsg = true;
					}
				break;

			default:
				break;
			}
			if(setHeightFalsg){
			LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_INFO, "Mx2/Mx3手机兼容性处理");
					displayMetrics.heightPixels = AppConstants.fixedScreenHeight;
			}
		}
	}

	/**
	 * 取消当前定时任务，并在5秒后重新执行
	 */
	static void restartOrderTimer(WatchChartTakeOrderActivity activity) {
		// The pending task is cancelled first so that at most one delayed task is queued. The new
		// one runs once after 5000 ms.
		activity.cancelOrderTimer();
		activity.orderTimerTask = new OrderTimerTask(activity);
		activity.refreshTimer.schedule(activity.orderTimerTask, 5000L);
	}

	/**
	 * 检查自选合约的存储顺序，顺序有误时重新编号保存
	 */
	public static void checkFavoritesOrder() {
		int index = 0;
		HashMap all = (HashMap) ConfigManager.favoritesPrefs.getAll();
		try {
			if (all != null && all.size() > 0) {
				int size = all.size();
				boolean ordered = true;
				// The order is valid only when every key "0" to size-1 exists, so keys form a
				// gap-free sequence starting at zero.
				for (int i = 0; i < size; i++) {
					if (!ConfigManager.favoritesPrefs.contains("" + i)) {
						ordered = false;
						break;
					}
				}
				if (ordered) {
					StringBuffer buffer = new StringBuffer("打印自选:\n");
					for (; index < size; index++) {
						buffer.append(new StringBuilder(String.valueOf(index)).append("   合约:")
								.append(ConfigManager.favoritesPrefs.getString("" + index, "NULL")).append("\n")
								.toString());
					}
					LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_INFO, buffer.toString());
					return;
				}
				// 序号不连续，按原顺序重新编号
				Iterator iterator = all.keySet().iterator();
				int[] keys = new int[size];
				int count = 0;
				while (iterator.hasNext()) {
					// A non-numeric key throws NumberFormatException, which abandons the check
					// without changing anything.
					keys[count] = Integer.parseInt((String) iterator.next());
					count++;
				}
				Arrays.sort(keys);
				StringBuffer buffer = new StringBuffer();
				for (int key : keys) {
					buffer.append(new StringBuilder(String.valueOf(key)).append("  ")
							.append(ConfigManager.favoritesPrefs.getString("" + key, "NULL")).append("\n")
							.toString());
				}
				LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_ERROR, "自选顺序有误:" + buffer.toString());
				// Keys are sorted ascending, so slot i is written only after keys[i] (never below
				// i) has been read, and later reads use larger keys. Relative order is kept, e.g.
				// keys 0,2,5 become 0,1,2.
				for (int i = 0; i < size; i++) {
					String value = (String) all.get("" + keys[i]);
					all.remove(Integer.valueOf(keys[i]));
					all.put("" + i, value);
				}
				// The whole store is cleared and rewritten as 0..size-1. index is still 0 here
				// because the logging loop above runs only on the ordered path.
				SharedPreferences.Editor editor = ConfigManager.favoritesPrefs.edit();
				editor.clear();
				for (; index < size; index++) {
					editor.putString("" + index, (String) all.get("" + index));
				}
				editor.commit();
				return;
			}
		} catch (NumberFormatException e) {
			LogManager.writeLog(LogTags.CATEGORY_APP, LogTags.LEVEL_ERROR, "检测自选合约排序出错!");
		}
	}

	/**
	 * 关闭订单对话框
	 */
	public final void dismissOrderDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		clearDialogCache();
	}

	/**
	 * 选择买入方向
	 */
	public final void selectBuyMode() {
		// 买方
		AppConstants.tradeDirection = 1;
		refreshOrderPanel();
	}

	/**
	 * 选择卖出方向
	 */
	public final void selectSellMode() {
		// 卖方
		AppConstants.tradeDirection = 2;
		refreshOrderPanel();
	}

	/**
	 * 重置订单界面
	 */
	public final void resetOrderView() {
		AppUtils.onLogout(this);
		closeLayout.setVisibility(View.GONE);
		openLayout.setVisibility(View.GONE);
		rangeLayout.setVisibility(View.GONE);
		updateMenuIcon();
		// In "order" mode the user is sent to login and loggingOut is set. Otherwise the gallery
		// switches to "order" and the index codes go back to their defaults.
		if (chartMode.equals("order")) {
			loggingOut = true;
			gotoLogin();
		} else {
			chartGallery.selectByName("order", chartIndexCodes);
			chartIndexCodes = AppConstants.defaultChartIndexCodes;
		}
	}

	public final void openChartShare() {
		AppUtils.openForumLogin("Chart", this, (MyApplication) getApplication());
	}

	/**
	 * 控制菜单图标上的新功能显隐
	 */
	public final void updateMenuIcon() {
		// Any failure while choosing the icon is logged and swallowed, so the menu keeps its
		// previous image.
		try {
			if (MenuNoteHelper.noteEnabled) {
				if (MenuNoteHelper.isNoteMatch(MenuNoteHelper.noteCode)) {
					insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
				} else {
					if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
						if (MenuNoteHelper.isNoteMatch(MenuNoteHelper.noteCode, new String[] { "b" })) {
							insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
						} else {
							insertButtonBg.setBackgroundImage(R.drawable.ic_menu_new);
						}
					} else if (MenuNoteHelper.isNoteMatch(MenuNoteHelper.noteCode, new String[] { "7", "a", "d" })) {
						insertButtonBg.setBackgroundImage(R.drawable.ic_menu_nor);
					} else {
						insertButtonBg.setBackgroundImage(R.drawable.ic_menu_new);
					}
				}
				bindMenuView(rootView);
			}
		} catch (Exception e) {
			LogManager.logException("控制菜单图标上的新功能显隐", e, true);
		}
	}

	/** 隐藏K线菜单 */
	public final void dismissChartPopup() {
		// The flags are reset only if the popup is actually showing, so calling this again does
		// nothing.
		if (klinePopup != null && klinePopup.isShowing()) {
			isPopupShowing = false;
			canOrder = true;
			klinePopup.dismiss();
		}
	}

	/**
	 * 下单操作的Controller
	 * @param id
	 */
	public final void takeOrder(int id) {
		if (!AppUtils.canTradeContract(marketId, nameId)) {
			AppUtils.requestServiceMessage(0, this, "当前合约无法交易", 2000);
			LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "无效交易合约提示" + "click take order!" + marketId + "," + nameId + "," + contractName);
		} else if (handNumInput.getCurrentHandNum() <= 0) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorNum), 2000);
		} else {
			String eoflag = "0"; // 定义默认为开仓。
			String matchType = "1";
			String price = "0";
			int orderVol = handNumInput.getCurrentHandNum();
			int num = 0;
			int closeTodayVol = 0;
			int closeOldVol = 0;
			boolean priorityToday = false;
			int priceModeFlag = priceEdit.getPriceMode();
			switch (id) {
			case R.id.horiTakeOrderInsertOpenBtnBid: {
				eoflag = "0";
				matchType = "1";
				// 买入开仓以买一报价。
				price = bidPriceText.getText().toString();

				// 外盘合约,存在锁仓的情况下不能进行开仓保单
				if ("9".equals(BambooTradingService.lastRequest)
						&& AppUtils.findPosition(accountSession.getPositions(), exchangeNo, this.contractId, "3") != null) {
					AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "外盘不支持锁仓" + "click take order!" + marketId + "," + nameId + "," + contractName);
					return;
				}
				break;
			}
			case R.id.horiTakeOrderInsertOpenBtnAsk: {
				eoflag = "0";
				matchType = "3";
				// 卖出开仓以卖一报价。
				price = askPriceText2.getText().toString();

				// 外盘合约,存在锁仓的情况下不能进行开仓保单
				if ("9".equals(BambooTradingService.lastRequest)
						&& AppUtils.findPosition(accountSession.getPositions(), exchangeNo, this.contractId, "1") != null) {
					AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_ERROR, "外盘不支持锁仓" + "click take order!" + marketId + "," + nameId + "," + contractName);
					return;
				}
				break;
			}
			case R.id.horiTakeOrderInsertCloseBtn: {
				// 平仓时获取close价格
				price = closePrice.getText().toString();
				// Flag "1" means locked, which may be closed only when isLocked allows it. Flag
				// "2" means no position.
				if (positionFlags[0].equals("1")) {
					if (!isLocked) {
						AppUtils.requestServiceMessage(0, this, "当前合约处于锁仓状态", 2000);
						return;
					}
				} else if (positionFlags[0].equals("2")) {
					AppUtils.requestServiceMessage(0, this, "当前合约无仓位", 2000);
					return;
				}
				String tmpContractId = contractId; 
				// For market type "1" in a tradeable state, positions are matched on the contract
				// id with its second character removed.
				if (AppUtils.lookupMarketType(new StringBuilder(String.valueOf(marketId)).toString()).equals("1") && AppUtils.isTradeableStatus(BambooTradingService.lastRequest))
					tmpContractId = AppUtils.removeSecondChar(contractId);
				ArrayList<PositionResTBean> pList = AppUtils.filterPositions(accountSession.getPositions(), exchangeNo, tmpContractId);
				if (pList != null) {
					try {
						int closeNum;
						// In the locked state the closable amounts come from the values recorded
						// in openOldNum and openTodayNum, not from the position list, and
						// currentCode picks the side.
						if (positionFlags[0].equals("1")) {
							// 锁仓时使用已记录的可平数量
							if (currentCode.equals("1")){
								matchType = "3";
							}else{
								matchType = "1";
							}
							num = openOldNum;
							closeNum = openTodayNum;
						} else {
							// The close side is the reverse of the held direction: direction "1"
							// closes with matchType "3", anything else with "1".
							if (pList.get(0).getDirection().equals("1")){
								matchType = "3";
							}else{
								matchType = "1";
							}
							num = (int) Float.parseFloat(pList.get(0).getAvailableNum());
							closeNum = (int) Float.parseFloat(pList.get(0).getTodayAvailableNum());
						}
						// 校验持仓数据格式
						Float.parseFloat(pList.get(0).getHoldVolume());
						Float.parseFloat(pList.get(0).getTodayHoldVolume());
						// 今可平>0时优先平今
						if ((marketId == 4 || marketId == 5) && closeNum > 0) {
							priorityToday = true;
							if (orderVol <= closeNum) {
								closeOldVol = 0;
								closeTodayVol = orderVol;
							} else if (orderVol > closeNum && orderVol <= num) {
								closeOldVol = orderVol - closeNum;
								closeTodayVol = closeNum;
							} else if (orderVol > num) {
								closeOldVol = num - closeNum;
								closeTodayVol = closeNum;
							}
						}
						eoflag = "1";
						// This break is the only way out of the close case that goes on to place
						// an order. A null list falls through to the "no position" message.
						break;
					} catch (Exception e) {
						LogManager.logException("三键下单平仓报错:" + pList.get(0).getContractName(), e, false);
						return;
					}
				}
				AppUtils.requestServiceMessage(0, this, "当前合约无仓位", 2000);
				return;
			}
			default:
				break;
			}
			// 检查价格是否非法。
			try {
				Float.parseFloat(price);
			} catch (Exception e) {
				price = "0";
			}
			if (eoflag.equals("1")) {// 平仓
				// Asking for more than is closable shows a confirmation. If something is available
				// it offers to send num lots; otherwise it offers to continue with the original
				// request.
				if (orderVol > num) {
					LogManager.writeLog(LogTags.CATEGORY_TRADE, LogTags.LEVEL_INFO, "弹出下单手数提示对话框..." + "maxHandNum=" + num);
					if (num > 0) {
						CustomDialog.showDialog(this, getString(R.string.takeOrderPromputTitle), 
									"手机显目前仅有"+num+"手持仓可用，是否按照手机显示的手数发委托?",
									 getString(R.string.custom_dialog_nag), 
									 getString(R.string.custom_dialog_btn_trans),
									 new NoHandNumCancelListener(this), 
									 new HandNumConfirmListener(this, num, matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol)
								).display();
					} else {
						CustomDialog.showDialog(this, getString(R.string.takeOrderPromputTitle), 
								getString(R.string.takeOrderOpiFreeNull),
								getString(R.string.custom_dialog_nag), 
								getString(R.string.custom_dialog_btn_goon),
								null, 
								new FreeNullConfirmListener(this, matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol)
						).display();
					}
				} else {
					placeQuickOrder(matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol);
				}
			} else {
				placeQuickOrder(matchType, eoflag, priceModeFlag, price, priorityToday, closeOldVol, closeTodayVol);
			}
		}
	}

	/**
	 * 提交下单请求给订单服务
	 * @param bundle
	 */
	public final void submitTradeRequest(Bundle bundle) {
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", 14);
		bundle.putString("exchangeNo", exchangeNo);
		bundle.putString("contract", contractId);
		addCommonExtras(bundle);
		// 判定是否优先平今
		if (bundle.getBoolean("priorityToday", false)) {
			int closeTodayNum = bundle.getInt("closeTodayOpiNum");
			int closeOldNum = bundle.getInt("closeOldOpiNum");
			// 今可平>0
			if (closeTodayNum > 0) {
				Bundle bundleCl = (Bundle) bundle.clone();
				bundleCl.putString("eoflag", "2");
				bundleCl.putString("ordervol", closeTodayNum+"");
				Intent intentCl = new Intent(WatchChartTakeOrderActivity.this, BambooTradingService.class);
				intentCl.putExtra("request", 14);
				intentCl.putExtras(bundleCl);	
				WatchChartTakeOrderActivity.this.startService(intentCl);
			}
			// 昨可平>0
			if (closeOldNum > 0) {
				Bundle bundleCl = (Bundle) bundle.clone();
				bundleCl.putString("eoflag", "1");
				bundleCl.putString("ordervol", closeOldNum+"");
				Intent intentCl = new Intent(WatchChartTakeOrderActivity.this, BambooTradingService.class);
				intentCl.putExtra("request", 14);
				intentCl.putExtras(bundleCl);	
				WatchChartTakeOrderActivity.this.startService(intentCl);
			}
		} else {
			intent.putExtras(bundle);	
			WatchChartTakeOrderActivity.this.startService(intent);
		}

		// A stored 5 is the default and means the key was never written. After the first order it
		// becomes 1 and the price field is redrawn with that mode.
		if(ConfigManager.settingsPrefs.getInt(AppConstants.mhShownFirstPriceKey, 5) == 5) {
			SharedPreferences.Editor ed = ConfigManager.settingsPrefs.edit();
			ed.putInt(AppConstants.mhShownFirstPriceKey,1);
			ed.commit();
			priceEdit.setPriceText( priceEdit.getInputPrice() +"",ConfigManager.settingsPrefs.getInt(AppConstants.mhShownFirstPriceKey, 5));
		}
	}
}
