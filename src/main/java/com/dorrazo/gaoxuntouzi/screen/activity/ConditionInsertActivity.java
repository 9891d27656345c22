/*
 * Shows a screen for adding cloud condition orders and sends each request to BambooTradingService
 * as an Intent; results and quote updates come back through two broadcast receivers registered in
 * onCreate. The selected contract is held in marketId and nameId. updateCurrentContract turns that
 * pair into exchangeNo, contractId, precision and price step, and sendRequest attaches exchangeNo
 * and contractId to every service request. The order form lives in setView inside a dialog, and
 * its fields feed buildInputBundle, refreshCloseNum and onAddCondition, which validates the form
 * and submits with request 32. onCreate has to build the inputs before it calls
 * updateCurrentContract, because that method writes into them.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractInfo;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.common.util.ServiceUtil;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.AutoHidePopup;
import com.dorrazo.gaoxuntouzi.screen.common.ConditionCallback;
import com.dorrazo.gaoxuntouzi.screen.common.ConditionTabSelectListener;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayout;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OnContractSelectListener;
import com.dorrazo.gaoxuntouzi.screen.common.SelectionCallback;
import com.dorrazo.gaoxuntouzi.screen.common.PairChangeListener;
import com.dorrazo.gaoxuntouzi.screen.common.ResultCallback;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButton;
import com.dorrazo.gaoxuntouzi.screen.common.ToggleButtonDepth;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加云端条件单
 *
 */
public class ConditionInsertActivity extends BaseActivity {



	/**
	 * The contract the screen was opened with, copied from the intent in onCreate;
	 * updateCurrentContract adds it to its request only when the selected contract differs from
	 * it.
	 */
	private int chartMarketId;
	private int chartNameId;
	private String contractName;
	/**
	 * Set by updateCurrentContract from the exchange bundle; sendRequest and requestMaxOrderVol
	 * put it and contractId into every request, so both hold stale or null values until a contract
	 * has been resolved.
	 */
	private String exchangeNo;
	String contractId;
	/**
	 * Live quote, changed field by field by applyDynamicQuote; when it is null,
	 * computeDefaultPrice falls back to zeros and onAddCondition skips its trigger check.
	 */
	QuoteBean quoteBean;

	/**
	 * Cleared by requestMaxOrderVol before each request; while it is null, refreshCloseNum sets
	 * the open quantity limit to -1.
	 */
	MaxOrderVolResTBean maxOrderVol;
	/**
	 * sendRequest(18) sets this to null, and computeDefaultPrice rebuilds or fills it, so it is
	 * non-null after any call of that method.
	 */
	MarketDataResTBean marketData;
	/**
	 * Built once by showAddDialog and reused; showInputPanel anchors the input popup on this
	 * dialog's decor view, so the dialog must exist before any keyboard or contract picker opens.
	 */
	CustomDialog conditionDialog;
	/**
	 * Form layout inflated in onCreate and not attached to the activity; it holds every toggle and
	 * input and becomes the content of conditionDialog.
	 */
	private View setView;
	CustomTabLayout tabLayout;
	private ToggleButton limitToggle;		// 条件比较
	private ToggleButton lossWinToggle;	// 止赢止损
	private ToggleButton bidAskToggle;// 买卖
	private ToggleButtonDepth validPeriodToggle;	// 有效期
	ToggleButton openCloseToggle;		// 开平
	InputUseTextView priceInput;		// 委托价格
	public InputUseTextView handNumInput;		// 委托手数
	public InputUseTextView compPriceInput;	// 比较价格
	public InputUseTextView stopLossInput;
	public InputUseTextView stopWinInput;
	/**
	 * Created lazily on the first showInputPanel call and reused after that.
	 */
	InputPopupWindow inputPopup;// 输入浮层
	PopupWindow guidePopup;//引导浮层
	/**
	 * Holds the night-session reminder; dismissToast closes it and drops the reference.
	 */
	AutoHidePopup toastPopup;//提示浮层


	private BroadcastReceiver conditionReceiver;
	private BroadcastReceiver klineReceiver;

	private CustomButtonWithAnimationBg leftButton;
	private CustomButtonWithAnimationBg rightButton;

	/**
	 * Written to the lifecycle log when the screen is created, and with "_HB" added when the back
	 * key is pressed.
	 */
	String tag = "K";

	TextView titleText;
	private TextView subTitleText;
	private TextView subTitleText2;

	private InputUseTextView contractNameView;

	private DisplayMetrics displayMetrics;//尺寸标准

	/**
	 * Precision taken from ContractBean.getFlag(); onBackAction and goToLogin pass it on as
	 * "decimal".
	 */
	int decimal;
	MyApplication app;

	private View rightButtonLayout;

	boolean enabledFlag = false;

	/**返回*/
	private OnClickListener backClickListener = new ConditionSubmitListener(this);

	/**添加*/
	private OnClickListener addClickListener = new RefreshClickListener2(this);

	/**
	 * Zero in either id means no contract is selected; onAddCondition, refreshCloseNum and
	 * updateCurrentContract each check this before they use the contract.
	 */
	int marketId = 0;
	int nameId = 0;
	/**
	 * Filled from ContractInfo in updateCurrentContract. onAddCondition checks that prices are
	 * whole multiples of minTick counted from minPrice, and the price inputs use both values for
	 * decimal places and step.
	 */
	private float minPrice = 0f;
	private float minTick = 1f;

	/**条件单列表/条件单结果列表的刷新回调*/
	ConditionCallback conditionCallback = new ConditionInsertDeleteListener(
			this);

	PairChangeListener pairChangeListener = new ConditionInsertTriggerListener(
			this);

	ConditionTabSelectListener tabSelectListener = new ConditionInsertUsageStatTask(
			this);

	/**
	 * Set to false whenever a different contract is selected and by resetBusy.
	 */
	boolean busy = false;

	AdapterView.OnItemClickListener contractItemClickListener = new ConditionInsertItemClickListener(this);

	/**
	 * 获取默认的预填价格
	 * @param bundle 输出参数，可为空；写入 depreStop 与 appreStop（float）
	 * @return 预填价格
	 */
	private float computeDefaultPrice(Bundle bundle) {
		// price is set directly only in the ordinary-contract branch; in every branch it is then
		// overwritten by parsing marketData's new price in the try block below.
		float price = 0;
		float depreStop = 0;
		float appreStop = 0;
		// A missing bean or an empty result means there is no market data response, so a fresh
		// bean is built from the quote: with no quote all three values are "0"; with a last price
		// at or below 0 the previous close is used; otherwise the last price. Both limits become
		// "0".
		if ((this.marketData == null)
				||(this.marketData.getResult() == null)
				||(this.marketData.getResult().equals(""))) {
			this.marketData = new MarketDataResTBean();
			if (this.quoteBean == null) {
				this.marketData.setNewPrice("0");
				this.marketData.setLimitUp("0");
				this.marketData.setLimitDown("0");
			} else if (this.quoteBean.getLastPrice() <= 0) {
					this.marketData.setNewPrice(this.quoteBean.getPrevClose() + "");
					this.marketData.setLimitUp("0");
					this.marketData.setLimitDown("0");
			} else {
					this.marketData.setNewPrice(this.quoteBean.getLastPrice() + ""); // 最新成交价
					this.marketData.setLimitUp("0");
					this.marketData.setLimitDown("0");
			}
		} else if (this.marketData.getResult().equalsIgnoreCase(
				"N")) {
			if (this.quoteBean == null) {
				this.marketData.setNewPrice("0");
				this.marketData.setLimitUp("0");
				this.marketData.setLimitDown("0");
			} else if (this.quoteBean.getLastPrice() <= 0) {
				this.marketData.setNewPrice(this.quoteBean.getPrevClose() + "");
				this.marketData.setLimitDown("0");
			} else {
				this.marketData.setNewPrice(this.quoteBean.getLastPrice() + ""); // 最新成交
				this.marketData.setLimitDown("0");
			}
		} else {// 普通合约
			// The new price is filled only when it is missing, blank or "0": a last price of
			// exactly 0 takes the previous close, a positive one is used as it is, and a negative
			// one gives "0".
			if ((this.marketData.getNewPrice() == null)
					|| (this.marketData.getNewPrice().trim().equals(""))
					|| (this.marketData.getNewPrice().trim().equals("0"))) {

				if (this.quoteBean != null) {
					if (this.quoteBean.getLastPrice() == 0f) {
						this.marketData.setNewPrice(this.quoteBean.getPrevClose() + "");
						price = this.quoteBean.getPrevClose();
					} else if (this.quoteBean.getLastPrice() > 0f) {
						this.marketData.setNewPrice(this.quoteBean.getLastPrice() + ""); // 最新成交
						price = this.quoteBean.getLastPrice();
					} else {
						this.marketData.setNewPrice("0");
					}
				} else {
					this.marketData.setNewPrice("0");
				}
			}
			// 涨停以及跌停价
			if ((this.marketData.getLimitUp() == null)
					|| (this.marketData.getLimitUp().trim().equals(""))
					|| (this.marketData.getLimitUp().equals("0"))) {
				this.marketData.setLimitUp("0");
			}

			if ((this.marketData.getLimitDown() == null)
					|| (this.marketData.getLimitDown().trim().equals(""))
					|| (this.marketData.getLimitDown().equals("0"))) {
				this.marketData.setLimitDown("0");
			}
		}
		// Example: new price "12.5", limit-down "11.3", limit-up "13.7" give price 12.5, depreStop
		// 11.3 and appreStop 13.7. depreStop is assigned last, so it keeps 0 unless all three
		// parses succeed.
		try {
			// 最新成交价
			price = Float.parseFloat(this.marketData.getNewPrice());
			final float limitDown = Float.parseFloat(this.marketData.getLimitDown());
			appreStop = Float.parseFloat(this.marketData.getLimitUp());
			// 三个值都解析成功才采用
			depreStop = limitDown;
		} catch (final NumberFormatException | NullPointerException ne) {
			if (this.marketData.getNewPrice().equals("")) {
				price = 0f;
			}
			appreStop = 0f;
		}
		// The caller's bundle receives the limit-down and limit-up values under "depreStop" and
		// "appreStop"; buildInputBundle uses this to pass them to the input popup.
		if(bundle != null){
			bundle.putFloat("depreStop", depreStop);
			bundle.putFloat("appreStop", appreStop);
		}
		return price;
	}

	/**
	 * Mode 1 comes from showKeyboard and mode 2 from loadContractList. Each call passes a fresh
	 * bundle from buildInputBundle and the static contractList, so the popup always shows the
	 * current form state.
	 */
	final void showInputPanel(final int modeAction, final View element, final OnContractSelectListener listener){
		if(this.inputPopup == null){
			LayoutInflater	factory = getLayoutInflater();
			View myView = factory.inflate(R.layout.layout_input, null);
			this.inputPopup = new InputPopupWindow(this, myView, this.displayMetrics );
			// A colour value of 0 gives a fully transparent background.
			this.inputPopup.setBackgroundDrawable(new ColorDrawable(0x000));
			this.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
		}
		this.inputPopup.showAt(modeAction,this.conditionDialog.getWindow().getDecorView(),element,this.buildInputBundle(), contractList,listener);
	}

	/**
	 * 为指定控件弹出数字键盘
	 */
	final void showKeyboard(final View element){
		this.showInputPanel(1, element, null);
	}

	/**
	 * 按动态行情字段更新当前行情
	 */
	final void applyDynamicQuote(final DynamicMiniBean bean){
		if(this.quoteBean != null){
			switch(bean.getCount()){
			case 2:
				this.quoteBean.setBid(bean.getRatio());
				break;
			case 4:
				this.quoteBean.setAsk(bean.getRatio());
				break;
			case 5:
				this.quoteBean.setBidVolume(bean.getRatio());
				break;
			case 18:
				this.quoteBean.setAskVolume(bean.getRatio());
				break;
			case 19:
				this.quoteBean.setVolume(bean.getRatio());
				break;
			case 20:
				this.quoteBean.setOpenInterest(bean.getRatio());
				break;
			case 21:
				this.quoteBean.setChange(bean.getRatio());
				break;
			case 22:
				this.quoteBean.setLastPrice(bean.getRatio());
				break;
			case 23:
				this.quoteBean.setTurnover(bean.getRatio());
				break;
			case 26:
				this.quoteBean.setAvgPrice(bean.getRatio());
				break;
			case 33:
				this.quoteBean.setHigh(bean.getRatio());
				break;
			case 34:
				this.quoteBean.setLow(bean.getRatio());
				break;
			case 133:
				this.quoteBean.setOpenInterestChange(bean.getRatio());
				break;
			case 134:
				this.quoteBean.setVolumeChange(bean.getRatio());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A non-null PositionCache.conditionList marks condition orders as prohibited. The method
	 * shows that list's message in a dialog and returns true; onCreate then skips loading the
	 * order list.
	 */
	final boolean showProhibitDialog(){
		if(PositionCache.conditionList == null){
			return false;
		}
		CustomDialog alert = CustomDialog.create(this,
				getString(R.string.conditionProhibitTitle), PositionCache.conditionList.getMessage(), new DismissSubmitListener(
						this));
		alert.showDialog();
		LogManager.writeLog(LogTags.CONDITION, LogTags.INFO, "弹出禁止使用条件单对话框!OnCreate:" + PositionCache.conditionList.getMessage());
		return true;
	}

	/**
	 * 更新当前的合约信息
	 */
	private void updateCurrentContract() {

		// With no complete contract selection, only the log line at the end runs.
		if ((this.marketId != 0) && (this.nameId != 0)) {
			// The exchange bundle supplies the ContractBean, the exchange number under the key
			// "exhangNo" as spelled, and the contract id.
			Bundle tempBundle = AppUtils.buildExchangeBundle("" + this.marketId,
					"" + this.nameId);

			ContractBean bean = tempBundle
					.getParcelable("contractBean");
			// 交易所编号
			this.exchangeNo = tempBundle.getString("exhangNo");
			// 合约编号
			this.contractId = tempBundle.getString("contractId");

			// A null bean leaves the previous contract name and precision in place, and that name
			// is still shown below.
			if (bean != null) {
				// 合约名
				this.contractName = bean.getName();

				// 精度
				this.decimal = bean.getFlag();
			}

			// 显示合约名
			this.contractNameView.setText(this.contractName);
			ContractInfo	mContractInfo;
			// ContractInfo is looked up by contract name in general, and by contractId when
			// lastRequest is "9" or AppUtils.is415 accepts it. Any exception, including a failed
			// lookup, resets minPrice to 0 while minTick keeps its previous value.
			try{
				if (!"9".equals(BambooTradingService.lastRequest) && !AppUtils.is415(BambooTradingService.lastRequest)) {
					mContractInfo = ConfigManager.findContractInfo(this,
							new StringBuilder(String.valueOf(this.marketId)).toString(), this.contractName,
							this.exchangeNo, this.contractId).getContract(
							this.contractName);
				}else{
					mContractInfo = ConfigManager.findContractInfo(this,
							new StringBuilder(String.valueOf(this.marketId)).toString(), this.contractName,
							this.exchangeNo, this.contractId).getContract(
							this.contractId);
				}

				this.minPrice = mContractInfo.getMinPrice();
				this.minTick = mContractInfo.getPriceFormat();
			}catch(final Exception e){
				this.minPrice = 0f;
			}
			// Both price inputs get the same decimal places, start at minPrice and step by
			// minTick, so their values follow the price rules that onAddCondition checks.
			this.compPriceInput.setDecimalPlaces(AppUtils.countDecimalPlaces(this.minPrice, this.minTick));
			this.compPriceInput.setValue(this.minPrice);
			this.compPriceInput.setScale(this.minTick);
			this.priceInput.setDecimalPlaces(AppUtils.countDecimalPlaces(this.minPrice, this.minTick));
			this.priceInput.setValue(this.minPrice);
			this.priceInput.setScale(this.minTick);

			// 发送请求
			final Intent intent = new Intent();
			final Bundle bundle = new Bundle();
			bundle.putByte("MarketID", (byte) this.marketId);
			bundle.putInt("NameID", this.nameId);
			if(this.chartMarketId != this.marketId || this.nameId != this.chartNameId){
				bundle.putByte("chartMid", (byte) this.chartMarketId);
				bundle.putInt("chartNID", this.chartNameId);
			}
			bundle.putInt("pageFlag", 4);
			intent.putExtras(bundle);
			intent.putExtra("request", 12);
			intent
			.putExtra("optionSimpleFlag",
					(byte) 1);
			this.app.handleReconnectIntent(intent);

			// Request 18 also sets marketData to null in sendRequest, so the next
			// computeDefaultPrice rebuilds it from the quote or from a fresh response.
			this.sendRequest(18, null);
		}
		LogManager.writeLog(LogTags.CONDITION, LogTags.INFO, "Condi...Act.updataCurrentContractInfo:" +
				"\nmarketId=" + this.marketId + "  nameId="	+ this.nameId + "  contractName=" + contractName
				+ "  exNo="+ this.exchangeNo + "  contractID="+ this.contractId);
	}

	/**
	 * The reminder appears only when lastRequest is "0" and the contract's ContractInfo is not
	 * touchable. Any earlier reminder is closed first, the new text popup is shown 40 dp down in
	 * the main frame and hides after 8000, and any exception leaves the screen without a reminder.
	 */
	private void checkNightSession(){
		try{
			//检查是否是夜盘的提示需要
			if(BambooTradingService.lastRequest.equals("0")){
				if(!ConfigManager.findContractInfo(this, "" + this.marketId, this.contractName,this.exchangeNo,this.contractId).getContract(this.contractName).isTouchable()){
					dismissToast();
					TextView text = new TextView(this);
					text.setText("提醒：星河模拟交易暂不支持夜盘，此合约的条件单在夜间将不会被触发。");
					text.setTextSize(18);
					text.setPadding(5, 5, 5, 5);
					this.toastPopup = new AutoHidePopup(text,true);
					this.toastPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_toast2));
					this.toastPopup.setAnimationStyle(R.style.anim_alpha);
					this.toastPopup.setFocusable(false);
					// 弹出浮层
					this.toastPopup.showAutoHide(findViewById(R.id.act_condition_frame), (int) (40 * LogManager.displayMetrics.density),8000);
				}
			}
		}catch(final Exception ex){

		}
	}

	/**
	 * The reference is cleared only when the popup is showing; a popup that has already hidden
	 * keeps its reference until the next call.
	 */
	private void dismissToast(){
		// 如果浮层存在且显示，则关闭
		if(this.toastPopup != null && this.toastPopup.isShowing()){
			this.toastPopup.dismiss();
			this.toastPopup = null;
		}
	}

	/**
	 * Snapshot of the form for the input popup: side, open/close value, price mode, quote and the
	 * typed price under "appintPrice". computeDefaultPrice then adds the limit values, and it may
	 * replace marketData as a side effect.
	 */
	private Bundle buildInputBundle(){
		final Bundle inputDialog = new Bundle();
		inputDialog.putString("bidAsk", this.bidAskToggle.getCurrentValue());		// 买卖
		inputDialog.putString("openClose", this.openCloseToggle.getCurrentValue());	// 开平
		inputDialog.putInt("orderType", this.priceInput.getEditMode());				// 价格模式
		inputDialog.putParcelable("quoteBean", this.quoteBean);
		inputDialog.putString("appintPrice", this.priceInput.getText().toString());
		this.computeDefaultPrice(inputDialog);
		return inputDialog;
	}

	/**
	 * 返回按钮的逻辑
	 */
	final void onBackAction() {
		// rootFrom "m_conditionTologin" opens MarketOptionActivity, and "w_conditionTologin"
		// forwards the original extras plus the current contract to WatchChartTakeOrderActivity;
		// every other value, or none, only finishes this screen.
		final Intent intent = this.getIntent();
		// 当返回要回到自选或者主力模拟交易页面时,进行加载和返回
		String rootFrom = intent.getStringExtra("rootFrom");
		if((rootFrom != null) && (rootFrom.length() >0)){
			if(rootFrom.equals("m_conditionTologin")){
				final Intent	mintent = new Intent(this,MarketOptionActivity.class);
				this.startActivity(mintent);
			}else if(rootFrom.equals("w_conditionTologin")){
				final Bundle bundle = intent.getExtras();
				final Intent mintent = new Intent(ConditionInsertActivity.this,WatchChartTakeOrderActivity.class);
				mintent.putExtras(bundle);
				mintent.putExtra("rootFrom", "w_conditionTologin");
				mintent.putExtra("marketId", this.marketId);
				mintent.putExtra("nameId", this.nameId);
				mintent.putExtra("cName", this.contractName);
				mintent.putExtra("decimal", this.decimal);
				this.startActivity(mintent);
			}else if(rootFrom.equals("watchToCondition")){
			}else if(rootFrom.equals("marketToCondition")){

			}
		}
		this.finish();
		this.afterFinish();
	}

	/**
	 * Lets other code clear the busy flag without touching the field directly.
	 */
	final void resetBusy(){
		this.busy = false;
	}

	/**
	 * Each list entry's "contractKey" is "market,name", so "3,1024" selects marketId 3 and nameId
	 * 1024. A key that is missing or malformed, or an index past the end of the list, is ignored,
	 * and choosing the current contract again does nothing. A new contract triggers a full refresh
	 * and a night-session check.
	 */
	public final void selectContract(final int position){
		if(position < contractList.size()){
			int temp_marketId = 0;
			int temp_nameId = 0;
			try {
				temp_marketId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[0]);
				temp_nameId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[1]);
			} catch (final NumberFormatException e) {
				return;
			} catch (final Exception e) {
				return;
			}
			if((temp_marketId == this.marketId) && (temp_nameId == this.nameId)){
				return;
			} else{
				this.marketId = temp_marketId;
				this.nameId = temp_nameId;
				this.busy = false;
				this.updateCurrentContract();
				this.checkNightSession();
			}
		}

	}

	/**
	 * Every request goes to BambooTradingService with its code under "request". Code-specific
	 * parameters are added first, and exchangeNo and contract are added last for every code. Codes
	 * 32 and 33 read from the caller's bundle, so it must not be null for them.
	 */
	public final void sendRequest(final int reqCode, final Bundle bundle) {
		final Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", reqCode);
		final Bundle paramter = new Bundle();
		switch (reqCode) {
		case 18:

			this.marketData = null;
			break;
		case 32:
			// 条件单下单
			paramter.putString("bidask", bundle.getString("bidOrAsk"));
			paramter.putString("eoflag", bundle.getString("eoFlag"));
			paramter.putString("ordervol", bundle.getString("orderVol"));
			paramter.putString("orderprice", bundle.getString("orderPrice"));
			paramter.putString("tradingfilecode",ConfigManager.getSpecialCompanyCode(this.app.tradingUser,this.app.tradingFileKey));
			paramter.putString("conditionType", "1");
			paramter.putString("compPrice", bundle.getString("compPrice"));
			paramter.putString("conditionAttri", "0");
			paramter.putString("uppriceNum", "");
			paramter.putString("conditionLimit", bundle.getString("condiLimit"));
			paramter.putInt("conditionAvadate", bundle.getInt("effected"));
			paramter.putInt("condiOrderType", bundle.getInt("orderType"));
			paramter.putString("condiAutoBill",bundle.getString("condiAutoBill"));
			break;
		case 33:
			// The caller has to store the serial under "condiSarel", spelled as here.
			paramter.putString("condiSeral", bundle.getString("condiSarel"));
			break;
		case 34:
			paramter.putString("tradingfilecode",ConfigManager.getSpecialCompanyCode(this.app.tradingUser,this.app.tradingFileKey));
			break;
		default:
			break;
		}

		// 交易所编号
		paramter.putString("exchangeNo", this.exchangeNo);
		// 合约编号
		paramter.putString("contract", this.contractId);
		intent.putExtras(paramter);
		this.startService(intent);
	}

	/**
	 * 显示提示的信息
	 * @param message 消息正文
	 */
	public final void showToast(final String message) {
		AppUtils.requestServiceMessage(0, this, message,
				2000);
	}

	/**
	 * Sets maxOrderVol to null before the request, so refreshCloseNum reports no open limit (-1)
	 * until a new result arrives. The price sent is marketData's new price, and shflag is the
	 * first comma field of the first option.
	 */
	public final void requestMaxOrderVol() {
		final Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", 17);
		final Bundle paramter = new Bundle();
		this.maxOrderVol = null;
		paramter.putString("shflag",
				AppConstants.shflagOptions[0].split(",")[0]);
		paramter.putString("bidask", this.bidAskToggle.getCurrentValue());
		paramter.putString("orderprice", this.marketData.getNewPrice());
		paramter.putString("exchangeNo", this.exchangeNo);
		paramter.putString("contract", this.contractId);
		intent.putExtras(paramter);
		this.startService(intent);
	}

	/**
	 * 刷新可开平手数
	 */
	public final void refreshCloseNum() {
		PositionResTBean tempDownloadHold;
		// Value "0" means open: the limit comes from maxOrderVol. Any other value means close: the
		// limit comes from the cached position that matches exchange, contract and side.
		if (this.openCloseToggle.getCurrentValue().equals("0")) {//开仓
			if(this.maxOrderVol != null){
				this.handNumInput.setMaxQuantity(Integer.parseInt(this.maxOrderVol.getPosition()));
				this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_open));
			} else{
				this.handNumInput.setMaxQuantity(-1);
			}
		}else{
			if ((this.marketId == 0) || (this.nameId == 0)) {
				this.handNumInput.setCloseQuantity(-1);
				return;
			}
			String bidFlag = "";
			// Toggle index 0 looks up positions with flag "3" and index 1 with flag "1"; any other
			// index searches with an empty flag.
			if(this.bidAskToggle.getCurrentIndex() == 0){
				bidFlag = "3";
			}else if(this.bidAskToggle.getCurrentIndex() == 1){
				bidFlag = "1";
			}
			//获取平仓可平的数目
			String contractIdNow = this.contractId;
			// When the market maps to exchange "1" and the trading status passes
			// isTradeableStatus, the second character is removed from the contract id before the
			// position lookup.
			if(AppUtils.lookupMarketExchange(new StringBuilder(String.valueOf(this.marketId)).toString()).equals("1")){
				if(AppUtils.isTradeableStatus(BambooTradingService.lastRequest)){
					contractIdNow = AppUtils.removeSecondChar(this.contractId);
				}
			}

			tempDownloadHold = AppUtils.findPosition(PositionCache.positions, this.exchangeNo, contractIdNow, bidFlag);

			if(tempDownloadHold != null){
				//根据实体类设置可平手数
				try{
					// getExchangeFee() is used as the total closable count and getTradeAmount() as
					// its today part; a non-numeric total leaves the previous close limit in
					// place.
					this.handNumInput.setCloseQuantity(Integer.parseInt(tempDownloadHold.getExchangeFee()));
					this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close));
	 			}catch(final NumberFormatException ne){
				}
				// Markets other than 4 and 5 keep the plain open/close items; for 4 and 5 the
				// items with a today choice appear only when the today part is non-zero.
				if((!(this.marketId == 4)) &&
						(!(this.marketId == 5))){
					this.openCloseToggle.setItems(AppConstants.openCloseItems);
				}else{
					try{
						if( Integer.parseInt(tempDownloadHold.getTradeAmount()) != 0){
							this.openCloseToggle.setItems(AppConstants.closeWithTodayItems);
						}else{
							this.openCloseToggle.setItems(AppConstants.closeWithoutTodayItems);
						}
					}catch(final NumberFormatException ne){
						this.openCloseToggle.setItems(AppConstants.closeWithoutTodayItems);
					}
					//平昨仓按钮显示相关
					try{
						// Example: a total of 10 with 4 today gives a limit of 4 at index 1, with
						// the today template, and 10 − 4 = 6 at index 2. Equal counts give -1 at
						// index 2, and with nothing today index 1 allows the whole total.
						if( Integer.parseInt(tempDownloadHold.getTradeAmount()) != 0){
							if(this.openCloseToggle.getCurrentIndex() == 1){
								this.handNumInput.setCloseQuantity(Integer.parseInt(tempDownloadHold.getTradeAmount()));
								this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close_today));
							}else if(this.openCloseToggle.getCurrentIndex() == 2){
								if((Integer.parseInt(tempDownloadHold.getExchangeFee())
										- Integer.parseInt(tempDownloadHold.getTradeAmount()))== 0){
									this.handNumInput.setCloseQuantity(-1);
								}else{
									this.handNumInput.setCloseQuantity(Integer.parseInt(tempDownloadHold.getExchangeFee())
											- Integer.parseInt(tempDownloadHold.getTradeAmount()));
									this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close));
								}
							}
						}else{
							if(this.openCloseToggle.getCurrentIndex() == 1){
								this.handNumInput.setCloseQuantity(Integer.parseInt(tempDownloadHold.getExchangeFee()));
								this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close));
							}else if(this.openCloseToggle.getCurrentIndex() == 2){
								this.handNumInput.setCloseQuantity(-1);
							}
						}

	 				}catch(final NumberFormatException ne){
	 					// Any parse failure in this block falls back to a close limit of 0.
	 					this.handNumInput.setCloseQuantity(0);
	 					this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close));
					}
				}
			}else{
				// With no matching position the close limit is 0, and markets 4 and 5 get only the
				// items without a today choice.
				if((!(this.marketId == 4)) &&
						(!(this.marketId == 5))){
					this.openCloseToggle.setItems(AppConstants.openCloseItems);
				}else{
					this.openCloseToggle.setItems(AppConstants.closeWithoutTodayItems);
				}
				this.handNumInput.setCloseQuantity(0);
				this.handNumInput.setTemplate(this.getString(R.string.input_editview_msg_num_close));
			}
		}
		// An open input popup is refreshed so that it shows the new limits and the new open/close
		// state.
		if(this.inputPopup != null && this.inputPopup.isShowing()){
			this.inputPopup.updateValues(this.buildInputBundle());
		}
	}

	public final void showAddDialog(){
		final String tips = this.getString(R.string.condi_add_dialog_title);
		// Buttons 1 and 2 share one listener, and a key listener handles the back key; all of this
		// is wired once, when the dialog is first built.
		if(this.conditionDialog == null){
			this.conditionDialog = new CustomDialog(this,this.setView,tips,R.drawable.ic_condition_add);
			this.conditionDialog.setup();
			final ConditionDialogListener conditionClickListener =
					new ConditionDialogListener(this);
			this.conditionDialog.setButton(null,1,conditionClickListener);
			this.conditionDialog.setButton(null,2,conditionClickListener);
			this.conditionDialog.setOnKeyListener(new BackKeyDismissListener(this));
		}
		this.conditionDialog.show();
		// The panel height is set after show() and the runnable is posted 10 ms later, so both act
		// on the dialog that is now showing; the night-session reminder is checked again on every
		// open.
		new Handler().postDelayed(new DeferredClickRunnable(this), 10);
		this.conditionDialog.setPanelHeight(AppUtils.computeFirstPanelHeight(this,this.displayMetrics));
		this.checkNightSession();
	}

	public final void onAddCondition() {
		LogManager.writeLog(LogTags.CONDITION, LogTags.INFO, "Click add condition!  " +
				this.marketId + "," + this.nameId + "," + this.contractName);
		// A contract must be selected and pass canTradeContract before the form is read.
		if ((this.marketId == 0) || (this.nameId == 0)) {
			this.showToast("请选择合约!");
			LogManager.writeLog(LogTags.CONDITION, LogTags.WARNING, "Click add condition!  请选择合约!");
			return;
		}else if(!AppUtils.canTradeContract(this.marketId,this.nameId)){
			this.showToast("当前合约无法交易");
			LogManager.writeLog(LogTags.CONDITION,
					LogTags.WARNING,
					"无效交易合约提示" +
							"click add condition!" +
							this.marketId + "," +
							this.nameId + "," +
							this.contractName);
			return;
		}
		final StringBuffer errorMessage = new StringBuffer();
		String errorMessage1 = null; //委托手数对比
		String errorMessage2 = null; //委托价格最小变动价位的整数倍
		String errorMessage3 = null; //比较价格
		String errorMessage4 = null; //委托价格必须大于0
		boolean inputValidate = true;	//输入数据有效性
		boolean closeWarning = false;
		final Bundle sendData = new Bundle();
		final String bidAsk = this.bidAskToggle.getCurrentValue();
		final String eoFlag = this.openCloseToggle.getCurrentValue();
		final String orderVol = this.handNumInput.getText().toString();
		final int orderType = this.priceInput.getEditMode();
		String orderPrice = "0";
		// Only price mode 5 sends the typed price; every other mode sends "0", and the price
		// checks below are skipped.
		if(orderType == 5){
			orderPrice = this.priceInput.getText().toString();
		}
		final String condiLimit = this.limitToggle.getCurrentValue();
		final String compPrice = this.compPriceInput.getText().toString();
		int effected = 0;
		if(this.validPeriodToggle.isChecked()){
			effected = 1;
		}
		sendData.putString("bidOrAsk", bidAsk);
		sendData.putString("eoFlag", eoFlag);
		sendData.putString("orderVol", orderVol);
		sendData.putInt("orderType", orderType);
		sendData.putString("orderPrice",orderPrice);
		sendData.putString("condiLimit", condiLimit);
		sendData.putString("compPrice", compPrice);
		sendData.putInt("effected", effected);
		sendData.putString("condiAutoBill", "0");


		// 数据验证开始
		if(Float.parseFloat(orderVol) < 1){
			inputValidate = false;
			errorMessage1 = "委托手数:必须大于0!";
		}

		if((orderType == 5)){
			if( Float.parseFloat(orderPrice)<= 0){
				errorMessage4 = this.getString(R.string.takeOrderPrice);
				inputValidate = false;
				// 最小变动价
			}else if(!AppUtils.isWholeMultiple(orderPrice, "" + this.minPrice,this.minTick)){
				errorMessage2 = this.getString(R.string.takeOrderPerMiniPrice);
				inputValidate = false;
			}
		}
		if(!AppUtils.isWholeMultiple(compPrice, "" + this.minPrice,this.minTick)){
			errorMessage3 = "条件比较价格：不符合最小变动价格规定!";
			inputValidate = false;
		}else if((this.quoteBean != null) && (this.marketId == this.quoteBean.getMarket()) && (this.nameId == this.quoteBean.getTimestamp())){
			// 只有改合约的行情还存在,才进行价格的比较
			final float curPrice = this.quoteBean.getLastPrice();
			// The condiLimit values follow the icon order set in onCreate: 0 greater, 1 smaller, 2
			// greater-or-equal, 3 smaller-or-equal. A condition that the last price already meets
			// is rejected; for example, with 2, a last price of 100 and a compare price of 100,
			// the order fails. Cases 1 and 3 skip the check when the last price is 0.
			switch(Integer.parseInt(condiLimit)){
			case 0:
				if(curPrice > Float.parseFloat(compPrice)){
					inputValidate = false;
					errorMessage3 = "条件比较价格：已经达到触发条件,请重新设置条件比较价格!";
				}
				break;
			case 1:
				if(curPrice != 0 && curPrice < Float.parseFloat(compPrice)){
					inputValidate = false;
					errorMessage3 = "条件比较价格：已经达到触发条件,请重新设置条件比较价格!";
				}
				break;
			case 2:
				if(curPrice >= Float.parseFloat(compPrice)){
					inputValidate = false;
					errorMessage3 = "条件比较价格：已经达到触发条件,请重新设置条件比较价格!";
				}
				break;
			case 3:
				if(curPrice != 0 && curPrice <= Float.parseFloat(compPrice)){
					inputValidate = false;
					errorMessage3 = "条件比较价格：已经达到触发条件,请重新设置条件比较价格!";
				}
				break;
			default:
				break;
			}
		}
		// Messages are joined in the order 1, 2, 3, 4, with a blank line between those present.
		if(!inputValidate){
			if(errorMessage1 != null){
				errorMessage.append(errorMessage1);
				if((errorMessage2 != null) || (errorMessage3 != null) || (errorMessage4 != null)) {
					errorMessage.append("\n\n");
				}
			}
			if(errorMessage2 != null){
				errorMessage.append(errorMessage2);
				if((errorMessage3 != null) || (errorMessage4 != null)) {
					errorMessage.append("\n\n");
				}
			}
			if(errorMessage3 != null){
				errorMessage.append(errorMessage3);
				if(errorMessage4 != null) {
					errorMessage.append("\n\n");
				}
			}
			if(errorMessage4 != null){
				errorMessage.append(errorMessage4);
			}
			LogManager.writeLog(LogTags.CONDITION, LogTags.INFO, "Click add condition!  填写数据无效"
					+ "\n" + errorMessage.toString());
			final CustomDialog alert = CustomDialog.create(this,
					this.getString(R.string.conditionInputDataInvalid), errorMessage.toString(), null);
			alert.showDialog();

		}else{
			// A close ("1" or "2") whose quantity is over the limit, or a close-today ("2") with a
			// validity period, opens a confirmation dialog that carries sendData; only the first
			// of these two cases applies.
			if((eoFlag.equals("1") || eoFlag.equals("2")) && this.handNumInput.isOverLimit()){
				//提示是否下单
				closeWarning = true;
				final CustomDialog alert = CustomDialog.create(this,
						this.getString(R.string.custom_dialog_commontitle), this.getString(R.string.conditionCloseNumWarning), null, null, null,
						new BundleDialogListener(this, sendData));
				alert.showDialog();
			}else if(eoFlag.equals("2") && effected == 1){
				//对于平今仓且有效期效时,给出提示
				//提示是否下单
				closeWarning = true;
				final CustomDialog alert = CustomDialog.create(this,
						this.getString(R.string.custom_dialog_commontitle), this.getString(R.string.conditionCloseTodayWarning), null, null, null,
						new ConditionInsertButtonListener(this, sendData));
				alert.showDialog();
			}

			// With no confirmation pending, both overlays are closed and the order is sent at once
			// as request 32.
			if(!closeWarning){
				// 数据无异常退出浮层数据
				if((this.inputPopup != null) && (this.inputPopup.isShowing())){
					this.inputPopup.dismiss();
				}
				if((this.conditionDialog != null) && (this.conditionDialog.isShowing())){
					this.conditionDialog.dismiss();
				}
				this.sendRequest(32, sendData);
			}
		}
	}

	public final void goToLogin(){

		// Logs out first, then opens the login screen with the same rootFrom; for
		// "w_conditionTologin" it also passes the original extras and the current contract, as
		// onBackAction does.
		AppUtils.onLogout(this);
		final Intent intent = new Intent(this,TradingLoginActivity.class);
		final Intent mIntent = this.getIntent();
		final String rootFrom = mIntent.getStringExtra("rootFrom");
		if("m_conditionTologin".equals(rootFrom)){
			intent.putExtra("rootFrom", "m_conditionTologin");
		}else if("w_conditionTologin".equals(rootFrom)){
			final Bundle bundle = mIntent.getExtras();
			intent.putExtras(bundle);
			intent.putExtra("rootFrom", "w_conditionTologin");
			intent.putExtra("marketId", this.marketId);
			intent.putExtra("nameId", this.nameId);
			intent.putExtra("cName", this.contractName);
			intent.putExtra("decimal", this.decimal);
		}
		this.startActivity(intent);
		this.finish();
		this.afterStartActivity();
	}

	/**
	 * Static list of maps with "contractKey" ("market,name") and "contractCName"; loadContractList
	 * rebuilds it, and selectContract and showInputPanel read it.
	 */
	public static ArrayList contractList;
	public final void loadContractList(){
		try{
			// Preference keys are expected to run "0", "1", … up to the map size minus 1; each
			// value looks like "market,name|cname,…". Only contracts that pass canTradeContract
			// are kept. A missing index or malformed value throws, and the catch then drops the
			// whole load silently, so no picker opens.
			final Map contractKey = ConfigManager.cachePrefs.getAll();
			if (contractKey != null) {
				contractList = new ArrayList<>();
				for (int i=0 ; i < contractKey.size() ; i++) {
					final String key = "" + i;
					final String[] contractKeys = ((String) contractKey.get(key)).split("\\|")[0].split(",");
					if(AppUtils.canTradeContract(Integer.parseInt(contractKeys[0]),
							Integer.parseInt(contractKeys[1]))){
						final HashMap<String, String> map = new HashMap<>();
						map.put("contractKey",((String) contractKey.get(key)).split("\\|")[0]);
						map.put("contractCName", ((String) contractKey.get(key)).split("\\|")[1].split(",")[0]);

						contractList.add(map);
					}
				}
				final OnContractSelectListener listener = new ConditionInsertSelectListener(this);
				this.showInputPanel(2, this.contractNameView, listener);
			}
		}catch(final Exception ex){
		}
	}

	/**
	 * 显示添加条件单的引导浮层
	 */
	public final void showAddGuide(){
		// A width and height of -1 make the guide popup fill the screen. It is focusable and is
		// shown over leftButton by moving it up by the button's height; each showing increments
		// the "conditionAddCondi" counter.
		final View guideAddView = this.getLayoutInflater().inflate(R.layout.layout_guide_addcondi, null);
		guideAddView.setOnClickListener(new ConditionInsertDismissClickListener(this));
		this.guidePopup = new PopupWindow(guideAddView, -1, -1, true);
		this.guidePopup.setAnimationStyle(R.style.anim_alpha);
		this.guidePopup.setBackgroundDrawable(new ColorDrawable(0x000));
		this.guidePopup.setOnDismissListener(new ConditionInsertPopupDismissListener(this));
		this.guidePopup.showAsDropDown(this.leftButton, 0, -this.leftButton.getHeight());
		GuideConfig.bumpCounter("conditionAddCondi");
	}


	//引导浮层点击
	//列表左右滑动
	public View guideView;
	public AnimationSurfaceView animationView;
	public PopupWindow gesturePopup;

	/**
	 * 点击关闭按钮事件
	 */
	public View.OnClickListener guideCloseListener = new ConditionListDismissListener(this);

	/**
	 * 创建浮层页面
	 */
	public final void showGuideList(){

		try{

			// Nothing is shown while the add guide is on screen, or when GuideConfig says the
			// "conditionListUse" prompt is not due.
			if((this.guidePopup != null) && (this.guidePopup.isShowing())){
			} else{
				if(GuideConfig.isPromptDue("conditionListUse")){

					// The frames and the stop values are paired by index in setFrames; the second
					// frame appears twice.
					final int[] frames = new int[]{
							R.drawable.ic_guide_condilist_1,
							R.drawable.ic_guide_condilist_2,
							R.drawable.ic_guide_condilist_3,
							R.drawable.ic_guide_condilist_2
					};

					final int[] stops = new  int[] { 300, 200, 500, 200 };

					final int backColor = R.drawable.ic_guide_condilist_bg;
					LayoutInflater	factory = getLayoutInflater();
					// 弹出浮层
					this.guideView = factory.inflate(R.layout.layout_guide_gesture, null);
					final Button closeBtn = (Button) this.guideView.findViewById(R.id.guide_button_close);
					closeBtn.setOnClickListener(this.guideCloseListener);
					this.gesturePopup = new PopupWindow(this.guideView, -1,-1);
					this.gesturePopup.setAnimationStyle(R.style.anim_alpha);
					this.gesturePopup.setFocusable(true);
					this.gesturePopup.setBackgroundDrawable(new ColorDrawable(0x000));
					this.gesturePopup.setOnDismissListener(new ConditionInsertWindowDismissListener(this));

					this.animationView = (AnimationSurfaceView) this.guideView.findViewById(R.id.animateView);
					this.animationView.setFrames(LogManager.displayMetrics,frames,stops,backColor);
					this.gesturePopup.showAtLocation((View) this.findViewById(R.id.act_condition_frame), Gravity.CENTER, 0, 0);

					// Work in ConditionInsertPanelRunnable is posted 80 ms after the popup is
					// shown; any exception while building the guide means no guide appears.
					this.uiHandler.postDelayed(new ConditionInsertPanelRunnable(this), 80);
				}
			}
		}catch(final Exception ex){

		}
	}

	public boolean guideEnabled = true;

	//添加条件单引导
	Handler handler = new GuideHandler(this);



	/**
	 * 点击合约名,弹出合约选择
	 */
	View.OnClickListener contractClickListener = new FieldClickListener(this);


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final int buttonType;
		// Result code 2 with "clickBtn" 2 sends the user to login; onCreate starts the disclaimer
		// screen with request code 2.
		switch (resultCode) {
		case 2:
			buttonType = data.getIntExtra("clickBtn", 1);
			if (buttonType == 2) {
				this.goToLogin();
			}
			break;
		default:
			break;
		}
	}

	public Handler uiHandler = new Handler();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		LogManager.init();
		LogManager.writeLog(LogTags.LIFECYCLE, LogTags.TRACE , tag);

		super.onCreate(savedInstanceState);
		// A restarting activity returns before any setup, so views and receivers stay null; this
		// is why onDestroy checks the receivers before unregistering them.
		if(isRestarting()){
			return;
		}
		ActivityHelper.register(this);
		// 记录当前窗口
		BambooTradingService.currentContext = this;

		GuideConfig.recordPromptShown("ConditionInsertAcitivity",true,Integer.MIN_VALUE);
		this.displayMetrics = LogManager.displayMetrics;
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.act_condition);

		final int paddingValue = (int) (10 * LogManager.displayMetrics.density);
		this.leftButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
		this.leftButton.setupBackground(R.drawable.ic_back, paddingValue,
				paddingValue, paddingValue, paddingValue, this.backClickListener);

		this.rightButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_1);
		this.rightButtonLayout = this.findViewById(R.id.act_title_right_btn_1_layout);
		this.rightButtonLayout.setVisibility(View.VISIBLE);
		this.rightButton.setupBackground(R.drawable.ic_condition_add,
				paddingValue, paddingValue, paddingValue, paddingValue,
				this.addClickListener);

		// The plain title bar is hidden and the deputy title is shown, with only its first line
		// used.
		this.findViewById(R.id.act_title).setVisibility(View.GONE);
		this.findViewById(R.id.act_title_deputy).setVisibility(View.VISIBLE);
		this.titleText = (TextView) this.findViewById(R.id.title1);
		this.titleText.setText("云端条件单");
		this.subTitleText = (TextView) this.findViewById(R.id.title2);
		this.subTitleText.setVisibility(View.GONE);
		this.subTitleText2 = (TextView) this.findViewById(R.id.title3);
		this.subTitleText2.setVisibility(View.GONE);

		// 初始化合约的输入框
		this.setView = this.getLayoutInflater().inflate(R.layout.layout_condition_set, null);
		this.contractNameView = (InputUseTextView) this.setView.findViewById(R.id.txtContractName);
		this.contractNameView.setOnClickListener(this.contractClickListener);

		// 条件比较
		this.limitToggle = (ToggleButton) this.setView.findViewById(R.id.toggleCondiLimit);
		this.limitToggle.setListener(this.limitListener);
		// The order of these four icons fixes the meaning of condiLimit values 0 to 3 in
		// onAddCondition.
		this.limitToggle.init(this.displayMetrics, 3, R.drawable.ic_togglebtn_bg_gray, AppConstants.condiLimitNames,
				new int[]{R.drawable.ic_condi_biggerthan,
				R.drawable.ic_condi_smallerthan,
				R.drawable.ic_condi_biggerequal,
				R.drawable.ic_condi_smallerequal},
				null);
		this.limitToggle.setTextStyle(20,Color.BLACK);
		//有效期改变事件
		this.validPeriodToggle = (ToggleButtonDepth) this.setView.findViewById(R.id.toggleValidPeriod);
		this.validPeriodToggle.resetSlide();
		this.validPeriodToggle.setListener(this.validPeriodListener);
		this.validPeriodToggle.setSwitchBackground(AppConstants.validPeriodDefault);

		//买入与卖出切换
		this.bidAskToggle = (ToggleButton) this.setView.findViewById(R.id.toggleBidAsk);
		this.bidAskToggle.setListener(this.bidAskListener);
		this.bidAskToggle.init(this.displayMetrics, 0, R.drawable.orange2, AppConstants.BID_ASK_NAMES,
				null,
				new int[]{R.drawable.ic_togglebtn_bg_red,
				R.drawable.ic_togglebtn_bg_green});
		this.bidAskToggle.setTextStyle(16,Color.WHITE);

		//止赢与止损切换
		this.lossWinToggle = (ToggleButton) this.setView.findViewById(R.id.toggleLossWin);
		this.lossWinToggle.setListener(this.lossWinListener);
		this.lossWinToggle.init(this.displayMetrics, 2, R.drawable.ic_togglebtn_bg_gray, AppConstants.lossWinLabels,
				null,
				null);
		this.lossWinToggle.setTextStyle(16,Color.BLACK);

		//开平状态切换
		this.openCloseToggle = (ToggleButton) this.setView.findViewById(R.id.toggleOpenClose);
		this.openCloseToggle.setListener(this.openCloseListener);
		// When lastRequest is "9" the open/close toggle uses the alternative item set, otherwise
		// the standard one.
		if("9".equals(BambooTradingService.lastRequest)){
			this.openCloseToggle.init(this.displayMetrics, 2, R.drawable.ic_togglebtn_bg_gray, AppConstants.openCloseItemsAlt,
					null,
					null);
		} else{
			this.openCloseToggle.init(this.displayMetrics, 2, R.drawable.ic_togglebtn_bg_gray, AppConstants.openCloseItems,
					null,
					null);
		}

		this.openCloseToggle.setTextStyle(16,Color.BLACK);

		//设置委托价格默认事件
		this.priceInput = (InputUseTextView) this.setView.findViewById(R.id.editPrice);
		// Every input shares contractClickListener, so that one listener handles taps on all of
		// them.
		this.priceInput.setOnClickListener(this.contractClickListener);
		// The price starts empty, in mode 1.
		this.priceInput.setTextAndMode("",1);
		this.priceInput.setActive(true);
		this.priceInput.setTemplate(this.getString(R.string.input_editview_msg_price));
		this.priceInput.setTrimZeros(false);
		//委托手数
		this.handNumInput = (InputUseTextView) this.setView.findViewById(R.id.editHandNum);
		this.handNumInput.setOnClickListener(this.contractClickListener);
		this.handNumInput.enableFormat();
		// The hand count starts at 1 with no decimal places, so onAddCondition's "at least 1"
		// check passes by default.
		this.handNumInput.setValue(1);
		this.handNumInput.setDecimalPlaces(0);
		this.handNumInput.setDecimalMode(1);
		this.handNumInput.setText("1");
		this.handNumInput.setTrimZeros(true);
		this.handNumInput.setMessageMode();
		//比较价格控件
		this.compPriceInput = (InputUseTextView) this.setView.findViewById(R.id.editCompPrice);
		this.compPriceInput.setOnClickListener(this.contractClickListener);
		this.compPriceInput.enableFormat();
		this.compPriceInput.setTemplate(this.getString(R.string.input_editview_msg_price));
		this.compPriceInput.setTrimZeros(false);
		//止损
		this.stopLossInput = (InputUseTextView) this.setView.findViewById(R.id.editStopLoss);
		this.stopLossInput.setOnClickListener(this.contractClickListener);
		this.compPriceInput.enableFormat();
		this.compPriceInput.setTemplate(this.getString(R.string.input_editview_msg_price));
		this.compPriceInput.setTrimZeros(false);
		//止赢
		this.stopWinInput = (InputUseTextView) this.setView.findViewById(R.id.editStopWin);
		this.stopWinInput.setOnClickListener(this.contractClickListener);
		this.stopWinInput.enableFormat();
		this.stopWinInput.setTemplate(this.getString(R.string.input_editview_msg_price));
		this.stopWinInput.setTrimZeros(false);
		//tab控件设置
		this.tabLayout = (CustomTabLayout) this.findViewById(R.id.layout_conditions);
		this.tabLayout.setTabBarHeightDefault();
		final View[] pageLayout = new View[2];
		pageLayout[0] = this.getLayoutInflater().inflate(R.layout.layout_condition_hang, null);
		pageLayout[1] = this.getLayoutInflater().inflate(R.layout.layout_condition_done, null);

		// Two tabs hold the untriggered and the triggered condition lists.
		this.tabLayout.setup(this.displayMetrics,new String[]{"未触发列表","已触发列表"},pageLayout);
		this.app = (MyApplication) this.getApplication();

		final Intent intent = this.getIntent();
		// A missing extra gives 0, which leaves the screen with no contract selected; the chart
		// ids start as copies of these values.
		this.marketId = intent.getIntExtra("marketId", 0);
		this.chartMarketId = this.marketId;
		this.nameId = intent.getIntExtra("nameId", 0);
		this.chartNameId = this.nameId;

		// Runs after every input exists, because it writes into contractNameView and both price
		// inputs.
		this.updateCurrentContract();

		// Both receivers are registered here and unregistered in onDestroy.
		this.conditionReceiver = new ConditionInsertResultReceiver(this);
		final IntentFilter resultFilter = new IntentFilter();
		resultFilter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.conditionActivity");
		this.registerReceiver(this.conditionReceiver, resultFilter);

		this.klineReceiver = new ConditionInsertQuoteReceiver(this);
		final IntentFilter klineFilter = new IntentFilter();
		klineFilter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.kLine");
		this.registerReceiver(this.klineReceiver, klineFilter);
		PositionCache.counter = 0; //设置初始值为0
		ServiceUtil.clear(this, 4);
		// The condition list is loaded only when the service data is ready and fileSyncState is
		// non-zero; otherwise an explanatory dialog is shown. A prohibited state shows its own
		// dialog instead of the list.
		if (BambooTradingService.dataReady && (BambooTradingService.fileSyncState != 0)){
			if(!this.showProhibitDialog()){
					this.tabLayout.updateConditionList(PositionCache.snapshot, this.conditionCallback,this.tabSelectListener, this.pairChangeListener, "Condi...onCreate");
					this.sendRequest(34, null);
				// When NotificationHelper allows it, the disclaimer screen opens for a result that
				// onActivityResult handles.
				if(BambooTradingService.dataReady && NotificationHelper.shouldShow(this, "noAgree4.0.1")){
					final Intent mainIntent = new Intent(this,DisclaimerDialogActivity.class);
					mainIntent.putExtra("flagKey", 1);
					this.startActivityForResult(mainIntent, 2);
				}
			}
		}else {
			final CustomDialog alert = CustomDialog.create(this,
					this.getString(R.string.conditionProhibit2Title), this.getString(R.string.conditionProhibit2Content), new ConfirmSubmitListener(this));
			alert.showDialog();
		}
	}

	@Override
	protected void onDestroy() {
		if(this.conditionReceiver!= null){
			this.unregisterReceiver(this.conditionReceiver);
		}
		if(this.klineReceiver != null){
			this.unregisterReceiver(this.klineReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		boolean result = false;
		// Back is always consumed here: an open input popup is closed first, and only otherwise
		// does the screen leave through onBackAction.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			// Debug数据
			LogManager.init();
			LogManager.writeLog(LogTags.LIFECYCLE, LogTags.TRACE , tag + "_HB");
			if((this.inputPopup != null) && (this.inputPopup.isShowing())){
				this.inputPopup.dismiss();

			}else {
				this.onBackAction();		//统一回退方法
			}
		} else{
			result  = super.onKeyDown(keyCode, msg);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Closes the auto-hide reminder so that it does not stay on screen after the activity is
		// paused.
		this.dismissToast();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Field initialisers run before onCreate, so these listeners already exist when onCreate
	 * attaches them to the toggles, even though they are declared at the end of the class.
	 */
	final private SelectionCallback bidAskListener = new ContractPickListener(this);

	final private SelectionCallback limitListener= new ConditionInsertPermissionListener(this);

	final private SelectionCallback openCloseListener= new PricePickListener(this);


	final private ResultCallback validPeriodListener = new ConditionInsertCallbackAdapter(this);

	final private SelectionCallback lossWinListener = new ConditionInsertSwitchListener(this);

}
