/*
 * Checks that an address applied through ConfigManager is copied back into the static quote and
 * trade server fields when the saved address is loaded. It also checks that a recommended address
 * of net type 0 is not kept.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

import static org.junit.Assert.assertEquals;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings saved through ConfigManager reach the code that reads them at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {

    @Before
    public void setUp() {
        // The settings store and the server fields are static, so each test points the store at
        // the app's settings preferences and empties the fields; a value left by an earlier test
        // could otherwise pass the checks.
        ConfigManager.settingsPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        AppConstants.serverIp = "";
        AppConstants.serverPort = 0;
        LoginConstants.serverIp = "";
        LoginConstants.serverPort = 0;
    }

    private static ServiceAddressResBean address(boolean recommended, int netType) {
        ServiceAddressResBean res = new ServiceAddressResBean();
        res.setRecommended(recommended);
        res.setQuoteIp("127.0.0.1");
        res.setQuotePort(9001);
        res.setTradeIp("127.0.0.2");
        res.setTradePort(9002);
        res.setNetType(netType);
        return res;
    }

    @Test
    public void savedServerAddressIsUsedAtStart() {
        // The quote host and port land in AppConstants and the trade host and port in
        // LoginConstants, along with the net type.
        ConfigManager.applyRecommendedAddress(address(false, 1));
        ConfigManager.loadSavedServerAddress();
        assertEquals("127.0.0.1", AppConstants.serverIp);
        assertEquals(9001, AppConstants.serverPort);
        assertEquals("127.0.0.2", LoginConstants.serverIp);
        assertEquals(9002, LoginConstants.serverPort);
        assertEquals(1, AppConstants.quoteNetType);
    }

    @Test
    public void recommendedAddressOfNetTypeZeroIsNotSaved() {
        ConfigManager.applyRecommendedAddress(address(true, 0));
        ConfigManager.loadSavedServerAddress();
        // Empty fields after loading show that nothing was saved.
        assertEquals("", AppConstants.serverIp);
        assertEquals("", LoginConstants.serverIp);
    }
}
