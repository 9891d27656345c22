/*
 * Mutable static address of the trade server; it is null and 0 until one of the setters runs.
 */
package com.dorrazo.gaoxuntouzi.common.constants;

/** Trade server address in use; set from the settings, the server lists and the select-IP popup. */
public final class LoginConstants {
    public static String serverIp;
    public static int serverPort;
}
