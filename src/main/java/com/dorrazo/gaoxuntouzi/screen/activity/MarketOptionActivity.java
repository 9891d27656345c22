/*
 * Runs the main quote screen: a horizontally swiped gallery of pages, each a list of contract
 * quotes, with a left page list, a right slide-in menu, sort buttons and guide popups. Pages are
 * created in buildPageItems from AppConstants.pageList, with the browse history, warning and
 * zixuan pages pushed in front of the market pages. onResume then selects a page, makes it
 * currentPage and calls requestOptionData. That method arms a five-second timeout task and calls
 * bindPage, which turns contract codes into quote beans, formats rows through buildQuoteData and
 * installs a FuturesAdapter. Zixuan entries live in cachePrefs as "market,code|name" values under
 * keys "0", "1", and so on, and many static fields are shared by every instance of the activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.CommContractResBeanBox;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.PageBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.DorrazoBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.AutoHidePopup;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.FlagListAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.FlingListener;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.FuturesAdapter;
import com.dorrazo.gaoxuntouzi.screen.common.MarketOptionGallery;
import com.dorrazo.gaoxuntouzi.screen.common.PageIndicator;
import com.dorrazo.gaoxuntouzi.screen.common.PinToolbar;
import com.dorrazo.gaoxuntouzi.screen.common.QuoteComparator;
import com.dorrazo.gaoxuntouzi.screen.common.ViewArrayAdapter;
import com.dorrazo.gaoxuntouzi.screen.view.ItemView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketOptionActivity extends ExtensionActivity {
   /**
    * Column modes stored under the "culumeToggle" setting. Mode 0 binds the zhang_die row key to
    * the middle column view, and mode 1 binds the 涨幅 key to that same view, as chosen in bindPage
    * and switchColumeMode.
    */
   private static final int COLUME_TOGGLE_WHITE = 0;
   private static final int COLUME_TOGGLE_ZHANGFU = 1;

   String logTag = "B";
   private int touchCount = 0;
   /**
    * Counts long-press hints shown by this instance. showLongPressPrompt writes it to the
    * longPressTimes setting, and that setting gates further hints once it rises above 5.
    */
   int longPressCount = 0;

   /**
    * Type of the page last passed through requestOptionData. collectContracts reads it to pick
    * which store to list, so it must be set before bindPage runs for a negative page type. Because
    * it is static, every instance shares it.
    */
   protected static int currentPageType; //当前页面类型
   /**
    * -1 means no selection has been recorded yet, and onResume then falls back to galleryIndex.
    * onKeyDown compares it with the default page index to decide whether Back changes page or
    * starts exiting.
    */
   static int lastGallerySelection = -1; // 翻页器当前选中条目
   /**
    * Set by setSkipResumeRefresh and cleared in onCreate, onPause and onStop. While it is true,
    * onResume skips building pages unless one of the three NeedsRefresh flags is set.
    */
   static boolean skipResumeRefresh = false;
   /**
    * Snapshot of cachePrefs.getAll(), keyed "0", "1", ... with "market,code|name" values. It is
    * taken in onCreate, in buildPageItems and in onResume when zixuanNeedsRefresh is set, so it
    * can lag behind the preferences between those points.
    */
   public static Map/*<String,CommContractBean>*/zixuanContracts; //自选合约
   /**
    * Snapshot of userPrefs.getAll(). collectContracts reads its keys as "market,code" pairs, and
    * showLongPressPrompt only prompts on the warning page when it is non-empty.
    */
   public static Map/*<String,CommContractBean>*/warningContracts; //预警
   /**
    * These three flags make buildPageItems insert each fixed page into the shared
    * AppConstants.pageList once per process, since they are static and buildPageItems only ever
    * sets them to true.
    */
   public static boolean zixuanPageAdded = false; //收藏页是否存在
   public static boolean warningPageAdded = false;
   public static boolean browsePageAdded = false;
   public static int pageIndex = -1;
   public static int columeSortMode = 0;
   /**
    * Shared by showLongPressPrompt and showPromptPopup, each of which replaces it with a new
    * popup. showLongPressPrompt will not open another while this one is visible.
    */
   PopupWindow promptPopup; // 带倒三角的提示

   private FrameLayout contentFrame = null;
   Context activityContext = this;

   FlingMenuGroup flingMenu;
   private FlingListener flingListener = new OptionResultListener(this);

   private long lastBackTime = 0;

   private View.OnClickListener leftTitleClick = new LeftTitleClick(this);
   private View.OnClickListener rightTitleClick = new MenuToggleClick(this);
   private View.OnClickListener manageClick = new ManageToggleClick(this);

   private View.OnLongClickListener statusBarLongClick = new StatusBarLongClick(this);
   private View.OnClickListener statusBarClick = new StatusBarClick(this);

   private BroadcastReceiver marketReceiver;

   public PopupWindow guidePopup;
   public AnimationSurfaceView guideAnimView;
   public View guideView;
   public View.OnClickListener guideCloseClick = new PopupCloseClickListener(this);
   /**
    * onResume treats any of these flags as a reason to replace the matching gallery page, even
    * while skipResumeRefresh is set. It clears each one after an initialised pass.
    */
   protected boolean zixuanNeedsRefresh = false;
   public boolean warningNeedsRefresh = false;
   public boolean browseNeedsRefresh = false;
   /**
    * Held in fields so each listener stays reachable as long as the activity, since
    * SharedPreferences does not keep strong references to registered listeners. onCreate registers
    * them with cachePrefs, userPrefs and sessionPrefs respectively.
    */
   private SharedPreferences.OnSharedPreferenceChangeListener zixuanPrefListener = new ZixuanPrefListener(this);
   private SharedPreferences.OnSharedPreferenceChangeListener warningPrefListener = new WarningPrefListener(this);
   private SharedPreferences.OnSharedPreferenceChangeListener browsePrefListener = new BrowsePrefListener(this);
   public Handler mainHandler = new Handler();

   private View.OnClickListener menuItemClick = new MenuItemClickListener(this);
   AdapterView.OnItemClickListener pageListItemClick = new QuoteItemClickListener(this);

   /**
    * Passed to PinToolbar in showPinToolbar, and built with this activity.
    */
   Handler uiHandler = new OptionMessageHandler(this); // 订阅行情消息处理

   //订阅超时对话框
   CustomDialog timeoutDialog = null;
   //行情断网对话框（选择页面中的网络重连对话框）
   protected CustomDialog netBrokenDialog;

   private LinearLayout statusBarLayout; //状态栏
   private AutoHidePopup miniPopup;//瞬间即逝的退出提示

   /**
    * Maps a page type to its gallery position, both as strings, and is filled by buildPageItems.
    * For example, type "-2" maps to "2" when the three fixed pages sit in front.
    */
   private Map pageIndexMap;

   ItemView currentPage; //当前页面
   MarketOptionGallery previewGallery; //滚屏组件

   TextView titleView; //顶栏文本框

   private TextView leftTitleView; //页面列表标题
   private TextView rightTitleView; //功能菜单标题
   private View titleBar;

   private CustomButtonWithAnimationBg leftTitleButton; //页面列表按钮
   private CustomButtonWithAnimationBg rightTitleButton1; //菜单按钮
   private View rightButton1Layout;
   private CustomButtonWithAnimationBg rightTitleButton2; //自选合约管理按钮
   View rightButton2Layout;

   private LoadingDialog loadingDialog; //加载中对话框

   private TextView contractButton; //隐藏顶栏排序按钮
   private TextView newestButton;
   private TextView zengcangButton;
   TextView columeToggleText;

   private View rightMenuView; //侧拉菜单组件
   private LinearLayout menuManageZixuan;
   private LinearLayout menuManageWarning;
   private LinearLayout menuSetting;
   private LinearLayout menuForum;
   private LinearLayout menuAbout;
   LinearLayout menuCancelLogin;
   LinearLayout menuTransfer;
   LinearLayout menuBillQuery;
   private LinearLayout menuConditionItem;

   /**
    * Row maps for the left page list, built by initPageList. Each holds a name and a flag ("0" for
    * the separator row, "1" for a page); page rows also hold realPosition, their gallery index.
    */
   ArrayList pageListData; // 页面列表数据

   TextView toastText;
   PageIndicator pageLocationHelper; //切换页面功能
   PopupWindow pageLocationPopup;

   /**
    * Gallery position to show when nothing has been selected yet. buildPageItems sets it to
    * AppConstants.defaultPageIndex, or to fallbackPageIndex when cachePrefs has no entries, and
    * Back resets it to the default.
    */
   int galleryIndex = 0; //页面的坐标

   LinearLayout galleryToolbar; //底栏位置锚定容器，用于定位指示器
   HorizontalScrollView toolbarScroll; //工具栏滚动栏
   LinearLayout toolOutLayout;

   /**
    * Direction flag for sortCurrentPage, flipped before each sort. switchColumeMode also sets it:
    * state 0 makes it true and state 1 makes it false.
    */
   boolean ascending = false;
   private long pendingTimeMillis = 0;

   /**
    * Shows a one-off hint near the screen bottom, raised 40 × 3 dp (120 dp) scaled by density.
    * Every nested condition must hold: the long-press feature is unused, at most 5 showings are
    * recorded, the app is initialised, there is a current page and no hint is already showing.
    * Pages -2, -3 and -4 also need a non-empty zixuan, warning or browse store. The count is
    * bumped and committed even if building the popup throws, because the catch swallows the error.
    */
   final void showLongPressPrompt() {
      if(!ConfigManager.settingsPrefs.getBoolean("longPressIsUsed", false)
              && ConfigManager.settingsPrefs.getInt("longPressTimes", 0) <= 5) {
         if(MyApplication.isInitialized()) {
            if(currentPage != null) {
               if(promptPopup == null || !promptPopup.isShowing()) {
                  if(currentPage.getType() != -2 || (zixuanContracts != null && !zixuanContracts.isEmpty())) {
                     if(currentPage.getType() != -3 || (warningContracts != null && !warningContracts.isEmpty())) {
                        if(currentPage.getType() != -4 || (ConfigManager.sessionPrefs != null && !ConfigManager.sessionPrefs.getAll().isEmpty())) {
                           // 有合约才会显示
                           try {
                              TextView text = new TextView(activityContext);
                              text.setText("长按合约可直接下单交易");
                              text.setTextSize(15);
                              text.setGravity(Gravity.CENTER);
                              text.setTextColor(Color.WHITE);
                              text.setPadding((int) (4 * LogManager.displayMetrics.density),
                                      (int) (4 * LogManager.displayMetrics.density),
                                      (int) (4 * LogManager.displayMetrics.density),
                                      (int) (4 * LogManager.displayMetrics.density));
                              promptPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                              promptPopup.setBackgroundDrawable(getResources().getDrawable(
                                      R.drawable.ic_float_prompt_bg_red));
                              promptPopup.setAnimationStyle(R.style.anim_alpha);
                              promptPopup.setFocusable(false);
                              // Tapping the hint or touching outside it goes to the two listeners,
                              // and setFocusable(false) leaves key events such as Back with the
                              // activity.
                              promptPopup.getContentView().setOnClickListener(new PromptDismissClick(this));
                              promptPopup.setOutsideTouchable(true);
                              promptPopup.setTouchInterceptor(new PromptTouchListener(this));
                              promptPopup.showAtLocation(contentFrame, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                                      (int) (LogManager.displayMetrics.density * 40 * 3));
                           } catch (Exception localException) {
                           }
                           longPressCount++;
                           SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
                           editor.putInt("longPressTimes", longPressCount);
                           editor.commit();
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Builds a BigDecimal from the float's exact binary value, rounds with HALF_DOWN and converts
    * back to float. For example, 1.25f is exact in binary, so place 1 gives 1.2, returned as the
    * nearest float. 0.15f is stored slightly above 0.15, so it rounds up to 0.2 despite HALF_DOWN.
    */
   public static float roundFloat(float value, int place) {
      BigDecimal b = new BigDecimal(value);
      float f1 = b.setScale(place, BigDecimal.ROUND_HALF_DOWN).floatValue();
      return f1;
   }

   /**
    * 将double类型的数据格式化成小数点后为scale的string类型
    *
    * @param data
    * @param scale
    * @return
    */
   public static String formatDouble(double data, int scale) {
      // Rounds the exact binary value of data with HALF_UP. So 2.5 at scale 0 gives "3", while
      // 1.005 at scale 2 gives "1.00", because that double is stored just below 1.005.
      String ss = "";
      // NaN and infinities are logged and give "0", since the BigDecimal constructor would throw
      // on them.
      boolean isEable = !Double.isNaN(data) && !Double.isInfinite(data);
      if (isEable) {
         ss = (new BigDecimal(data)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
      } else {
         LogManager.writeLog(LogTags.MODULE, LogTags.NOTICE, "Format Error:data is Infinite or NaN");
         ss = "0";
      }
      return ss;
   }

   /**
    * Turns quote beans into display rows. Items from every box are concatenated, sorted with
    * QuoteComparator for the warning page (-3), and padded to twelve rows for pages -2, -3 and -4.
    * The result carries the beans under dataLst and one row list under both adapterLst and list,
    * so row i always describes bean i.
    */
   static Map buildQuoteData(ArrayList formatList, int itemLevel) {
      Map masterMap = new HashMap();
      List quoteBeans = new ArrayList();
      for (Object format : formatList) {
         CommContractResBeanBox comm = (CommContractResBeanBox)format;
         quoteBeans.addAll(comm.getItems());
      }


      if (itemLevel == -3) {
         // 预警列表需要排序
         Collections.sort(quoteBeans, new QuoteComparator());
      }

      int originalSize = quoteBeans.size();

      /** 如果是自选、预警或浏览记录列表，不满12个就要补足 */
      if (itemLevel == -2 || itemLevel == -3 || itemLevel == -4) {
         if (originalSize < 12) {
            boolean needToAdd = true;
            while (needToAdd) {
               // The post-increment compares before counting. So 9 real quotes get placeholders at
               // counts 9, 10 and 11, giving twelve rows in all. A placeholder has market -1 and
               // timestamp 0, and the row loop renders it empty.
               if (originalSize++ < 12) {
                  QuoteBean costBean = new QuoteBean();
                  costBean.setMarket((byte)-1);
                  costBean.setTimestamp(0);
                  quoteBeans.add(costBean);
               } else {
                  needToAdd = false;
               }
            }
         }
      }
      List list = new ArrayList();
      for (Object quoteBean : quoteBeans) {
         QuoteBean costBean = (QuoteBean)quoteBean;
         Map map = new HashMap();
         // Throughout this class timestamp carries the contract code, because bindPage and
         // collectContracts store codes there. So 0 marks a padding or empty row.
         if (costBean.getTimestamp() != 0) {
            // The scale comes back as a string in slot 1 and is parsed here. Unknown contracts get
            // name "" and scale "0", so their prices print with no decimals.
            String[] contractNames = getContractNames(costBean.getMarket(), costBean.getTimestamp());
            String contractName = contractNames[0];

            int mScale = Integer.parseInt(contractNames[1]);
            float buyPrice;
            // The reference price is the previous settlement, or the previous close when that is 0.
            // For example, latest 105 and reference 100 give diff 5 and percent 5.00.
            if (costBean.getPreSettle() != 0) {
               buyPrice = costBean.getPreSettle();
            } else {
               buyPrice = costBean.getPrevClose();
            }
            float zuixin = costBean.getLastPrice();
            float diff = costBean.getLastPrice() - buyPrice;
            float percent = 0;
            // When both reference prices are 0, no percent is computed and diff is forced to 0, so
            // the row falls to the gray branch. For example, last 50 with no reference shows a
            // change of 0 and a percent of 0.00 rather than 50.
            if (buyPrice != 0) {
               percent = ((costBean.getLastPrice() - buyPrice) / buyPrice) * 100;
            }
            if (buyPrice == 0) {
               diff = 0;
            }
            float holdCount = costBean.getOpenInterest(); // 持仓量
            float zengcang = costBean.getOpenInterestChange(); // 增仓量

            String zui_xin = formatDouble(zuixin, mScale);
            String zhang_die = formatDouble(diff, mScale);
            String zhang_fu = formatDouble(percent, 2);
            // 处理涨幅颜色
            if (holdCount == 0) { // 持仓量为0说明没有数据
               map.put("涨幅", "1***--");
               map.put("zhang_die", "1***" + formatDouble(0, mScale)); // zhang_die
               map.put("zui_xin", "1***--");
            } else if (diff < 0) { // 判断绿色
               map.put("zhang_die", "0***" + zhang_die); // zhang_die
               map.put("zui_xin", "0***" + zui_xin);
               map.put("涨幅", "0***" + zhang_fu);
            } else if (diff > 0) { // 判断红色
               map.put("zhang_die", "****" + zhang_die);
               map.put("zui_xin", "****" + zui_xin);
               map.put("涨幅", "****" + zhang_fu);
            } else { // 判断灰色
               map.put("zhang_die", "1***" + zhang_die);
               map.put("zui_xin", "1***" + zui_xin);
               map.put("涨幅", "1***" + zhang_fu);
            }

            map.put("name", contractName);
            // 增仓量---------------------------------
            String zeng_cang = formatDouble(zengcang, 0); // 增仓量转换
            zeng_cang = AppUtils.roundToYi(zeng_cang);
            map.put("zengcang", "1***" + zeng_cang); // 增仓量
         } else { // 未找到该合约有可能是空合约
            // Empty rows use the shorter "1*" values and carry no 涨幅 key, so a mode-1 adapter
            // finds no 涨幅 entry in them.
            map.put("kai_pan", "1*"); // 开盘价
            map.put("zhang_die", "1*"); // zhang_die
            map.put("zui_xin", "1*"); // 最新
            map.put("name", "");
            map.put("zengcang", "1*"); // 增仓量
         }
         list.add(map);
      }

      masterMap.put("dataLst", quoteBeans);// 从行情传过来的数据
      masterMap.put("adapterLst", list);
      masterMap.put("list", list);
      return masterMap;
   }

   /**
    * 加入自选
    *
    * @param market       市场号
    * @param code         合约号
    * @param contractName 合约名称
    */
   public static void addToZixuan(int market, int code, String contractName) {
      // Appends a zixuan entry under the next numeric key, which is the current entry count. For
      // example, with keys "0" to "4" present, market 3 code 120 is stored under "5" as "3,120|…".
      // The text after the bar is contractName when the market's contract map lacks the code,
      // otherwise contractBean.toString(). Nothing is written when the contract is already listed,
      // when contractMaps is empty or when the market has no map, and each case is logged.
      SharedPreferences.Editor cache = ConfigManager.cachePrefs.edit();
      String tempCode = market + "," + code;
      boolean isExist = MarketOptionActivity.isInZixuan(market, code);
      if (!isExist && (AppConstants.contractMaps.size() > 0)) {
         Map marketMap = (Map)AppConstants.contractMaps.get(market + "");
         try {
            if (marketMap != null) {
               ContractBean contractBean = (ContractBean)marketMap.get(code + "");
               if (contractBean == null) { // 如果空了，说明是未收录合约
                  cache.putString(ConfigManager.cachePrefs.getAll().size() + "", tempCode + "|" + contractName);
                  cache.commit();
               } else {
                  cache.putString(ConfigManager.cachePrefs.getAll().size() + "", tempCode + "|" + contractBean.toString());
                  cache.commit();
               }
               LogManager.writeLog(LogTags.MODULE, LogTags.INFO, "加入自选成功,市场号：" + market
                       + ",合约号：" + code + ",合约名称：" + contractName);
            } else {
               LogManager.writeLog(LogTags.MODULE, LogTags.NOTICE, "加入自选失败,合约信息查询为null,市场号：" + market
                       + ",合约号：" + code + ",合约名称：" + contractName);
            }
         } catch (Exception e) {
            LogManager.logException("加入自选失败,市场号：" + market + ",合约号：" + code + ",合约名称："
                    + contractName, e, false);
         }
      } else {
         LogManager.writeLog(LogTags.MODULE, LogTags.NOTICE, "加入自选失败,是否已经存在isExist=" + isExist
                 + ",市场号：" + market + ",合约号：" + code + ",合约名称：" + contractName);
      }
   }

   public static void showMarketIntro(Context context) {
      AppUtils.showAboutDialog(context);
   }

   /**
    * Runs only when MenuNoteHelper.enabled is set. The settings badge always gets note value "6".
    * The condition badge gets "-" when trading data is ready and fileSyncState is non-zero,
    * otherwise "b".
    */
   private static void showMenuBadges(View view) {
      if (MenuNoteHelper.enabled) {
         MenuNoteHelper
                 .showNote(MenuNoteHelper.NOTE_KEY_SECOND, "6", view.findViewById(R.id.menu_note_setting_new));
         if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
            MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "-",
                    view.findViewById(R.id.menu_condition_note_new));
         } else {
            MenuNoteHelper.showNote(MenuNoteHelper.NOTE_KEY_SECOND, "b",
                    view.findViewById(R.id.menu_condition_note_new));
         }
      }
   }

   /**
    * 切换涨跌/涨幅列并刷新当前页面
    */
   static void switchColumeMode(MarketOptionActivity activity, int state, int columeMode) {
      // State 0 sets ascending, state 1 clears it, and any other value leaves it as it is. A new
      // FuturesAdapter is built over the same row list, with the middle column bound to zhang_die
      // (mode 0) or 涨幅 (mode 1). The first visible row is restored so the list keeps its place.
      // currentPage must already hold a FuturesAdapter.
      switch (state) {
         case 0:
            activity.ascending = true;
            break;
         case 1:
            activity.ascending = false;
            break;
         default:
            break;
      }
      FuturesAdapter adapter = (FuturesAdapter)activity.currentPage.getAdapter();
      int firstVisiblePosition = activity.currentPage.getFirstVisiblePosition();
      FuturesAdapter listAdapter;
      if (columeMode == COLUME_TOGGLE_WHITE) {
         listAdapter = new FuturesAdapter(activity, adapter.getItems(), new String[]{"name",
                 "zui_xin", "zhang_die", "zengcang"}, new int[]{R.id.futures_name,
                 R.id.kai_pan, R.id.zhang_die, R.id.zeng_cang});
      } else {
         listAdapter = new FuturesAdapter(activity, adapter.getItems(), new String[]{"name",
                 "zui_xin", "涨幅", "zengcang"}, new int[]{R.id.futures_name, R.id.kai_pan,
                 R.id.zhang_die, R.id.zeng_cang});
      }
      activity.currentPage.setAdapter(listAdapter);
      activity.currentPage.setSelectionFromTop(firstVisiblePosition, 0);
   }

   /**
    * 填充页面
    *
    * @param itemView
    */
   private void bindPage(ItemView itemView) {
      // A busy page is left untouched, so bindPage only redraws idle pages.
      if ((itemView == null) || itemView.isBusy()) {
         return;
      }
      List costBeans = null;
      ArrayList resBeans = new ArrayList();
      CommContractResBeanBox resBean = new CommContractResBeanBox();
      List costBeanLst = new ArrayList();
      // Market pages (type 0 and up) take their contracts from AppConstants.pageContracts under
      // the type as a string, so type 3 uses key "3". Each ContractBean's type becomes the market
      // and its count becomes the timestamp, and the iteration holds the pageContracts monitor.
      // Type -1 draws nothing here. Other negative types list their contracts through
      // collectContracts, which depends on currentPageType.
      if (itemView.getType() >= 0) {
         costBeans = (ArrayList)AppConstants.pageContracts.get(String.valueOf(itemView.getType()));
         if (costBeans == null) {
            return;
         }
         synchronized (AppConstants.pageContracts) {
            for (Object costBean : costBeans) {
               ContractBean contractBean = (ContractBean)costBean;
               QuoteBean quote = new QuoteBean();
               quote.setMarket(contractBean.getType());
               quote.setTimestamp(contractBean.getCount());
               costBeanLst.add(quote);
            }
         }
      } else if (itemView.getType() == -1) { // 当点击到持仓页面
         return;
      } else {
         costBeans = collectContracts();
         for (Object cost : costBeans) {
            CommContractBean commCost = (CommContractBean)cost;
            QuoteBean costBean = new QuoteBean();
            costBean.setMarket(commCost.getMarket());
            costBean.setTimestamp(commCost.getCode());
            costBeanLst.add(costBean);
         }
      }
      resBean.setItems(costBeanLst);
      resBeans.add(resBean);
      Map masterMap = buildQuoteData(resBeans, itemView.getType());
      FuturesAdapter listAdapter = null;

      List list = (List)masterMap.get("adapterLst");
      List dataList = (List)masterMap.get("dataLst");

      // The stored column mode picks the binding. dataList is set on the page so that
      // sortCurrentPage and showPinToolbar read the same beans as the rows, and then the loading
      // dialog is closed.
      if (getColumeToggle() == COLUME_TOGGLE_WHITE) {
         listAdapter = new FuturesAdapter(MarketOptionActivity.this, list, new String[]{"name",
                 "zui_xin", "zhang_die", "zengcang"}, new int[]{R.id.futures_name,
                 R.id.kai_pan, R.id.zhang_die, R.id.zeng_cang});
      } else {
         listAdapter = new FuturesAdapter(MarketOptionActivity.this, list, new String[]{"name",
                 "zui_xin", "涨幅", "zengcang"}, new int[]{R.id.futures_name, R.id.kai_pan,
                 R.id.zhang_die, R.id.zeng_cang});
      }

      currentPage.setDataList(dataList);
      currentPage.setAdapter(listAdapter);
      MarketOptionActivity.this.dismissLoading();
   }

   /**
    * Keeps at most one pending timeout in AppConstants.pendingTimeoutTask: any old task is
    * cancelled before a new TimeoutTask is scheduled 5000 ms out on AppConstants.timer. A null
    * view only re-arms the timer. Otherwise, when currentPage is idle, its type goes into
    * currentPageType before bindPage, so collectContracts lists the right store. The data request
    * always goes to currentPage, whatever view was passed.
    */
   private void requestOptionData(ItemView view, boolean needToClear, boolean showDialog) {
      if (AppConstants.pendingTimeoutTask != null) {
         AppConstants.pendingTimeoutTask.cancel();
         AppConstants.pendingTimeoutTask = null;
      }
      TimeoutTask timeoutTask = new TimeoutTask(this);
      AppConstants.pendingTimeoutTask = timeoutTask;
      long delay = 5000;
      AppConstants.timer.schedule(timeoutTask, delay);
      if (view != null) {
         if (!currentPage.isBusy()) {
            currentPageType = currentPage.getType();
            bindPage(view);
         }
         currentPage.requestData("optionRequest", 0, needToClear, showDialog);
      }
   }

   /****************************被调方法**********************************/

   public static void clearPrefFlag(String key) {
      // Writes false under the given key in settingsPrefs and commits synchronously.
      SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
      editor.putBoolean(key, false);
      editor.commit();
   }

   /**
    * Shows a hint bubble with the given background. Drop-down mode hangs it below anchorView, and
    * style 1 centres it by replacing xoff with -(textWidth - anchorWidth)/2; a 200 px bubble under
    * a 100 px anchor gives -50. Before layout, getWidth and getMeasuredWidth both return 0, so the
    * width falls back to the painted text width plus padding on both sides. Other modes use
    * showAtLocation with the given gravity. The counter for typeKey is bumped only if nothing
    * threw before it.
    */
   private void showPromptPopup(String message, View anchorView, String typeKey, int xoff, int yoff, int backDrawtable, boolean isDropDown, int location, int style) {
      try {
         TextView text = new TextView(activityContext);
         text.setText(message);
         text.setTextSize(15);
         text.setGravity(Gravity.CENTER);
         text.setTextColor(Color.WHITE);
         int padding = (int) (4 * LogManager.displayMetrics.density);
         text.setPadding(padding, padding, padding,
                 padding);
         promptPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT);
         promptPopup.setBackgroundDrawable(getResources().getDrawable(backDrawtable));
         promptPopup.setAnimationStyle(R.style.anim_alpha);
         promptPopup.setFocusable(false);
         promptPopup.getContentView().setOnClickListener(new PromptDismissClick(this));
         promptPopup.setOutsideTouchable(true);
         promptPopup.setTouchInterceptor(new PromptTouchListener(this));
         if(isDropDown) {
            int width = anchorView.getWidth();
            switch(style) {
               case 1:
                  int textWidth;
                  if(text.getWidth() == 0) {
                     textWidth = text.getMeasuredWidth();
                  } else {
                     textWidth = text.getWidth();
                  }
                  if(textWidth == 0) {
                     textWidth = (int) text.getPaint().measureText(message) + (padding*2);
                  }
                  xoff = -(textWidth -width)/2;
                  break;
            }
            promptPopup.showAsDropDown(anchorView, xoff, yoff);
         } else {
            promptPopup.showAtLocation(anchorView, location, xoff, yoff);
         }
         GuideConfig.bumpCounter(typeKey);
      } catch (Exception localException) {}
   }

   /**
    * Scans keys "0" to size-1 of cachePrefs and compares the part before "|" with "market,code",
    * so "3,120|…" matches market 3, code 120. A missing key reads as "" and fails to match. Any
    * exception is logged and ends the scan with the result found so far.
    */
   public static boolean isInZixuan(int market, int code) {
      int size = ConfigManager.cachePrefs.getAll().size();
      boolean isExist = false;
      for (int i = 0; i < size; i++) {
         try {
            String info = ConfigManager.cachePrefs.getString(i + "", "");
            if (info.split("\\|")[0].equals(market + "," + code)) {
               isExist = true;
               break;
            }
         } catch (Exception e) {
            LogManager.logException("判断某合约是否是自选报错:size=" + size + ", i=" + i
                    + ", info=" + ConfigManager.cachePrefs.getString(i + "", "NULL"), e, true);
            break;
         }
      }
      return isExist;
   }

   /**
    * Redraws the current page from quotes (one per row, in row order): the rows are rebuilt as
    * bindPage builds them.
    */
   final void showPageQuotes(List quotes) {
      CommContractResBeanBox box = new CommContractResBeanBox();
      box.setItems(quotes);
      ArrayList boxes = new ArrayList();
      boxes.add(box);
      Map masterMap = buildQuoteData(boxes, currentPage.getType());
      currentPage.setDataList((List)masterMap.get("dataLst"));
      // The row list returned by getItems is cleared and refilled in place, then
      // notifyDataSetChanged redraws it, so the same adapter stays attached. Placeholders already
      // in quotes count toward the twelve rows, so buildQuoteData adds none. On page -3
      // buildQuoteData sorts the quotes again with QuoteComparator.
      FuturesAdapter adapter = (FuturesAdapter)currentPage.getAdapter();
      List rows = adapter.getItems();
      rows.clear();
      rows.addAll((List)masterMap.get("adapterLst"));
      adapter.notifyDataSetChanged();
   }

   /**
    * Sorts the current page by one column, ascending and descending in turn; empty rows stay last.
    */
   final void sortCurrentPage(Comparator column) {
      // The flag flips before sorting, so with ascending false the first call sorts ascending and
      // the next one descending. Rows whose timestamp is 0 are set aside in their own order and
      // appended after the sorted quotes.
      ascending = !ascending;
      List quotes = new ArrayList();
      List empty = new ArrayList();
      for (Object quote : currentPage.getDataList()) {
         (((QuoteBean)quote).getTimestamp() == 0 ? empty : quotes).add(quote);
      }
      Collections.sort(quotes, column);
      if (!ascending) {
         Collections.reverse(quotes);
      }
      quotes.addAll(empty);
      showPageQuotes(quotes);
   }

   /**
    * Redraws itemView directly, without arming the timeout or updating currentPageType.
    */
   static void refreshPage(MarketOptionActivity activity, ItemView itemView) {
      activity.bindPage(itemView);
   }

   private void showToast(String text) {
      AppUtils.requestServiceMessage(0, this, text, 2000);
   }

   /**
    * 根据市场号和合约号 获得 合约名称和合约位数
    *
    * @param market
    * @param contractCount
    * @return ｛合约名称，合约位数，合约代码｝
    */
   public static String[] getContractNames(int market, int contractCount) {
      // Returns {name, scale, code}, never null, with defaults "", "0" and "" when the market or
      // contract is unknown. The special pair fills only name and scale, so its code stays "".
      // Callers parse slot 1 as an int, so the scale must stay a decimal string.
      String contractName = "";
      String scale = "0";
      String code = "";
      // This one market and code pair is read from dorrazoBeanMap using its first contract. If that
      // entry is absent, it falls back to the fixed name and scale 2.
      if (market == 6 && contractCount == 33955) {
         if (AppConstants.dorrazoIndexes.containsKey(market + "," + contractCount)) {
            contractName = ((DorrazoBean)AppConstants.dorrazoIndexes.get(market + "," + contractCount))
                    .getContracts()[0].getName();
            scale = "" + (int) ((DorrazoBean)AppConstants.dorrazoIndexes.get(market + "," + contractCount))
                    .getContracts()[0].getFlag();
         } else { // 如果文华指数为空，就给以默认值
            contractName = "文华指数";
            scale = "2";
         }
      } else {
         // contractMaps is keyed by market as a string, and each inner map by code as a string;
         // market 3, code 120 reads "3" and then "120".
         Map marketMap = (Map)AppConstants.contractMaps.get(market + "");
         if (marketMap != null) {
            ContractBean contractBean = (ContractBean)marketMap.get(contractCount + "");
            if (contractBean != null) {
               contractName = contractBean.getName();
               scale = contractBean.getFlag() + "";
               code = contractBean.getCode();
            }
         }
      }
      return new String[]{contractName, scale, code};
   }

   /**
    * 初始化页面列表
    */
   static void initPageList(MarketOptionActivity activity) {
      // Rebuilds pageListData when it is missing or its size differs from the gallery count. For
      // example, gallery types -4, -3, -2, 0, 1 give rows for browse, warning and zixuan, then a
      // separator (flag "0", empty name, no realPosition), then the two market pages with
      // realPosition "3" and "4". Errors are logged and shown as a toast.
      try {
         if (activity.pageListData == null || activity.pageListData.size() != activity.previewGallery.getCount()) {
            activity.pageListData = new ArrayList();
            View[] views = ((ViewArrayAdapter)activity.previewGallery.getAdapter()).getViews();
            int length = views.length;
            boolean headerAdded = false;
            for (int index = 0; index < length; index++) {
               Map map = new HashMap();
               // 在第一个市场页面前插入分隔项
               if (((ItemView)views[index]).getType() >= 0 && !headerAdded) {
                  map.put("name", "");
                  map.put("flag", "0");
                  activity.pageListData.add(map);
                  map = new HashMap();
                  headerAdded = true;
               }
               map.put("name", ((ItemView)views[index]).getTitle());
               map.put("flag", "1");
               map.put("realPosition", "" + index);
               activity.pageListData.add(map);
            }
         }
         ListView pageList = (ListView)activity.findViewById(R.id.pageList);
         // The adapter and click listener are attached only when the list has no adapter or an
         // empty one; otherwise the existing adapter stays in place.
         if (pageList.getAdapter() == null || pageList.getAdapter().getCount() == 0) {
            pageList.setAdapter(new FlagListAdapter(activity, activity.pageListData));
            pageList.setOnItemClickListener(activity.pageListItemClick);
         }
      } catch (Exception e) {
         LogManager.logException("初始化页面列表错误", e, false);
         activity.showToast("初始化页面列表错误");
      }
   }

   static void showPinToolbar(MarketOptionActivity activity) {
      // Creates a PinToolbar over the current page's beans and the toolbar views, passing
      // uiHandler. The instance is not kept.
      ArrayList dataList = activity.currentPage.getDataList();
      new PinToolbar(activity.activityContext, dataList, activity.galleryToolbar, activity.toolbarScroll,
              activity.toolOutLayout, activity.uiHandler);
   }

   public static void markTradeFlag() {
      AppConstants.marketRefreshPending = true;
   }

   /**
    * 取消超时线程
    */
   public static synchronized void cancelTimeoutTask() {
      // Static and synchronized, so concurrent calls to this method run one at a time.
      // requestOptionData clears and reuses the same AppConstants slot.
      if (AppConstants.pendingTimeoutTask != null) {
         AppConstants.pendingTimeoutTask.cancel();
         AppConstants.pendingTimeoutTask = null;
      }
   }

   static void setSkipResumeRefresh() {
      skipResumeRefresh = true;
   }

   /**
    * 获取当前页的所有合约,用来发协议
    *
    * @return
    */
   private static List collectContracts() {
      // Lists the contracts of the current negative page as market/code beans. Page -2 walks keys
      // "0" to size-1 of zixuanContracts, skipping null or empty values, and parses the
      // "market,code" part before the bar. Page -3 parses each warningContracts key as
      // "market,code". Any other type reads sessionPrefs from the highest numeric key down to "0",
      // skipping blanks. For example, "3,120|name" yields market 3, code 120, and the market must
      // fit in a byte.
      List contractLst = null;
      List tempLst = new ArrayList();
      //自选合约
      if (currentPageType == -2) {
         if (zixuanContracts.keySet() == null) {
            return contractLst;
         }
         for (int i = 0; i < zixuanContracts.size(); i++) {
            //格式为"合约code|中文名称"
            Object obj = zixuanContracts.get(i + "");
            if (obj == null || ((String)obj).equals("")) { // 过滤掉空值
               continue;
            }
            String contracts = ((String)obj).split("\\|")[0];
            String[] arrs = contracts.split(",");
            CommContractBean cc = new CommContractBean();
            cc.setMarket(Byte.parseByte(arrs[0]));
            cc.setCode(Integer.parseInt(arrs[1]));
            tempLst.add(cc);
         }
      } else if (currentPageType == -3) {// 说明当前为预警合约
         Set keySets = warningContracts.keySet();
         if (keySets == null) {
            return contractLst;
         }
         Iterator keys = keySets.iterator();
         while (keys.hasNext()) {
            String key = (String)keys.next();
            String[] arrs = key.split(",");
            CommContractBean cc = new CommContractBean();
            cc.setMarket(Byte.parseByte(arrs[0]));
            cc.setCode(Integer.parseInt(arrs[1]));
            tempLst.add(cc);
         }
      } else { // 浏览记录
         for (int i = ConfigManager.sessionPrefs.getAll().size() - 1; i >= 0; i--) {
            String value = ConfigManager.sessionPrefs.getString(i + "", "");
            if (value.equals("")) {
               continue;
            }
            String contracts = value.split("\\|")[0];
            String[] arrs = contracts.split(",");
            CommContractBean cc = new CommContractBean();
            cc.setMarket(Byte.parseByte(arrs[0]));
            cc.setCode(Integer.parseInt(arrs[1]));
            tempLst.add(cc);
         }
      }

      contractLst = tempLst;
      return contractLst;
   }

   /**
    * 初始化滚屏组件，填充页面，返回内容页面列表
    */
   final ItemView[] buildPageItems() {
      // Returns null until MyApplication is initialised, and onResume then leaves the gallery
      // without an adapter. Each fixed page is pushed to index 0, so after the first run pageList
      // reads browse (-4), warning (-3), zixuan (-2), then the market pages. onResume uses that
      // order when it replaces items 0, 1 and 2. A fresh ItemView is made for every PageBean on
      // each call.
      if (!MyApplication.isInitialized()) {
         return null;
      }
      if (pageIndexMap == null) {
         pageIndexMap = new HashMap();
      }
      // 插入自选
      if (!zixuanPageAdded) {
         zixuanContracts = ConfigManager.cachePrefs.getAll();
         if (zixuanContracts != null) {
            PageBean pageBean = new PageBean();
            pageBean.setLevel((byte)-2);
            pageBean.setTitle("自选合约列表");
            AppConstants.pageList.add(0, pageBean);

            zixuanPageAdded = true;
         }
      }
      if (!warningPageAdded) {
         // The warning page is added only when userPrefs exists, and the browse page only when
         // sessionPrefs exists. If either is missing now, its flag stays false, so a later call
         // can still add it.
         if (ConfigManager.userPrefs != null) {
            warningContracts = ConfigManager.userPrefs.getAll();
            if (warningContracts != null) {
               PageBean pageBean = new PageBean();
               pageBean.setLevel((byte)-3);
               pageBean.setTitle("预警合约");
               AppConstants.pageList.add(0, pageBean);

               warningPageAdded = true;
            }
         }
      }
      if (!MarketOptionActivity.browsePageAdded) {
         if (ConfigManager.sessionPrefs != null) {
            PageBean pageBean = new PageBean();
            pageBean.setLevel((byte)-4);
            pageBean.setTitle("浏览记录列表");
            AppConstants.pageList.add(0, pageBean);

            MarketOptionActivity.browsePageAdded = true;
         }
      }

      ItemView[] itemViews = new ItemView[AppConstants.pageList.size()];
      int index = 0;
      for (Object itemBean : AppConstants.pageList) {
         ItemView itemView = new ItemView(this);
         PageBean pageBean = (PageBean)itemBean;
         byte type = pageBean.getLevel();
         String title = pageBean.getTitle();
         pageIndexMap.put(type + "", index + ""); // 建立各个面板的位置信息，供切换时使用
         itemView.setType(type);
         itemView.setTitle(title);
         itemViews[index] = itemView;
         index++;
      }
      galleryIndex = AppConstants.defaultPageIndex;
      // 没有自选合约时改用备用面板
      if (galleryIndex == AppConstants.defaultPageIndex && ConfigManager.cachePrefs != null) {
         if(ConfigManager.cachePrefs.getAll().size() == 0) {
            galleryIndex = AppConstants.fallbackPageIndex;
         }
      }
      return itemViews;
   }

   /**
    * Reads the column mode from the settingsPrefs key "culumeToggle". It defaults to mode 0 when
    * the prefs are absent, the key is missing or reading throws.
    */
   private static int getColumeToggle() {
      int res = COLUME_TOGGLE_WHITE;
      try {
         if(ConfigManager.settingsPrefs != null) {
            if(ConfigManager.settingsPrefs.contains("culumeToggle")) {
               res = ConfigManager.settingsPrefs.getInt("culumeToggle", COLUME_TOGGLE_WHITE);
            }
         }
      } catch (Exception localException) {}
      return res;
   }

   /**
    * When trading data is ready, asks for confirmation in a dialog. Otherwise two Back presses
    * less than 2000 ms apart exit, and the first press stores the time and shows a hint. Presses
    * at t=0 and t=1500 exit; presses at t=0 and t=2500 show the hint twice. Below SDK 19 the hint
    * is a reusable AutoHidePopup given a quarter of the screen height and 2000; from 19 on it is a
    * toast.
    */
   private void onBackPressedExit() {
      if (BambooTradingService.dataReady) {
         CustomDialog dialog = CustomDialog.create(this, "退出登录", "\t您正处于交易联机状态，确认要退出随身行吗？",
                 getString(R.string.custom_dialog_quit_cancel), getString(R.string.custom_dialog_quit_sure), null,
                 new QuitConfirmListener(this));
         dialog.showDialog();
      } else {
         if (System.currentTimeMillis() - this.lastBackTime < 2000) {
            AppUtils.exitApp(this, 0);
         } else {
            lastBackTime = System.currentTimeMillis();
            if (AppUtils.getSdkVersion() < 19) {
               if (miniPopup == null) {
                  View popupWindow_view = getLayoutInflater().inflate(R.layout.layout_mimipopup, null);
                  miniPopup = new AutoHidePopup(popupWindow_view, false);
                  miniPopup.setAnimationStyle(R.style.miniPopupAnim);
               }
               if (!miniPopup.isShowing()) {
                  miniPopup.showAutoHide(contentFrame, LogManager.displayMetrics.heightPixels / 4, 2000);
               }
            } else {
               showToast("再按一次退出随身行");
            }
         }
      }
   }

   final void dismissLoading() {
      if (loadingDialog != null && loadingDialog.isShowing()) {
         loadingDialog.cancel();
      }
   }

   /**
    * 行情断网提示
    */
   final void showNetBrokenNotify() {
      // Does nothing more while the dialog is showing. nextServer1Ip is asked with the quote
      // server settings. A null result opens the retry dialog, created once and reused. Any other
      // result shows a toast and calls requestCurrentPage, which requests with both the clear and
      // dialog flags set.
      dismissLoading();
      if (netBrokenDialog == null || !netBrokenDialog.isShowing()) {
         Object dataStatus = ConfigManager.nextServer1Ip(MarketOptionActivity.this, "MaketOptionActivity netBrokenNotify()",
                 AppConstants.quoteNetType, AppConstants.serverIp,
                 AppConstants.serverPort);
         boolean needNetBrokenDialog = dataStatus == null;
         if (needNetBrokenDialog) {
            if (netBrokenDialog == null) {
               netBrokenDialog = CustomDialog
                       .create(
                               this,
                               "行情连接故障",
                               "是否再次尝试连接？",
                               getString(R.string.custom_dialog_btn_no),
                               getString(R.string.custom_dialog_btn_yes),
                               new NetBrokenRetryClick(this),
                               new NetBrokenCancelClick(this));
            }
            netBrokenDialog.showDialog();
            LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "Market行情断网对话框");
         } else {
            showToast("行情重新连接");
            requestCurrentPage();
         }
      }
   }

   /**
    * The transfer, cancel-login and bill-query rows appear only while trading data is ready and
    * fileSyncState is non-zero. The badges are refreshed first.
    */
   final void updateMenuVisibility() {
      showMenuBadges(rightMenuView);
      if (BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0) {
         menuTransfer.setVisibility(View.VISIBLE);
         menuCancelLogin.setVisibility(View.VISIBLE);
         menuBillQuery.setVisibility(View.VISIBLE);
      } else {
         menuTransfer.setVisibility(View.GONE);
         menuCancelLogin.setVisibility(View.GONE);
         menuBillQuery.setVisibility(View.GONE);
      }
   }

   /**
    * Shows at most one hint per call. The column-toggle hint comes first when due, under
    * columeToggleText and centred by style 1. Otherwise, on the zixuan page only, the
    * manage-shortcut hint shows when due and when cachePrefs has entries, placed at the top right
    * with the given offsets.
    */
   private void showGuidePrompt() {
      if(GuideConfig.isPromptDue("MarketListHead")) {
         showPromptPopup(" 点此切换涨跌/涨幅 ", columeToggleText,
                 "MarketListHead", -columeToggleText.getWidth(),  0,
                 R.drawable.ic_prompt_red_up_1, true, 0, 1);
      } else if (currentPage.getType() == -2) {
         if(GuideConfig.isPromptDue("manageZixuanShortcut")
                 && ConfigManager.cachePrefs.getAll().size() > 0) {
            showPromptPopup("自选合约管理",
                    rightTitleButton2,
                    "manageZixuanShortcut", (int) (60 * LogManager.displayMetrics.density-7),
                    (int) (60 * LogManager.displayMetrics.density),
                    R.drawable.ic_prompt_red_up_2, false, Gravity.RIGHT|Gravity.TOP, -1);
         }
      }
   }

   /**
    * Builds a fresh PageIndicator and popup on each call, sized to the shared pageList. toastText
    * is assigned here, so this must run before setPageLocationText.
    */
   public final void showPageLocationPopup(int selectedItemPosition) {
      View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow, null);
      pageLocationHelper = new PageIndicator(AppConstants.pageList.size(), (LinearLayout)popupWindow_view
              .findViewById(R.id.layout_location), this);
      toastText = (TextView)popupWindow_view.findViewById(R.id.text_toast);
      setPageLocationText(selectedItemPosition);
      pageLocationPopup = new PopupWindow(popupWindow_view, -2, -2);
      pageLocationPopup.setAnimationStyle(R.style.anim_toolbar_popu);
      pageLocationPopup.showAtLocation(contentFrame, Gravity.CENTER, 0,
              0);
   }

   /**
    * index is a pageList position, and a value outside 0..size-1 throws.
    */
   public final void setPageLocationText(int index) {
      toastText.setText(((PageBean)AppConstants.pageList.get(index)).getTitle());
   }

   public final void showGuideByPage() {
      // Page -3 with warnings set gets the normal hint. With no warnings and the WarningSet guide
      // due, a full-screen guide plays the five frames, each paired by position with its delay,
      // and a runnable is posted 80 ms later. Page -2 and all other pages get showGuidePrompt. The
      // inner catch drops any Exception, and the outer one logs an OutOfMemoryError.
      try {
         try {
            switch (currentPage.getType()) {
               case -3: // 预警
                  if (ConfigManager.userPrefs.getAll().size() > 0) {
                     showGuidePrompt();
                  } else if (GuideConfig.isPromptDue("WarningSet")) {
                     if (guidePopup == null || !guidePopup.isShowing()) {
                        int[] rId = new int[]{R.drawable.ic_guide_pricewarning_1,
                                R.drawable.ic_guide_pricewarning_2,
                                R.drawable.ic_guide_pricewarning_3,
                                R.drawable.ic_guide_pricewarning_4,
                                R.drawable.ic_guide_pricewarning_5};
                        int[] delay = new int[]{200, 700, 200, 200, 400};
                        // 获取 PopupWindow 实例
                        guideView = getLayoutInflater().inflate(R.layout.layout_guide_gesture, null);
                        guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        guidePopup.setAnimationStyle(R.style.anim_alpha);
                        guidePopup.setFocusable(true);
                        guidePopup.setBackgroundDrawable(new ColorDrawable(
                                Color.TRANSPARENT));
                        guidePopup.setOnDismissListener(new OptionDismissListener(this));
                        guideAnimView = (AnimationSurfaceView)guideView.findViewById(R.id.animateView);
                        // On the warning guide the animation view itself closes the popup and the
                        // close button is hidden; the else branch wires the button instead.
                        if (currentPage.getType() == -3) {
                           guideAnimView.setOnClickListener(guideCloseClick);
                           ((Button) guideView.findViewById(R.id.guide_button_close)).setVisibility(View.GONE);
                        } else {
                           ((Button) guideView.findViewById(R.id.guide_button_close)).setOnClickListener(guideCloseClick);
                        }
                        guideAnimView.setFrames(LogManager.displayMetrics, rId, delay,
                                R.drawable.ic_guide_pricewarning_bg);
                        guidePopup.showAtLocation(contentFrame, Gravity.CENTER, 0, 0);
                        mainHandler.postDelayed(new DelayedRefreshRunnable(this), 80);
                     }
                  }
                  break;
               case -2: // 自选
                  showGuidePrompt();
                  break;
               default: // 其余面板
                  showGuidePrompt();
                  break;
            }
         } catch (Exception localException) {}
      } catch (OutOfMemoryError outofmemoryerror) {
         outofmemoryerror.printStackTrace();
         LogManager.logException("MarketOptionAct ShowGuideError:OutOfMemoryError", null, false);
      }
   }

   public final void showExitHint() {
      AppUtils.exitApp(this, 0);
   }

   /**
    * refreshCurrentPage and reloadCurrentPage do the same thing: keep the rows and show no dialog.
    * requestCurrentPage passes true for both clear and dialog.
    */
   public final void refreshCurrentPage() {
      requestOptionData(currentPage, false, false);
   }

   public final void reloadCurrentPage() {
      requestOptionData(currentPage, false, false);
   }

   public final void requestCurrentPage() {
      requestOptionData(currentPage, true, true);
   }

   /**
    * Builds a new dialog on each call and replaces the timeoutDialog reference. Both click
    * handlers are given this activity.
    */
   public final void showTimeoutDialog() {
      LogManager.writeLog(LogTags.QUOTE, LogTags.INFO, "申请行情订阅数据超时，弹出超时提示对话框！");
      dismissLoading();
      timeoutDialog = CustomDialog.create(this, "超时提示",
              "网络信号不好导致数据接收过慢，是否继续等待？", getString(R.string.custom_dialog_btn_no),
              getString(R.string.custom_dialog_btn_yes), new TimeoutWaitClick(
               this), new TimeoutStopClick(this));
      timeoutDialog.showDialog();
   }

   /**
    * Closes the dialog if it is showing, and cancels the pending timeout task in either case.
    */
   public final void dismissTimeoutDialog() {
      if (timeoutDialog != null && timeoutDialog.isShowing()) {
         timeoutDialog.dismiss();
      }
      cancelTimeoutTask();
   }

   public final void openManageZixuan() {
      Intent intent = new Intent(MarketOptionActivity.this, ManageZiXuanContractsActivity.class);
      intent.putExtra("manageWhat", 1);
      startActivity(intent);
      closeActivity();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // LogManager is initialised before super.onCreate, so the first log line goes through it. On
      // a restart the method returns before registering listeners or binding any views.
      LogManager.init();
      LogManager.writeLog(LogTags.MODULE, LogTags.DEBUG, logTag);
      super.onCreate(savedInstanceState);
      // 重定向时直接返回
      if (isRestarting()) {
         return;
      }
      ActivityHelper.register(this);
      BambooTradingService.currentContext = this;
      ConfigManager.loadContractInfo(activityContext, false);

      skipResumeRefresh = false;
      // 关联收藏信息
      ConfigManager.cachePrefs.registerOnSharedPreferenceChangeListener(zixuanPrefListener);
      zixuanContracts = ConfigManager.cachePrefs.getAll();
      ConfigManager.userPrefs.registerOnSharedPreferenceChangeListener(warningPrefListener);
      ConfigManager.sessionPrefs.registerOnSharedPreferenceChangeListener(browsePrefListener);

      // requestWindowFeature has to come before setContentView, or Android throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口标题栏
      setContentView(R.layout.act_market);

      contentFrame = (FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
      contentFrame.setBackgroundColor(getResources().getColor(R.color.color_dark_161616));
      flingMenu = (FlingMenuGroup)findViewById(R.id.flingMenuGroup);
      flingMenu.setMenuListener(flingListener);
      // With swipe disabled, side menus open through the title buttons and the Menu key, which
      // calls openMenu(1).
      flingMenu.disableSwipe();

      leftTitleView = (TextView)findViewById(R.id.left_layout_title);
      leftTitleView.setText(R.string.pageListTitle);
      rightTitleView = (TextView)findViewById(R.id.right_layout_title);
      rightTitleView.setText(R.string.menuListTitle);
      statusBarLayout = (LinearLayout)findViewById(R.id.layout_statusbar);
      statusBarLayout.setOnClickListener(statusBarClick);
      statusBarLayout.setOnLongClickListener(statusBarLongClick);
      titleView = (TextView)findViewById(R.id.act_title);
      titleBar = findViewById(R.id.title);
      titleBar.setVisibility(View.VISIBLE);

      // 左右切换按钮
      leftTitleButton = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);

      // Every title button gets the same 10 dp value on all four sides, converted with the display
      // density; at density 3 that is 30 px.
      int size = (int) (10 * LogManager.displayMetrics.density);
      leftTitleButton.setupBackground(R.drawable.ic_pages, size, size, size, size, leftTitleClick);
      // 菜单
      rightTitleButton1 = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_right_btn_1);
      rightTitleButton1.setupBackground(R.drawable.ic_menu_nor, size, size, size, size,
              rightTitleClick);
      rightButton1Layout = findViewById(R.id.act_title_right_btn_1_layout);
      rightButton1Layout.setVisibility(View.VISIBLE);
      // 自选合约管理
      rightTitleButton2 = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_right_btn_2);
      rightTitleButton2.setupBackground(R.drawable.ic_menu_manage, size, size, size, size,
              manageClick);
      rightButton2Layout = findViewById(R.id.act_title_right_btn_2_layout);

      // 隐藏顶栏排序按钮
      contractButton = (TextView)findViewById(R.id.text_btn_contract);
      contractButton.setOnClickListener(new ContractSortClick(this));
      newestButton = (TextView)findViewById(R.id.text_btn_newest);
      newestButton.setOnClickListener(new NewestSortClick(this));
      zengcangButton = (TextView)findViewById(R.id.text_btn_zengcang);
      zengcangButton.setOnClickListener(new ZengcangSortClick(this));
      columeToggleText = (TextView)findViewById(R.id.text_btn_colume_toggle);
      // The toggle label keeps its layout text and switches to the zhangfu string only when mode 1
      // is stored.
      if(getColumeToggle() == COLUME_TOGGLE_ZHANGFU) {
         columeToggleText.setText(getResources().getString(R.string.zhangfu));
      }
      columeToggleText.setOnClickListener(new ColumeToggleClick(this));

      previewGallery = (MarketOptionGallery)findViewById(R.id.Gallery_preView);
      previewGallery.setCallbackDuringFling(false);
      previewGallery.setHorizontalFadingEdgeEnabled(false);
      previewGallery.setBackgroundColor(getResources().getColor(R.color.maket_bg_color));
      // 底部横向滚动器
      toolOutLayout = (LinearLayout)findViewById(R.id.layout_toolOut);
      galleryToolbar = (LinearLayout)findViewById(R.id.toolbar_gallery);
      toolbarScroll = (HorizontalScrollView)findViewById(R.id.horizo_scroll);
      previewGallery.setOnItemSelectedListener(new GallerySelectListener(this));

      rightMenuView = findViewById(R.id.mRight);
      menuManageZixuan = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_manage_zixuan);
      menuManageZixuan.setVisibility(View.VISIBLE);
      menuManageZixuan.setOnClickListener(menuItemClick);
      menuManageWarning = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_manage_warning);
      menuManageWarning.setVisibility(View.VISIBLE);
      menuManageWarning.setOnClickListener(menuItemClick);
      menuSetting = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_setting);
      menuSetting.setVisibility(View.VISIBLE);
      menuSetting.setOnClickListener(menuItemClick);
      menuConditionItem = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_condition);
      menuConditionItem.setVisibility(View.VISIBLE);
      menuConditionItem.setOnClickListener(menuItemClick);
      menuForum = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_forum);
      menuForum.setVisibility(View.VISIBLE);
      menuForum.setOnClickListener(menuItemClick);
      menuAbout = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_about);
      menuAbout.setVisibility(View.VISIBLE);
      menuAbout.setOnClickListener(menuItemClick);
      // The three trade rows get click listeners here, while updateMenuVisibility decides whether
      // they are visible.
      menuCancelLogin = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_cancel_login);
      menuCancelLogin.setOnClickListener(menuItemClick);
      menuTransfer = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_transfer);
      menuTransfer.setOnClickListener(menuItemClick);
      menuBillQuery = (LinearLayout)rightMenuView.findViewById(R.id.menu_item_billquiry);
      menuBillQuery.setOnClickListener(menuItemClick);
      // The version code is read once per process and cached in AppConstants.
      if(AppConstants.cachedVersionCode == 0) {
         AppConstants.cachedVersionCode = AppUtils.getVersionCodeInt(this);
      }
   }


   /*************************Override Method**********************************/
   @Override
   protected void onDestroy() {
      super.onDestroy();
      ActivityHelper.unregister();
      LogManager.writeLog(LogTags.MODULE, LogTags.NOTICE, "MarketOptionActivity onDestroy!!!");
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      // Back first closes an open side menu by handing openState back to openMenu. With no zixuan
      // entries, Back goes straight to the exit flow. With entries, a press away from the default
      // page moves the gallery there when it has children, and only a press on that page starts
      // exiting. Menu refreshes the trade rows and opens menu 1, and Search is consumed without
      // action. Every key handled here returns true.
      boolean res = true;
      if (keyCode == KeyEvent.KEYCODE_BACK) { // 判断是不是返回键
         LogManager.init();
         LogManager.writeLog(LogTags.MODULE, LogTags.DEBUG, logTag + "_HB");
         if (flingMenu.openState != 0) {
            flingMenu.openMenu(flingMenu.openState);
         } else {
            if (ConfigManager.cachePrefs != null) {
               if (ConfigManager.cachePrefs.getAll().size() == 0) {
                  onBackPressedExit();
               } else {
                  galleryIndex = AppConstants.defaultPageIndex;
                  // 判断翻页器当前的选中条目是否在默认面板，在则不用滑到默认面板
                  if (lastGallerySelection != galleryIndex && previewGallery != null) {
                     if (previewGallery.getChildCount() > 0) {
                        previewGallery.setSelection(galleryIndex);
                     } else {
                        onBackPressedExit();
                     }
                  } else {
                     onBackPressedExit();
                  }
               }
            } else {
               onBackPressedExit();
            }
         }
      } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
         // 搜索键不做处理
      } else if (keyCode == KeyEvent.KEYCODE_MENU) { // 调出菜单栏
         updateMenuVisibility();
         flingMenu.openMenu(1);
      } else {
         res = super.onKeyDown(keyCode, event);
      }

      return res;
   }

   @Override
   protected void onPause() {
      // Clears skipResumeRefresh so the next resume refreshes, then starts this package's service
      // with request 9 before super.onPause.
      skipResumeRefresh = false;
      Intent serviceIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE").setPackage(getPackageName());
      serviceIntent.putExtra("request", 9);
      startService(serviceIntent);
      super.onPause();
   }

   @Override
   protected void onResume() {
      // The order matters: the connection check runs first, then pages are built or patched, a
      // page is selected, currentPage is taken from the adapter, and only then is the page
      // refreshed. On first entry the gallery gets a ViewArrayAdapter from buildPageItems. Later,
      // the NeedsRefresh flags replace fixed positions 2 (zixuan), 1 (warning) and 0 (browse),
      // after re-reading the matching prefs.
      super.onResume();
      WatchChartTakeOrderActivity.landscapeEnabled = true;
      updateToolbarIcons();
      if(BambooTradingService.dataReady) {
         PositionCache.refreshPositions();
      }
      BambooTradingService.currentContext = this;
      if (!MyApplication.isBackground()) {
         showNetBrokenNotify();
      }
      boolean panelChanged = false;
      if (zixuanNeedsRefresh || warningNeedsRefresh || browseNeedsRefresh) {
         panelChanged = true;
      }
      if (!skipResumeRefresh || panelChanged) {
         if (previewGallery.getChildCount() == 0 || panelChanged) {
            if (MyApplication.isInitialized()) {
               if (previewGallery.getChildCount() == 0) { // 第一次进入时创建页面
                  ItemView[] itemViews = buildPageItems();
                  if (itemViews != null) {
                     ViewArrayAdapter imageAdapter = new ViewArrayAdapter(itemViews);
                     previewGallery.setAdapter(imageAdapter);
                  }
               } else if (panelChanged) { // 需要刷新面板时执行
                  boolean isCached;
                  // isCached is true when the selected position, or galleryIndex if nothing was
                  // selected yet, lies in 0..2, the three fixed pages; a selection of 4 gives
                  // false.
                  if (lastGallerySelection < 0) {
                     if (galleryIndex >= 0 && galleryIndex <= 2) {
                        isCached = true;
                     } else {
                        isCached = false;
                     }
                  } else {
                     if (lastGallerySelection >= 0
                             && lastGallerySelection <= 2) {
                        isCached = true;
                     } else {
                        isCached = false;
                     }
                  }
                  if (zixuanNeedsRefresh) {
                     zixuanContracts = ConfigManager.cachePrefs.getAll();
                     ((ViewArrayAdapter)previewGallery.getAdapter()).replaceItem(activityContext, 2, isCached);
                  }
                  if (warningNeedsRefresh) {
                     warningContracts = ConfigManager.userPrefs.getAll();
                     ((ViewArrayAdapter)previewGallery.getAdapter()).replaceItem(activityContext, 1, isCached);
                  }
                  if (browseNeedsRefresh) {
                     ((ViewArrayAdapter)previewGallery.getAdapter()).replaceItem(activityContext, 0, isCached);
                  }
               }
               // The flags are cleared only on an initialised pass, so an uninitialised resume
               // keeps them for the next one.
               if (zixuanNeedsRefresh) {
                  zixuanNeedsRefresh = false;
               }
               if (warningNeedsRefresh) {
                  warningNeedsRefresh = false;
               }
               if (browseNeedsRefresh) {
                  browseNeedsRefresh = false;
               }
            }
         }
      }

      // A recorded selection wins over galleryIndex. currentPage becomes the view the adapter
      // holds at the selected position, and an exception here is printed and leaves currentPage as
      // it was.
      if (previewGallery != null) {
         if (lastGallerySelection < 0) {
            previewGallery.setSelection(galleryIndex);
         } else {
            previewGallery.setSelection(lastGallerySelection);
         }
         try {
            ViewArrayAdapter adapter = (ViewArrayAdapter)previewGallery.getAdapter();
            if (adapter != null) {
               View currentView;
               currentView = adapter.getViewAt(previewGallery.getSelectedItemPosition());
               if (currentView != null) {
                  currentPage = (ItemView)currentView;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // The refresh is skipped while the network dialog is up. showNetBrokenNotify may already
      // have requested the page when the server check passed.
      if (currentPage != null && (netBrokenDialog == null || !netBrokenDialog.isShowing())) {
         refreshCurrentPage();// 行情重新连接
      }
      // Integer.MIN_VALUE is passed in place of a page type when there is no current page.
      if(currentPage == null) {
         GuideConfig.recordPromptShown("MarketOptionActivity", true, Integer.MIN_VALUE);
      } else {
         GuideConfig.recordPromptShown("MarketOptionActivity", true, currentPage.getType());
      }
      // The long-press hint is attempted only when no side menu is open.
      if (flingMenu.openState == 0) {
         showLongPressPrompt();
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      // A new receiver is registered for the market action on every start and unregistered in
      // onStop, so the two calls stay paired across start/stop cycles. OptionClient dispatch
      // resumes after registration.
      marketReceiver = new MarketBroadcastReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.market.hangqing");
      registerReceiver(marketReceiver, filter);
      OptionClient.resumeDispatch();
   }

   @Override
   protected void onStop() {
      // Clears skipResumeRefresh as onPause does, then unregisters the receiver that onStart
      // registered.
      skipResumeRefresh = false;
      super.onStop();
      if (marketReceiver != null) {
         unregisterReceiver(marketReceiver);
      }
   }

   public final void openFeedback() {
      AppUtils.openForumLogin("Market", this, (MyApplication)getApplication());
   }

   /**
    * Runs only when MenuNoteHelper is enabled. The menu button shows ic_menu_nor when the
    * first-level note exists. Otherwise it calls hasNote with "7", "a" and "d" while trading is
    * not ready, or with "b" while it is, and shows ic_menu_new when that call returns false. The
    * menu badges are refreshed afterwards.
    */
   public final void updateToolbarIcons() {
      if (MenuNoteHelper.enabled) {
         if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST)) {
            rightTitleButton1.setBackgroundImage(R.drawable.ic_menu_nor);
         } else {
            if (!BambooTradingService.dataReady || BambooTradingService.fileSyncState == 0) {
               if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST, new String[]{"7", "a", "d"})) {
                  rightTitleButton1.setBackgroundImage(R.drawable.ic_menu_nor);
               } else {
                  rightTitleButton1.setBackgroundImage(R.drawable.ic_menu_new);
               }
            } else {
               if (MenuNoteHelper.hasNote(MenuNoteHelper.NOTE_KEY_FIRST, new String[]{"b"})) {
                  rightTitleButton1.setBackgroundImage(R.drawable.ic_menu_nor);
               } else {
                  rightTitleButton1.setBackgroundImage(R.drawable.ic_menu_new);
               }
            }
         }
         showMenuBadges(rightMenuView);
      }
   }
}
