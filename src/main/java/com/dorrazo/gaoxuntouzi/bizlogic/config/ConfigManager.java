/*
 * Holds the app's shared configuration as static state and moves it between three stores:
 * SharedPreferences handles, XML and INI files in the app's private files directory (with packaged
 * resources or assets as fallback), and the global fields of AppConstants and LoginConstants.
 * loadIpLists rebuilds the server address lists from saved preferences or the packaged ips
 * resource. nextServer1Ip and nextServer2Ip then walk those lists using per-address flags that
 * resetIpConnFlags clears. Received config data arrives in chunks through saveConfigBytes or
 * saveConfigIniBytes into a temp file, which replaceConfigFile swaps in before reloading the
 * matching in-memory tables. News read and unread tracking, vibration switches and indicator
 * parameters use the same preference handles, which must be assigned before most methods run.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.Log;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.BackServerResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsDeleteResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.ServiceAddressResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.BackServerIpBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryContractResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.NewsClass;
import com.dorrazo.gaoxuntouzi.common.util.NewsItem;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.screen.activity.LogoActivity;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Every member is static, so all callers share one copy of the preferences, lists and flags below;
 * the only synchronized methods are saveConfigBytes, saveConfigIniBytes and saveXmlFile, which
 * lock on the class.
 */
public final class ConfigManager {
    /**
     * None of these handles is assigned in this class. getSpecialCompanyCode, markNewsRead and
     * getServerVersion use theirs without a null check, so the handle must be set before those
     * calls. saveSettingBoolean, isConfirmEnabled, loadIndexParams and loadIpLists instead do
     * nothing or return a default while their handle is null.
     */
    public static SharedPreferences settingsPrefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences userPrefs;
    public static SharedPreferences tempSP;
    public static SharedPreferences sessionPrefs;
    public static SharedPreferences ipListPrefs;
    public static SharedPreferences specialCodePrefs;
    public static SharedPreferences recordTimePrefs;
    public static SharedPreferences newsReadPrefs;
    // news class code -> map whose keys are the unread news urls
    public static Map unreadNewsIds = new HashMap<>();
    /**
     * customType, customName and versionType are overwritten by loadCustomConfig from the packaged
     * dorrazo resource; until then they keep these defaults.
     */
    public static int customType = 0;
    public static String customName = "";
    public static String versionType = "";
    /**
     * Read from the sync element's value attribute by loadCustomConfig and logged there; it starts
     * at 1.
     */
    public static int syncFlag = 1;
    /**
     * Starts true; within this class applyRecommendedAddress only ever sets it to false: when a
     * recommended response repeats the stored addresses, has invalid fields or a net type of -1 or
     * 0, when the response is not recommended, or when that method throws.
     */
    public static boolean optionIpUpdate = true;

    /**
     * Chooses the next address from list "1", the list that feeds AppConstants.serverIp,
     * serverPort and quoteNetType. An entry's enabled flag marks it as used: only unflagged
     * entries are candidates, and entries at level netType are preferred. When nothing is left,
     * the whole list's flags are cleared and null is returned. Example: entries A and B at level 1
     * and C at level 2, netType 1, A disconnected: A is flagged and B returned. After B also
     * drops, A and B are flagged and the fallback returns C.
     */
    public static BackServerIpBean nextServer1Ip(Context thiz, String from, byte netType, String disconnectedIp, int disconnectedPort) {
        BackServerIpBean backServerIpBean = null;
        // With switching disabled nothing is flagged, logged or published, unlike the null result
        // at the end, which also clears the flags.
        if (!AppConstants.ipSwitchEnabled) {
            return backServerIpBean;
        }
        ArrayList arrayList = (ArrayList) AppConstants.serverIpLists.get("1");
        // AppUtils.logNetworkState results 0 and 2 suppress the search entirely, so the method
        // falls through to the null branch and clears every enabled flag of list "1".
        int netState = AppUtils.logNetworkState(thiz);
        boolean flag;
        switch (netState) {
            case 0:
            case 2:
                flag = false;
                break;
            default:
                flag = true;
                break;
        }
        if (flag) {
            // Same-level pass: the disconnected entry is flagged on the way, and the first
            // same-level entry still unflagged after that check becomes the choice; the loop keeps
            // running so a disconnected entry later in the list is still flagged.
            for (int i = 0; i < arrayList.size(); i++) {
                if (((BackServerIpBean) arrayList.get(i)).getLevel() == netType && !((BackServerIpBean) arrayList.get(i)).isEnabled()) {
                    if (((BackServerIpBean) arrayList.get(i)).getIp().equals(disconnectedIp) && ((BackServerIpBean) arrayList.get(i)).getPort() == disconnectedPort) {
                        ((BackServerIpBean) arrayList.get(i)).setEnabled(true);
                    }
                    if (backServerIpBean == null && !((BackServerIpBean) arrayList.get(i)).isEnabled()) {
                        backServerIpBean = (BackServerIpBean) arrayList.get(i);
                    }
                }
            }
            // Fallback pass, reached only when no same-level entry is free: it takes the first
            // unflagged entry at any other level, without flagging it.
            if (backServerIpBean == null) {
                int j = 0;
                while (j < arrayList.size()) {
                    if (((BackServerIpBean) arrayList.get(j)).getLevel() == netType || ((BackServerIpBean) arrayList.get(j)).isEnabled()) {
                        j++;
                    } else {
                        backServerIpBean = (BackServerIpBean) arrayList.get(j);
                        break;
                    }
                }
            }
        }
        // Publishing the choice switches the quote connection target globally; quoteNetType
        // follows the chosen entry's level, so after a fallback pick it no longer equals the
        // netType passed in.
        if (backServerIpBean != null) {
            LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "Next IP --- Server:1  NetState:" + netState + "  from:" + from + "{" + backServerIpBean.toString() + "}");
            AppConstants.quoteNetType = backServerIpBean.getLevel();
            AppConstants.serverIp = backServerIpBean.getIp();
            AppConstants.serverPort = backServerIpBean.getPort();
        } else {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "Next IP --- Server:1  NetState:" + netState + "  from:" + from + "{Has no ip or netbroken}");
            // Clearing every enabled flag lets the next call start over with the full list.
            resetIpConnFlags((byte) 1, true);
        }
        return backServerIpBean;
    }

    /**
     * Chooses the next address from list "2", which feeds LoginConstants.serverIp, serverPort and
     * AppConstants.tradeNetType. Two flags are kept. The first pass sets enabled on the named
     * disconnected entry. When connFailed is false, a second pass sets secure on it, and the
     * candidates are rebuilt from the entries without secure. Each pass collects the unflagged
     * same-level entries, or else one unflagged entry of another level, and AppUtils.randomInt
     * picks among them. With disconnectedIp null nothing is flagged and a free entry is drawn at
     * random.
     */
    public static BackServerIpBean nextServer2Ip(Context thiz, String from, byte netType, String disconnectedIp, int disconnectedPort, boolean connFailed) {
        if (!AppConstants.ipSwitchEnabled) {
            return null;
        }
        ArrayList arrayList = (ArrayList) AppConstants.serverIpLists.get("2");
        ArrayList arrayList2 = new ArrayList();
        int i;
        // This first pass runs on every call, so even the connFailed false path leaves the
        // disconnected entry with its enabled flag set.
        for (i = 0; i < arrayList.size(); i++) {
            if (((BackServerIpBean) arrayList.get(i)).getLevel() == netType && !((BackServerIpBean) arrayList.get(i)).isEnabled()) {
                if (disconnectedIp != null && ((BackServerIpBean) arrayList.get(i)).getIp().equals(disconnectedIp) && ((BackServerIpBean) arrayList.get(i)).getPort() == disconnectedPort) {
                    ((BackServerIpBean) arrayList.get(i)).setEnabled(true);
                }
                if (!((BackServerIpBean) arrayList.get(i)).isEnabled()) {
                    arrayList2.add((BackServerIpBean) arrayList.get(i));
                }
            }
        }
        // Only one other-level entry is taken here (the first unflagged one), so the random pick
        // below has a single choice in that case.
        if (arrayList2.size() <= 0) {
            for (i = 0; i < arrayList.size(); i++) {
                if (((BackServerIpBean) arrayList.get(i)).getLevel() != netType && !((BackServerIpBean) arrayList.get(i)).isEnabled()) {
                    arrayList2.add((BackServerIpBean) arrayList.get(i));
                    break;
                }
            }
        }
        BackServerIpBean nextIp = null;
        // With no disconnected address the candidates of the enabled pass are used directly.
        if (disconnectedIp == null) {
            if (arrayList2.size() > 0) {
                nextIp = (BackServerIpBean) arrayList2.get(AppUtils.randomInt(arrayList2.size()));
            }
        } else if (!connFailed) {
            // A drop rather than a failed connection: the candidate list is rebuilt using the
            // secure flag, mirroring the enabled passes, so entries flagged enabled but not secure
            // may still be chosen here.
            arrayList2.clear();
            for (i = 0; i < arrayList.size(); i++) {
                if (((BackServerIpBean) arrayList.get(i)).getLevel() == netType && !((BackServerIpBean) arrayList.get(i)).isSecure()) {
                    if (((BackServerIpBean) arrayList.get(i)).getIp().equals(disconnectedIp) && ((BackServerIpBean) arrayList.get(i)).getPort() == disconnectedPort) {
                        ((BackServerIpBean) arrayList.get(i)).setSecure(true);
                    }
                    if (!((BackServerIpBean) arrayList.get(i)).isSecure()) {
                        arrayList2.add((BackServerIpBean) arrayList.get(i));
                    }
                }
            }
            if (arrayList2.size() <= 0) {
                for (i = 0; i < arrayList.size(); i++) {
                    if (((BackServerIpBean) arrayList.get(i)).getLevel() != netType && !((BackServerIpBean) arrayList.get(i)).isSecure()) {
                        arrayList2.add((BackServerIpBean) arrayList.get(i));
                        break;
                    }
                }
            }
            if (arrayList2.size() > 0) {
                nextIp = (BackServerIpBean) arrayList2.get(AppUtils.randomInt(arrayList2.size()));
            }
        } else if (arrayList2.size() > 0) {
            // After a failed connection a candidate is drawn only when AppUtils.logNetworkState
            // reports -1 or 1; with 0, 2 or any other value nextIp stays null and the enabled
            // flags are reset below.
            switch (AppUtils.logNetworkState(thiz)) {
                case -1:
                case 1:
                    nextIp = (BackServerIpBean) arrayList2.get(AppUtils.randomInt(arrayList2.size()));
                    break;
                case 0:
                case 2:
                    break;
                default:
                    nextIp = null;
                    break;
            }
        }
        // The choice updates LoginConstants globally; tradeNetType takes the chosen level, which
        // differs from netType after a fallback pick.
        if (nextIp != null) {
            LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "Next IP --- Server:2  from:" + from + "{" + nextIp.toString() + "}");
            AppConstants.tradeNetType = nextIp.getLevel();
            LoginConstants.serverIp = nextIp.getIp();
            LoginConstants.serverPort = nextIp.getPort();
        } else {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "Next IP --- Server:2  from:" + from + "{Has no ip or netbroken}");
            // connFailed picks which flag is cleared across list "2": enabled when true, secure
            // when false.
            resetIpConnFlags((byte) 2, connFailed);
        }
        return nextIp;
    }

    /**
     * Returns the group whose location element has the given lid, filled with a CompanyInfo for
     * each company element nested in it. Reads location.xml from the files dir, or else the
     * packaged resource. Returns null when no location matches, when advancing the parser throws
     * an IOException, or when the XML is malformed.
     */
    public static ContractGroup findLocation(Activity thiz, String lid) {
        XmlPullParser parser = openXmlParser(thiz, "location.xml", R.xml.location);
        try {
            int p = parser.getEventType();
            boolean found = false;
            ContractGroup contractGroup = null;
            // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG.
            while (p != 1) {
                if (p == 2) {
                    String tagName = parser.getName();
                    if ("location".equals(tagName)) {
                        // lid must be non-null since equals is called on it; a missing lid
                        // attribute simply fails the match.
                        if (lid.equals(parser.getAttributeValue(null, "lid"))) {
                            contractGroup = new ContractGroup(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "lid"));
                            found = true;
                        }
                    } else if ("company".equals(tagName) && found) {
                        // found stays false until the matching location opens, so companies of
                        // earlier locations are skipped.
                        contractGroup.addItem(new CompanyInfo(parser.getAttributeValue(null, "cname"), parser.getAttributeValue(null, "lid"), parser.getAttributeValue(null, "cid"), parser.getAttributeValue(null, "code")));
                    }
                } else if (p == 3 && "location".equals(parser.getName()) && found) {
                    // Returning on the matching closing tag keeps companies of later locations out
                    // of the group.
                    return contractGroup;
                }
                try {
                    p = parser.next();
                } catch (IOException e) {
                    return null;
                }
            }
            return contractGroup;
        } catch (XmlPullParserException e) {
        }
        return null;
    }

    /**
     * Builds a ContractTable for marketId holding the ContractInfo of one contract, keyed by
     * contractKey, from contractinfo.xml, then may override it from PositionCache. Two things are
     * chosen together from BambooTradingService state and from whether the market is special:
     * which identifier is matched (pMark split by AppUtils.splitCodeMinusTwo, or pName split by
     * AppUtils.splitContractCode) and the XML attribute it is compared with. Returns null when
     * splitting yields null or on an XmlPullParserException or IOException. Also null when no
     * market matches and the cache has nothing.
     */
    public static ContractTable findContractInfo(Context thiz, String marketId, String pName, String tradeId, String pMark) {
        String[] codeParts;
        String contractKey;
        // The three-way rule: once data is ready and fileSyncState is non-zero, lastRequest "9" or
        // AppUtils.is415(lastRequest) selects pMark, otherwise pName. Before that, a non-special
        // market selects pMark and a special one pName. The contract loop below repeats this rule,
        // so both places must change together.
        if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
            if ("9".equals(BambooTradingService.lastRequest) || AppUtils.is415(BambooTradingService.lastRequest)) {
                codeParts = AppUtils.splitCodeMinusTwo(pMark);
                contractKey = pMark;
            } else {
                codeParts = AppUtils.splitContractCode(pName);
                contractKey = pName;
            }
        } else if (!AppUtils.isSpecialMarket(Integer.parseInt(marketId))) {
            codeParts = AppUtils.splitCodeMinusTwo(pMark);
            contractKey = pMark;
        } else {
            codeParts = AppUtils.splitContractCode(pName);
            contractKey = pName;
        }
        if (codeParts == null) {
            return null;
        }
        // codeParts[0] is compared with the chosen XML attribute; codeParts[1] is parsed as an int
        // only by the specialcontract conditions, where a NumberFormatException is logged and
        // skips the override.
        String code = codeParts[0];
        ContractTable contractTable = null;
        try {
            XmlPullParser parser = openXmlParser(thiz, "contractinfo.xml", R.xml.contractinfo);
            // set once the requested market has been read; afterwards only special contracts are examined
            boolean marketDone = false;
            // inMarket is set when the requested market opens and is never cleared; marketDone is
            // what stops contract matching once that market closes.
            boolean inMarket = false;
            int p = parser.getEventType();
            while (p != 1) {
                if (p == 2) {
                    String tagName = parser.getName();
                    if (!marketDone) {
                        if ("market".equals(tagName)) {
                            // Only the market whose marketId attribute equals the argument creates
                            // the table, and its tradeId comes from the XML, not from the tradeId
                            // parameter.
                            if (marketId.equals(parser.getAttributeValue(null, "marketId"))) {
                                contractTable = new ContractTable(Integer.parseInt(marketId), Integer.parseInt(parser.getAttributeValue(null, "tradeId")));
                                inMarket = true;
                            }
                        } else if ("contract".equals(tagName) && inMarket) {
                            String realCode;
                            if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
                                if ("9".equals(BambooTradingService.lastRequest) || AppUtils.is415(BambooTradingService.lastRequest)) {
                                    realCode = parser.getAttributeValue(null, "pMark");
                                } else {
                                    realCode = parser.getAttributeValue(null, "pName");
                                }
                            } else if (!AppUtils.isSpecialMarket(Integer.parseInt(marketId))) {
                                realCode = parser.getAttributeValue(null, "pMark");
                            } else {
                                realCode = parser.getAttributeValue(null, "pName");
                            }
                            if (code.equals(realCode)) {
                                ContractInfo contractInfo;
                                // Each branch passes pMark first and pName second to ContractInfo;
                                // the branches differ only in which of the two was already read as
                                // realCode.
                                if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
                                    if (!"9".equals(BambooTradingService.lastRequest) && !AppUtils.is415(BambooTradingService.lastRequest)) {
                                        contractInfo = new ContractInfo(parser.getAttributeValue(null, "pMark"), realCode, Float.parseFloat(parser.getAttributeValue(null, "minPrice")), Float.parseFloat(parser.getAttributeValue(null, "perHand")));
                                    } else {
                                        contractInfo = new ContractInfo(realCode, parser.getAttributeValue(null, "pName"), Float.parseFloat(parser.getAttributeValue(null, "minPrice")), Float.parseFloat(parser.getAttributeValue(null, "perHand")));
                                    }
                                } else if (AppUtils.isSpecialMarket(Integer.parseInt(marketId))) {
                                    contractInfo = new ContractInfo(parser.getAttributeValue(null, "pMark"), realCode, Float.parseFloat(parser.getAttributeValue(null, "minPrice")), Float.parseFloat(parser.getAttributeValue(null, "perHand")));
                                } else {
                                    contractInfo = new ContractInfo(realCode, parser.getAttributeValue(null, "pName"), Float.parseFloat(parser.getAttributeValue(null, "minPrice")), Float.parseFloat(parser.getAttributeValue(null, "perHand")));
                                }
                                // priceformat is optional: an absent attribute leaves the
                                // ContractInfo as constructed, and an unparsable value is ignored.
                                try {
                                    String strPriceFormat = parser.getAttributeValue(null, "priceformat");
                                    if (strPriceFormat != null) {
                                        contractInfo.setPriceFormat(Float.parseFloat(strPriceFormat));
                                    }
                                } catch (NumberFormatException e) {
                                }
                                String condiTouchStr;
                                try {
                                    condiTouchStr = parser.getAttributeValue(null, "condiNightTouchable");
                                } catch (Exception e) {
                                    condiTouchStr = null;
                                }
                                // Only the exact value "0" of condiNightTouchable calls
                                // disableTouch; absence or any other value leaves the ContractInfo
                                // as constructed.
                                if (condiTouchStr != null && condiTouchStr.equals("0")) {
                                    contractInfo.disableTouch();
                                }
                                contractTable.putContract(contractKey, contractInfo);
                                // For these request types the first match ends the whole parse, so
                                // no specialcontract override is applied. Otherwise parsing
                                // continues, and a later contract with the same code overwrites
                                // the entry under the same key.
                                if ("9".equals(BambooTradingService.lastRequest) || AppUtils.is415(BambooTradingService.lastRequest)) {
                                    break;
                                }
                            }
                        }
                    } else if ("specialcontract".equals(tagName)) {
                        // Special contracts are examined only after the requested market closed
                        // with at least one contract, so in the file they must come after that
                        // market block.
                        boolean isAdd = false;
                        int condition = -1;
                        int cDate = 0;
                        int targetMarket = 0;
                        String targetMark = null;
                        try {
                            condition = Integer.parseInt(parser.getAttributeValue(null, "condition"));
                            cDate = Integer.parseInt(parser.getAttributeValue(null, "cDate"));
                            targetMarket = Integer.parseInt(parser.getAttributeValue(null, "marketId"));
                            targetMark = parser.getAttributeValue(null, "pMark");
                            // A rule applies only when it names this table's market and the pMark
                            // stored as the mark of the contract put above under contractKey.
                            if (contractTable.getMarket() == targetMarket && contractTable.getContract(contractKey).getMark().equals(targetMark)) {
                                // condition selects how codeParts[1] is compared with cDate: 1 is
                                // >=, 2 >, 3 ==, 4 <=, 5 <, and any other value never applies.
                                // Example: codeParts[1] "1809", condition 2 and cDate 1806 give
                                // 1809 > 1806, so the override is taken.
                                switch (condition) {
                                    case 1:
                                        if (Integer.parseInt(codeParts[1]) >= cDate) {
                                            isAdd = true;
                                        }
                                        break;
                                    case 2:
                                        if (Integer.parseInt(codeParts[1]) > cDate) {
                                            isAdd = true;
                                        }
                                        break;
                                    case 3:
                                        if (Integer.parseInt(codeParts[1]) == cDate) {
                                            isAdd = true;
                                        }
                                        break;
                                    case 4:
                                        if (Integer.parseInt(codeParts[1]) <= cDate) {
                                            isAdd = true;
                                        }
                                        break;
                                    case 5:
                                        if (Integer.parseInt(codeParts[1]) < cDate) {
                                            isAdd = true;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (NumberFormatException e) {
                            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "Take specialcontract ERROR:" + contractKey + "  condi=" + condition + " cDate=" + cDate + " tarMarId=" + targetMarket + " tarPMark=" + targetMark);
                            isAdd = false;
                        }
                        // The first applicable rule replaces minPrice and perHand with the rule's
                        // own attributes and stops parsing, so later rules are ignored.
                        if (isAdd) {
                            ((ContractInfo) contractTable.getContracts().get(contractKey)).setMinPrice(Float.parseFloat(parser.getAttributeValue(null, "minPrice")));
                            ((ContractInfo) contractTable.getContracts().get(contractKey)).setPerHand(Float.parseFloat(parser.getAttributeValue(null, "perHand")));
                            break;
                        }
                    }
                } else if (p == 3 && "market".equals(parser.getName()) && inMarket) {
                    // When the requested market closes without any contract the parse stops,
                    // leaving an empty table. With contracts, the loop only goes on to look for
                    // specialcontract elements.
                    if (contractTable.getContracts().size() > 0) {
                        marketDone = true;
                    } else {
                        break;
                    }
                }
                try {
                    p = parser.next();
                } catch (IOException e) {
                    return null;
                }
            }
        } catch (XmlPullParserException e) {
            return null;
        }
        // Once data is ready and fileSyncState is non-zero, a contract found in PositionCache for
        // tradeId and pMark takes precedence for minPrice, parsed from its minPriceMove string.
        if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
            QueryContractResTBean contract = PositionCache.findContract(tradeId, pMark);
            if (contract != null) {
                ContractTable result = contractTable;
                try {
                    ContractInfo contractInfo;
                    if (contractTable != null) {
                        contractInfo = contractTable.getContract(contractKey);
                        // If the XML had no entry under contractKey, a new ContractInfo is built
                        // from the cache's product code and contract multiplier.
                        if (contractInfo == null) {
                            contractInfo = new ContractInfo();
                            contractInfo.setMark(contract.getProductCode());
                            contractInfo.setPerHand(Float.parseFloat(contract.getContractMultiplier()));
                        }
                        contractInfo.setMinPrice(Float.parseFloat(contract.getMinPriceMove()));
                    } else {
                        // No market matched in the XML: a fresh table is made from the marketId
                        // and tradeId arguments, with an entry whose names are empty and whose
                        // perHand is 0.
                        result = new ContractTable(Integer.parseInt(marketId), Integer.parseInt(tradeId));
                        contractInfo = new ContractInfo("", "", Float.parseFloat(contract.getMinPriceMove()), 0.0f);
                    }
                    // The entry is stored under both pName and pMark so lookups by either
                    // identifier find it; a parse failure in the cache strings is logged and
                    // result is returned as built so far.
                    result.putContract(pName, contractInfo);
                    result.putContract(pMark, contractInfo);
                    Log.i("position", "从查询合约中取到了值:" + contractInfo.toString());
                } catch (Exception e) {
                    LogManager.logException("从查询合约结果集中查找合约信息报错", e, false);
                }
                return result;
            }
        }
        return contractTable;
    }

    /**
     * Returns the raw text after "=" for the first line starting with key inside [section] of an
     * INI file opened by openConfigReader. Returns null when the section or key is absent, once
     * the next section header starts, or on an IOException. key is used as a prefix and inside a
     * regular expression. Example: section VERSION with line "VERSION = 2.1" gives " 2.1", keeping
     * spaces after "=".
     */
    private static String readIniValue(Context thiz, String name, String section, String key) {
        try {
            BufferedReader reader = openConfigReader(thiz, name);
            boolean inSection = false;
            String header = null;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return null;
                }
                // A header line met after the wanted section has started ends the search with
                // null.
                if (line.matches("\\[.*\\]")) {
                    if (inSection) {
                        return null;
                    }
                    header = line.replaceFirst("\\[(.*)\\]", "$1");
                }
                // Header lines start with "[", so while inside the section only its key lines can
                // match key.
                if (header != null && header.equals(section)) {
                    inSection = true;
                    if (line.startsWith(key)) {
                        return line.replaceFirst(new StringBuilder(String.valueOf(key)).append("\\s*=(.*)").toString(), "$1");
                    }
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Reads the code that saveSpecialCompanyCode stored under "lid,code" and falls back to code
     * itself when nothing or an empty string is stored. Example: lid "3" and code "0101" read key
     * "3,0101"; with no entry the result is "0101".
     */
    public static String getSpecialCompanyCode(String lid, String code) {
        String sno = specialCodePrefs.getString(new StringBuilder(String.valueOf(lid)).append(",").append(code).toString(), code);
        if (sno == null || sno.equals("")) {
            sno = code;
        }
        LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "本地公司代码=" + code + "   取到的特殊代码:" + sno);
        return sno;
    }

    /**
     * Rebuilds the news classification tree from newsclassifications.xml, using the files dir
     * first and then the packaged resource. Returns the classification elements with their
     * secondary children, and indexes them by code in AppConstants.newsClassMap. On a parse or
     * read error the exception is logged and the classifications completed so far are returned.
     */
    public static List loadNewsClassifications(Activity thiz) {
        List<NewsClass> list = new ArrayList();
        NewsClass newsClass = null;
        // Both global containers are replaced before parsing, so after a failed parse they hold
        // only what was read before the error.
        AppConstants.newsClassMap = new HashMap();
        AppConstants.newsClasses = new ArrayList();
        XmlPullParser parser = openXmlParser(thiz, "newsclassifications.xml", R.xml.newsclassifications);
        try {
            for (int p = parser.getEventType(); p != 1; p = parser.next()) {
                String tagName = parser.getName();
                if (p == 2) {
                    if ("tabclass".equals(tagName)) {
                        // Tab classes go only to AppConstants.newsClasses, never to the returned list.
                        newsClass = new NewsClass(parser.getAttributeValue(null, "tabCode"), parser.getAttributeValue(null, "tabName"), parser.getAttributeValue(null, "nexus"), "");
                        AppConstants.newsClasses.add(newsClass);
                    } else if ("classification".equals(tagName)) {
                        newsClass = new NewsClass(parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "name"), "", "");
                    } else if ("secondary".equals(tagName)) {
                        NewsClass secClass = new NewsClass(parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "nexus"), "");
                        newsClass.addSecondary(secClass);
                    }
                } else if (p == 3 && "classification".equals(tagName)) {
                    // Adding on the closing tag means a classification is listed only after all
                    // its secondaries are attached; a repeated code replaces the earlier map entry
                    // while both stay in the list.
                    list.add(newsClass);
                    AppConstants.newsClassMap.put(newsClass.getCode(), newsClass);
                }
            }
            return list;
        } catch (XmlPullParserException e) {
            LogManager.logException("读取新闻分类配置出错", e, false);
        } catch (IOException e2) {
            LogManager.logException("读取新闻分类配置出错", e2, false);
        }
        return list;
    }

    /**
     * Prefers the copy of name in the app's files dir and falls back to the packaged XML resource
     * only when that file is missing and thiz is non-null; any other failure, or a missing file
     * with a null thiz, yields null.
     */
    private static XmlPullParser openXmlParser(Context thiz, String name, int resource) {
        XmlPullParser parser = null;
        try {
            parser = openLocalXmlParser(name);
        } catch (Exception e) {
            if (e instanceof FileNotFoundException && thiz != null) {
                parser = thiz.getResources().getXml(resource);
            }
        }
        return parser;
    }

    public static XmlPullParser openLocalXmlParser(String name) {
        try {
            // The file is resolved against BambooTradingService.currentContext rather than a
            // passed-in context, so that context must be set first.
            File file = new File(BambooTradingService.currentContext.getFilesDir(), name);
            FileInputStream stream = new FileInputStream(file);
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            InputStreamReader reader = new InputStreamReader(stream);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);
            return parser;
        } catch (Throwable thrown) {
            // sneakyThrow lets a FileNotFoundException leave this method with its type intact even
            // though none is declared, which openXmlParser relies on to choose the packaged
            // fallback.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clears one flag on every entry of list "1" or "2", chosen by flag as text: enabled when
     * connFail is true, secure otherwise. Both nextServer methods call this when they run out of
     * candidates, so the next search sees the whole list again.
     */
    public static void resetIpConnFlags(byte flag, boolean connFail) {
        LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "Init Ip List Conneeced Flag！ServerFlag：" + flag + "   ConnFalied=" + connFail);
        ArrayList arrayList = (ArrayList) AppConstants.serverIpLists.get("" + flag);
        for (int i = 0; i < arrayList.size(); i++) {
            if (connFail) {
                ((BackServerIpBean) arrayList.get(i)).setEnabled(false);
            } else {
                ((BackServerIpBean) arrayList.get(i)).setSecure(false);
            }
        }
    }

    /**
     * Vibrates for 1000 ms when the boolean setting named type is true (default false); "vibrator"
     * is the value of Context.VIBRATOR_SERVICE.
     */
    private static void vibrateIfEnabled(Service on, String type) {
        if (settingsPrefs.getBoolean(type, false)) {
            ((Vibrator) on.getApplication().getSystemService("vibrator")).vibrate(1000L);
        }
    }

    /**
     * Always read from the packaged dorrazo resource. A value that fails to parse leaves the field
     * at its previous value.
     */
    public static void loadCustomConfig(Context thiz) {
        String tempText = null;
        XmlPullParser parser = thiz.getResources().getXml(R.xml.dorrazo);
        try {
            int p = parser.getEventType();
            while (p != 1) {
                if (p == 2) {
                    String tagName = parser.getName();
                    if (tagName != null) {
                        // Elements other than these four are ignored, and each value comes from
                        // the element's value attribute.
                        if (tagName.equals("customflag")) {
                            try {
                                tempText = parser.getAttributeValue(null, "value");
                                customType = Integer.parseInt(tempText);
                            } catch (Exception e) {
                                LogManager.logException("读取定制版本标志报错,tempText:" + tempText + ",tagName:" + tagName, e, false);
                            }
                        } else if (tagName.equals("sync")) {
                            try {
                                tempText = parser.getAttributeValue(null, "value");
                                syncFlag = Integer.parseInt(tempText);
                            } catch (NumberFormatException e) {
                                LogManager.logException("读取定制版本标志报错,tempText:" + tempText + ",tagName:" + tagName, e, false);
                            }
                        } else if (tagName.equals("customname")) {
                            try {
                                // getAttributeValue returns null for a missing attribute, so
                                // customName and versionType can become null here, unlike the
                                // numeric fields.
                                tempText = parser.getAttributeValue(null, "value");
                                customName = tempText;
                            } catch (Exception e) {
                                LogManager.logException("读取定制版本标志报错,tempText:" + tempText + ",tagName:" + tagName, e, false);
                            }
                        } else if (tagName.equals("vertype")) {
                            try {
                                tempText = parser.getAttributeValue(null, "value");
                                versionType = tempText;
                            } catch (Exception e) {
                                LogManager.logException("读取定制版本版本类型报错,tempText:" + tempText + ",tagName:" + tagName, e, false);
                            }
                        }
                    }
                }
                try {
                    p = parser.next();
                } catch (IOException e) {
                    LogManager.logException("读取定制版本标志跳转到下一标签报错,tempText:" + tempText, e, false);
                }
            }
        } catch (XmlPullParserException e) {
        }
        LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "定制版本配置信息:  定制类型-" + customType + ",是否同步location配置-" + syncFlag + ", 定制名称-" + customName);
    }

    /**
     * Deleting the received copy makes later reads of that name fall back: XML through
     * openXmlParser to the packaged resource, INI through openConfigReader to the configs asset.
     */
    public static void deleteConfigFile(Context thiz, String fileName) {
        thiz.deleteFile(fileName);
    }

    /**
     * Swaps a completed temp file in as fileName and reloads the in-memory data derived from it.
     * The old file is deleted first, then the temp file is copied byte for byte. If the copy
     * throws, the method returns early, keeping the temp file and skipping the reload.
     */
    private static void replaceConfigFile(Context thiz, String tempName, String fileName) {
        thiz.deleteFile(fileName);
        try {
            FileInputStream fis = thiz.openFileInput(tempName);
            FileOutputStream fos = thiz.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The buffer is sized from available() and filled by a single read call.
            byte[] readBytes = new byte[fis.available()];
            fis.read(readBytes);
            fos.write(readBytes);
            fos.close();
        } catch (Exception e) {
            return;
        }
        thiz.deleteFile(tempName);
        // Each of the four known files triggers its own reload, and other names are only copied;
        // for location.xml, loadCompanyMap rebuilds only while AppConstants.companyMap is null.
        if (fileName.equals("location.xml")) {
            loadCompanyMap(thiz);
            AppUtils.saveExchangeOrder();
        } else if (fileName.equals("contractinfo.xml")) {
            loadContractInfo(thiz, false);
        } else if (fileName.equals("T+1RecordTime.ini")) {
            refreshT1Records(thiz);
        } else if (fileName.equals("newsclassifications.xml")) {
            // The cast needs BambooTradingService.currentContext to be an Activity, and
            // newsClassCodes is derived from the list just loaded, so these two lines must stay in
            // this order.
            AppConstants.newsClassifications = loadNewsClassifications((Activity) BambooTradingService.currentContext);
            AppConstants.newsClassCodes = getNewsClassCodes();
        }
    }

    /**
     * Stores a boolean setting, doing nothing when the preferences are unset or type is null; the
     * "tishi" key is also passed to NotificationHelper.setPromptEnabled before the commit.
     */
    public static void saveSettingBoolean(Context thiz, String type, boolean value) {
        if (settingsPrefs != null && type != null) {
            SharedPreferences.Editor edit = settingsPrefs.edit();
            edit.putBoolean(type, value);
            if ("tishi".equals(type)) {
                NotificationHelper.setPromptEnabled(thiz, value);
            }
            edit.commit();
        }
    }

    /**
     * Rebuilds two lookup arrays from contractinfo.xml in document order:
     * AppConstants.marketExchangePairs holds "marketId,tradeId" for each market element, and
     * AppConstants.varietyNamePairs holds "pMark,pName" for each contract. Example: a market with
     * marketId 1 and tradeId 5 gives "1,5". An array is replaced only when at least one element
     * was read, so an empty or broken file leaves the previous array in place.
     */
    public static void loadContractInfo(Context thiz, boolean init) {
        XmlPullParser xmlPullParser;
        int index;
        ArrayList<String> arrayList = new ArrayList();
        ArrayList<String> arrayList2 = new ArrayList();
        // init forces the packaged resource and ignores any received copy; otherwise openXmlParser
        // prefers the copy in the files dir.
        if (init) {
            xmlPullParser = thiz.getResources().getXml(R.xml.contractinfo);
        } else {
            xmlPullParser = openXmlParser(thiz, "contractinfo.xml", R.xml.contractinfo);
        }
        try {
            int eventType = xmlPullParser.getEventType();
            while (eventType != 1) {
                if (eventType == 2) {
                    String tagName = xmlPullParser.getName();
                    if (tagName.equals("market")) {
                        arrayList2.add(xmlPullParser.getAttributeValue(null, "marketId") + "," + xmlPullParser.getAttributeValue(null, "tradeId"));
                    } else if (tagName.equals("contract")) {
                        arrayList.add(xmlPullParser.getAttributeValue(null, "pMark") + "," + xmlPullParser.getAttributeValue(null, "pName"));
                    } else if ("contracts".equals(tagName)) {
                        LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "Config.getPinZhongToStringArr contractinfo.VERSION=" + xmlPullParser.getAttributeValue(null, "version"));
                    }
                }
                try {
                    eventType = xmlPullParser.next();
                } catch (IOException e) {
                    LogManager.logException("将品种配置文件信息读入到内存时报错", e, false);
                }
            }
        } catch (XmlPullParserException e2) {
            LogManager.logException("将品种配置文件信息读入到内存时报错", e2, false);
        }
        if (arrayList2.size() > 0) {
            String[] strArr = new String[arrayList2.size()];
            for (index = 0; index < arrayList2.size(); index++) {
                strArr[index] = (String) arrayList2.get(index);
            }
            AppConstants.marketExchangePairs = strArr;
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "MaketId与TradeId对应表更新(" + init + "):" + arrayList2);
        } else {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "MaketId与TradeId对应表更新失败(" + init + ")");
        }
        StringBuffer info = new StringBuffer();
        if (arrayList.size() > 0) {
            String[] temp2 = new String[arrayList.size()];
            for (index = 0; index < arrayList.size(); index++) {
                temp2[index] = (String) arrayList.get(index);
                info.append(temp2[index] + "|");
            }
            AppConstants.varietyNamePairs = temp2;
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "pMark与pName对应表更新(" + init + "):" + info.toString());
            return;
        }
        LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "pMark与pName对应表更新失败(" + init + ")");
    }

    /**
     * Appends one chunk of a received XML file to its temp name, e.g. "location.xml" writes
     * "locationTemp.xml", with 32768, which is Context.MODE_APPEND. Once the temp file parses
     * through to its closing root element, it replaces fileName. Earlier chunks therefore only
     * accumulate, and deleteTempXml removes a temp file so the next transfer starts empty. Write
     * errors are logged and the chunk is dropped.
     */
    public static synchronized void saveConfigBytes(Context thiz, byte[] data, String fileName) {
        try {
            String fname = buildTempFileName(fileName, "Temp.xml");
            try {
                thiz.openFileOutput(fname, 32768).write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogManager.logException("保存配置文件报错:" + fileName, e, false);
                return;
            } catch (IOException e2) {
                e2.printStackTrace();
                LogManager.logException("保存配置文件报错:" + fileName, e2, false);
                return;
            }
            // xmlHasEntries is true only when the root end tag (locations, contracts or
            // newsclasses) is reached, which marks the accumulated document as complete.
            if (xmlHasEntries(thiz, fname, fileName)) {
                replaceConfigFile(thiz, fname, fileName);
            }
        } catch (Exception e3) {
            // Any other exception, including one from the check or the replace, is logged with its
            // message only.
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "接收配置文件" + fileName + "出错:\n" + e3.getMessage());
        }
    }

    /**
     * Appends one chunk of a received INI file to its temp name in append mode and, when finished
     * is true, replaces fileName with it; completion is signalled by the caller through finished
     * rather than detected from the content.
     */
    public static synchronized void saveConfigIniBytes(Context thiz, byte[] data, String fileName, String version, boolean finished) {
        try {
            String fname = buildTempFileName(fileName, "Temp.ini");
            try {
                FileOutputStream fos = thiz.openFileOutput(fname, 32768);
                fos.write(data);
                // On the last chunk of T+1RecordTime.ini a [VERSION] section is appended in GBK,
                // matching openConfigReader's GBK decoding. Example: version "1.0.2" adds the line
                // VERSION=1.0.2, which readIniValue later returns for section and key VERSION.
                if (finished && fileName.equals("T+1RecordTime.ini")) {
                    fos.write(("\r\n[VERSION]\r\nVERSION=" + version).getBytes("GBK"));
                }
                fos.close();
                // Non-final chunks end here; write errors also drop the chunk without logging.
                if (!finished) {
                    return;
                }
            } catch (FileNotFoundException e) {
                return;
            } catch (IOException e2) {
                return;
            }
            LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "接收文件结束..." + fname);
            replaceConfigFile(thiz, fname, fileName);
        } catch (Exception e3) {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "接收配置文件" + fileName + "出错:\n" + e3.getMessage());
        }
    }

    /**
     * Removes a deleted news id from every class's unread map in unreadNewsIds, ignoring other
     * parcel types. A class whose map becomes empty is dropped through the iterator, which avoids
     * a ConcurrentModificationException while looping over the key set.
     */
    public static void removeDeletedNews(Parcelable removeParcel) {
        try {
            if (removeParcel instanceof MobileNewsDeleteResBean) {
                String deletedNewsNum = ((MobileNewsDeleteResBean) removeParcel).getNewsId();
                Iterator it = unreadNewsIds.keySet().iterator();
                while (it.hasNext()) {
                    String type = (String) it.next();
                    if (((Map) unreadNewsIds.get(type)).containsKey(deletedNewsNum)) {
                        ((Map) unreadNewsIds.get(type)).remove(deletedNewsNum);
                        if (((Map) unreadNewsIds.get(type)).size() == 0) {
                            it.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logException("取消某条新闻ID计数报错:removeLastNewsId", e, false);
        }
    }

    /**
     * Replaces the stored address list: after clearing, item i is written under key "i" as its
     * summarize() text, and the whole list is logged. loadIpLists reads these keys back by index
     * and splits each value on commas into type, level, ip, port and an optional host.
     */
    public static void saveIpList(BackServerResBeanBox backServerResBeanBox) {
        if (ipListPrefs != null) {
            SharedPreferences.Editor edit = ipListPrefs.edit();
            // The clear is committed on its own before the new entries are written with the same
            // editor.
            edit.clear();
            edit.commit();
            StringBuffer stringBuffer = new StringBuffer("IP LIST:\n");
            for (int i = 0; i < backServerResBeanBox.getItems().size(); i++) {
                BackServerIpBean ipBean = (BackServerIpBean) backServerResBeanBox.getItems().get(i);
                edit.putString("" + i, ipBean.summarize());
                stringBuffer.append(new StringBuilder(String.valueOf(ipBean.toString())).append("\n").toString());
            }
            edit.commit();
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, stringBuffer.toString());
        }
    }

    /**
     * Saves the quote and trade addresses of a ServiceAddressResBean into settingsPrefs and
     * maintains optionIpUpdate. A recommended response is applied only when its net type is
     * neither -1 nor 0 and both ips are non-empty with positive ports. A non-recommended response
     * is saved when valid. The old values, defaulting to the current globals, only serve to detect
     * an unchanged recommendation.
     */
    public static void applyRecommendedAddress(ServiceAddressResBean res) {
        try {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "RecommendIP:" + res.toString());
            String ip = res.getQuoteIp();
            int port = res.getQuotePort();
            String tradeIp = res.getTradeIp();
            int tradePort = res.getTradePort();
            String oldIp = settingsPrefs.getString("optionIP", AppConstants.serverIp);
            int oldPort = settingsPrefs.getInt("optionPort", AppConstants.serverPort);
            String oldTradeIp = settingsPrefs.getString("tradeIp", LoginConstants.serverIp);
            int oldTradePort = settingsPrefs.getInt("tradePort", LoginConstants.serverPort);
            if (res.isRecommended() && res.getNetType() != -1 && res.getNetType() != 0) {
                if (!ip.equals("") && !tradeIp.equals("") && port > 0 && tradePort > 0) {
                    // The domain name is the response's prefix plus the last "/" segment of
                    // LogoActivity.tradingPass. Example: prefix "x" with tradingPass "a/b/c" gives
                    // "xc".
                    String[] pathParts = LogoActivity.tradingPass.split("/");
                    String userName = new StringBuilder(String.valueOf(res.getDomainPrefix())).append(pathParts[pathParts.length - 1]).toString();
                    if (settingsPrefs != null) {
                        // An unchanged address clears optionIpUpdate, but the values are still
                        // rewritten below.
                        if (ip.equals(oldIp) && port == oldPort && tradeIp.equals(oldTradeIp) && tradePort == oldTradePort) {
                            optionIpUpdate = false;
                        }
                        SharedPreferences.Editor editor = settingsPrefs.edit();
                        editor.putString("optionIP", ip);
                        editor.putInt("optionPort", port);
                        editor.putString("tradeIp", tradeIp);
                        editor.putInt("tradePort", tradePort);
                        editor.putInt("ipNetType", res.getNetType());
                        // domainName is written when it differs from the stored one, or, when none
                        // is stored yet, when it differs from LogoActivity.tradingUser.
                        if (settingsPrefs.contains("domainName")) {
                            if (!userName.equals(settingsPrefs.getString("domainName", ""))) {
                                editor.putString("domainName", userName);
                            }
                        } else if (!userName.equals(LogoActivity.tradingUser)) {
                            editor.putString("domainName", userName);
                        }
                        editor.commit();
                    }
                } else {
                    optionIpUpdate = false;
                }
            } else if (!res.isRecommended()) {
                // A non-recommended response stores valid addresses without touching domainName,
                // and always clears optionIpUpdate afterwards.
                if (!ip.equals("") && !tradeIp.equals("") && port > 0 && tradePort > 0) {
                    SharedPreferences.Editor edit = settingsPrefs.edit();
                    edit.putString("optionIP", ip);
                    edit.putInt("optionPort", port);
                    edit.putString("tradeIp", tradeIp);
                    edit.putInt("tradePort", tradePort);
                    edit.putInt("ipNetType", res.getNetType());
                    edit.commit();
                }
                optionIpUpdate = false;
            } else {
                optionIpUpdate = false;
            }
        } catch (Exception e) {
            optionIpUpdate = false;
        }
    }

    /**
     * Copies the whole stream to fileName in BambooTradingService.currentContext's files dir in 1
     * KB blocks, overwriting any previous content. The input stream is left open for the caller.
     * Errors are logged and can leave a partly written file.
     */
    public static synchronized void saveXmlFile(InputStream input, String fileName) {
        try {
            File file = new File(BambooTradingService.currentContext.getFilesDir(), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                // read returns -1 at end of stream, and the <= 0 test also stops on 0; the output
                // is then flushed and closed.
                if (read <= 0) {
                    output.flush();
                    output.close();
                    return;
                }
                output.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            LogManager.logException("保存XML文件到本地报错", e, false);
        } catch (IOException e2) {
            LogManager.logException("保存XML文件到本地报错", e2, false);
        }
    }

    /**
     * Writes sno under "lid,code", the key getSpecialCompanyCode reads.
     */
    public static void saveSpecialCompanyCode(String lid, String code, String sno) {
        SharedPreferences.Editor edit = specialCodePrefs.edit();
        edit.putString(new StringBuilder(String.valueOf(lid)).append(",").append(code).toString(), sno);
        edit.commit();
    }

    /**
     * clearAll empties every class regardless of type; otherwise only the entry for type is
     * removed, and an absent type is a no-op.
     */
    public static void clearNewsIds(String type, boolean clearAll) {
        if (clearAll) {
            unreadNewsIds.clear();
        } else if (unreadNewsIds.containsKey(type)) {
            unreadNewsIds.remove(type);
        }
    }

    /**
     * Adds unread news urls from a list of MobileNewsCaptionBean to unreadNewsIds. An item with
     * flag 0 counts for every classification in AppConstants.newsClassCodes, and any other item
     * counts only for the classes named in its tags. The maps act as sets, with urls as keys and
     * null values, so a repeated url is stored once. Errors are logged.
     */
    public static void updateNewsConfig(List newsList) {
        try {
            if (newsList.size() > 0) {
                Map map = new HashMap();
                Iterator it = newsList.iterator();
                while (it.hasNext()) {
                    MobileNewsCaptionBean item = (MobileNewsCaptionBean) it.next();
                    if (item.getFlag() == 0) {
                        map.put(item.getUrl(), null);
                    } else {
                        // A tag seen for the first time gets its own new map.
                        for (String tag : (List<String>) item.getTags()) {
                            if (unreadNewsIds.containsKey(tag)) {
                                ((Map) unreadNewsIds.get(tag)).put(item.getUrl(), null);
                            } else {
                                Map tempMap = new HashMap();
                                tempMap.put(item.getUrl(), null);
                                unreadNewsIds.put(tag, tempMap);
                            }
                        }
                    }
                }
                // Flag-0 urls are skipped entirely when newsClassCodes is null. The class code is
                // the text before the first comma of each entry; e.g. "A01,Markets" files the urls
                // under "A01".
                if (map.size() > 0 && AppConstants.newsClassCodes != null) {
                    for (String type2 : AppConstants.newsClassCodes) {
                        String newsClassType = type2.split(",")[0];
                        if (unreadNewsIds.containsKey(newsClassType)) {
                            ((Map) unreadNewsIds.get(newsClassType)).putAll(map);
                        } else {
                            Map tempMap2 = new HashMap();
                            tempMap2.putAll(map);
                            unreadNewsIds.put(newsClassType, tempMap2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logException("更新新的新闻配置文件出错", e, true);
        }
    }

    /**
     * Returns the "queren" setting, true by default, and false while settingsPrefs is unset.
     */
    public static boolean isConfirmEnabled() {
        if (settingsPrefs == null) {
            return false;
        }
        return settingsPrefs.getBoolean("queren", true);
    }

    /**
     * Records an item as unread ("false,<sourceType>") in the caller's editor when its url is not
     * stored yet or is stored with a different source type, and returns whether it wrote; the
     * caller commits. Example: stored "true,3" with source type 3 returns false unchanged, while
     * source type 4 writes "false,4". Errors are logged and return false.
     */
    public static boolean putNewsReadState(SharedPreferences.Editor editor, MobileNewsCaptionBean item) {
        try {
            String state = newsReadPrefs.getString(item.getUrl(), null);
            if (state == null) {
                editor.putString(item.getUrl(), new StringBuilder(String.valueOf("false")).append(",").append(item.getSourceType()).toString());
                return true;
            } else if (state.split(",")[1].equals(new StringBuilder(String.valueOf(item.getSourceType())).toString())) {
                return false;
            } else {
                editor.putString(item.getUrl(), new StringBuilder(String.valueOf("false")).append(",").append(item.getSourceType()).toString());
                return true;
            }
        } catch (Exception e) {
            LogManager.logException("保存新闻配置文件报错", e, true);
            return false;
        }
    }

    /**
     * Reads the version attribute of the locations root element through readXmlVersion.
     */
    public static String getLocationVersion(Context thiz) {
        return readXmlVersion(thiz, "location.xml");
    }

    /**
     * Lists every location element as a ContractGroup without companies, in document order, since
     * company elements are not read here. An IOException while advancing is only logged, and a
     * malformed document is logged and yields null.
     */
    public static List loadLocationList(Activity thiz) {
        List arrayList = new ArrayList();
        XmlPullParser parser = openXmlParser(thiz, "location.xml", R.xml.location);
        try {
            int p = parser.getEventType();
            ContractGroup contractGroup = null;
            while (p != 1) {
                if (p == 2) {
                    if ("location".equals(parser.getName())) {
                        contractGroup = new ContractGroup(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "lid"));
                    }
                } else if (p == 3 && "location".equals(parser.getName())) {
                    arrayList.add(contractGroup);
                }
                try {
                    p = parser.next();
                } catch (IOException e) {
                    LogManager.logException("读取地区列表移向下一个节点时报错", e, false);
                }
            }
            return arrayList;
        } catch (XmlPullParserException e2) {
            LogManager.logException("读取地区列表出错", e2, false);
            return null;
        }
    }

    /**
     * Both saved addresses are applied (they are saved together). Both net types come from the
     * same "ipNetType" key, default 2, cut to a byte.
     */
    public static void loadSavedServerAddress() {
        if (settingsPrefs != null) {
            if (settingsPrefs.contains("optionIP") && settingsPrefs.contains("tradeIp")) {
                String optionIP = settingsPrefs.getString("optionIP", "");
                int optionPort = settingsPrefs.getInt("optionPort", 0);
                String tradeIP = settingsPrefs.getString("tradeIp", "");
                int tradePort = settingsPrefs.getInt("tradePort", 0);
                // Only the quote pair is checked; the trade ip and port are applied as stored,
                // even when empty or 0.
                if (!(optionIP.equals("") || optionPort == 0)) {
                    AppConstants.serverIp = optionIP;
                    AppConstants.serverPort = optionPort;
                    LoginConstants.serverIp = tradeIP;
                    LoginConstants.serverPort = tradePort;
                    LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "本地推荐IP地址：行情--" + optionIP + "/" + optionPort + ",交易--" + tradeIP + "/" + tradePort);
                }
            }
            AppConstants.quoteNetType = (byte) settingsPrefs.getInt("ipNetType", 2);
            AppConstants.tradeNetType = (byte) settingsPrefs.getInt("ipNetType", 2);
        }
    }

    private static void vibrateIfEnabled(Activity on, String type) {
        if (settingsPrefs.getBoolean(type, false)) {
            ((Vibrator) on.getApplication().getSystemService("vibrator")).vibrate(1000L);
        }
    }

    /**
     * Removes the temp file that saveConfigBytes appends to, e.g. type "contractinfo.xml" deletes
     * "contractinfoTemp.xml", so the next transfer starts from an empty file.
     */
    public static void deleteTempXml(Context thiz, String type) {
        thiz.deleteFile(buildTempFileName(type, "Temp.xml"));
    }

    /**
     * Marks a url as read. With no stored value it writes "true,<dataTime>"; otherwise every
     * "false," in the value becomes "true,", keeping the second field. Example: "false,5" becomes
     * "true,5".
     */
    public static void markNewsRead(String strUrl, String dataTime) {
        String flag = newsReadPrefs.getString(strUrl, "");
        SharedPreferences.Editor edit = newsReadPrefs.edit();
        if (flag == null || flag.length() <= 0) {
            edit.putString(strUrl, new StringBuilder(String.valueOf("true")).append(",").append(dataTime).toString());
        } else {
            edit.putString(strUrl, flag.replace("false,", "true,"));
        }
        edit.commit();
    }

    /**
     * Tests whether fileName, a temp file, is a complete document of the given config type by
     * parsing until the end tag of its root element: locations, contracts or newsclasses. Returns
     * false when parsing fails, when advancing throws, or when the document ends first.
     */
    private static boolean xmlHasEntries(Context thiz, String fileName, String type) {
        String tagName = null;
        int id;
        if ("location.xml".equals(type)) {
            id = R.xml.location;
            tagName = "locations";
        } else if ("contractinfo.xml".equals(type)) {
            id = R.xml.contractinfo;
            tagName = "contracts";
        } else if ("newsclassifications.xml".equals(type)) {
            id = R.xml.newsclassifications;
            tagName = "newsclasses";
        } else {
            id = 0;
        }
        XmlPullParser parser = openXmlParser(thiz, fileName, id);
        if (parser != null) {
            try {
                int p = parser.getEventType();
                while (p != 1) {
                    if (p == 3 && tagName.equals(parser.getName())) {
                        return true;
                    }
                    try {
                        p = parser.next();
                    } catch (Exception e) {
                        break;
                    }
                }
            } catch (XmlPullParserException e2) {
            }
        }
        return false;
    }

    public static String getContractVersion(Context thiz) {
        return readXmlVersion(thiz, "contractinfo.xml");
    }

    /**
     * Returns the version attribute of the root element of one of the three config files, reading
     * the received copy or else the packaged resource. A read or parse error gives "0", as does a
     * document without that root element. A root element without the attribute gives null.
     */
    private static String readXmlVersion(Context thiz, String name) {
        String tempVersion = "0";
        String tagName = null;
        int id = 0;
        if ("location.xml".equals(name)) {
            id = R.xml.location;
            tagName = "locations";
        } else if ("contractinfo.xml".equals(name)) {
            id = R.xml.contractinfo;
            tagName = "contracts";
        } else if ("newsclassifications.xml".equals(name)) {
            id = R.xml.newsclassifications;
            tagName = "newsclasses";
        }
        XmlPullParser parser = openXmlParser(thiz, name, id);
        try {
            int p = parser.getEventType();
            while (p != 1) {
                if (p == 2 && tagName.equals(parser.getName())) {
                    tempVersion = parser.getAttributeValue(null, "version");
                    break;
                }
                try {
                    p = parser.next();
                } catch (IOException e) {
                    return "0";
                }
            }
        } catch (XmlPullParserException e2) {
            return "0";
        }
        LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, name + "  version:" + tempVersion);
        return tempVersion;
    }

    /**
     * Replaces everything from the first dot with end: "location.xml" plus "Temp.xml" gives
     * "locationTemp.xml". A name without a dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private static String buildTempFileName(String fileName, String end) {
        String prefix = fileName.substring(0, fileName.indexOf("."));
        return new StringBuilder(String.valueOf(prefix)).append(end).toString();
    }

    /**
     * Collects every company element across all locations, reading only the packaged location
     * resource, so a received location.xml does not affect it; returns null rather than a partial
     * list on an IOException or parse error.
     */
    public static ArrayList loadCompanyList(Activity thiz) {
        ArrayList arrayList = null;
        ArrayList list = new ArrayList();
        XmlPullParser parser = thiz.getResources().getXml(R.xml.location);
        try {
            int tagName = parser.getEventType();
            while (tagName != 1) {
                if (tagName == 2 && "company".equals(parser.getName())) {
                    list.add(new CompanyInfo(parser.getAttributeValue(null, "cname"), parser.getAttributeValue(null, "lid"), parser.getAttributeValue(null, "cid"), parser.getAttributeValue(null, "code")));
                }
                try {
                    tagName = parser.next();
                } catch (IOException e) {
                    return arrayList;
                }
            }
            arrayList = list;
            return arrayList;
        } catch (XmlPullParserException e2) {
            return arrayList;
        }
    }

    /**
     * Loads saved indicator parameters from comma-separated settings into AppConstants. A key is
     * applied only when present and split into the expected number of fields. Example: indexMA
     * "5,10,20,60" sets maPeriod1 to maPeriod4 to 5, 10, 20 and 60.
     */
    public static void loadIndexParams() {
        if (settingsPrefs != null) {
            // One try covers all keys: the first value that fails to parse stops the remaining
            // keys, while values already assigned stay.
            try {
                if (settingsPrefs.contains("indexMA")) {
                    String paramsOfIndexMa = settingsPrefs.getString("indexMA", "5,10,20,60");
                    if (paramsOfIndexMa.split(",").length == 4) {
                        AppConstants.maPeriod1 = Integer.parseInt(paramsOfIndexMa.split(",")[0]);
                        AppConstants.maPeriod2 = Integer.parseInt(paramsOfIndexMa.split(",")[1]);
                        AppConstants.maPeriod3 = Integer.parseInt(paramsOfIndexMa.split(",")[2]);
                        AppConstants.maPeriod4 = Integer.parseInt(paramsOfIndexMa.split(",")[3]);
                    }
                }
                if (settingsPrefs.contains("indexSAR")) {
                    String paramsOfIndexSar = settingsPrefs.getString("indexSAR", "4,0.02,0.2");
                    if (paramsOfIndexSar.split(",").length == 3) {
                        AppConstants.sarPeriod = Integer.parseInt(paramsOfIndexSar.split(",")[0]);
                        AppConstants.sarStep = Float.parseFloat(paramsOfIndexSar.split(",")[1]);
                        AppConstants.sarMax = Float.parseFloat(paramsOfIndexSar.split(",")[2]);
                    }
                }
                if (settingsPrefs.contains("indexBOLL")) {
                    String paramsOfIndexBoll = settingsPrefs.getString("indexBOLL", "26,26,2");
                    if (paramsOfIndexBoll.split(",").length == 3) {
                        AppConstants.bollParam1 = Integer.parseInt(paramsOfIndexBoll.split(",")[0]);
                        AppConstants.bollParam2 = Integer.parseInt(paramsOfIndexBoll.split(",")[1]);
                        AppConstants.bollParam3 = Integer.parseInt(paramsOfIndexBoll.split(",")[2]);
                    }
                }
                if (settingsPrefs.contains("indexMACD")) {
                    String paramsOfIndexMacd = settingsPrefs.getString("indexMACD", "12,26,9");
                    if (paramsOfIndexMacd.split(",").length == 3) {
                        AppConstants.macdShort = Integer.parseInt(paramsOfIndexMacd.split(",")[0]);
                        AppConstants.macdLong = Integer.parseInt(paramsOfIndexMacd.split(",")[1]);
                        AppConstants.macdMid = Integer.parseInt(paramsOfIndexMacd.split(",")[2]);
                    }
                }
                if (settingsPrefs.contains("indexKDJ")) {
                    String paramsOfIndexKdj = settingsPrefs.getString("indexKDJ", "9,3,3");
                    if (paramsOfIndexKdj.split(",").length == 3) {
                        AppConstants.kdjN = Integer.parseInt(paramsOfIndexKdj.split(",")[0]);
                        AppConstants.kdjM1 = Integer.parseInt(paramsOfIndexKdj.split(",")[1]);
                        AppConstants.kdjM2 = Integer.parseInt(paramsOfIndexKdj.split(",")[2]);
                    }
                }
                if (settingsPrefs.contains("indexRSI")) {
                    String paramsOfIndexRsi = settingsPrefs.getString("indexRSI", "7,14");
                    if (paramsOfIndexRsi.split(",").length == 2) {
                        AppConstants.rsiParam1 = Integer.parseInt(paramsOfIndexRsi.split(",")[0]);
                        AppConstants.rsiParam2 = Integer.parseInt(paramsOfIndexRsi.split(",")[1]);
                    }
                }
                if (settingsPrefs.contains("indexWR")) {
                    String paramsOfIndexWr = settingsPrefs.getString("indexWR", "14");
                    // WR and ATR take a single number, so exactly one field is required.
                    if (paramsOfIndexWr.split(",").length == 1) {
                        AppConstants.wrPeriod = Integer.parseInt(paramsOfIndexWr);
                    }
                }
                if (settingsPrefs.contains("indexBIAS")) {
                    String paramsOfIndexBias = settingsPrefs.getString("indexBIAS", "6,12,24");
                    if (paramsOfIndexBias.split(",").length == 3) {
                        AppConstants.biasParam1 = Integer.parseInt(paramsOfIndexBias.split(",")[0]);
                        AppConstants.biasParam2 = Integer.parseInt(paramsOfIndexBias.split(",")[1]);
                        AppConstants.biasParam3 = Integer.parseInt(paramsOfIndexBias.split(",")[2]);
                    }
                }
                if (settingsPrefs.contains("indexATR")) {
                    String paramsOfIndexAtr = settingsPrefs.getString("indexATR", "26");
                    if (paramsOfIndexAtr.split(",").length == 1) {
                        AppConstants.atrPeriod = Integer.parseInt(paramsOfIndexAtr.split(",")[0]);
                    }
                }
                if (settingsPrefs.contains("indexDMI")) {
                    String paramOfIndexDmi = settingsPrefs.getString("indexDMI", "14,6");
                    if (paramOfIndexDmi.split(",").length == 2) {
                        AppConstants.dmiParam1 = Integer.parseInt(paramOfIndexDmi.split(",")[0]);
                        AppConstants.dmiParam2 = Integer.parseInt(paramOfIndexDmi.split(",")[1]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static String getServerVersion() {
        return recordTimePrefs.getString("VERSION", "0.0.0.0");
    }

    public static String getNewsClassVersion(Context thiz) {
        return readXmlVersion(thiz, "newsclassifications.xml");
    }

    /**
     * Collects, in file order, each line that starts with the name of the section it sits in.
     * Example: under [VERSION] the line "VERSION=1.2" is kept, while "X=1" and the header itself
     * are not. A FileNotFoundException returns null; any other error is logged and returns the
     * lines read so far.
     */
    private static ArrayList readIniLines(Context thiz, String name) {
        ArrayList<String> result = new ArrayList();
        try {
            BufferedReader reader = openConfigReader(thiz, name);
            String header = null;
            while (true) {
                String temp = reader.readLine();
                if (temp == null) {
                    return result;
                }
                if (temp.matches("\\[.*\\]")) {
                    header = temp.replaceFirst("\\[(.*)\\]", "$1");
                }
                if (header != null && temp.startsWith(header)) {
                    result.add(temp);
                }
            }
        } catch (FileNotFoundException e) {
            // Only this case returns null, which refreshT1Records treats as a missing file.
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, name + "读取错误:FileNotFoundException");
            result = null;
        } catch (UnsupportedEncodingException e2) {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, name + "读取错误:UnsupportedEncodingException");
        } catch (IOException e3) {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, name + "读取错误:IOException");
        } catch (NullPointerException e4) {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, name + "读取错误:NullPointerException");
        } catch (Exception e5) {
            LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, name + "读取错误:Exception");
        }
        return result;
    }

    /**
     * Opens name from the files dir decoded as GBK or, when that file is missing, configs/<name>
     * from the packaged assets with the platform default charset (UTF-8 on Android), so each
     * source must be written in its matching encoding.
     */
    private static BufferedReader openConfigReader(Context thiz, String name) throws IOException {
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(thiz.getFilesDir(), name)), "GBK"));
        } catch (FileNotFoundException e) {
            LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "没有从服务器取来的配置文件,尝试取安装包中的配置文件:" + name);
            InputStream is2 = thiz.getResources().getAssets().open("configs/" + name);
            bufferedReader = new BufferedReader(new InputStreamReader(is2));
        }
        return bufferedReader;
    }

    /**
     * Builds AppConstants.companyMap, keyed by company code, from location.xml only while the map
     * is null. Once it is built, later calls do nothing, so the map must be set back to null to
     * force a rebuild. A repeated code keeps the last company read.
     */
    public static void loadCompanyMap(Context thiz) {
        if (AppConstants.companyMap == null) {
            AppConstants.companyMap = new HashMap();
            XmlPullParser parser = openXmlParser(thiz, "location.xml", R.xml.location);
            try {
                int tagName = parser.getEventType();
                while (tagName != 1) {
                    if (tagName == 2) {
                        String tagName2 = parser.getName();
                        if ("company".equals(tagName2)) {
                            CompanyInfo companyInfo = new CompanyInfo(parser.getAttributeValue(null, "cname"), parser.getAttributeValue(null, "lid"), parser.getAttributeValue(null, "cid"), parser.getAttributeValue(null, "code"));
                            AppConstants.companyMap.put(companyInfo.getCode(), companyInfo);
                        } else if ("locations".equals(tagName2)) {
                            LogManager.writeLog(LogTags.SYSTEM, LogTags.INFO, "Config.getCompaniesMap location.VERSION=" + parser.getAttributeValue(null, "version"));
                        }
                    }
                    try {
                        tagName = parser.next();
                    } catch (IOException e) {
                    }
                }
            } catch (XmlPullParserException e2) {
            }
        }
    }

    /**
     * Returns one getCodeEntry string per loaded classification, in list order, or null when there
     * are none; AppConstants.newsClassifications must already be set.
     */
    public static String[] getNewsClassCodes() {
        String[] strArr = null;
        int classNum = AppConstants.newsClassifications.size();
        if (classNum > 0) {
            strArr = new String[classNum];
            for (int i = 0; i < classNum; i++) {
                strArr[i] = ((NewsClass) AppConstants.newsClassifications.get(i)).getCodeEntry();
            }
        }
        return strArr;
    }

    /**
     * Sums the unread url counts of all classes, and as a side effect drops classes whose map is
     * null or empty.
     */
    public static int countUnreadNews() {
        int count = 0;
        Iterator it = unreadNewsIds.keySet().iterator();
        while (it.hasNext()) {
            String type = (String) it.next();
            Map uIds = (Map) unreadNewsIds.get(type);
            if (uIds == null || uIds.size() == 0) {
                it.remove();
            } else {
                count += uIds.size();
            }
        }
        return count;
    }

    /**
     * Rebuilds AppConstants.serverIpLists from the list saved by saveIpList: type 1 entries go to
     * list "1", type 2 to list "2", and other types are dropped. A list that ends up empty is
     * filled from the packaged ips resource, and both lists are then logged. Does nothing while
     * ipListPrefs is unset.
     */
    public static void loadIpLists(Context thiz) {
        int addMode = 3;
        if (ipListPrefs != null) {
            if (AppConstants.serverIpLists == null) {
                AppConstants.serverIpLists = new HashMap();
            }
            AppConstants.serverIpLists.clear();
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            // Keys are read as "0" to size-1, matching how saveIpList numbers them; an index with
            // no value reads "" and is skipped.
            int itemNum = ipListPrefs.getAll().size();
            for (int i = 0; i < itemNum; i++) {
                String str = ipListPrefs.getString("" + i, "");
                if (!"".equals(str)) {
                    BackServerIpBean backServerIpBean = new BackServerIpBean();
                    backServerIpBean.setType(Byte.parseByte(str.split(",")[0]));
                    backServerIpBean.setLevel(Byte.parseByte(str.split(",")[1]));
                    backServerIpBean.setIp(str.split(",")[2]);
                    backServerIpBean.setPort(Integer.parseInt(str.split(",")[3]));
                    // The fifth comma field, host, is optional and defaults to "".
                    backServerIpBean.setHost(str.split(",").length > 4 ? str.split(",")[4] : "");
                    if (1 == backServerIpBean.getType()) {
                        arrayList.add(backServerIpBean);
                    } else if (2 == backServerIpBean.getType()) {
                        arrayList2.add(backServerIpBean);
                    }
                }
            }
            AppConstants.serverIpLists.put("1", arrayList);
            AppConstants.serverIpLists.put("2", arrayList2);
            // fill missing lists from the packaged ip resource
            if (arrayList.size() <= 0 || arrayList2.size() <= 0) {
                // addMode picks which lists take packaged entries: 1 when only list "1" is empty,
                // 2 when only list "2" is empty, and the initial 3 when both are, which fills
                // both.
                if (arrayList.size() <= 0 && arrayList2.size() > 0) {
                    addMode = 1;
                } else if (arrayList.size() > 0 && arrayList2.size() <= 0) {
                    addMode = 2;
                } else if (arrayList.size() > 0 || arrayList2.size() > 0) {
                    addMode = 0;
                }
                try {
                    // Packaged entries are appended to the same list objects already put into
                    // serverIpLists, so the map sees them without another put.
                    XmlPullParser parser = thiz.getResources().getXml(R.xml.ips);
                    for (int type = parser.getEventType(); type != 1; type = parser.next()) {
                        if (type == 2 && "ip".equals(parser.getName())) {
                            BackServerIpBean backServerIpBean2 = new BackServerIpBean();
                            backServerIpBean2.setType(Byte.parseByte(parser.getAttributeValue(null, "serviceType")));
                            backServerIpBean2.setLevel(Byte.parseByte(parser.getAttributeValue(null, "netType")));
                            backServerIpBean2.setIp(parser.getAttributeValue(null, "name"));
                            backServerIpBean2.setPort(Integer.parseInt(parser.getAttributeValue(null, "port")));
                            backServerIpBean2.setHost(parser.getAttributeValue(null, "description"));
                            switch (addMode) {
                                case 1:
                                    if (backServerIpBean2.getType() == 1) {
                                        arrayList.add(backServerIpBean2);
                                    }
                                    break;
                                case 2:
                                    if (backServerIpBean2.getType() == 2) {
                                        arrayList2.add(backServerIpBean2);
                                    }
                                    break;
                                case 3:
                                    if (backServerIpBean2.getType() == 1) {
                                        arrayList.add(backServerIpBean2);
                                    }
                                    if (backServerIpBean2.getType() == 2) {
                                        arrayList2.add(backServerIpBean2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "Read Ip List ERROR:XmlPullParserException\n" + e.getMessage());
                } catch (IOException e2) {
                    LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "Read Ip List ERROR:IOException\n" + e2.getMessage());
                }
            }
            try {
                Log.d("optionLogin", "+++++++++++++行情服务器IP列表++++++++++++++");
                LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "+++++++++++++行情服务器IP列表++++++++++++++");
                for (int i = 0; i < arrayList.size(); i++) {
                    // Each address is logged as ip,port,level,host.
                    String str = new StringBuilder(String.valueOf(((BackServerIpBean) arrayList.get(i)).getIp())).append(",").append(((BackServerIpBean) arrayList.get(i)).getPort()).append(",").append(((BackServerIpBean) arrayList.get(i)).getLevel()).append(",").append(((BackServerIpBean) arrayList.get(i)).getHost()).toString();
                    Log.i("optionLogin", str);
                    LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, str);
                }
                Log.d("optionLogin", "+++++++++++++交易服务器IP列表++++++++++++++");
                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "+++++++++++++交易服务器IP列表++++++++++++++");
                for (int j = 0; j < arrayList2.size(); j++) {
                    String str = new StringBuilder(String.valueOf(((BackServerIpBean) arrayList2.get(j)).getIp())).append(",").append(((BackServerIpBean) arrayList2.get(j)).getPort()).append(",").append(((BackServerIpBean) arrayList2.get(j)).getLevel()).append(",").append(((BackServerIpBean) arrayList2.get(j)).getHost()).toString();
                    Log.i("optionLogin", str);
                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, str);
                }
            } catch (Exception e3) {
                LogManager.writeLog(LogTags.SYSTEM, LogTags.ERROR, "打印服务器IP列表出错！");
                e3.printStackTrace();
            }
        }
    }

    /**
     * Returns a set-like map of urls whose stored value begins with "true", with null values; any
     * failure, such as a stored value that is not a string, is logged and returns what was
     * collected so far.
     */
    public static Map getReadNewsIds() {
        Map<String, Object> readIds = new HashMap();
        try {
            for (String key : newsReadPrefs.getAll().keySet()) {
                if ("true".equals(newsReadPrefs.getString(key, ",").split(",")[0])) {
                    readIds.put(key, null);
                }
            }
        } catch (Exception e) {
            LogManager.logException("读取新闻是否已读状态报错", e, true);
        }
        return readIds;
    }

    /**
     * Dispatches to vibrateIfEnabled with the "chengjiao" setting; a context that is neither an
     * Activity nor a Service does nothing.
     */
    public static void vibrateOnFill(Context thiz) {
        if (thiz instanceof Activity) {
            vibrateIfEnabled((Activity) thiz, "chengjiao");
        } else if (thiz instanceof Service) {
            vibrateIfEnabled((Service) thiz, "chengjiao");
        }
    }

    /**
     * Prunes newsReadPrefs using the second comma field of each value as its time. Entries are
     * sorted with SortComparator mode 2, and the cutoff is 604800 before the first sorted entry's
     * time. From the first entry below the cutoff onward, every entry is removed. Nothing is
     * committed when no entry falls below it.
     */
    public static void cleanExpiredNews() {
        try {
            ArrayList newsList = new ArrayList();
            for (String key : newsReadPrefs.getAll().keySet()) {
                // A stored value without a second field throws here, and the whole cleanup is
                // abandoned after logging.
                newsList.add(new NewsItem(key, "", newsReadPrefs.getString(key, ",").split(",")[1], "", 0, "", "", "", ""));
            }
            if (newsList.size() > 0) {
                Collections.sort(newsList, new SortComparator(new NewsItem(), 2));
                // 604800 seconds is one week
                String dataTime = "" + (Integer.parseInt(((NewsItem) newsList.get(0)).dateTime) - 604800);
                // Example: if the first sorted entry's time is 1500000000, the cutoff is
                // "1499395200", and entry times are compared with it as strings.
                SharedPreferences.Editor edit = newsReadPrefs.edit();
                Iterator it = newsList.iterator();
                boolean isClean = false;
                while (it.hasNext()) {
                    NewsItem news = (NewsItem) it.next();
                    // Once one entry falls below the cutoff, each later entry in sorted order is
                    // removed without being checked.
                    if (isClean) {
                        edit.remove(news.url);
                        continue;
                    }
                    if (news.dateTime.compareTo(dataTime) < 0) {
                        edit.remove(news.url);
                        isClean = true;
                    }
                }
                if (isClean) {
                    edit.commit();
                }
            }
        } catch (Exception e) {
            LogManager.logException("清理保存的新闻已读/未读的过期信息报错", e, true);
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as vibrateOnFill, using the "chedan" setting.
     */
    public static void vibrateOnCancel(Context thiz) {
        if (thiz instanceof Activity) {
            vibrateIfEnabled((Activity) thiz, "chedan");
        } else if (thiz instanceof Service) {
            vibrateIfEnabled((Service) thiz, "chedan");
        }
    }

    /**
     * Same dispatch as vibrateOnFill, using the "weituo" setting.
     */
    public static void vibrateOnEntrust(Context thiz) {
        if (thiz instanceof Activity) {
            vibrateIfEnabled((Activity) thiz, "weituo");
        } else if (thiz instanceof Service) {
            vibrateIfEnabled((Service) thiz, "weituo");
        }
    }

    /**
     * Same dispatch as vibrateOnFill, using the "condiTouch" setting.
     */
    public static void vibrateOnCondiTouch(Context thiz) {
        if (thiz instanceof Activity) {
            vibrateIfEnabled((Activity) thiz, "condiTouch");
        } else if (thiz instanceof Service) {
            vibrateIfEnabled((Service) thiz, "condiTouch");
        }
    }

    /**
     * Reloads recordTimePrefs from T+1RecordTime.ini when AppUtils.isVersionGreaterSameLength,
     * given the stored VERSION and the file's [VERSION] value, returns true. The preferences are
     * cleared, then each section line is stored. VERSION lines go under "VERSION". Other lines are
     * keyed by the two comma fields after "=", with the text after the next comma as value. A
     * missing file leaves the preferences untouched.
     */
    public static void refreshT1Records(Context thiz) {
        String version = readIniValue(thiz, "T+1RecordTime.ini", "VERSION", "VERSION");
        String tempTNC = getServerVersion();
        ArrayList arrayList;
        if (AppUtils.isVersionGreaterSameLength(tempTNC, version)) {
            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "有新版本需要更新 ...XML文件内版本:" + tempTNC + "   INI文件版本:" + version);
            arrayList = readIniLines(thiz, "T+1RecordTime.ini");
            if (arrayList != null) {
                SharedPreferences.Editor edit = recordTimePrefs.edit();
                edit.clear();
                edit.commit();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String vTNC;
                    String version2;
                    String temp = (String) it.next();
                    // The VERSION line stored here is what getServerVersion returns, so the next
                    // comparison sees the file's own version.
                    if (temp.startsWith("VERSION")) {
                        vTNC = "VERSION";
                        version2 = temp.replaceFirst("VERSION\\s*=(.*)", "$1");
                    } else {
                        // Example: "AB=x,y,z" is stored with key "x,y" and value "z".
                        vTNC = temp.replaceFirst(".*=(.+,.+),.+", "$1");
                        version2 = temp.replaceFirst(".*=.+,.+,", "");
                    }
                    edit.putString(vTNC, version2);
                }
                edit.commit();
                return;
            }
            LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "没有配置文件T+1RecordTime.ini !");
            return;
        }
        LogManager.writeLog(LogTags.QUOTE, LogTags.ERROR, "无新版本本不需要更新...XML文件内版本:" + tempTNC + "   INI文件版本:" + version);
    }

    // Rethrows a checked exception unchanged so callers can inspect its type.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original exception
        // propagates; the method never returns, and its RuntimeException return type only lets
        // callers write throw sneakyThrow(...) to satisfy flow analysis.
        throw (T) thrown;
    }
}
