/*
 * Lists the price-warning contracts stored in ConfigManager.userPrefs and shows a live price for
 * each. onCreate builds one row per stored "market,code" key and sends a single subscription
 * request for all rows to the application. Quote data then arrives in two ways: loadContractBoxes
 * fills quoteList from a full snapshot, and applyDynamicUpdate patches single quotes in it. Both
 * paths end in updateListPrices, which rewrites each matching row's Text4 and refreshes the
 * adapter. updateListPrices walks quoteList without a null check, so it relies on
 * loadContractBoxes having run first. The market receiver is registered in onStart and
 * unregistered in onStop.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.QuoteComparator;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ManageWarningContractsActivity extends BaseActivity {
	
	/**
	 * Map key that holds each row's "market,code" string, used to match rows to quotes and to
	 * build subscriptions.
	 */
	static String idKey="idKey";
	
	String pageCode="N";// 页面流统计
	
	private CustomButtonWithAnimationBg leftTitleButton;
	
	private BroadcastReceiver marketReceiver;
	
	private WarningContractsAdapter warningAdapter = null;
	private ListView warningListView;
	private View titleBar;
	private int pendingCount = 0;
	private String noValueText;
	ArrayList quoteList;
	
	/**
	 * Turns each "market,code" key into a QuoteBean, storing the code part with setTimestamp, and
	 * sorts the beans with QuoteComparator so the row order follows that comparator rather than
	 * map order.
	 */
	private static ArrayList parseQuoteBeans(Iterator keys) {
		ArrayList result = new ArrayList();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			QuoteBean bean = new QuoteBean();
			bean.setMarket(Byte.parseByte(key.split(",")[0]));
			bean.setTimestamp(Integer.parseInt(key.split(",")[1]));
			result.add(bean);
		}
		Collections.sort(result, new QuoteComparator());
		return result;
	}
	
	/**
	 * Builds one row map per stored warning; an empty or missing prefs store gives an empty list
	 * and leaves noValueText null.
	 */
	private ArrayList buildListData() {
		ArrayList returnList = new ArrayList();
		HashMap keyDetail;
		SharedPreferences temp;

		temp = ConfigManager.userPrefs;
		if (temp == null || temp.getAll().isEmpty()) {

		} else {
			noValueText = getResources().getString(R.string.early_waring_noValue);
			HashMap values = (HashMap) temp.getAll();
			ArrayList<QuoteBean> quoteBeans = parseQuoteBeans(values.keySet().iterator());

			for (QuoteBean quoteBean : quoteBeans) {
				String code = quoteBean.getMarket() + "," + quoteBean.getTimestamp();
				// The stored value is read as five comma-separated fields: a name, then two
				// flag/value pairs. For example "ABC,true,12.5,false,0" gives Text1 "ABC", Text2
				// "12.5" and Text3 noValueText.
				String content = (String) values.get(code);
				String[] valStrings = content.split(",");

				keyDetail = new HashMap();
				keyDetail.put(idKey, code);
				keyDetail.put("Text1", valStrings[0]);

				if (valStrings[1].equals("true"))
					keyDetail.put("Text2", valStrings[2]);
				else
					keyDetail.put("Text2", noValueText);
				if (valStrings[3].equals("true"))
					keyDetail.put("Text3", valStrings[4]);
				else
					keyDetail.put("Text3", noValueText);

				// Placeholder price until a quote for this row arrives in updateListPrices.
				keyDetail.put("Text4", "--");
				returnList.add(keyDetail);
			}
		}

		return returnList;
	}
	
	/**
	 * For each quote, finds the first row whose idKey parts equal its market and code, then writes
	 * the formatted price into Text4; later rows with the same key are left untouched.
	 */
	private void updateListPrices() {
		boolean shouldSync = false;
		for (QuoteBean quote : (ArrayList<QuoteBean>) quoteList) {
			// Quotes whose code is 0 are skipped and never matched to a row.
			if (quote.getTimestamp() == 0)
				continue;
			ArrayList listData = warningAdapter.getItems();
			for (int i = 0; i < listData.size(); i++) {
				if (((String) ((HashMap) listData.get(i)).get(idKey)).split(",")[0].equals(quote.getMarket() + "")
						&& ((String) ((HashMap) listData.get(i)).get(idKey)).split(",")[1].equals(quote
								.getTimestamp() + "")) {
					String df = "";
					String[] nameTmp = MarketOptionActivity.getContractNames(quote.getMarket(),
							quote.getTimestamp());
					// Index 1 of the returned names array is parsed as the number of decimals used
					// to format the last price.
					int dec = Integer.parseInt(nameTmp[1]);

					df = MarketOptionActivity.formatDouble(quote.getLastPrice(), dec);

					// Falls back to the previous close when the previous settlement is 0. For example,
					// latest 10.5 and reference 10.0 give div 0.5, so Text4 becomes "****" plus 10.5
					// formatted to dec decimals.
					float price = (quote.getPreSettle() == 0) ? quote.getPrevClose() : quote.getPreSettle();
					float div = quote.getLastPrice() - price;

					// Text4 always carries a four-character marker before the value: "1***" when
					// last price is 0 or div is 0, "0***" when latest is below price, "****" when
					// above.
					if (quote.getLastPrice() == 0)
						((HashMap) listData.get(i)).put("Text4", "1***--");
					else if (div < 0)
						((HashMap) listData.get(i)).put("Text4", "0***" + df);
					else if (div > 0)
						((HashMap) listData.get(i)).put("Text4", "****" + df);
					else
						((HashMap) listData.get(i)).put("Text4", "1***" + df);
					shouldSync = true;
					break;
				}
			}
		}
		// The adapter is redrawn only when at least one row changed.
		if (shouldSync)
			warningAdapter.notifyDataSetChanged();
	}
	
	/*
	 * <b>动态行情处理</b>
	 */

	public final void applyDynamicUpdate(DynamicResBeanBox dATA_INFO, boolean aAll) {
		// Name id and type identify the quote, compared against the code and market held in
		// quoteList.
		int timestamp = dATA_INFO.getNameId();
		byte market = (byte) dATA_INFO.getType();
		int idx = -1;

		if (quoteList != null) {
			for (int x = 0; x < quoteList.size(); x++) {
				QuoteBean quoteBean = (QuoteBean) quoteList.get(x);
				if (timestamp == quoteBean.getTimestamp() && market == quoteBean.getMarket()) {
					idx = x;
					break;
				}
			}
			
			// 得到了当前字段对应的Bean的理论位置即Idx
			if (idx >= 0) {
				// -1 marks "not present". A value of 0 or below never overwrites the stored last
				// price or ask, and a later list entry with the same count wins.
				float lastPrice = -1;
				float ask = -1;

				for (DynamicMiniBean afData : (List<DynamicMiniBean>) dATA_INFO.getItems()) {
					// Item count 3 carries the last price and count 22 the ask; other counts are
					// ignored.
					switch (afData.getCount()) {
					case 3:
						lastPrice = afData.getRatio();
						break;
					case 22:
						ask = afData.getRatio();
						break;
					}
				}

				if (lastPrice > 0 || ask > 0) {
					QuoteBean quoteBean = (QuoteBean) quoteList.get(idx);
					if (lastPrice > 0)
						quoteBean.setLastPrice(lastPrice);
					if (ask > 0)
						quoteBean.setAsk(ask);
				}

				// When aAll is false the new values are only stored and show up on the next list
				// refresh.
				if (aAll) {
					updateListPrices();
				}
			}
		}
	}
	
	/**
	 * Replaces quoteList with all boxes' items joined in order, discarding earlier quotes, and
	 * then redraws the prices at once.
	 */
	public final void loadContractBoxes(ArrayList dATA_INFOS) {
		quoteList = new ArrayList();
		int length = dATA_INFOS.size();
		for (int i = 0; i < length; i++) {
			CommContractResBeanBox commContractResBeanBox = (CommContractResBeanBox) dATA_INFOS.get(i);
			quoteList.addAll(commContractResBeanBox.getItems());
		}
		updateListPrices();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when the activity is not restarting, so the view, adapter and
		// subscription are built once.
		if (!isRestarting()) {
			ActivityHelper.register(this);
			
			BambooTradingService.currentContext = this;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.act_manage_warnings);
			//页面流 统计  
			LogManager.init();
			LogManager.writeLog(LogTags.pageTag, LogTags.actionTag, pageCode);
			
			TextView titleView = (TextView) findViewById(R.id.act_title);
			titleView.setTextColor(Color.WHITE);
			titleView.setText(R.string.warningManageTitle);

			titleBar = findViewById(R.id.title);
			titleBar.setVisibility(View.VISIBLE);
			
			leftTitleButton = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
			leftTitleButton.setVisibility(View.VISIBLE);
			int margin = (int)(10 * LogManager.displayMetrics.density);
			leftTitleButton.setupBackground(R.drawable.ic_back, margin, margin,
					margin, margin, new WarningContractsClearListener(this));

			warningListView = (ListView) findViewById(R.id.warningList);
			warningAdapter = new WarningContractsAdapter(this, buildListData(), warningListView);
			warningListView.setAdapter(warningAdapter);
			// 初始化订阅行情
			ArrayList aPolicy = warningAdapter.getItems();
			// Stays null when there are no rows, so no subscription request is sent for an empty
			// list.
			ArrayList aContract = null;
			if (aPolicy == null || aPolicy.size() == 0)
			{
			}
			else
			{
				aContract = new ArrayList();
				int count = aPolicy.size();
				for (int i = 0; i < count;i++)
				{
					final CommContractBean contractBean = new CommContractBean();
					// Each row's "market,code" key becomes one contract bean, so the subscription
					// follows the row order.
					contractBean.setMarket(Byte.parseByte(((String) ((HashMap) aPolicy.get(i)).get(idKey)).split(",")[0]));
					contractBean.setCode(Integer.parseInt(((String) ((HashMap) aPolicy.get(i)).get(idKey)).split(",")[1]));
					aContract.add(contractBean);
				}
			}
			
			if (aContract != null)
			{
				MyApplication aApp = (MyApplication) getApplication();
				Intent aIt = new Intent();
				// Request 0xB, carrying the contract list with a simple flag of 0, is passed to
				// the application's reconnect handler.
				aIt.putExtra("request", 0xB);
				aIt.putParcelableArrayListExtra("requestList", aContract);
				aIt.putExtra("optionSimpleFlag", (byte) 0);
				aApp.handleReconnectIntent(aIt);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//页面流 统计  
			LogManager.init();
			// Back is logged with the "_HB" suffix, the activity is finished and the event is
			// consumed.
			LogManager.writeLog(LogTags.pageTag, LogTags.actionTag, pageCode+"_HB");
			finish();
			afterFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		 // A new receiver is created on each start and paired with the unregister in onStop.
		 // Dispatch resumes only once it is listening for the market action.
		 marketReceiver = new WarningContractsReceiver(this);
		 IntentFilter intentFilter = new IntentFilter();
		 intentFilter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing");
		 registerReceiver(marketReceiver, intentFilter);
		 
		 OptionClient.resumeDispatch();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (marketReceiver != null) {
			unregisterReceiver(marketReceiver);
		}
	}
}
