/*
 * Orders QuoteBean objects. Beans with a zero timestamp or zero market sort after all others.
 * Across markets, markets 2 to 5 and 47 come first, then lower market numbers. Within one market,
 * the first contract name from MarketOptionActivity decides: names sharing a base put names with
 * an index mark first and otherwise sort ascending, while names with different bases sort
 * descending.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 行情合约比较器
 */
public final class QuoteComparator implements Comparator {

	private final String suffixPattern = "(\\d|指数|指)+$";

	/**
	 * Returns the text before the trailing run of digits, "指数" or "指"; a name with no such run
	 * yields an empty string, so two such names share a base.
	 */
	private static String stripSuffix(String contractName) {
		String base = "";
		Pattern sfx = Pattern.compile("(\\d|指数|指)+$");
		Matcher matcher = sfx.matcher(contractName);
		while (matcher.find()) {
			base = contractName.substring(0, contractName.indexOf(matcher.group()));
		}
		return base;
	}

	private static boolean containsIndexMark(String name) {
		// Any occurrence counts, not only a trailing one.
		if (name.contains("指数") || name.contains("指")) {
			return true;
		}
		return false;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		int result = -1;
		QuoteBean bean1 = (QuoteBean) o1;
		QuoteBean bean2 = (QuoteBean) o2;
		// A zero in either field sends a quote to the end, and two such quotes compare equal.
		if ((bean1.getTimestamp() == 0 || bean1.getMarket() == 0)
				&& (bean2.getTimestamp() == 0 || bean2.getMarket() == 0)) {
			result = 0;
		} else if (bean1.getTimestamp() == 0 || bean1.getMarket() == 0) {
			result = 1;
		} else if (bean2.getTimestamp() == 0 || bean2.getMarket() == 0) {
			result = -1;
		} else {
			if (bean1.getMarket() < bean2.getMarket()) {
				// Markets 2 to 5 and 47 come first, otherwise the lower number does: market 3
				// against 10 puts 3 first, and market 1 against 4 puts 4 first.
				if ((bean1.getMarket() >= 2 && bean1.getMarket() <= 5) || bean1.getMarket() == 47) {
					result = -1;
				} else if ((bean2.getMarket() >= 2 && bean2.getMarket() <= 5) || bean2.getMarket() == 47) {
					result = 1;
				} else {
					result = -1;
				}
			} else if (bean1.getMarket() > bean2.getMarket()) {
				if ((bean2.getMarket() >= 2 && bean2.getMarket() <= 5) || bean2.getMarket() == 47) {
					result = 1;
				} else if ((bean1.getMarket() >= 2 && bean1.getMarket() <= 5) || bean1.getMarket() == 47) {
					result = -1;
				} else {
					result = 1;
				}
			} else {
				String name1 = MarketOptionActivity.getContractNames(bean1.getMarket(), bean1.getTimestamp())[0];
				String name2 = MarketOptionActivity.getContractNames(bean2.getMarket(), bean2.getTimestamp())[0];
				String base1 = stripSuffix(name1);
				String base2 = stripSuffix(name2);
				// For "铜1" and "铜指数" both bases are "铜", and "铜指数" sorts first because it has an
				// index mark.
				if (base1.equals(base2)) {
					if (containsIndexMark(name1) && !containsIndexMark(name2)) {
						result = -1;
					} else if (containsIndexMark(name2) && !containsIndexMark(name1)) {
						result = 1;
					} else {
						result = name1.compareTo(name2);
					}
				} else {
					// Different bases sort in descending name order, so "B1" comes before "A1".
					result = -(name1.compareTo(name2));
				}
			}
		}
		return result;
	}

}
