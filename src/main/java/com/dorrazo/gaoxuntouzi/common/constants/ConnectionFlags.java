/*
 * Process-wide static flags that all start false and stay so until the trade service or the login
 * screen sets them.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Connection state flags set by the trade service and the login screen. */
public final class ConnectionFlags {
    public static boolean brokenNet;
    public static boolean connectionLost;
    public static boolean reconnectAllowed;
    public static boolean sameSocketId;
}
