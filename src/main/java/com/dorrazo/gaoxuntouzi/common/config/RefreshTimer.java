/*
 * Holds a single static field, zero until first assigned.
 */
package com.dorrazo.gaoxuntouzi.common.config;

/** Time of the last manual trade refresh, shared by all screens. */
public final class RefreshTimer {
    public static long lastRefreshTime;
}
