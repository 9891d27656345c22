/*
 * Each entry is "code,name" joined by a comma; both spellings of a code map to one name.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Bank-futures transfer type names; codes come with or without a leading zero. */
public final class TradeConstants {
    public static final String[] TRANSFER_TYPE_NAMES = {"1,银行转期货", "01,银行转期货", "2,期货转银行",
            "02,期货转银行", "5,查询银行余额", "05,查询银行余额"};
}
