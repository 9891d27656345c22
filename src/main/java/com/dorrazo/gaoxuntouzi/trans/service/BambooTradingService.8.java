package com.dorrazo.gaoxuntouzi.trans.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.LoginReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TradingCodeResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.ConnectionFlags;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.ServiceUtil;
import com.dorrazo.gaoxuntouzi.screen.warning.ScreenHandler;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BambooTradingService extends Service {
    public static String clientIp = "";
    private static String exchangeNo = "";
    private static ArrayList dataList = null;
    public static boolean loginCancelled = false;
    public static int retryCount = 0;
    public static String lastRequest = "";
    private HashMap cachedMap;
    private ArrayList cachedList;
    private static BambooTradingService instance = null;

    String accountId = "";
    String accountName = "";
    public static boolean loggingIn = false;
    Boolean flagA = false;
    Boolean flagB = false;

    public static int fileSyncState = 0;
    public static boolean serviceFlag = false;
    public static String statusText = "";
    public static Context currentContext = null;
    HeartbeatTask heartbeatTask;
    ScreenHandler screenHandler;
    private LoginReqTBean loginRequest = null;
    private TradingCodeResTBean tradingCodeRes = null;
    private boolean connectAttempted = true;
    RequestSender requestSender = null;
    private LoginResTBean loginResponse = null;
    BroadcastReceiver globalReceiver = null;
    private String lastOrderId = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        ActivityHelper.attach(this);
        instance = this;
        loginRequest = null;
        initState();
        // 全局广播接收器
        globalReceiver = new ResponseReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrazo.gaoxuntouzi.GLOBAL_RECEIVER");
        registerReceiver(globalReceiver, filter);


    }

    @Override
    public void onDestroy() {
        closeSocket("isCloseApp");
        super.onDestroy();
        ActivityHelper.detach();
        if (globalReceiver != null)
            unregisterReceiver(globalReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            LogManager.writeLog(LogTags.TAG_DEBUG, LogTags.TAG_ERROR,
                    "BambooTradingService.onStart() intent==null");
            if (null == currentContext) {
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        "null == currentContext");
            } else {
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        AppUtils.getMemoryInfoText(currentContext));
            }
            return;
        }
        int temp = intent.getIntExtra("startForeground", -1);

        // 1: 转为前台服务并显示常驻通知; 2: 退出前台
        switch (temp) {
            case 1:
                if (null != currentContext) {
                    Context context = currentContext;

                    CharSequence contentTitle = context.getString(R.string.app_name)
                            + "下单软件正在运行";
                    CharSequence contentText = "点击返回程序";

                    Notification notification = new Notification(R.drawable.ic_notify, contentTitle,
                            System.currentTimeMillis());
                    notification.flags = Notification.FLAG_ONGOING_EVENT;

                    Intent notificationIntent = new Intent(context, context.getClass());
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
                    startForeground(1, notification);
                }
                break;
            case 2:
                stopForeground(true);
                break;
        }
        // 处理用户请求
        if (intent.getIntExtra("request", -1) == 21) {
            resetState();
        }
        // 注销：清空缓存数据并断开连接
        else if (intent.getIntExtra("request", -1) == 25) {
            resetState();
            PositionCache.positions.clear();
            PositionCache.matchList.clear();
            PositionCache.dealList.clear();
            PositionCache.futureMap.clear();
            PositionCache.cashList.clear();
            PositionCache.snapshot.clear();
            PositionCache.pendingList.clear();
            MarketStatusCache.historyCache.clear();
            cachedMap = null;
            cachedList = null;
            accountId = "";
            accountName = "";
            flagA = false;
            flagB = false;
            lastRequest = "";
            PositionCache.counter = 0;
            PositionCache.conditionList = null;
            ServiceUtil.clearAll(this);
            ServiceUtil.clear(this, 4);

            // 强制socket断开
            closeSocket("User cancel login");
            // 将登陆过程在此活动阶段终结
            fileSyncState = 0;
            loginCancelled = false;
            loggingIn = false;

            Intent loginOutIntent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE");
            loginOutIntent.putExtra("request", 5);
            startService(loginOutIntent);
            initState();
        } else if (intent.getIntExtra("request", -1) == 24) {
            resetState();
            closeSocket("Login timeOut or user press keyback");
            fileSyncState = 0;
        }

        else {
            // 重复登录的情况断开socket,置请求无效
            if (intent.getIntExtra("request", -1) == 8 && requestSender != null
                    && loggingIn && intent.getIntExtra("loginType", 0) != 1) {
                closeSocket("Bamboo...Ser.onStart() Same SocketID");
                fileSyncState = 0;
                loggingIn = false;
                ConnectionFlags.sameSocketId = true;
                if (intent.getIntExtra("loginType", 0) == 2) {
                } else {
                    return;
                }
            }
            connectAttempted = true;
            processIntent(intent);
        }
    }


    // 根据当前预警客户代码与标记Flag从选项表中获得相对应的预警条件设置
    public final synchronized void checkPriceWarning(String clientCode, String flag, float price) {
        try {
            String warningPrice = ConfigManager.userPrefs.getString(clientCode
                    + "," + flag, "");
            String note = "";
            boolean orderFit = false;
            String[] temps = warningPrice.split(",");
            if (temps[1].equals("true") && temps[3].equals("true")) {
                if (price > Float.parseFloat(temps[2])
                        && price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价在区间" + temps[2] + "-" + temps[4] + "内";
                    orderFit = true;
                } else if (!(price > Float.parseFloat(temps[2]))
                        && price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价低于" + temps[4];
                    orderFit = true;
                } else if (price > Float.parseFloat(temps[2])
                        && !(price < Float.parseFloat(temps[4]))) {
                    note = temps[0] + "最新价高于" + temps[2];
                    orderFit = true;
                }

            } else if (temps[1].equals("true") && temps[3].equals("false")) {
                if (price > Float.parseFloat(temps[2])) {
                    note = temps[0] + "最新价高于" + temps[2];
                    orderFit = true;
                }

            } else if (temps[1].equals("false") && temps[3].equals("true")) {
                if (price < Float.parseFloat(temps[4])) {
                    note = temps[0] + "最新价低于" + temps[4];
                    orderFit = true;
                }
            }
            if (orderFit) {
                // 保存预警条件
                lastOrderId = clientCode + "," + flag + ","
                        + ConfigManager.userPrefs.getString(
                        clientCode + "," + flag, "") + "," + note;
                //将预警点删除，它的意义已经发挥
                SharedPreferences.Editor editor = ConfigManager.userPrefs
                        .edit();
                editor.remove(clientCode + "," + flag);
                editor.commit();

                // 发提示
                try {
                    int i = 0;
                    if (ConfigManager.settingsPrefs != null)
                        i = ConfigManager.settingsPrefs.getInt("warningStyleKey", 0);
                    Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE");
                    intent.putExtra("request", 1);
                    switch (i) {
                        case 0:
                            intent.putExtra("vibratorDoWhat", true);
                            intent.putExtra("miusicDoWhat", false);
                            break;
                        case 1:
                            intent.putExtra("vibratorDoWhat", false);
                            intent.putExtra("miusicDoWhat", true);
                            break;
                        case 2:
                            intent.putExtra("vibratorDoWhat", true);
                            intent.putExtra("miusicDoWhat", true);
                            break;

                        default:
                            break;
                    }
                    startService(intent);
                } catch (Exception e) {
                    LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                            "预警发出提示时报错");
                }
                LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                        "价格预警条件满足(" + lastOrderId + ")");
                // 都不在时,重新建立
                if (screenHandler == null || !screenHandler.isShowing()) {
                    LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                            "新建立预警提示对话框");
                    screenHandler = null;
                    LayoutInflater inflater = (LayoutInflater) currentContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view_noteword = inflater.inflate(
                            R.layout.contract_warning_note, null);
                    screenHandler = new ScreenHandler(currentContext, view_noteword,
                            lastOrderId, new MarketSelectListener(this));
                    screenHandler.init(null, 1, null);

                    screenHandler.setOnDismissListener(new WarningDismissListener(this));
                } else {
                    if (screenHandler.isShowing()) {
                        // 第一个在显示,直接添加新的提示
                        LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_INFO,
                                "正在显预警提示对话框,直接添加新的提示");
                        screenHandler.addNote(lastOrderId);
                    }

                }

                screenHandler.refresh();
            }
        } catch (NumberFormatException e) {
            LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                    "处理预警合约报错NumberFormatException:" + e.getMessage());
        } catch (Exception e) {
            LogManager.writeLog(LogTags.TAG_GENERAL, LogTags.TAG_ERROR,
                    "处理预警合约报错Exception:" + e.getMessage());
        }
    }

    /***
     * 关闭振动及声音*
     */
    public final void disableVibratorAndSound() {
        try {
            Intent intent = new Intent("com.wenhuaservice.GAOXUNTOUZI_SERVICE");
            intent.putExtra("request", 1);
            intent.putExtra("vibratorDoWhat", false);
            intent.putExtra("miusicDoWhat", false);
            startService(intent);

        } catch (Exception e) {
            LogManager.writeLog(LogTags.TAG_GENERAL,
                    LogTags.TAG_INFO, "关闭振动及声音的广播报错");
        }

    }

    // 切换到最优服务器
    public final void switchToBestServer() {
        if (AppConstants.autoSwitch && ConfigManager.bestServerEnabled) {
            ConfigManager.prepareServerSwitch();
            MyApplication application = (MyApplication) getApplication();
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("request", 9);
            bundle.putString("tradingUser", "<TRADING_USER>");
            bundle.putString("tradingPass", "<TRADING_PASSWORD>");
            intent.putExtras(bundle);
            application.sendRequest(intent);
            AppUtils.showToast(0, this, "正在切换到最优服务器", 3000);
        }
    }

    final public synchronized void closeSocket(String errContent) {
        LogManager.writeLog(LogTags.TAG_DEBUG, LogTags.TAG_ERROR,
                "Close socket:" + errContent);
        clientIp = errContent;

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }

        if (requestSender != null) {
            try {
                requestSender.closeStreams();
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestSender.stop();
            requestSender = null;
        } else {
            broadcastResponseKey(clientIp, "");
        }
    }

}
