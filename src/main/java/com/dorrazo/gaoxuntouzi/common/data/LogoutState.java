/*
 * Before any logout, the time is 0 and both strings start empty, not null.
 */
package com.dorrazo.gaoxuntouzi.common.data;

/** Account, server and time of the last trading logout. */
public final class LogoutState {
    public static long logoutTime;
    public static String account = "";
    public static String server = "";
}
