/*
 * Returns a fixed relative name, not a full path, on every call.
 */
package com.dorrazo.gaoxuntouzi.common.data;

/** Where the downloaded upgrade description is kept (a name under the app's files directory). */
public final class UpgradePaths {
    public static String getUpgradeFilePath() {
        return "upgrade.xml";
    }
}
