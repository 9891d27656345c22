package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MarketDataResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MaxOrderVolResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.ButtonScreenLock;
import com.dorrazo.gaoxuntouzi.screen.common.CyclicGallery;
import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.view.ChartView;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;
import com.dorrazo.gaoxuntouzi.screen.view.NewsView;
import com.dorrazo.gaoxuntouzi.screen.view.SimpleInfoView;
import com.dorrazo.gaoxuntouzi.screen.view.TLineView;
import com.dorrazo.gaoxuntouzi.screen.view.TrendChartView;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;

/**
 * 盯屏交易中的盯屏界面
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
    // K线图弹出窗口实例
    public PopupWindow klinePopup;
    /**
     * 是否显示K线报价窗口
     */
    public static boolean isPopupShowing = false;
    /**
     * 是否可以进行横屏
     */
    public static boolean landscapeEnabled = true;

    // K线弹出窗口的定位布局
    FrameLayout anchorLayout = null;

    // K线图列表
    ArrayList klineList;

    // 当前可见View
    View currentView;

    // 委托页面
    private View orderView;

    // 标题栏中的合约名称
    private TextView nameView2;

    private TextView titleSubView;

    String contractName;

    /*
     * 是否标识为第一次加载
     */
    private boolean firstLoad = true;

    // 合约代码
    String contractId;

    // 交易所代码
    private String exchangeNo;

    /**
     * Markets 4 and 5 get their own closable volume rule, and the value is sent to views as a
     * byte.
     */
    int marketId = 0;

    // 品种代码
    int nameId = 0;

    /**
     * Compared against "kline" and "tline" to decide whether the lock button is shown.
     */
    String chartMode = "tline";

    // K线报价窗口是否显示在左侧
    boolean canOrder = true;

    // 页面类型标记
    int listType = -1;

    private FlingListener popupListener = new QuoteClickListener(this);

    // 标题
    TextView titleView;

    // 合约名称
    InputUseTextView contractNameView;

    // 合约名称输入框
    InputUseTextView codeInput;

    // 表格报价或者是文字报价
    ChartView detailView;

    // 列表报价
    SimpleInfoView infoView;

    // 资讯
    NewsView newsView;

    // 分时图
    TLineView tlineView;

    // K线图
    KLineView klineView;

    // 分时视图
    TrendChartView leftChartView;

    TrendChartView klineTimelineView;

    CyclicGallery chartGallery;

    // 入口数据
    Intent intent;

    Bundle extras;

    MyApplication myApplication;

    // 买卖方向选择
    SegmentedToggle bidAskSelector;

    SegmentedToggle eoFlagSelector;

    AdjustHandNumEditText handNumEdit;

    AdjustPriceEditText adjustPriceEdit;

    OrderPage accountSession;

    private int topMarginCache = 0;

    ButtonScreenLock lockButton = null;

    /*
     * 屏幕显示信息
     */
    DisplayMetrics displayMetrics;

    private TextView valueYText;

    private TextView timeText;

    private TextView highText;

    private TextView closeText;

    private TextView closeDieText;

    private TextView zangfuText;

    private TextView volumeText;

    private TextView zengcangText;

    private TextView optionText;

    private TextView lowText;

    private TextView openText;

    // 弹出窗口
    InputPopupWindow popupDialog;

    // 查询的实时报价实例
    QuoteBean quote2;

    ArrayList newsData;

    MarketDataResTBean marketData;

    MaxOrderVolResTBean maxOrderVol;

    // 价格小数位数
    int decimalDigits;

    /**
     * 刷新当前委托量
     * 
     * @param operateCode
     *            0 时重置手数，1、2 时按持仓刷新可平量
     */
    public final void updateOrderVolume(final int operateCode) {
        switch (operateCode) {
            case 0:
                if ((this.maxOrderVol != null) && (this.maxOrderVol.getPosition() != null)) {
                    try {
                        // Values are parsed as float and truncated, so "2.7" becomes 2. A parse
                        // failure leaves the previous value in place.
                        this.handNumEdit.setOpenHandNum((int) Float.parseFloat(this.maxOrderVol.getPosition()));
                    } catch (NumberFormatException e) {
                    }
                }
                // defaultHandNum must be an integer string, otherwise parseInt throws here
                // uncaught.
                this.handNumEdit.setText(AppConstants.defaultHandNum);
                this.handNumEdit.setCurrentHandNum(Integer.parseInt(AppConstants.defaultHandNum));
                // 刷新可开量
                refreshMaxOpenVolume(false, null);
                break;
            case 1: {
                int selectedIndex = this.bidAskSelector.getSelectedIndex();
                String bidAskStr = "";
                // Selector index 0 maps to "3" and index 1 to "1". Any other index leaves an empty
                // direction string for the position lookup.
                switch (selectedIndex) {
                    case 0:
                        bidAskStr = "3";
                        break;
                    case 1:
                        bidAskStr = "1";
                        break;
                }
                String queryContract = this.contractId;
                String newMkt = AppUtils.getMarketCategory(this.marketId + "");
                // In market category "1" with lot conversion on, positions are looked up under the
                // converted contract code, not the raw contract id.
                if (newMkt.equals("1")) {
                    if (AppUtils.isLotConversionEnabled(BambooTradingService.lastRequest)) {
                        queryContract = AppUtils.convertContractCode(this.contractId);
                    }
                }
                PositionResTBean holdPosition = AppUtils.findPosition(this.accountSession.getPositionList(),
                        this.exchangeNo, queryContract, bidAskStr);
                if (null != holdPosition) {
                    try {
                        this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee()));
                    } catch (NumberFormatException e) {
                    }
                    // 市场 4、5 特殊处理
                    if ((operateCode == 1) && ((this.marketId == 4) || (this.marketId == 5))) {
                        try {
                            this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee())
                                    - (int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setCloseHandNum(0);
                        }
                    }
                } else {
                    // 没有持仓量
                    this.handNumEdit.setCloseHandNum(0);
                }
                break;
            }
            case 2: {
                int selectedIndex = this.bidAskSelector.getSelectedIndex();
                String bidAskStr = "";
                switch (selectedIndex) {
                    case 0:
                        bidAskStr = "3";
                        break;
                    case 1:
                        bidAskStr = "1";
                        break;
                }
                String queryContract = this.contractId;
                String newMkt = AppUtils.getMarketCategory(this.marketId + "");
                if (newMkt.equals("1")) {
                    if (AppUtils.isLotConversionEnabled(BambooTradingService.lastRequest)) {
                        queryContract = AppUtils.convertContractCode(this.contractId);
                    }
                }
                PositionResTBean holdPosition = AppUtils.findPosition(this.accountSession.getPositionList(),
                        this.exchangeNo, queryContract, bidAskStr);
                if (null != holdPosition) {
                    try {
                        this.handNumEdit.setCloseHandNum((int) Float.parseFloat(holdPosition.getExchangeFee()));
                    } catch (NumberFormatException e) {
                    }
                    // 市场 4、5 特殊处理
                    if ((operateCode == 2) && ((this.marketId == 4) || (this.marketId == 5))) {
                        try {
                            this.handNumEdit.setHorizontalHandNum((int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setHorizontalHandNum(0);
                        }
                    } else {
                        try {
                            this.handNumEdit.setHorizontalHandNum((int) Float.parseFloat(holdPosition.getTradeAmount()));
                        } catch (NumberFormatException e) {
                            this.handNumEdit.setHorizontalHandNum(0);
                        }
                    }
                } else {
                    // 没有持仓量
                    this.handNumEdit.setCloseHandNum(0);
                }
                break;
            }
        }
        // The open input popup is refreshed only after the volumes above are set, so it shows the
        // new numbers.
        if ((this.popupDialog != null) && this.popupDialog.isShowing()) {
            this.popupDialog.refreshContent(buildOrderBundle());
        }
    }

    /**
     * 显示K线报价窗口
     * 
     * @param tempBundle
     *            封装好所需数据的Bundle实例
     */
    public final void showKlinePopup(final Bundle tempBundle) {
        // The static flag gates every instance; nothing is shown unless it was set beforehand.
        if (!isPopupShowing) {
            return;
        }
        int greatXSize = 50;
        int xPos = tempBundle.getInt("toLeft");
        // toTop is relative to the chart, so the title bar and status bar heights are added to get
        // a screen Y coordinate.
        int yPos = tempBundle.getInt("toTop") + (int) AppConstants.titleBarHeight + AppConstants.statusBarHeight;
        int minOption = tempBundle.getInt("landscapeMinOption");
        if (landscapeEnabled || landscapeOption) {

        } else {
            // 重新设置Y坐标
            yPos = yPos - (int) AppConstants.titleBarHeight - AppConstants.statusBarHeight;
        }

        View popupView;

        // The popup and its text views are inflated only once and reused on every later call.
        if (klinePopup == null) {
            popupView = getLayoutInflater().inflate(R.layout.kline_popupwindow, null);
            valueYText = (TextView) popupView.findViewById(R.id.txt_value_y);
            timeText = (TextView) popupView.findViewById(R.id.txt_time);
            openText = (TextView) popupView.findViewById(R.id.txt_open);
            highText = (TextView) popupView.findViewById(R.id.txt_high);
            lowText = (TextView) popupView.findViewById(R.id.txt_low);
            closeText = (TextView) popupView.findViewById(R.id.txt_close);
            closeDieText = (TextView) popupView.findViewById(R.id.txt_closeDie);
            zangfuText = (TextView) popupView.findViewById(R.id.txt_zangfu);
            volumeText = (TextView) popupView.findViewById(R.id.txt_volume);
            optionText = (TextView) popupView.findViewById(R.id.txt_option);
            zengcangText = (TextView) popupView.findViewById(R.id.txt_zengcang);

            // The negative padding of 3dp top and bottom packs the rows tighter; at density 2.0
            // that is -6px per side.
            valueYText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            timeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            openText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            highText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            lowText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            closeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            closeDieText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            zangfuText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            volumeText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            optionText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            zengcangText.setPadding(0, -(int) (displayMetrics.density * 3), 0, -(int) (displayMetrics.density * 3));
            klinePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            klinePopup.setAnimationStyle(R.style.Animation2);
        }
        try {
            // The colour array needs at least 8 entries, and index 4 colours both closeDie and the
            // rate. Any exception is swallowed, which can leave the texts only partly updated from
            // this bundle.
            int[] colors = tempBundle.getIntArray("klineDigitColor");

            valueYText.setText(tempBundle.getString("klineValueY"));
            timeText.setText(tempBundle.getString("klineTime"));
            applyTextColor(colors[0], openText);
            openText.setText(tempBundle.getString("klineOpen"));
            applyTextColor(colors[1], highText);
            highText.setText(tempBundle.getString("klineHigh"));
            applyTextColor(colors[2], lowText);
            lowText.setText(tempBundle.getString("klineLow"));
            applyTextColor(colors[3], closeText);
            closeText.setText(tempBundle.getString("klineClose"));
            applyTextColor(colors[4], closeDieText);
            closeDieText.setText(tempBundle.getString("klineDie"));
            applyTextColor(colors[4], zangfuText);
            zangfuText.setText(tempBundle.getString("klineRate"));
            applyTextColor(colors[5], volumeText);
            volumeText.setText(tempBundle.getString("klineVolume"));
            applyTextColor(colors[6], optionText);
            optionText.setText(tempBundle.getString("klineOption"));
            applyTextColor(colors[7], zengcangText);
            zengcangText.setText(tempBundle.getString("klineZengCang"));

        } catch (Exception e) {
        }

        // 取这个窗口的大小用于调节是左显示还是右显示k线规则
        int baseXWidth = timeText.getWidth();
        // 如果获取不到布局宽度，有公式计算出宽度
        if (baseXWidth == 0) {
            double scale = 0.58;
            baseXWidth = (int) (scale * timeText.getText().length() * timeText.getTextSize());
        }

        int leftPopupWidth = baseXWidth;

        int touchPointX = (int) tempBundle.getFloat("klinePointX");
        // canOrder true means the popup sits at the left. A touch at or left of the popup's width
        // flips it to the right edge: with a screen width of 1080 and a popup width of 200, xPos
        // becomes 880.
        if (canOrder) {
            // 设置窗口动画
            klinePopup.setAnimationStyle(R.style.Animation2);
            if (touchPointX <= leftPopupWidth) {
                xPos = displayMetrics.widthPixels - leftPopupWidth;
                // The popup is dismissed before its animation style changes, so the showAtLocation
                // below shows it anew on the other side with the style just set.
                klinePopup.dismiss();
                canOrder = false;
                klinePopup.setAnimationStyle(R.style.Animation3);
            }
        } else {
            // 设置窗口动画
            klinePopup.setAnimationStyle(R.style.Animation3);
            // Once the popup is on the right, the flip-back zone is the popup width, or minOption
            // + 50 if that is wider. With a width of 200 and minOption 100, 150 <= 200, so any
            // touch at x >= 880 on a 1080 screen moves it back to the left at toLeft.
            if (minOption + 50 <= baseXWidth) {
                greatXSize = baseXWidth;
            } else {
                greatXSize = minOption + greatXSize;
            }
            if (touchPointX >= (displayMetrics.widthPixels - greatXSize)) {
                klinePopup.dismiss();
                canOrder = true;
                // 设置窗口动画
                klinePopup.setAnimationStyle(R.style.Animation2);
            }
        }
        // 设置窗口位置，显示该窗口
        klinePopup.showAtLocation(anchorLayout, Gravity.LEFT | Gravity.TOP, xPos, yPos);
    }

    /**
     * 选择合约
     * 
     * @param temp
     *            合约信息，包含交易所代码等信息
     */
    public final void selectContract(final Parcelable temp) {
        tradable = true;
        String preContractId = contractId;
        PositionResTBean tempPosition = (PositionResTBean) temp;
        // The exchange number is read from getLastPrice and the contract id from getFloatProfit of
        // the passed position.
        String newExchangeNo = tempPosition.getLastPrice();
        String newContractId = tempPosition.getFloatProfit();
        Bundle tempBundle = AppUtils.getContractInfo(newExchangeNo, tempPosition.getFloatProfit());
        String[] codeArray = new String[] {
                tempBundle.getString("marketId"), tempBundle.getString("nameId")
        };
        // The bundle must hold a contractBean, otherwise this line throws before any field
        // changes.
        String newName = ((ContractBean) tempBundle.getParcelable("contractBean")).getName();
        // 该品种代码存在，则可以交易
        if (codeArray.length > 1) {
            // parseInt throws if the looked-up marketId or nameId is null or not numeric.
            marketId = Integer.parseInt(codeArray[0]);
            nameId = Integer.parseInt(codeArray[1]);
            exchangeNo = newExchangeNo;
            contractName = newName;
            contractId = newContractId;
            listType = -2;

            // contractId must already be non-null here. Selecting the same contract again only
            // rewrites the fields above and skips all reloads.
            if (!preContractId.equals(contractId)) {
                quote2 = null;
                klineList = null;
                newsData = null;
                // 合约变换时清空委托量
                maxOrderVol = null;

                contractNameView.setText(contractName);
                codeInput.setText(contractName);

                firstLoad = true;
                // 设置市场名称和名字Id
                extras.putByte("MarketID", (byte) marketId);
                extras.putInt("NameID", nameId);
                intent.putExtras(extras);

                // Entry 1 of the contract parameters is the price decimal count and must be an
                // integer string.
                decimalDigits = Integer.parseInt(MarketOptionActivity.getContractParams(marketId, nameId)[1]);
                // 表格分时的小数位数
                infoView.setDecimalDigits(decimalDigits);
                // 文字报价
                detailView.setDecimalDigits(decimalDigits);
                detailView.setNameId(nameId);
                detailView.setMarketId(marketId);
                detailView.setContractName(contractName);
                // 方格分时
                tlineView.setDecimalDigits(decimalDigits);
                tlineView.setNameId(nameId);
                tlineView.setMarketId(marketId);
                tlineView.setContractName(contractName);
                // 横屏图
                klineView.setDecimalDigits(decimalDigits);
                klineView.setNameId(nameId);
                klineView.setMarketId(marketId + "");
                klineView.setContractName(contractName);

                leftChartView.setDecimalDigits(decimalDigits);
                klineTimelineView.setDecimalDigits(decimalDigits);

                nameView2.setText(contractName);

                // 处理当前合约是否为收摊，若是收摊则不发送请求5串报价和首次切换该合约时
                boolean receiveTrade = AppUtils.isMarketClosed(marketId);
                // quote2 was cleared above, so on every contract change this holds and request 12
                // is always sent.
                if ((quote2 == null) || receiveTrade) {
                    intent.putExtra("request", 12);
                    intent.putExtra("optionSimpleFlag", (byte) 1);
                    intent.putExtra("pageFlag", 2);
                    myApplication.sendRequest(intent);
                }

                // 请求当前合约的行情数据
                sendTradingRequest(18);

                // 分时图方面的处理
                tlineView.reloadData();
                klineView.reloadData();

                refreshOrderButtons();

                requestLatestPrice();

                // 刷新资讯内容信息
                newsView.loadNews(marketId + "", nameId + "", AppConstants.newsCategory, //
                        ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
            }
        } else {
            tradable = false;
            // 品种不存在，则无法进行交易
            AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "当前合约无法交易", 2000);
            LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_WARN, "无效交易合约提示rePrepareHangJiaoData()!");
        }
    }

    /**
     * 根据字符串名称来切换不同的窗口
     * 
     * @param tabName
     *            窗口标识
     */
    public final void showTab(final String tabName) {
        // An unknown tab name leaves currentView unchanged, and chartMode is not updated here.
        if (tabName.equals("news")) {
            currentView = newsView;
        } else if (tabName.equals("detail")) {
            currentView = detailView;
        } else if (tabName.equals("tline")) {
            currentView = tlineView;
        } else if (tabName.equals("kline")) {
            currentView = klineView;
        } else if (tabName.equals("order")) {
            currentView = orderView;
        }
    }

    /**
     * 设置标题部分
     * 
     * @param title
     *            标题
     * @param isTrading
     *            是否有交易
     */
    public final void setTitleText(final String title, final boolean isTrading) {
        titleView.setText(title);
        nameView2.setText(contractName);
        if (isTrading) {
            nameView2.setVisibility(View.VISIBLE);
            titleSubView.setVisibility(View.VISIBLE);
        } else {
            nameView2.setVisibility(View.GONE);
            titleSubView.setVisibility(View.GONE);
        }
    }

    /**
     * 按当前页面设置屏幕方向，只有K线和分时页面可随传感器旋转
     */
    public final void updateOrientation(final boolean isTrading) {
        // With no current view the requested orientation is left unchanged.
        if (currentView != null) {
            if ((currentView instanceof KLineView) || (currentView instanceof TLineView)) {
                if (isTrading) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 发送交易请求
     * 
     * @param tradingRequestId
     *            交易请求的id
     */
    public final void sendTradingRequest(final int tradingRequestId) {
        Intent inetIntent = new Intent(this, BambooTradingService.class);
        inetIntent.putExtra("request", tradingRequestId);

        // 请求发送
        Bundle bd = new Bundle();
        bd.putString("exchangeNo", exchangeNo);
        bd.putString("contract", contractId);
        switch (tradingRequestId) {
            case 12:
                // needRequestData is a one-shot static flag. The first request 12 after it is set
                // clears it and asks the service for data.
                if (BambooTradingService.needRequestData) {
                    BambooTradingService.needRequestData = false;
                    inetIntent.putExtra("isRequestData", true);
                }
                break;

            case 17:
                // The first comma-separated item of the first order type option is used as the
                // flag.
                bd.putString("shflag", AppConstants.orderTypeOptions[0].split(",")[0]);
                bd.putString("bidask", AppUtils.mapOptionValue(AppConstants.bidAskOptions,
                        this.bidAskSelector.getSelectedText().trim()));
                // marketData must be non-null for request 17, but request 18 sets it to null, so a
                // 17 sent right after an 18 would throw here.
                bd.putString("orderprice", marketData.getNewPrice());
                break;

            case 18:
                marketData = null;
                bd.putString("contract", contractId);
                bd.putString("exchangeNo", exchangeNo);
                break;
            case 19:
                bd.putString("moneyType", "");
                break;
            case 16:
                bd.putString("moneyType", "");
                bd.putBoolean("moneyRequest", false);
                break;

            case 13:
                bd.putBoolean("moneyRequest", false);
                break;
            case 14: {
                // 获取当前买卖信息
                String bidAsk = this.bidAskSelector.getSelectedText().trim();
                // 获取当前开平信息
                String eoFlag = this.eoFlagSelector.getSelectedText().trim();
                if (quote2 != null) {
                    LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_INFO, "委托前数据准备\nbidAsk=" + //
                            bidAsk + "  eoflag=" + eoFlag + "   handNumEv=" + //
                            handNumEdit.getCurrentHandNum() + "  price=" +//
                            adjustPriceEdit.getLockedPrice() + "\n此时买价：" + //
                            quote2.getAskVolume() + "   此时卖价：" +//
                            quote2.getTurnover() + "  此时显示价位：" + adjustPriceEdit.getInputPrice());
                } else {
                    LogManager.writeLog(LogTags.TRADE, LogTags.LEVEL_INFO, "委托前数据准备\nbidAsk=" + //
                            bidAsk + "  eoflag=" + eoFlag + "   handNumEv=" + //
                            handNumEdit.getCurrentHandNum() + "  price=" +//
                            adjustPriceEdit.getLockedPrice() + //
                            "\n此时quoteBean==null  此时显示价位：" + adjustPriceEdit.getInputPrice());
                }

                /*
                 * 下单请求的类型
                 */
                bd.putString("shflag", "1");
                bd.putString("bidask", AppUtils.mapOptionValue(AppConstants.bidAskOptions, bidAsk));
                bd.putString("eoflag", AppUtils.mapOptionValue(AppConstants.eoFlagOptions, eoFlag));
                bd.putString("ordervol", this.handNumEdit.getCurrentHandNum() + "");
                bd.putString("orderprice", this.adjustPriceEdit.getLockedPrice() + "");
                // confirmOrder gets this bundle before it is attached to the intent. The service
                // is started with request 14 once confirmOrder returns.
                confirmOrder(bd);
                break;
            }
            default:
                break;
        }
        // Every request carries exchangeNo and contract, whatever the id.
        inetIntent.putExtras(bd);
        startService(inetIntent);
    }

    /**
     * 设置当前界面的屏幕方向
     * 
     * @param lock
     *            true 为竖屏， false 为横屏
     */
    public final void setOrientationLocked(final boolean lock) {
        try {
            // The gallery's top margin is cached only once, and only while landscape is enabled. A
            // real margin of 0 means the read is repeated on each call.
            if (topMarginCache == 0) {
                if (landscapeEnabled) {
                    topMarginCache = ((RelativeLayout.LayoutParams) chartGallery.getLayoutParams()).topMargin;
                }
            }
        } catch (Exception e) {
            LogManager.logException("setMyLockScreenOrientatioin", e, false);
        }

        if (lock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // State 6 keeps the lock button visible for the long period after an orientation change.
        updateScreenLock(6);
    }

    /**
     * 根据状态更新锁屏按钮，非K线和分时页面时隐藏
     */
    public final void updateScreenLock(final int screenLockState) {
        // The lock button shows only in the kline and tline modes. States 1–3 and unknown states
        // show it briefly, and states 4–6 show it longer.
        if ("kline".equals(chartMode) || "tline".equals(chartMode)) {
            switch (screenLockState) {
                case 1:
                case 2:
                case 3:
                    lockButton.showForShortTime();
                    break;
                case 4:
                case 5:
                case 6:
                    lockButton.showForLongTime();
                    break;
                default:
                    lockButton.showForShortTime();
                    break;
            }
            // lockButton starts as null and must be assigned before this method is reached.
            lockButton.setImageResource(R.drawable.ic_screen_lock);
        } else {
            lockButton.hideAndDisable();
        }
    }

    // 标记是否可交易
    boolean tradable = true;

    public ImageView arrowImage;

    protected CustomDialog adapter;

    boolean landscapeOption = true;

    public boolean isFullScreen = true;
}
