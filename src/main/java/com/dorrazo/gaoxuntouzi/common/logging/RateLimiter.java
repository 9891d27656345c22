/*
 * Lets a call of each type 0 to 3 through at most once per 5000 ms, each type timed on its own
 * from its last allowed call; any other type is let through every time.
 */
package com.dorrazo.gaoxuntouzi.common.logging;

/** 
 * 限流器：4类调用分别限流，每类限制时间间隔为5秒
 */
public final class RateLimiter {

    public static  boolean isAllowed(int logType) {
        switch (logType) {
        case 0:
            try {
                // A first call passes because the stored time starts at 0. If a call is allowed at
                // time t, one at t+4999 is refused and one at t+5000 passes; refused calls do not
                // move the stored time.
                if (System.currentTimeMillis() - lastCallTime0 >= 5000) {
                    lastCallTime0 = System.currentTimeMillis();
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                return true;
            }
        case 1:
            try {
                if (System.currentTimeMillis() - lastCallTime1 >= 5000) {
                    lastCallTime1 = System.currentTimeMillis();
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                return true;
            }
        case 2:
            try {
                if (System.currentTimeMillis() - lastCallTime2 >= 5000) {
                    lastCallTime2 = System.currentTimeMillis();
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                return true;
            }
        case 3:
            try {
                if (System.currentTimeMillis() - lastCallTime3 >= 5000) {
                    lastCallTime3 = System.currentTimeMillis();
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                return true;
            }
        }
        return true;
    }

    /**
     * Milliseconds of the last allowed call per type; setting one back to 0 lets the next call of
     * that type through at once.
     */
    public static long lastCallTime0 = 0;
    public static long lastCallTime1 = 0;
    public static long lastCallTime2 = 0;
    public static long lastCallTime3 = 0;
}
