/*
 * Keeps static trading state such as positions, contracts and transfer records.
 * updatePositionProfit takes a fresh position list, fills in derived cost and price fields
 * according to BambooTradingService.lastRequest, stores the list and calls refreshPositions, which
 * turns each held contract into a "market,contract,name" key and hands every key to
 * MarketOptionActivity.addToZixuan through notifyOptions. Codes are matched to names through
 * AppConstants.contractsByCode or, for other request values, through AppConstants.contractMaps, a
 * map from market key to an ordered map of contract key to ContractBean, which is locked while
 * iterated.
 */
package com.dorrazo.gaoxuntouzi.trans.cache;

import android.content.Context;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.HasLoginAddressResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class PositionCache {
	public static ArrayList cashList;
	public static HashMap deliveryMap;
	public static ArrayList dealList;
	/**
	 * Set to true at the end of each updatePositionProfit call.
	 */
	public static boolean computed;
	public static ArrayList snapshot;
	public static Map futureMap;
	public static ConditionListResTBean conditionList;
	/**
	 * Entries have the form "market,contract,name"; rebuilt by refreshPositions and read by
	 * notifyOptions.
	 */
	public static ArrayList notifyKeys;
	public static Parcelable lastParcel;
	public static int refreshCount;
	public static int counter;
	public static Map optionMap;
	public static HashMap settleMap;
	public static ArrayList orderList;
	public static Map stockMap;
	public static HasLoginAddressResTBean loginAddress;
	public static Map indexMap;
	/**
	 * Holds the list last passed to updatePositionProfit, by reference rather than as a copy.
	 */
	public static ArrayList positions;
	/**
	 * Keyed by "exchangeNo,contractNo"; written under its own lock by cacheContract.
	 */
	public static HashMap contractByKey;
	public static ArrayList matchList;
	/**
	 * Copies of pending transfer records, rebuilt by cacheTransferRecords.
	 */
	public static ArrayList transferAmounts;
	public static ArrayList pendingList;
	public static Map bondMap;
	/**
	 * True while notifyOptions is passing keys to addToZixuan.
	 */
	public static boolean notifying;


	/**
	 * Keyed by transfer time, so two records with the same time keep only the later one.
	 */
	public static HashMap transferRecords;

	public static ArrayList bankAccountList;

	static {
		PositionCache.notifyKeys = new ArrayList();
		PositionCache.contractByKey = new HashMap();
		PositionCache.stockMap = new HashMap();
		PositionCache.futureMap = new HashMap();
		PositionCache.optionMap = new HashMap();
		PositionCache.indexMap = new HashMap();
		PositionCache.bondMap = new HashMap();
		PositionCache.cashList = new ArrayList();
		PositionCache.bankAccountList = new ArrayList();
		PositionCache.transferAmounts = new ArrayList();
		PositionCache.transferRecords = new HashMap();
		PositionCache.deliveryMap = new HashMap();
		PositionCache.settleMap = new HashMap();
		PositionCache.snapshot = new ArrayList();
		PositionCache.conditionList = null;
		PositionCache.counter = 0;
		PositionCache.lastParcel = null;
		PositionCache.loginAddress = null;
		PositionCache.refreshCount = 0;
		PositionCache.notifying = false;
		PositionCache.pendingList = new ArrayList();
		PositionCache.computed = false;
		PositionCache.positions = new ArrayList();
		PositionCache.orderList = new ArrayList();
		PositionCache.matchList = new ArrayList();
		PositionCache.dealList = new ArrayList();
	}

	public static QueryContractResTBean findContract(String exchangeNo, String contractNo) {
		// The key format must match cacheContract's: exchange "A" and contract "B" look up "A,B".
		// Null when absent.
		if (PositionCache.contractByKey.containsKey(exchangeNo + "," + contractNo)) {
			return (QueryContractResTBean) PositionCache.contractByKey.get(exchangeNo + "," + contractNo);
		}
		return null;
	}

	/**
	 * Turns a contract code into a display name; the input comes back unchanged when no name is
	 * found or any step throws.
	 */
	public static String translateName(String s) {
		try {
			// When lastRequest is "9" or AppUtils.is415 accepts it, the name is looked up directly
			// by code; otherwise it is built from the code's letters and digits.
			if (!"9".equals(BambooTradingService.lastRequest) && !AppUtils.is415(BambooTradingService.lastRequest)) {
				final String[] array = s.split("(?<=[A-z])(?=[0-9])");
				final String trim = array[0].trim();
				// A code with no letter-digit boundary gives a one-element array, so this throws
				// and the catch returns the code as given.
				final String trim2 = array[1].trim();
				final String chineseName = AppUtils.splitAndFormatName(trim);
				// Fewer than four digits, as in "405", become a pattern with one extra digit
				// before them, so a market "2" name with the formatted letters followed by "2405"
				// can match; if nothing matches the code is kept. Four or more digits are appended
				// as they are.
				if (trim2.length() < 4) {
					final String match = findFirstMatch(chineseName + "\\d" + trim2);
					if (match != null) {
						s = match;
					}
				} else {
					s = chineseName + trim2;
				}
			} else {
				final ContractBean contractBean = (ContractBean) AppConstants.contractsByCode.get(s);
				if (contractBean != null) {
					s = contractBean.getName();
				}
			}
		} catch (Exception ex) {
			LogManager.logException("根据英文名查中文名失败,直接返回英文名:" + s, ex, false);
		}
		return s;
	}

	/**
	 * Does nothing unless there are positions and MyApplication.isInitialized() holds; otherwise
	 * rebuilds notifyKeys from scratch and then notifies them.
	 */
	public static void refreshPositions() {
		if (PositionCache.positions.size() > 0 && MyApplication.isInitialized()) {
			if (PositionCache.notifyKeys == null) {
				PositionCache.notifyKeys = new ArrayList();
			}
			PositionCache.notifyKeys.clear();
			// Each position's code is read from getFloatProfit; codes found in contractsByCode
			// give type, count and name, and a key already present is not added twice.
			if ("9".equals(BambooTradingService.lastRequest) || AppUtils.is415(BambooTradingService.lastRequest)) {
				for (final Object o : PositionCache.positions) {
					String trim = ((PositionResTBean) o).getFloatProfit().trim();
					if (AppConstants.contractsByCode.containsKey(trim)) {
						final ContractBean letter = (ContractBean) AppConstants.contractsByCode.get(trim);
						if (letter == null) {
							continue;
						}
						final String string = letter.getType() + "";
						final String string2 = letter.getCount() + "";
						trim = letter.getName();
						if (PositionCache.notifyKeys.contains(string + "," + string2 + "," + trim)) {
							continue;
						}
						PositionCache.notifyKeys.add(string + "," + string2 + "," + trim);
					}
				}
			} else {
				for (final Object o2 : PositionCache.positions) {
					final String[] array = ((PositionResTBean) o2).getFloatProfit().trim()
							.split("(?<=[A-z])(?=[0-9])");
					// Codes without a letter-digit boundary are skipped.
					if (array.length < 2) {
						continue;
					}
					final String trim2 = array[0].trim();
					final String trim3 = array[1].trim();
					final String chineseName = AppUtils.splitAndFormatName(trim2);
					final String s = chineseName + trim3;
					// Exactly three digits use the pattern search in market "2"; any other length
					// needs a contract whose trimmed name equals the formatted letters plus
					// digits, and the first one found across all markets ends both loops.
					if (trim3.length() == 3) {
						addFirstMatch(chineseName + "\\d" + trim3);
					} else {
						synchronized (AppConstants.contractMaps) {
							for (final String s2 : (Set<String>) AppConstants.contractMaps.keySet()) {
								final String trim4 = s2.trim();
								final LinkedHashMap<String, ContractBean> linkedHashMap = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
										.get(trim4);
								final Iterator<String> iterator2 = linkedHashMap.keySet()
										.iterator();
								boolean b = false;
								while (iterator2.hasNext()) {
									final String trim5 = iterator2.next().trim();
									if (s.equals(linkedHashMap.get(trim5).getName().trim())) {
										if (!PositionCache.notifyKeys
												.contains(trim4 + "," + trim5 + "," + s)) {
											PositionCache.notifyKeys.add(trim4 + "," + trim5 + "," + s);
										}
										b = true;
										break;
									}
								}
								if (b) {
									break;
								}
							}
						}
					}
				}
			}
			notifyOptions(PositionCache.notifyKeys);
		}
	}

	public static void cacheContract(final QueryContractResTBean queryContractResTBean) {
		synchronized (PositionCache.contractByKey) {
			// A later contract with the same exchange and contract numbers replaces the earlier
			// entry.
			PositionCache.contractByKey.put(queryContractResTBean.getExchangeNo() + ","
					+ queryContractResTBean.getContractNo(), queryContractResTBean);
		}
	}

	public static void setSnapshot(final ArrayList list) {
		if (list != null) {
			// A shallow clone, so adding or removing items in the caller's list later does not
			// change the snapshot; a null list keeps the previous one.
			PositionCache.snapshot = (ArrayList) list.clone();
		}
	}

	/**
	 * Runs two passes over the new list before storing it: the first sets total cost for request
	 * values "2", "201" and "5", the second recomputes open price for positions whose values look
	 * out of step, reading the total cost the first pass may have just set.
	 */
	public static void updatePositionProfit(final ArrayList list, final Context context) {
		if ((BambooTradingService.lastRequest.equals("2") || BambooTradingService.lastRequest.equals("201")
				|| BambooTradingService.lastRequest.equals("5")) && list.size() > 0
				&& MyApplication.isInitialized()) {
			System.out.println("start");
			for (final Object o : list) {
				final PositionResTBean positionResTBean = (PositionResTBean) o;
				final String trim = positionResTBean.getFloatProfit().trim();
				String accountNo = positionResTBean.getAccountNo();
				String tradeDate = positionResTBean.getTradeDate();
				String settleDate = positionResTBean.getSettleDate();
				// With no cached accountNo, the name is resolved once, and the matching market and
				// contract keys are stored in tradeDate and settleDate. If no name matches, both
				// keys are cleared.
				if (accountNo == null) {
					accountNo = translateName(trim);
					synchronized (AppConstants.contractMaps) {
						boolean b = false;
						for (final String s : (Set<String>) AppConstants.contractMaps.keySet()) {
							tradeDate = s.trim();
							final LinkedHashMap<String, ContractBean> map = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
									.get(tradeDate);
							final Iterator<String> iterator2 = map.keySet().iterator();
							while (iterator2.hasNext()) {
								settleDate = iterator2.next().trim();
								if (accountNo.equals(map.get(settleDate).getName().trim())) {
									b = true;
									break;
								}
							}
							if (b) {
								break;
							}
						}
						if (!b) {
							tradeDate = null;
							settleDate = null;
						}
					}
					positionResTBean.setAccountNo(accountNo);
					positionResTBean.setTradeDate(tradeDate);
					positionResTBean.setSettleDate(settleDate);
				}
				try {
					// A position whose name matched nothing has a null tradeDate, so parseInt
					// throws and the catch leaves its total cost unchanged.
					final int int1 = Integer.parseInt(tradeDate);
					final float calcPositionProfit = TradeStateUpdater.calcPositionProfit(positionResTBean,
							context, int1, accountNo, trim);
					final double double1 = Double.valueOf(positionResTBean.getFeeAmount());
					final int int2 = Integer.valueOf(positionResTBean.getHoldMargin());
					final double double2 = Double.valueOf(positionResTBean.getExchangeRate());
					final int int3 = Integer.valueOf(positionResTBean.getProfitLoss());
					// A zero feeAmount leaves total cost untouched. With feeAmount 100,
					// exchangeRate 50, calcPositionProfit result 10 and profitLoss 5 the divisor
					// is 50, so total cost is 99 when holdMargin is 1 and 101 otherwise.
					if (double1 != 0.0) {
						if (int2 == 1) {
							positionResTBean
									.setTotalCost(String.valueOf((double1 - double2 / (calcPositionProfit * int3))));
						} else {
							positionResTBean
									.setTotalCost(String.valueOf((double2 / (calcPositionProfit * int3) + double1)));
						}
					}
				} catch (Exception ex2) {
					LogManager.logException("恒生接口，计算持仓均价并报错", ex2, false);
				}
			}
		}
		// This pass runs whatever the request value; one value that fails to parse, such as a
		// non-numeric totalCost, ends the loop for all remaining positions through the outer
		// catch.
		if (list.size() > 0 && MyApplication.isInitialized()) {
			try {
				for (final Object o2 : list) {
					final PositionResTBean positionResTBean2 = (PositionResTBean) o2;
					float n = Float.parseFloat(positionResTBean2.getFeeAmount());
					// For request "9" the fee amount is first passed through
					// AppUtils.shiftDecimalString with the contract's factor.
					if ("9".equals(BambooTradingService.lastRequest)) {
						n = Float.parseFloat(AppUtils.shiftDecimalString(true, n,
								AppUtils.contractFactor(positionResTBean2.getFloatProfit(), context)));
					}
					final float float1 = Float.valueOf(positionResTBean2.getPositionValue());
					final float n2 = Integer.valueOf(positionResTBean2.getHoldMargin());
					final float n3 = Integer.valueOf(positionResTBean2.getProfitLoss());
					final float float2 = Float.valueOf(positionResTBean2.getOpenPrice());
					final float float3 = Float.valueOf(positionResTBean2.getTotalCost());
					final float float4 = Float.valueOf(positionResTBean2.getExchangeRate());
					if (0.0f == n || 0.0f == float1) {
						continue;
					}
					// Open price is recomputed when it is zero while fee amount differs from
					// position value, or when it equals the exchange rate while total cost differs
					// from position value.
					if ((float2 == 0.0f && n != float1) || (float3 != float1 && float2 == float4)) {
						final String trim2 = positionResTBean2.getFloatProfit().trim();
						String accountNo2 = positionResTBean2.getAccountNo();
						String tradeDate2 = positionResTBean2.getTradeDate();
						String settleDate2 = positionResTBean2.getSettleDate();
						if (accountNo2 == null) {
							accountNo2 = translateName(trim2);
							synchronized (AppConstants.contractMaps) {
								boolean b3 = false;
								for (final String s3 : (Set<String>) AppConstants.contractMaps.keySet()) {
									tradeDate2 = s3.trim();
									final LinkedHashMap<String, ContractBean> map2 = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
											.get(tradeDate2);
									final Iterator<String> iterator4 = map2.keySet()
											.iterator();
									while (iterator4.hasNext()) {
										settleDate2 = iterator4.next().trim();
										if (accountNo2.equals(map2.get(settleDate2)
												.getName().trim())) {
											b3 = true;
											break;
										}
									}
									if (b3) {
										break;
									}
								}
								if (!b3) {
									tradeDate2 = null;
									settleDate2 = null;
								}
							}
							positionResTBean2.setAccountNo(accountNo2);
							positionResTBean2.setTradeDate(tradeDate2);
							positionResTBean2.setSettleDate(settleDate2);
						}
						try {
							final int int4 = Integer.parseInt(tradeDate2);
							final float calcPositionProfit2 = TradeStateUpdater.calcPositionProfit(
									positionResTBean2, context, int4, accountNo2, trim2);
							if (n != 0.0f) {
								// With fee amount 101, position value 100, profitLoss 5 and
								// calcPositionProfit result 10, open price becomes 10 times (1
								// times 5), or 50, when holdMargin is 1, and -50 otherwise.
								if (n2 == 1.0f) {
									positionResTBean2.setOpenPrice(
											String.valueOf(calcPositionProfit2 * ((n - float1) * n3)));
								} else {
									positionResTBean2.setOpenPrice(
											String.valueOf(calcPositionProfit2 * ((float1 - n) * n3)));
								}
							}
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						} catch (Exception ex3) {
							ex3.printStackTrace();
						}
					}
				}
			} catch (Exception ex4) {
				LogManager.logException("自动计算浮盈报错", ex4, false);
			}
		}
		// The list is stored by reference after both passes, and refreshPositions then reads the
		// updated beans.
		PositionCache.positions = list;
		refreshPositions();
		PositionCache.computed = true;
	}

	/**
	 * Adds the key of the first market "2" contract whose trimmed name the pattern finds, unless
	 * that key is already present; it stops after that first match either way and adds nothing
	 * when none matches.
	 */
	private static void addFirstMatch(final String s) {
		final LinkedHashMap<String, ContractBean> linkedHashMap = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
				.get("2");
		synchronized (AppConstants.contractMaps) {
			for (final String s2 : linkedHashMap.keySet()) {
				final String trim = s2.trim();
				final String trim2 = linkedHashMap.get(trim).getName().trim();
				if (!Pattern.compile(s).matcher(trim2).find()) {
					continue;
				}
				if (PositionCache.notifyKeys.contains("2" + "," + trim + "," + trim2)) {
					return;
				}
				PositionCache.notifyKeys.add("2" + "," + trim + "," + trim2);
				return;
			}
		}
	}

	/**
	 * Merges the batch into transferRecords, then, only for request values accepted by
	 * AppUtils.isStatusZeroOneOr201, rebuilds transferAmounts from every cached record, not just
	 * this batch. Both paths return false.
	 */
	public static boolean cacheTransferRecords(final ArrayList list) {
		for (final Object o : list) {
			PositionCache.transferRecords.put(((QueryTransferRecordResTBean) o).getTransferTime(),
					o);
		}
		if (!AppUtils.isStatusZeroOneOr201(BambooTradingService.lastRequest)) {
			return false;
		}
		PositionCache.transferAmounts.clear();
		final Iterator iterator = PositionCache.transferRecords.keySet().iterator();
		while (iterator.hasNext()) {
			final QueryTransferRecordResTBean queryTransferRecordResTBean = (QueryTransferRecordResTBean) PositionCache.transferRecords
					.get(iterator.next());
			if (AppUtils.isTransferPending(BambooTradingService.lastRequest,
					queryTransferRecordResTBean.getOrderNo().trim(), queryTransferRecordResTBean)) {
				// The copy is taken before recordCount is set to 0 on the cached record, so the
				// copy keeps the earlier count.
				PositionCache.transferAmounts.add(queryTransferRecordResTBean.copy());
				queryTransferRecordResTBean.setRecordCount(0);
			}
		}
		return false;
	}

	/**
	 * Searches market "2" in insertion order and returns the first name the pattern finds; no
	 * match gives null.
	 */
	private static String findFirstMatch(final String s) {
		final LinkedHashMap<String, ContractBean> linkedHashMap = (LinkedHashMap<String, ContractBean>) AppConstants.contractMaps
				.get("2");
		synchronized (AppConstants.contractMaps) {
			final Iterator<String> iterator = linkedHashMap.keySet().iterator();
			// When nothing matches, null is returned
			String trim = null;
			while (iterator.hasNext()) {
				trim = linkedHashMap.get((String) iterator.next()).getName().trim();
				// find() searches anywhere in the name, so the pattern need not cover the whole
				// name.
				if (Pattern.compile(s).matcher(trim).find()) {
					return trim;
				}
			}
			return null;
		}
	}

	/**
	 * Each key is split on commas into market and contract numbers and a name; notifying stays
	 * true for the whole loop and is reset after the last call.
	 */
	private static void notifyOptions(final ArrayList list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		for (final String s : (ArrayList<String>) list) {
			final String[] split = s.split(",");
			PositionCache.notifying = true;
			MarketOptionActivity.addToZixuan(Integer.parseInt(split[0]),
					Integer.parseInt(split[1]), split[2]);
		}
		PositionCache.notifying = false;
	}
}
