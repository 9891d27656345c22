package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DynamicMiniBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ReturnOrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractInfo;
import com.dorrazo.gaoxuntouzi.common.global.AppConstants;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.OnContractSelectListener;
import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;
import com.dorrazo.gaoxuntouzi.screen.common.TlinePopupWindow;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.PriceWarningDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.OrderCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Map;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements
        SensorEventListener {

    /**
     * Static, so the value is shared by all instances and survives recreation within the process.
     */
    public static boolean landscapeEnabled = true;

    DisplayMetrics displayMetrics;
    QuoteBean quote2;
    MarketDataResTBean marketData;
    RelativeLayout bottomLayout;
    AdjustHandNumEditText handNumInput;
    AdjustPriceEditText priceEdit;
    Map quoteMap;
    String contractId;// 合约ID
    private String exchangeNo;// 市场代码
    View contentView;
    String contractName;
    protected CustomDialog adapter;
    PopupWindow horizontalOrderPopup;
    SegmentedToggle bidAskSelector;
    SegmentedToggle eoFlagSelector;
    AdjustPriceEditText adjustPriceEdit;
    AdjustHandNumEditText handNumEdit;
    private CustomButtonWithAnimationBg insertButtonBg;
    boolean isLocked = false;
    String currentCode="-1";
    InputPopupWindow popupDialog;
    int openTodayNum = 0;
    int openOldNum = 0;
    TlinePopupWindow loadingDialog;
    public static ArrayList contractList;
    Handler refreshHandler = new TradeRefreshHandler(this);
    public ImageView arrowImage;
    FrameLayout anchorLayout = null;
    private FlingListener popupListener = new FlingMenuListener(this);
    boolean isAnimating = false;
    View.OnClickListener buttonClickListener=new BottomBarClickListener(this);

    View.OnClickListener clickListener = new RefreshTradeClickListener(this);
    int marketId = 0;
    int nameId = 0;
    String[] positionFlags = null;
    public boolean dataReady = false;
    public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);

    PriceWarningDialog warningDialog = null;
    private boolean firstLoad = true;
    public OrderStateListener orderStateListener = new TakeOrderStateListener(this);
    boolean orderUpdated = false;
    boolean tlinePopupOnLeft = true;
    boolean topOffsetEnabled = true;

    /**
     * MarketStatusCache is static, so clearing its flags affects every reader, not just this
     * screen.
     */
    final void resetTradeFlags() {
        resetOrderState();
        resetInputState();
        MarketStatusCache.ready = false;
        for (int i = 0; i < MarketStatusCache.flags.length; i++) {
            MarketStatusCache.flags[i] = 0;
        }
    }

    /**
     * Fills missing price fields of marketData from quote2, sets the price range of both price
     * inputs, and returns the order price. When args is given, it receives the limits as
     * "depreStop" and "appreStop".
     */
    private float computeOrderPrice(boolean initial, Bundle args) {
        float MaxPrice = 0.0F;
        float down_stop = 0.0F;
        float up_stop = 0.0F;
        float PriceTick = 0.0F;
        if ((marketData != null) && (marketData.getPriceType() != null)
                && (!marketData.getPriceType().equals(""))) {
            // For price type "N" the quote's last price is used, or the previous settlement when
            // the last price is not positive. The lower limit is reset to "0", which forces the
            // quote-limit fallback below.
            if (marketData.getPriceType().equalsIgnoreCase("N")) {
                if (quote2 == null) {
                    marketData.setPrice("0");
                    marketData.setUpperLimitPrice("0");
                    marketData.setLowerLimitPrice("0");
                } else {
                    if (quote2.getLastPrice() <= 0) {
                        marketData.setPrice(quote2.getPrevSettlePrice() + "");
                    } else {
                        marketData.setPrice(quote2.getLastPrice() + "");
                    }
                    marketData.setLowerLimitPrice("0");
                }
            } else {
                // For other price types, a blank or "0" price is refilled from the quote. A last
                // price of 0 falls back to the previous settlement, and a negative one leaves the
                // price at "0".
                if ((marketData.getPrice() == null)
                        || (marketData.getPrice().trim().equals(""))
                        || (marketData.getPrice().trim().equals("0"))) {// 价格为空或为0时取行情价
                    if (quote2 != null) {
                        if (quote2.getLastPrice() == 0) {
                            marketData.setPrice(quote2.getPrevSettlePrice() + "");
                            MaxPrice = quote2.getPrevSettlePrice();
                        } else if (quote2.getLastPrice() > 0) {
                            marketData.setPrice(quote2.getLastPrice() + "");
                            MaxPrice = quote2.getLastPrice();
                        } else {
                            marketData.setPrice("0");
                        }
                    } else {
                        marketData.setPrice("0");
                    }
                }

                if ((marketData.getUpperLimitPrice() != null)
                        && (!marketData.getUpperLimitPrice().trim().equals(""))) {
                    marketData.getUpperLimitPrice().equals("0");
                }

                if ((marketData.getLowerLimitPrice() == null)
                        || (marketData.getLowerLimitPrice().trim().equals(""))
                        || (marketData.getLowerLimitPrice().equals("0"))) {
                    marketData.setLowerLimitPrice("0");
                }
            }
        } else {
            // With no price type a fresh bean is built with both limits "0", so the limits will
            // come from the quote when one exists.
            marketData = new MarketDataResTBean();
            if (quote2 == null) {
                marketData.setPrice("0");
                marketData.setUpperLimitPrice("0");
                marketData.setLowerLimitPrice("0");
            } else if (quote2.getLastPrice() <= 0) {
                marketData.setPrice(quote2.getPrevSettlePrice() + "");
                marketData.setUpperLimitPrice("0");
                marketData.setLowerLimitPrice("0");
            } else {
                marketData.setPrice(quote2.getLastPrice() + "");
                marketData.setUpperLimitPrice("0");
                marketData.setLowerLimitPrice("0");
            }
        }

        try {
            ContractInfo quoteData = null;
            // Request "9", or contract-id mode, looks the contract up by id. Every other mode
            // looks it up by name.
            if (("9".equals(BambooTradingService.lastRequest))
                    || (AppUtils.isContractIdMode(BambooTradingService.lastRequest))) {
                quoteData = ConfigManager.getInstance(this, String
                        .valueOf(marketId), contractName, exchangeNo,
                        contractId).getContractInfo(contractId);
                PriceTick = quoteData.getPriceTick();
            } else {
                quoteData = ConfigManager.getInstance(this, String
                        .valueOf(marketId), contractName, exchangeNo,
                        contractId).getContractInfo(contractName);
                PriceTick = quoteData.getPriceTick();
            }

            // When parsing succeeds, the return value is always the stored price, whatever was
            // assigned above. A null limit string makes parseFloat throw NullPointerException,
            // which the second handler catches.
            MaxPrice = Float.parseFloat(marketData.getPrice());
            down_stop = Float.parseFloat(marketData.getLowerLimitPrice());
            up_stop = Float.parseFloat(marketData.getUpperLimitPrice());
            // If either limit is 0, both are taken from the quote together, so the pair never
            // mixes sources. Example: upper "0" and lower "3500", with quote limits 3800 and 3400,
            // gives 3800 and 3400.
            if (((down_stop == 0) || (up_stop == 0)) && (quote2 != null)) {// 涨跌停价缺失时取行情中的涨跌停价
                up_stop = quote2.getUpperLimitPrice();
                down_stop = quote2.getLowerLimitPrice();
            }

            // Both price fields get the same tick, limits and multiplier so they step and clamp
            // alike.
            adjustPriceEdit.setPriceRange(PriceTick, up_stop, down_stop,
                    quoteData.getPriceMultiplier());
            priceEdit.setPriceRange(PriceTick, up_stop, down_stop,
                    quoteData.getPriceMultiplier());
            // refreshPrices(0) runs once per activity instance, on the first call with initial
            // set.
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
                firstLoad = false;
            }

        } catch (NumberFormatException e) {
            if (marketData.getPrice().equals("")) {
                MaxPrice = 0.0f;
            }
            adjustPriceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            priceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
                firstLoad = false;
            }
        } catch (NullPointerException e) {
            if (marketData.getPrice().equals("")) {
                MaxPrice = 0.0f;
            }
            adjustPriceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            priceEdit.setPriceRange(PriceTick, 0.0F, 0.0F,
                    1.0F);
            if (initial && firstLoad) {// 只有第一次的时候才执行
                refreshPrices(0);
				firstLoad = false;
			}
		}
        // The limits written here may be 0 if a failure happened before they were parsed.
        if (args != null) {
            args.putFloat("depreStop", down_stop);
            args.putFloat("appreStop", up_stop);
        }
        return MaxPrice;
    }

    private static Bundle buildContractBundle(String contractCode, String exchange) {
        Bundle info = AppUtils.getContractBundle(contractCode,
                        exchange);
        try {
            ContractBean contract = (ContractBean) info
                            .getParcelable("contractBean");
                            info.putString("cName", contract.getName());
                            info.putInt("decimal", contract.getDecimal());
                        } catch (Exception e) {
                            info.putString("cName", "");
                            info.putInt("decimal", -1);
                        }
        return info;
    }

    /**
     * Each entry is "x,code" and only its second comma field is compared. Example: "4,ABC" yields
     * "ABC". An empty code selects the first entry's code, and no match returns "". An entry
     * without a comma throws.
     */
    private static String matchContractCode(String code, String[] contractCodes) {
        String selectedCode = "";
        if ((code == null) || ("".equals(code))) {
            if (contractCodes.length > 0) {
                selectedCode = contractCodes[0].split(",")[1];
            }
        } else {
            int contractCount = contractCodes.length;
            String check = code;
            for (int i = 0; i < contractCount; i++) {
                String contractCode= contractCodes[i].split(",")[1];
                if (check.equals(contractCode)) {
                    selectedCode = check;
                    break;
                }
            }
        }
        return selectedCode;
    }

    private static void saveRecentContract(int marketId, int nameId,
            String contractCode) {
        SharedPreferences prefs = ConfigManager.sessionPrefs;
        SharedPreferences.Editor editor = prefs.edit();
        int pos = 0;
        // The list length is the key count of the whole prefs file, so sessionPrefs must hold
        // nothing but the numbered recent entries "0".."n-1". Each entry has the form
        // "marketId,nameId|code".
        for (pos = 0; pos < prefs.getAll().size(); pos++) {
            String recentEntry = prefs.getString("" + pos, "");
            String[] tokens = recentEntry.split("\\|");
            if (tokens[0].equals(marketId + "," + nameId)) {
                break;
            }
        }

        int removalIndex = -1;
        if (pos < prefs.getAll().size()) {
            removalIndex = pos;
        } else {
            removalIndex = -1;
        }

        int totalRecent = prefs.getAll().size();
        if (removalIndex >= 0) {
            // 已存在的记录移到最后
            String removedEntry = prefs.getString("" + removalIndex, "");
            // An existing entry moves to the end. Example: with three entries and a match at "0",
            // keys 1 and 2 shift to 0 and 1, and the match is written to 2.
            for (int i = removalIndex + 1; i < totalRecent; i++) {
                String entry = prefs.getString("" + i, "");
                if (!entry.equals("")) {
                    editor.putString("" + (i - 1), entry);
                }
            }
            editor.putString("" + (totalRecent - 1), removedEntry);
            editor.commit();
        } else {
            // Nothing is saved when no contract maps are loaded.
            if (AppConstants.contractMaps.size() > 0) {
                String records = "";
                String contractCodeSaved = "";
                String contractName = marketId + "," + nameId;
                Map contractMap = (Map) AppConstants.contractMaps.get(marketId
                        + "");
                if (contractMap != null) {
                    Object contract = contractMap.get(nameId + "");
                    ContractBean contractBean = null;
                    if (contract instanceof ContractBean) {
                        contractBean = (ContractBean) contract;
                    }
                    if (contractBean == null) {
                        contractCodeSaved = contractCode;
                        records = contractName + "|" + contractCodeSaved;
                        editor.commit();
                    } else {
                        contractCodeSaved = contractBean.toString();
                        records = contractName + "|" + contractCodeSaved;
                        editor.commit();
                    }
                }

                // 最多保留20条，满了就丢掉最早的一条
                if (totalRecent >= 20) {
                    for (int i = 1; i < totalRecent; i++) {
                        String entry = prefs.getString("" + i, "");
                        if (!entry.equals("")) {
                            editor.putString("" + (i - 1), entry);
                        }
                    }
                    editor.putString("" + (totalRecent - 1), records);
                    editor.commit();
                    return;
                } else {
                    editor.putString("" + totalRecent, records);
                }
                editor.commit();
            }
        }
    }

    /**
     * States 0, 1 and 2 map to white, red and green. Any other state keeps the current color.
     */
    private static void setTextColorByState(int state, TextView textView) {
        switch (state) {
        case 0:
            textView.setTextColor(Color.WHITE);
            break;
        case 1:
            textView.setTextColor(Color.RED);
            break;
        case 2:
            textView.setTextColor(Color.GREEN);
            break;
        }
    }

    private void putOrderExtras(Bundle args,
                Parcelable parcelable) {
                // Both order bean types fill the same keys, and "cancelqty" is the full order
                // volume. Any other parcelable, null included, carries only this activity's
                // exchange and contract.
                if (parcelable instanceof OrderResTBean){
            OrderResTBean data = (OrderResTBean) parcelable;
                    args.putString("shflag", data.getShFlag());
                    args.putString("bidask", data.getBidAsk());
                    args.putString("eoflag", data.getEoFlag());
                    args.putString("orderno", data.getOrderNo());
                    args.putString("ordervol", data.getOrderVol());
                    args.putString("orderprice", data.getOrderPrice());
                    args.putString("sysorderno", data.getSysOrderNo());
                    args.putString("cancelqty", data.getOrderVol());
                    args.putString("szOrderTradeNo",data.getOrderTradeNo());
                    args.putString("exchangeNo", data.getExchangeNo());
                    args.putString("contract", data.getContract());
                } else if (parcelable instanceof ReturnOrderResTBean){
                    ReturnOrderResTBean data = (ReturnOrderResTBean) parcelable;
                    args.putString("shflag", data.getShFlag());
                    args.putString("bidask", data.getBidAsk());
                    args.putString("eoflag", data.getEoFlag());
                    args.putString("orderno", data.getOrderNo());
                    args.putString("ordervol", data.getOrderVol());
                    args.putString("orderprice", data.getOrderPrice());
                    args.putString("sysorderno", data.getSysOrderNo());
                    args.putString("cancelqty", data.getOrderVol());
                    args.putString("szOrderTradeNo", data.getOrderTradeNo());
                    args.putString("exchangeNo", data.getExchangeNo());
                    args.putString("contract", data.getContract());
                }else {
                    args.putString("exchangeNo", exchangeNo);
                    args.putString("contract", contractId);
                }
            }

    final void showInputWindow(View anchor, int field, View triggerView,
            OnContractSelectListener listener) {
        // The popup is created once and reused. The order bundle is rebuilt on every show.
        if (popupDialog == null) {
            View popupContent = getLayoutInflater().inflate(R.layout.layout_input, null);
            popupDialog = new InputPopupWindow(this, popupContent,
                    displayMetrics);
            popupDialog.setBackgroundDrawable(new ColorDrawable(0));
            popupDialog.setAnimationStyle(R.style.AnimationInputMethod);
        }
        popupDialog.showInput(
                field, anchor, triggerView, buildOrderBundle(),
                contractList, listener);
    }

    // 按字段号把推送的动态行情写入行情对象
    static void applyDynamicField(QuoteBean quote, DynamicMiniBean field) {
        if (quote != null) {
            switch (field.getFieldId()) {
            case 2:
                quote.setBuyPrice(field.getValue());
                break;
            case 4:
                quote.setSellPrice(field.getValue());
                break;
            case 5:
                quote.setBuyVolume(field.getValue());
                break;
            case 18:
                quote.setSellVolume(field.getValue());
                break;
            case 19:
                quote.setVolume(field.getValue());
                break;
            case 20:
                quote.setOpenInterest(field.getValue());
                break;
            case 21:
                quote.setChange(field.getValue());
                break;
            case 22:
                quote.setLastPrice(field.getValue());
                break;
            case 23:
                quote.setTurnover(field.getValue());
                break;
            case 26:
                quote.setAveragePrice(field.getValue());
                break;
            case 33:
                quote.setHighPrice(field.getValue());
                break;
            case 34:
                quote.setLowPrice(field.getValue());
                break;
            case 133:
                quote.setOpenInterestChange(field.getValue());
                break;
            case 134:
                quote.setVolumeChange(field.getValue());
                break;
            default:
                break;
            }
        }
    }

    static void showTlinePopup(WatchChartTakeOrderActivity activity,
            Bundle info, int type) {
        int left = info.getInt("toLeft");
        // The popup is placed in window coordinates, so the title bar and status bar heights are
        // added. They are removed again only when both landscape and the top offset are disabled.
        int top = info.getInt("toTop") + (int) AppConstants.titleBarHeight
                + AppConstants.statusBarHeight;
        int minOption = info.getInt("landscapeMinOption");
        if (!landscapeEnabled && !activity.topOffsetEnabled) {
            top = top - (int) AppConstants.titleBarHeight - AppConstants.statusBarHeight;
        }
        if (activity.loadingDialog == null) {
            View popupContent = activity.getLayoutInflater().inflate(R.layout.tline_popupwindow, null);
            activity.loadingDialog = new TlinePopupWindow(popupContent, activity.displayMetrics,
                    new int[] { R.id.txt_value_y, R.id.txt_time,
                            R.id.txt_price, R.id.txt_av_price,
                            R.id.txt_zd, R.id.txt_zf,
                            R.id.txt_volume, R.id.txt_volume_change,
                            R.id.txt_opi, R.id.txt_opi_change });
            activity.loadingDialog.setAnimationStyle(R.style.Animation2);
        }
        // Type 14 binds the activity to the popup before its data is set.
        if (type == 14) {
            activity.loadingDialog.bindData(activity, info);
        }
        activity.loadingDialog.setData(info);
        int popupWidth = activity.loadingDialog.getPopupWidth();
        int pointX = (int) info.getFloat("tlinePointX");
        // 触点靠近弹窗一侧时，弹窗换到另一侧显示
        if (activity.tlinePopupOnLeft) {
            activity.loadingDialog.setAnimationStyle(R.style.Animation2);
            if (pointX <= popupWidth) {
                left = activity.displayMetrics.widthPixels - popupWidth;
                // The popup is dismissed before the animation style changes, because a showing
                // PopupWindow only applies a new style on its next show.
                activity.loadingDialog.dismiss();
                activity.tlinePopupOnLeft = false;
                activity.loadingDialog.setAnimationStyle(R.style.Animation3);
            }
        } else {
            activity.loadingDialog.setAnimationStyle(R.style.Animation3);
            // While on the right, the popup flips back once the touch reaches a threshold. It is
            // widthPixels minus popupWidth when minOption + 50 fits within the popup width,
            // otherwise widthPixels minus minOption minus 50. Example: width 1080, popup 300,
            // minOption 200 gives 250 ≤ 300, so the threshold is 780.
            if (pointX >= (minOption + 50 <= popupWidth ? activity.displayMetrics.widthPixels - popupWidth
                    : activity.displayMetrics.widthPixels - minOption - 50)) {
                activity.loadingDialog.dismiss();
                activity.tlinePopupOnLeft = true;
                activity.loadingDialog.setAnimationStyle(R.style.Animation2);
            }
        }
        // 51 is Gravity.TOP | Gravity.LEFT, so left and top are measured from the anchor's
        // top-left.
        activity.loadingDialog.showAtLocation(activity.anchorLayout, 51, left, top);// 51: 左上对齐
    }

    static void handleOrderData(WatchChartTakeOrderActivity activity,
            Parcelable parcelable, int type, int index, boolean refresh) {
        // orderUpdated stays true once set. Request 13 is only sent when refresh is set, trade
        // login holds and at least one position is cached.
        if (OrderCache.update(activity, parcelable, type, index)) {
            activity.orderUpdated = true;
        }
        if (refresh && activity.orderUpdated && BambooTradingService.tradeLoggedIn
                && PositionCache.positions.size() > 0) {
            activity.sendTradingRequest(13);
        }
    }

    static void applyPosition(WatchChartTakeOrderActivity activity,
            Parcelable parcelable, boolean locked) {
        PositionResTBean position = (PositionResTBean) parcelable;
        String direction = position.getDirection();
        int todayNum = 0;
        // An unparseable quantity counts as 0.
        try {
            todayNum = (int) Float.parseFloat(position.getTodayAvailableQty());
        } catch (NumberFormatException e) {}
        int totalNum = 0;
        try {
            totalNum = (int) Float.parseFloat(position.getAvailableQty());
        } catch (NumberFormatException e) {}
        // Markets other than 4 and 5 always use the total available quantity with option 1. For 4
        // and 5, a positive today quantity is used with option 2, otherwise the total with option
        // 1.
        if (activity.marketId != 4 && activity.marketId != 5) {
            activity.handNumEdit.setMaxNum(totalNum);
            activity.handNumEdit.setText("" + totalNum);
            activity.handNumEdit.setLastNum(totalNum);
            activity.eoFlagSelector.select(1);
        } else if (todayNum <= 0) {
            activity.handNumEdit.setMaxNum(totalNum);
            activity.handNumEdit.setText("" + totalNum);
            activity.handNumEdit.setLastNum(totalNum);
            activity.eoFlagSelector.select(1);
        } else {
            activity.handNumEdit.setMaxNum(todayNum);
            activity.handNumEdit.setText("" + todayNum);
            activity.handNumEdit.setLastNum(todayNum);
            activity.eoFlagSelector.select(2);
        }
        activity.handNumEdit.setPositionNums(0, totalNum, todayNum);
        activity.handNumInput.setMaxNum(todayNum);
        activity.handNumInput.setText("" + totalNum);
        activity.handNumInput.setLastNum(totalNum);
        // Direction "1" selects option 1 and "3" selects option 0. Any other direction leaves the
        // selector as it was.
        if (direction.equals("1")) {
            activity.bidAskSelector.select(1);
        } else if (direction.equals("3")) {
            activity.bidAskSelector.select(0);
        }
        // Position state is stored and the view refreshed only when the first flag is "1". The
        // saved price type defaults to 5.
        if (activity.positionFlags[0].equals("1")) {
            activity.currentCode = direction;
            activity.openOldNum = totalNum;
            activity.openTodayNum = todayNum;
            activity.isLocked = locked;
            String quoteKey = activity.marketId + "," + activity.nameId;
            activity.quote2 = (QuoteBean) activity.quoteMap.get(quoteKey);
            activity.refreshPositionView(ConfigManager.settingsPrefs.getInt(
                    AppConstants.orderPriceTypeKey, 5));
        }
        if (activity.positionFlags[0].equals("1")) {
            activity.handNumInput.closeMode = true;
        } else {
            activity.handNumInput.closeMode = false;
        }
        activity.handNumInput.setPositionNums(0, totalNum, todayNum);
    }

    static void showInputInWarningDialog(WatchChartTakeOrderActivity activity,
            View triggerView) {
        // This shares its popup with showInputWindow. warningDialog must be non-null, and the
        // popup is handed to the dialog so both stay linked.
        if (activity.popupDialog == null) {
            View popupContent = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.popupDialog = new InputPopupWindow(activity, popupContent,
                    activity.displayMetrics);
            activity.popupDialog.setBackgroundDrawable(new ColorDrawable(0));
            activity.popupDialog.setAnimationStyle(R.style.AnimationInputMethod);
        }
        activity.popupDialog.showInputOnDialog(1,
                activity.warningDialog.getWindow().getDecorView(), triggerView,
                activity.buildOrderBundle(), contractList, null);
        activity.warningDialog.setInputWindow(activity.popupDialog);
    }

}
