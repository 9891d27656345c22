package com.dorrazo.gaoxuntouzi.screen.activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constant.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constant.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.GridMenuAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.PriceWarningDialog;
import com.dorrazo.gaoxuntouzi.screen.view.BundleCallback;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements
		SensorEventListener {
	public static String[] chartIndexCodes = AppConstants.chartIndexCodes;
	public static boolean landscapeEnabled = true;

	View contentView;
	DisplayMetrics displayMetrics;
	MyApplication myApplication;
	String contractName;
	View contentView2;
	AdjustHandNumEditText handNumInput;
	private TextView buyButton;
	private TextView openAskText;
	QuoteBean quote2;
	CyclicGallery chartGallery;
	NewsView newsView;
	private String exchangeNo;
	String contractId;

	// 买卖页面
	CustomTabLayoutCommon tabLayout;
	OrderPage accountSession;
	private OrderPage orderPage;
	MaxOrderVolResTBean maxOrderVol;
	SegmentedToggle bidAskSelector;
	SegmentedToggle eoFlagSelector;
	AdjustPriceEditText adjustPriceEdit;
	AdjustHandNumEditText handNumEdit;

	// K线
	public ImageView chartImage;
	protected CustomDialog adapter;
	public ImageView arrowImage;
	public PopupWindow popupWindow;
	public AnimationSurfaceView animationView;
	public View guideView;

	/**
	 * partLength 6 is the default period and is matched against the period list in
	 * showPeriodDialog.
	 */
	int pageMode = 0;
	int marketId = 0;
	int nameId = 0;
	int partLength = 6;
	String chartMode = "tline";
	String titleKey = "titel";

	BundleCallback chartListener = new ChartScrollListener(this);

	// 下单选项index
	String[] positionFlags = null;

	public boolean dataReady = false;

	public Handler handler = new Handler();

	public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);

	// 预警对话框
	PriceWarningDialog warningDialog = null;

	/**
	 * switchToMarketOption dismisses every showing entry here and clears the list when leaving
	 * news mode.
	 */
	public ArrayList<PopupWindow> popupWindows = new ArrayList<PopupWindow>();// 弹出的PopupWindow列表

	/**
	 * 预警对话框中输入框的点击监听器
	 */
	View.OnClickListener clickListener2 = new WatchChartFieldClickListener(this);

	/**
	 * 设置预警价格
	 */
	public final void showEarlyWarning() {
		String infoTitle;
		// The dialog is built once and reused. bindContract below runs on every call, so a reused
		// dialog still shows the current contract.
		if (warningDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View warningView = inflater.inflate(R.layout.contract_early_warning, null);
			View layoutView = inflater.inflate(
					R.layout.layout_custom_dialog_depth_margin0, null);
			LinearLayout containerLayout = (LinearLayout) layoutView.findViewById(R.id.container);

			containerLayout.addView(warningView);

			infoTitle = getString(R.string.warningDialogTitle);
			warningDialog = new PriceWarningDialog(context, infoTitle, layoutView,
					""+marketId, ""+nameId, contractName, exchangeNo, contractId, quote2, landscapeEnabled);

			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			warningDialog.setRootPadding(AppUtils.computeSecondPanelHeight(WatchChartTakeOrderActivity.this, metrics));

			warningDialog.maxInput.setOnClickListener(clickListener2);
			warningDialog.minInput.setOnClickListener(clickListener2);
			warningDialog.setOnKeyListener(new WatchChartDialogKeyListener(this));
		}
		warningDialog.bindContract(""+marketId, ""+nameId, contractName, exchangeNo, contractId, quote2, landscapeEnabled);
		warningDialog.show();
		// Each show sets both paddings to 20 dp in pixels, for example 60 px at density 3.0. This
		// replaces the value set at creation.
		warningDialog.setRootPadding((int)(20*displayMetrics.density), (int)(20*displayMetrics.density));

		// Posted, not run inline, so the task runs after this method returns and show() has taken
		// effect. It is queued on every call, not only when the dialog is first built.
		new Handler().postDelayed(new WatchChartAutoClickTask(this), 10);
	}

	/**
	 * 根据仓位改变买入卖出提示
	 */
	public final void refreshOrderButtons() {
		// positionFlags starts null and is set only here. refreshHandNum reads positionFlags[0],
		// so this must run first. A first flag other than "0", "1" or "2" leaves both labels
		// unchanged.
		positionFlags = AppUtils.computeSideStatus(accountSession.getItems(),
				exchangeNo, contractId, marketId + "");
		if (positionFlags[0].equals("1")) {
			handNumInput.horizontalMode = true;
			openAskText.setText("加空");
			buyButton.setText("加多");
		} else if (positionFlags[0].equals("0")) {
			// In foreign-market mode the labels never offer 锁仓, because submitOrder rejects a lock
			// there. Elsewhere a one-sided position turns the opposite button into 锁仓.
			if ("9".equals(BambooTradingService.lastRequest)){
				if (positionFlags[1].equals("1")) {
					openAskText.setText("卖空");
					buyButton.setText("加多");
				} else {
					openAskText.setText("加空");
					buyButton.setText("买多");
				}
			}else{
				if (positionFlags[1].equals("1")) {
					openAskText.setText("锁仓");
					buyButton.setText("加多");
				} else {
					openAskText.setText("加空");
					buyButton.setText("锁仓");
				}
			}
			handNumInput.horizontalMode = false;
		} else if (positionFlags[0].equals("2")) {
			openAskText.setText("卖空");
			buyButton.setText("买多");
			handNumInput.horizontalMode = false;
		}
	}

	/**
	 * 按钮下单
	 */
	public final void submitOrder() {

		// 判断是否可以交易
		if (!AppUtils.canTradeContract(marketId, nameId)) {
			AppUtils.requestServiceMessage(0, this, "当前合约无法交易", 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.WARN, "无效交易合约提示click take order!"+ marketId+","+nameId+","+contractName);
			return;
		}
		// 外盘已有反向持仓时不允许开仓锁仓
		if ("9".equals(BambooTradingService.lastRequest)
				&& eoFlagSelector.getSelectedIndex() == 0
				&& AppUtils.findPosition(accountSession.getItems(), exchangeNo, contractId, "1".equals(bidAskSelector.getSelectedValue()) ? "3" : "1") != null) {
			AppUtils.requestServiceMessage(0, this, "外盘不支持锁仓！\n请先平仓再反向下单", 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.WARN, "外盘不支持锁仓click take order!"+ marketId+","+nameId+","+contractName);
			return;
		}

		// 检查输入的报单报价
		if (adjustPriceEdit.getInputPrice() <= 0|| adjustPriceEdit.getText().toString().trim().equals("")) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorPrice), 2000);
			return;
		}

		// 报价须为最小变动价位的整数倍
		if (!AppUtils.isWholeMultiple(adjustPriceEdit.getInputPrice() + "", adjustPriceEdit.getPriceValue() + "", adjustPriceEdit.getPriceStep())) {
			CustomDialog rt = CustomDialog.createPrompt(this, "提示", getString(R.string.takeOrderPerMiniPrice), null);

			rt.setCancelable(true);
			rt.display();

			return;
		}

		// 检查手数输入框
		if (handNumEdit.getCurrentHandNum() <= 0	|| handNumEdit.getText().toString().trim().equals("")|| handNumEdit.getText().toString().trim().equals("0")) {
			AppUtils.requestServiceMessage(0, this, getString(R.string.takeOrderErrorNum), 2000);
			return;
		}

		// 平今选项只限于上海交易所
		if (marketId != 4 && marketId != 5 && eoFlagSelector.getSelectedIndex() == 2) {
			String strMsg = getString(R.string.takeOrderShangHaiPingJin);
			AppUtils.requestServiceMessage(0, this, strMsg, 2000);
			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "平今选项只限于上海交易所");
			return;
		}

		// 检查是否配置开启了“下单确认对话框”
		if (!ConfigManager.isConfirmEnabled()) {
			// 没有设置，直接发单
			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "没有勾选下单前确认");
			// With confirmation off the order goes straight on. With it on, the dialog hands the
			// choice to OrderConfirmCallback or OrderCancelCallback.
			saveOpenHandNum();
		} else {
			// 设置了对话框，弹出对话框
			String strMsg = "确定下单吗？\n" + contractName + "，"//
					+ adjustPriceEdit.getLockedPrice() + "元，"//
					+ bidAskSelector.getSelectedText() + eoFlagSelector.getSelectedText()//
					+ handNumEdit.getCurrentHandNum() + "手";

			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "确认内容：\n" + strMsg);

			OrderConfirmCallback okCallback = new OrderConfirmCallback(this);

			CustomDialog rt = CustomDialog.createConfirm(context,
					"委托确认", strMsg,
					getString(R.string.custom_dialog_btn_no),
					getString(R.string.custom_dialog_btn_yes), okCallback,
					new OrderCancelCallback(this));
			rt.display();

			LogManager.writeLog(LogTags.ORDER, LogTags.INFO, "弹出下单前确认");
		}

	}

	/**
	 * 刷新价格及开平选项对应的手数
	 */
	public final void resetTakeOrderTab() {
		// Prices are refreshed before the volume for the selected open/close index is
		// recalculated.
		refreshPrices(2);
		updateOrderVolume(eoFlagSelector.getSelectedIndex());
	}

	/**
	 * 刷新手数相关的信息
	 */
	public final void refreshHandNum() {
		int tradePostion = 0;
		// 判断下单按钮是否为反手
		if (positionFlags[0].equals("1")) {
			handNumInput.horizontalMode = true;
		} else {
			handNumInput.horizontalMode = false;
		}
		// 取得最大下单手数
		String maxPerOrder = "0";
		if (maxOrderVol != null && maxOrderVol.getPosition() != null) {
			int maxinum = 0;
			try {
				// The value is parsed as a float and truncated, so "12.0" gives 12 and "3.7" gives
				// 3. Unparsable text leaves 0. Without a bean the maximum stays "0".
				maxinum = (int) Float.parseFloat(maxOrderVol.getPosition());
			} catch (final NumberFormatException e) {
			}
			maxPerOrder = maxinum + "";
		}

		String tempContractId = contractId;
		// For market category "1" in a tradeable status, positions are looked up by the id passed
		// through removeSecondChar, not the raw contractId.
		if (AppUtils.marketCategory(marketId+"").equals("1")
				&& AppUtils.isTradeableStatus(BambooTradingService.lastRequest)) {
			tempContractId = AppUtils.removeSecondChar(contractId);
		}

		ArrayList positions = AppUtils.filterPositions(accountSession.getItems(), exchangeNo, tempContractId);
		int existPostion = 0;
		if (positions != null) {
			// 已有持仓，取持仓手数
			try {
				// Only the first matching position is read. A volume that does not parse leaves 0.
				existPostion = (int) Float.parseFloat(((PositionResTBean) positions.get(0)).getTotalVolume());
			} catch (final NumberFormatException e) {
			}
			// The today volume is filled only for marketId 4 and 5. Other markets pass 0.
			if (marketId ==4 || marketId ==5){
				try {
					tradePostion =(int) Float.parseFloat(((PositionResTBean) positions.get(0)).getTodayVolume());
				} catch (final NumberFormatException e) {
				}
			}
		}

		// maxPerOrder is always built from an int, so parseInt here gets a plain integer string.
		handNumInput.setHandNums(Integer.parseInt(maxPerOrder),existPostion,tradePostion);
	}

	// 资讯模式下恢复图表，否则切换到行情页
	public final void switchToMarketOption() {
		closeOtherViews();
		// In news mode every tracked popup is dismissed and the list cleared before the chart is
		// restored. onResult(-1) is sent before onResult(3).
		if("news".equals(chartMode)){
			for (PopupWindow  ptw: popupWindows){
				if (ptw != null && ptw.isShowing()) {
					ptw.dismiss();
				}
			}
			popupWindows.clear();

			clearPopups();
			newsView.updateTitleIcon(7);
			contentView2.setVisibility(View.VISIBLE);

			chartListener.onResult(-1, null);
			chartListener.onResult(3, null);
			chartGallery.selectByNameAndFlag(titleKey, chartIndexCodes, false);
			return;
		}else{
			Intent marketOptionIntent = new Intent(this,MarketOptionActivity.class);
			marketOptionIntent.putExtra("marketId", marketId);

			// This activity finishes before the market option page starts, and marketId is passed
			// on as an extra.
			finish();
			applyExitTransition();
			startActivity(marketOptionIntent);
		}
	}

	/**
	 * 指标选择对话框
	 */
	public final void showIndexSelectDialog() {

		GridView gridView1;
		String[] stockIndexNames = AppConstants.stockIndexItems;
		String[] futureIndexNames = AppConstants.futureIndexItems;
		ArrayList<HashMap<String, Object>> stockDataList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> futureDataList = new ArrayList<HashMap<String, Object>>();
		for (String stockIndexName : stockIndexNames) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Entries are comma-separated, and only the first field is shown as the grid text.
			map.put("content", stockIndexName.split(",")[0]);
			stockDataList.add(map);
		}
		for (String futureIndexName : futureIndexNames) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", futureIndexName.split(",")[0]);
			futureDataList.add(map);
		}
		View gridViewLayout = this.getLayoutInflater().inflate(
				R.layout.layout_indexselect_dialog, null);
		LinearLayout gridViewContainer = (LinearLayout) gridViewLayout
				.findViewById(R.id.indexDialogTabContain);
		gridView1 = new GridView(this);
		GridView gridView2 = new GridView(this);
		gridViewContainer.addView(gridView1);
		gridViewContainer.addView(gridView2);
		// The future grid starts hidden. IndexTabClickListener switches between the two grids.
		gridView2.setVisibility(View.GONE);
		gridView2.setNumColumns(3);
		gridView1.setNumColumns(3);
		View tabSelectLineStock = gridViewLayout
				.findViewById(R.id.indexDialogTabSelectLine1);
		View tabSelectLineFuture = gridViewLayout
				.findViewById(R.id.indexDialogTabSelectLine2);
		TextView indexDialgTabStockTV = (TextView) gridViewLayout
				.findViewById(R.id.indexDialgTabTitle1);
		TextView indexDialgTabFutureTv = (TextView) gridViewLayout
				.findViewById(R.id.indexDialgTabTitle2);
		GridMenuAdapter gridMenuAdapter = new GridMenuAdapter(this,
				stockDataList, 3,myApplication.lastRequestCode,true);
		GridMenuAdapter futureMenuAdapter = new GridMenuAdapter(this,
				futureDataList, 3,myApplication.brokerId,true);
		gridView1.setAdapter(gridMenuAdapter);
		gridView1.setSelector(android.R.color.transparent);
		gridView2.setAdapter(futureMenuAdapter);
		gridView2.setSelector(android.R.color.transparent);
		IndexTabClickListener tabListener = new IndexTabClickListener(this, indexDialgTabStockTV, indexDialgTabFutureTv, tabSelectLineStock, tabSelectLineFuture, gridView1, gridView2);
		indexDialgTabStockTV.setOnClickListener(tabListener);
		indexDialgTabFutureTv.setOnClickListener(tabListener);

		String title = getString(R.string.indexSelectDialogTitle);
		CustomDialog customDialog = new CustomDialog(
				this,
				gridViewLayout,
				title,
				R.drawable.ic_index_modify);
		customDialog.setButton(null, 1, null);
		String permanentIndexText = "设置常用指标";
		customDialog.setButton(permanentIndexText, 2,
				new IndexSettingClickListener(this));

		StockIndexItemClickListener itemClickListener1 = new StockIndexItemClickListener(this, stockIndexNames, customDialog);
		FutureIndexItemClickListener itemClickListener2 = new FutureIndexItemClickListener(this, futureIndexNames, customDialog);

		gridView1.setOnItemClickListener(itemClickListener1);
		gridView2.setOnItemClickListener(itemClickListener2);

		customDialog.show();
	}

	/**
	 * 显示周期选择框
	 */
	public final void showPeriodDialog() {

		GridView gridView = new GridView(this);
		gridView.setNumColumns(4);
		String[] menuArray = getResources().getStringArray(
				R.array.watch_kline_period_index);
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		int selected = -1;
		for (int i = 0; i < menuArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String temp = menuArray[i].split(",")[0];
			map.put("content", temp);
			dataList.add(map);
			// Each entry is "label,length". The entry whose second field equals partLength (6 by
			// default) is preselected. With no match selected stays -1. A non-integer second field
			// throws.
			if (Integer.parseInt(menuArray[i].split(",")[1]) == this.partLength) {
				selected = i;
			}
		}
		GridMenuAdapter gridMenuAdapter = new GridMenuAdapter(this, dataList,
				4, selected, false);
		gridView.setAdapter(gridMenuAdapter);
		gridView.setSelector(android.R.color.transparent);

		CustomDialog customDialog = new CustomDialog(this, gridView, "请选择周期",
				R.drawable.ic_menu_cycle);
		customDialog.setButton("取消", 1, null);
		PeriodItemClickListener itemClickListener = new PeriodItemClickListener(this, menuArray ,customDialog);
		gridView.setOnItemClickListener(itemClickListener);
		customDialog.show();
	}

	/**
	 * 刷新买卖页上的委托列表
	 */
	public final void refreshOrderList() {

		// 当前买卖页面显示的是委托tab
		if ("order".equals(tabLayout.getSelectedTabText())) {
			// 委托列表
			ArrayList mOrderResTBean = new ArrayList<Parcelable>();
			// Orders are copied out of PositionCache.stockMap into a new list and then sorted, so
			// the cache map itself is not reordered.
			Iterator stockIterator = PositionCache.stockMap.keySet().iterator();
			while (stockIterator.hasNext()) {
				mOrderResTBean.add((Parcelable) PositionCache.stockMap.get(stockIterator.next()));
			}

			// 委托排序
			Collections.sort(mOrderResTBean, new SortComparator(new OrderResTBean(), 1));

			// 清空委托页面上的数据
			orderPage.clearItems();

			orderPage.setItems(mOrderResTBean);
			ArrayList orderDataList = orderPage.getDataList();

			Bundle extend = null;
			String cName;
			int decimalNum;

			// 找不到合约信息的委托
			ArrayList<String> listFind = new ArrayList<String>();
			for (int i = 0; i < mOrderResTBean.size(); i++) {
				extend = buildContractInfo(((OrderResTBean)mOrderResTBean.get(i)).getExNo(), ((OrderResTBean)mOrderResTBean.get(i)).getContract());
				cName = extend.getString("cName");
				decimalNum = extend.getInt("decimal");
				// A decimal of -1 means no contract info was found. Such orders get no row and are
				// collected as "exNo,contract" keys for removal below.
				if (decimalNum == -1) {
					listFind.add(((OrderResTBean)mOrderResTBean.get(i)).getExNo() + ","+((OrderResTBean)mOrderResTBean.get(i)).getContract());
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("unique", ((OrderResTBean)mOrderResTBean.get(i)).getOrderNo());
					map.put("Text1", cName);
					map.put("TextADD",AppUtils.orderStatusName(((OrderResTBean)mOrderResTBean.get(i)).getOrderStatus()));
					map.put("Text2", AppUtils.bidAskName((((OrderResTBean)mOrderResTBean.get(i)).getBidAsk())) + AppUtils.eoFlagName(((OrderResTBean)mOrderResTBean.get(i)).getEoFlag()));
					if ("9".equals(BambooTradingService.lastRequest)) {
						// In foreign-market mode the remaining volume is shifted by the contract
						// factor first. A result of exactly 0 is shown as 市价 instead of a number.
						float fvolume = Float.parseFloat(AppUtils.shiftDecimalString(false, Float.parseFloat(((OrderResTBean)mOrderResTBean.get(i)).getRemainVolume()), AppUtils.contractFactor(((OrderResTBean) mOrderResTBean.get(i)).getContract(), this)));
						if (0.0F == fvolume) {
							map.put("Text3", "市价");
						}else{
							map.put("Text3", AppUtils.formatFloatOrInt(MarketOptionActivity.roundFloat(fvolume, decimalNum), decimalNum));
						}
					} else {
						map.put("Text3", AppUtils.formatFloatOrInt(MarketOptionActivity.roundFloat(Float.parseFloat(((OrderResTBean)mOrderResTBean.get(i)).getRemainVolume()), decimalNum), decimalNum));
					}

					// Filled volume, order price and cancel volume go through Integer.valueOf, so
					// they must be plain integer strings.
					map.put("Text4", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getFilledVolume())));
					map.put("Text5", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getOrderPrice())));
					map.put("Text6", String.valueOf(Integer.valueOf(((OrderResTBean)mOrderResTBean.get(i)).getCancelVolume())));
					String errCode =((OrderResTBean)mOrderResTBean.get(i)).getErrorCode();
					map.put("Text7", errCode);
					orderDataList.add(map);
				}
			}

			// Orders whose contract lookup failed are dropped from the sorted list. The i-- keeps
			// the element that shifts into slot i from being skipped. For example, removing index
			// 2 of 5 moves the old index 3 to index 2, which must be checked next.
			for (String temp : listFind) {
				for (int i = 0; i < mOrderResTBean.size(); i++) {
					String fillSymbe = ((OrderResTBean)mOrderResTBean.get(i)).getExNo() + ","+((OrderResTBean)mOrderResTBean.get(i)).getContract();
					if (temp.equals(fillSymbe)) {
						mOrderResTBean.remove(i);
						i--;
					}
				}
			}

			orderPage.refresh();
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
