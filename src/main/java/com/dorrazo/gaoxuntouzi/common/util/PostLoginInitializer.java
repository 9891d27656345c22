/*
 * Calls three AppUtils steps in the fixed order written. It keeps no state of its own, so calling
 * it again simply repeats them.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.content.Context;

/**
 * After the quote login: the server day offset, the variety names by market, and the watch
 * list purged of expired contracts, all from the code tables just received.
 */
public final class PostLoginInitializer {
    public static void initialize(Context context) {
        AppUtils.refreshServerTimeOffset();
        AppUtils.initMarketContractMap();
        AppUtils.purgeExpiredContracts();
    }
}
