/*
 * Holds static lookup tables: market statuses pushed by the server, parcelables stored by string
 * key, and subscription or history-news requests keyed by subject or column id. onMarketStatus
 * writes each real-trading status into one of three maps chosen by scope, and findValue reads them
 * back from the most to the least specific. No method here locks these HashMaps.
 */
package com.dorrazo.gaoxuntouzi.trans.cache;

import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileHistoryNewsReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketStatueResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

import java.util.HashMap;
import java.util.Map;

public final class MarketStatusCache {
 
	public static Map requestCache;
	public static boolean ready;
	public static int[] flags = new int[4];
 
	public static Map historyCache;
	public static Map thirdTypeValues;
	public static Map secondTypeValues;
	public static Map firstTypeValues;
 
	static {
		thirdTypeValues = new HashMap();
		secondTypeValues = new HashMap();
		firstTypeValues = new HashMap();
		ready = false;
		flags = new int[4];
		parcelCache = new HashMap();
		historyCache = new HashMap();
		requestCache = new HashMap();
	}
 
	/**
	 * The static block above assigns this field before its declaration; because the declaration
	 * has no initializer, that map is kept, and adding one would replace it.
	 */
	public static HashMap parcelCache;
 
	public static Parcelable getParcelable(final String s) {
		return (Parcelable) parcelCache.get(s);
	}
 
	public static void clearParcels() {
		parcelCache.clear();
	}
 
	/**
	 * Contract-level status (scope 3) is checked first, then the variety's (scope 2, the letters
	 * before the contract's digits), then the exchange's (scope 1); -1 means nothing is cached.
	 */
	public static int findValue(final String s, final String s2) {
		// The split falls between a letter and a digit, so "cu2405" gives "cu" and "2405"; with no
		// such boundary split[0] is the whole code. For findValue("cu2405", "EX") the keys tried
		// are "cu2405", then "cu", then "EX".
		final String[] split = s.split("(?<=[A-z])(?=[0-9])");
		if (MarketStatusCache.thirdTypeValues.containsKey(s)) {
			return (int) MarketStatusCache.thirdTypeValues.get(s);
		}
		if (MarketStatusCache.secondTypeValues.containsKey(split[0])) {
			return (int) MarketStatusCache.secondTypeValues.get(split[0]);
		}
		if (MarketStatusCache.firstTypeValues.containsKey(s2)) {
			return (int) MarketStatusCache.firstTypeValues.get(s2);
		}
		return -1;
	}
 
	public static boolean allFlagsSet(final int[] array) {
		boolean b = false;
		// True only when every element is 1, so {1,1,0,1} gives false and an empty array gives
		// true.
		for (int i = 0; i < array.length; ++i) {
			if (array[i] != 1) {
				return b;
			}
		}
		b = true;
		return b;
	}
 
	public static void cacheRequest(final Parcelable parcelable) {
		// Only subscribe type 3 is kept, keyed by the first subscription's subject id as a string;
		// a later request with the same id replaces the earlier one.
		if (parcelable instanceof MobileNewsSubscriptionReqBean) {
			if (3 == ((MobileNewsSubscriptionReqBean) parcelable).getSubscribeType()) {
				requestCache
						.put(
								""
										+ ((MobileNewsSubscriptionReqBean) parcelable)
												.getSubscriptionList().get(0).getSubjectId(), parcelable);
			}
		} else if (parcelable instanceof MobileHistoryNewsReqBean) {
			// History requests are kept under their column id as a string.
			requestCache
					.put(
							""
									+ ((MobileHistoryNewsReqBean) parcelable)
											.getColumnId(),
							parcelable);
		}
	}
 
	public static void removeParcel(final String s) {
		parcelCache.remove(s);
	}
 
	public static void onMarketStatus(
			final MarketStatueResTBean marketStatueResTBean) {
		// Frame type 0 is only logged; only frame type 1 with a real-trade flag of 1 updates the
		// maps, and any other frame or scope value is ignored.
		switch (marketStatueResTBean.getFrameType()) {
		case 0: {
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "市场状态推送首帧");
			break;
		}
		case 1: {
			LogManager.writeLog(LogTags.TRADE, LogTags.INFO,
					"市场状态推送后续帧:" + marketStatueResTBean.toString());
			if (1 == marketStatueResTBean.getRealTradeFlag()) {
				switch (marketStatueResTBean.getScopeType()) {
				case 1: {
					final Map firstTypeValues = MarketStatusCache.firstTypeValues;
					final String key = marketStatueResTBean.getExchangeCode();
					firstTypeValues.put(key, marketStatueResTBean.getMarketStatus());
					break;
				}
				case 2: {
					final Map secondTypeValues = MarketStatusCache.secondTypeValues;
					final String key = marketStatueResTBean.getVarietyCode();
					secondTypeValues.put(key, marketStatueResTBean.getMarketStatus());
					break;
				}
				case 3: {
					final Map thirdTypeValues = MarketStatusCache.thirdTypeValues;
					final String key = marketStatueResTBean.getContractCode();
					thirdTypeValues.put(key, marketStatueResTBean.getMarketStatus());
					break;
				}
				}
			} else {
				LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "市场状态推送,非实盘状态不处理："
						+ marketStatueResTBean.getRealTradeFlag());
			}
			break;
		}
		}
	}
 
	public static Parcelable getRequest(final String s) {
		return (Parcelable) requestCache.get(s);
	}
 
	public static void putParcel(final String s, final Parcelable parcelable) {
		parcelCache.put(s, parcelable);
	}
}
