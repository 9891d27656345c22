/*
 * Shows one contract quote as four prefixed text fields: name, latest price, change and change
 * percent. handleResponse takes intents from outside. Without a "responseKey" extra it takes a
 * whole QuoteBean. With key 5 it patches the kept quote from DynamicResBeanBox items. Both paths
 * build a field map with buildQuoteFields and pass it to showQuoteFields. The views are looked up
 * in onStart, so handleResponse must not run before onStart. The quote is created in onCreate so
 * the patch path always has an object.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.screen.common.ContractInfoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtensionActivity extends BaseActivity {

	Context context = this;
	private TextView nameView;
	private TextView latestPriceView;
	private TextView changeView;
	private TextView percentView;
	private QuoteBean quote;

	/**
	 * Takes the name and decimal count from getContractNames for the quote's market and timestamp;
	 * a null or blank name falls back to a fixed label, and a count of 0 becomes 2.
	 */
	private static Map buildQuoteFields(QuoteBean quote) {
		String[] contractInfo = MarketOptionActivity.getContractNames(quote.getMarket(),
	    		quote.getTimestamp());
	    String contractName = contractInfo[0];
	    if(contractName==null){
	    	contractName = "恒远商品指数";
	    }else{
	    	if(contractName.trim().equals("")){
	    		contractName = "恒远商品指数";
	    	}
	    }
		
	    int decimals = 0;
	    if(Integer.parseInt(contractInfo[1])==0)
	    {
	    	decimals = 2;
	    }else{
	    	 decimals = Integer.parseInt(contractInfo[1]);
		}
	    // Change is measured from prevClose, or from preSettle when prevClose is 0; e.g. last 105
	    // against 100 gives change 5 and percent 5.0, while a reference of 0 forces both to 0.
	    float prevClosePrice;
	    if (quote.getPrevClose() != 0) {
	    	prevClosePrice = quote.getPrevClose();
	    } else {
	    	prevClosePrice = quote.getPreSettle();
	    }
	    float latestPrice = quote.getLastPrice(), latestPrice2 = quote.getAsk(), changeValue = quote.getLastPrice()
	    		- prevClosePrice, changePercent = prevClosePrice == 0 ? 0
	    		: (quote.getLastPrice() - prevClosePrice) / prevClosePrice * 100;
	    changeValue = prevClosePrice == 0 ? 0 : changeValue;
	    
	    
	    String latestPriceStr = MarketOptionActivity.formatDouble(latestPrice,decimals);
		String changeValueStr = MarketOptionActivity.formatDouble(changeValue,decimals);
		// The sign comes from the formatted text, so a change that rounds to zero at the
		// contract's decimals takes the flat branch.
		float changeSign = Float.parseFloat(changeValueStr);
		String percentStr = MarketOptionActivity.formatDouble(changePercent,2)+"%";
		Map map = new HashMap();
		// An ask of 0 overrides the price: the percent and latest price become "--" and the change
		// shows zero at the contract's decimals. Each value carries its branch prefix: "0***"
		// falling, "****" rising, "1***" flat or no ask, with the no-ask latest price using
		// "1*--".
		if (latestPrice2 == 0) {
			map.put("name","1***"+contractName);
			map.put("涨幅","1***--");
			map.put("zhang_die", "1***"+MarketOptionActivity.formatDouble(0,decimals));
			map.put("zui_xin", "1*--");
		
		}else if (changeSign < 0) {
			map.put("name","0***"+contractName);
			map.put("zhang_die", "0***"+changeValueStr);
			map.put("zui_xin", "0***"+latestPriceStr);
			map.put("涨幅","0***"+percentStr);			
			
		} else if (changeSign > 0) {

			map.put("name","****"+contractName);
			map.put("zhang_die", "****"+changeValueStr);
			map.put("zui_xin", "****"+latestPriceStr);
			map.put("涨幅","****"+percentStr);
		} else{
			map.put("name","1***"+contractName);
			map.put("zhang_die", "1***"+changeValueStr);
			map.put("zui_xin", "1***"+latestPriceStr);
			map.put("涨幅","1***"+percentStr);
		}

		
		return map;
	}
	
	private void showQuoteFields(Map map) {
		// A null or empty map leaves the views as they were.
		if (map == null || map.size() <= 0)
			return;
		
		latestPriceView.setText((CharSequence) map.get("zui_xin"));
		changeView.setText((CharSequence) map.get("zhang_die"));
		percentView.setText((CharSequence) map.get("涨幅"));
		nameView.setText((CharSequence) map.get("name"));
		
	}
	
	@SuppressWarnings("unchecked")
	public final void handleResponse(Intent intent) {
		// A missing "responseKey" extra yields the default -1, which selects the whole-quote path.
		switch (intent.getIntExtra("responseKey", -1)) {
		case -1:
			Parcelable parcelable = intent.getParcelableExtra("response");
			if (parcelable instanceof QuoteBean) {
				quote = (QuoteBean) parcelable;
				showQuoteFields(buildQuoteFields(quote));
			}
			break;
			
		case 5:

			ArrayList<Parcelable> arrayList = (ArrayList<Parcelable>) intent
					.getParcelableArrayListExtra("response");
			if (arrayList == null) {
				return;
			}

			for (Parcelable itemParcelable : arrayList) {
				DynamicResBeanBox container = (DynamicResBeanBox) itemParcelable;
				// Only the box with type 6 and name id 33955 is used; the quote is set to that
				// market and id so buildQuoteFields looks up its name and decimals.
				if (container.getType() == 6
						&& container.getNameId() == 33955) {

					quote.setMarket((byte) 6);
					quote.setTimestamp(33955);

					List<DynamicMiniBean> tickArrayList = (List<DynamicMiniBean>) (container
							.getItems());
					for (DynamicMiniBean tick : tickArrayList) {
						int count = tick.getCount();
						// Item counts 3 and 22 update ask and high, other counts are ignored, and
						// the display is rebuilt once for each matching box.
						switch (count) {
						case 3:
							quote.setAsk(tick.getRatio());
							break;
						case 22:
							quote.setHigh(tick.getRatio());
							break;
						default:
							break;
						}
					}
					showQuoteFields(buildQuoteFields(quote));

				}
			}

			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Created here so the key-5 path has a quote to patch even before a whole quote arrives.
		quote = new QuoteBean();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		
		// The four views are looked up on every onStart, before super.onStart runs.
		nameView = (ContractInfoTextView) this
				.findViewById(R.id.tv_statusbar_title);
		latestPriceView = (ContractInfoTextView) this
				.findViewById(R.id.tv_statusbar_new);
		changeView = (ContractInfoTextView) this
				.findViewById(R.id.tv_statusbar_appdep);
		percentView = (ContractInfoTextView) this
				.findViewById(R.id.tv_statusbar_percent);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	

}
