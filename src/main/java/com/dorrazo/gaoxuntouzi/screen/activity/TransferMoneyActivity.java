/*
 * Drives the bank-futures transfer screen: it shows available funds, signed bank accounts and
 * transfer records, and sends each request to BambooTradingService as an Intent carrying an
 * integer "request" code. A TransferResultReceiver registered in onStart listens for the screen's
 * broadcast action, while data is shared through static PositionCache collections that are cleared
 * on create and destroy. loadBankAccounts turns cached accounts into the bankAccounts maps that
 * selectedBankIndex indexes. refreshRecordList rebuilds the record rows and, while a balance query
 * is pending, shows and stores the queried balance. Operations should pass validateTransferInput
 * before startTransfer reads the chosen account and the password fields.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.MoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankAccountResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.StartTransferMoneyResTBean;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.TradeConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import com.dorrazo.gaoxuntouzi.screen.common.ToolbarItems;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

/**
 * 银期转帐主界面
 */
public class TransferMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stores balance as the remark of every cached bank whose "branch,phone" key equals
     * bankKey. This happens only for result code "05" or "5", the flag a balance query sends.
     * Any exception, such as a null result or a non-bank entry in bankAccountList, ends the loop
     * silently.
     */
    public static void updateBankBalance(String transferResult, String bankKey, String balance){
        try{
            // Every matching entry is updated, so duplicate keys in the cached list all receive
            // the same balance.
            for (int i = 0; i < PositionCache.bankAccountList.size(); i++) {
                QueryBankAccountResTBean temp = (QueryBankAccountResTBean) PositionCache.bankAccountList.get(i);

                // For example, branch "B1" and phone "123" give "B1,123". This must match the
                // bankKey format built in refreshRecordList.
                String key = temp.getBankBranch() + "," + temp.getBankPhone();
                /**
                 * key 是BANKID,BANKACCOUNTS
                 */
                if (key.equals(bankKey)
                	&& (transferResult.equals("05")
                	|| transferResult.equals("5"))) {
                    temp.setBankRemark(balance);
                }
            }
        }catch(Exception ex){
        }
    }
    // 转账结果接收器
    private BroadcastReceiver statusReceiver;
    // 进度条对话框
    private LoadingDialog progressDialog;
    // 签约银行列表
    ArrayList bankAccounts;
    PopupWindow bankSelectPopup;
    private DisplayMetrics displayMetrics;
    Context context;
    private CustomButtonWithAnimationBg titleLeftButton;
    // 是否等待银行余额查询结果
    boolean queryPending = false;
    /**
     * Index into bankAccounts, or -1 when no bank is chosen. validateTransferInput rejects -1, and
     * startTransfer reads the account number and bank code at this index, so it must stay within
     * the current list.
     */
    int selectedBankIndex = -1;

    private Timer timer=new Timer();
    /**
     * 关闭标志 在退出自己页面时使用
     */
    private boolean closing = false;
    /**
     * Attached to the progress dialog on every showProgressDialog call.
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogKeyListener(this);

    private ArrayList currencyList;
    private String[] currencyNames;
    private View titleView;
    View toolsBar;
    private ListView recordListView;


    private ArrayList recordItems;//转入转出流水
    EditText transferMoneyInput;//转账金额
    private View bankSelectButton;
    View searchButton, queryBankMoneyButton;
    View passDialogView;

    TransferPassDialogHolder passwordDialog;
    private TextView usableMoneyText;//可用余额
    TextView bankNameText;//银行名称
    TextView bankMoneyText;//银行余额

    /**
     * Prefix for the action log tags: "I" gives "I_CRBB" for the bank balance button and "I_HB"
     * for the back key, and onCreate logs it alone.
     */
    String productType = "I";
    StartTransferMoneyResTBean startTransferResult = null;
    /**
     * Both caches start empty and prefill the password dialog that is built for each balance
     * query.
     */
    String userPasswordCache = "";
    String bankPasswordCache = "";

    protected void onCreate(Bundle savedInstanceState) {
        LogManager.init();
        // Logged before super.onCreate, so the entry is written even when isRestarting() ends
        // setup below.
        LogManager.writeLog(LogTags.ACTION_LOG, LogTags.ACTION_TAG, productType);
        super.onCreate(savedInstanceState);
        // When isRestarting() is true, setup stops here, so no views are bound and no requests go
        // out.
        if(isRestarting()) return;
        // 清除过期的资金流水
        clearTradeCache();
        // context must be set before any showProgressDialog call, because the LoadingDialog is
        // built from it.
        context = this;
        ActivityHelper.register(this);
        BambooTradingService.currentContext = this;
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing if content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        displayMetrics = LogManager.displayMetrics;
        setContentView(R.layout.act_transfer_money);

        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        TextView act_title_text = (TextView) findViewById(R.id.act_title);

        {
        	act_title_text.setText("银期转账");
        }

        // 工具条
        View view = findViewById(R.id.layout_toolsbar);
        toolsBar = view;
        {
	        // The five arrays and the actions list each hold two entries in the same order. Index
	        // 0 is bank-to-futures with ShowTransferPasswordDialogTask, and index 1 is
	        // futures-to-bank with TransferMoneyPasswordAction.
	        Integer[] toolsBtn = {R.id.btn_bankToFutures,R.id.btn_futuresToBank};
	        Integer[] toolsImg = {R.id.img_1,R.id.img_2};
	        Integer[] toolsTxt = {R.id.btn_text1,R.id.btn_text2};
	        String[] xItems= {"银行转期货", "期货转银行"};
	        Integer[] xItemsIds = { R.drawable.ic_transfermoney_yzq,
	        		R.drawable.ic_transfermoney_qzy};

	        ArrayList actions = new ArrayList();
	        actions.add(new ShowTransferPasswordDialogTask(this));
	        actions.add(new TransferMoneyPasswordAction(this));
	        new ToolbarItems(this, view, toolsBtn,
	                toolsImg, toolsTxt, xItems, xItemsIds, actions);
        }

        // ///////////////////////BaseView区///////////////////////////////
        // 转账金额输入框
        transferMoneyInput = (EditText) findViewById(R.id.edit_transfer_money);
        bankSelectButton = findViewById(R.id.btn_bank_select);
        bankSelectButton.setOnClickListener(this);
        bankNameText = (TextView) findViewById(R.id.txt_bankname);
        bankMoneyText = (TextView) findViewById(R.id.text_bankmoney);
        bankMoneyText.setOnClickListener(new BankNumberFieldClickListener(this));
        usableMoneyText = (TextView) findViewById(R.id.txtUsefullMoney);


            queryBankMoneyButton = findViewById(R.id.btn_queryBankMoney);
            queryBankMoneyButton.setOnClickListener(this);

        {
        	titleLeftButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
        	// Converts 10 dp to pixels (density 2.0 gives 20) and passes that value for all four
        	// arguments of setupBackground.
        	int a_div_press = (int)(10 * LogManager.displayMetrics.density);
        	titleLeftButton.setupBackground(R.drawable.ic_back,
            		a_div_press,a_div_press,a_div_press,a_div_press,backClickListener);//左上角返回键图标
        }
        // 查询转账记录
        searchButton = findViewById(R.id.btn_search);
        // The record refresh button has its own listener. searchButton is read here only for its
        // width when the bank popup is placed.
        findViewById(R.id.btn_queryTransferRecorder).setOnClickListener(new RefreshClickListener(this));

        // ///////////////////////重载VIEW区///////////////////////////////
        // 填装可视化层
        initData();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_transfer_recorder);
        View headerView = inflater.inflate(R.layout.layout_transfer_header,
                null);
        layout.addView(headerView);
        android.view.ViewGroup.LayoutParams lpParams = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // recordListView exists at this point only because initData already ran refreshRecordList.
        // It is added after the header row and fills the remaining space.
        layout.addView(recordListView, lpParams);

        // The request-29 path runs only when lastRequest is "3" and the service is not logged in,
        // and it skips the bank list and record requests. Otherwise both requests go out at once.
        if (BambooTradingService.lastRequest.equals("3")
                && !BambooTradingService.isLogged) {
            // 当前连接不支持银期转账
            LogManager
                    .writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG, "上期当前连接不支持银期转账...");
            startTransferResult = null;
            // forceClose true dismisses any dialog already showing, and cancelable false stops the
            // back key from closing this one.
            showProgressDialog("正在请求数据...", true, false);
            Intent intent = new Intent(TransferMoneyActivity.this,
                    BambooTradingService.class);
            intent.putExtra("request", 29);
            startService(intent);
        } else {
            // 请求签约银行列表
            requestBankList();
            // 请求资金流水
            refreshTransferRecord("onCreate");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // If onStop already unregistered the receiver and set it to null, this step is skipped,
        // which avoids a second unregisterReceiver call that Android rejects. The receiver
        // outlives onStop only when exitActivity set closing.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        // 清除过期的资金流水
        clearTradeCache();
        // Request 31 goes out only when the service is not logged in and startTransferResult is
        // non-null. onCreate sets it to null on the request-29 path.
        if (!BambooTradingService.isLogged && startTransferResult != null) {
            LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG, "关闭银期转账连接");
            Intent intent = new Intent(TransferMoneyActivity.this,
                    BambooTradingService.class);
            intent.putExtra("request", 31);
            startService(intent);
        }
    }

    /**
     * 请求刷新转账记录
     *
     * @param caller 调用者，写入日志
     */
    final void refreshTransferRecord(String caller) {
        // caller only labels the log entry. Each call sends request 28, and the visible list is
        // rebuilt separately by refreshRecordList.
        LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG, "刷新转账记录调用自:" + caller);
        Intent intent = new Intent(TransferMoneyActivity.this, BambooTradingService.class);
        intent.putExtra("request", 28);
        this.startService(intent);

    }


    /**
     * 清除交易数据的缓存
     */
    private static void clearTradeCache() {
        // These are static collections shared with every other user of PositionCache. Clearing
        // them on both create and destroy keeps records and accounts from an earlier visit off the
        // screen.
        PositionCache.transferAmounts.clear();
        PositionCache.transferRecords.clear();
        PositionCache.bankAccountList.clear();
        MarketStatusCache.clearParcels();
        PositionCache.deliveryMap.clear();
    }

    /**
     * 初始化前台需要的数据(包括银行列表、收益列表)
     */
    private void initData() {
        // //////////////初始化币种列表/////////////////////
        currencyNames = getResources().getStringArray(R.array.currency);
        currencyList = new ArrayList();
        for (String name : currencyNames) {
            // Each name in R.array.currency becomes one map with the single key "currency".
            HashMap item = new HashMap();
            item.put("currency", name);
            currencyList.add(item);
        }

        // //////////////初始化可用余额/////////////////////
        showUsableMoney();

        // //////////////初始化银行列表/////////////////////
        loadBankAccounts();

        // 刷新转账记录列表
        refreshRecordList();
    }

    /**
     * Shows the commission of the first money entry, scaled to 2 places and then stripped of
     * trailing zeros. A scaled "1500.50" shows as "1500.5" and "1500.00" as "1500". A null list
     * leaves the text unchanged.
     */
    final void showUsableMoney() {
        // 显示可用余额
        ArrayList moneyList = TradeStateUpdater.getAvailableMoneyList();
        if (moneyList != null) {
            String rawBalance = AppUtils
                    .formatScaled(((MoneyResTBean) moneyList.get(0))
                            .getCommission(), 2);
            BigDecimal b = new BigDecimal(rawBalance);
            String formatBalance = b.stripTrailingZeros().toPlainString();
            usableMoneyText.setText(formatBalance);
        }
    }
    /**
     * Rebuilds bankAccounts from PositionCache.bankAccountList on each call. selectedBankIndex is a
     * position in this list, so a rebuild with a different order changes which bank it names.
     */
    final void loadBankAccounts() {
        // The log text is built up in sb and written once after the loop.
        StringBuffer sb = new StringBuffer();
        sb.append("初始化签约银行列表：\n");
        // 初始化签约银行列表
        bankAccounts = new ArrayList();
        ArrayList bankAccountsRes = PositionCache.bankAccountList;
        for (int i = 0, n = bankAccountsRes.size(); i < n; i++) {
            QueryBankAccountResTBean temp = (QueryBankAccountResTBean) bankAccountsRes
                    .get(i);

            HashMap item = new HashMap();
            // ///////////////////////////////////
            item.put("bankCode", temp.getBankBranch());
            item.put("bankName", temp.getBankAddress());
            item.put("bankAccountNum", temp.getBankPhone());
            String bankName = temp.getBankAddress();
            String shortAccouns = temp.getBankPhone();
            // 长账号只显示银行名称加首尾四位
            if (shortAccouns != null && !shortAccouns.equals("")) {
                // Only accounts longer than 8 characters are masked, as bank name, first four,
                // "***" and last four. Name "B" with "1234567890" gives "B1234***7890", while
                // "12345678" stays as it is, with no bank name.
                if (shortAccouns.length() > 8) {
                    shortAccouns = bankName + shortAccouns.subSequence(0, 4) + "***"
                            + shortAccouns.substring(shortAccouns.length() - 4);
                }
            } else {
                // A null or empty account becomes "", which leaves that popup row blank.
                shortAccouns = "";
            }
            item.put("bankAccountNumForShort", shortAccouns);

            bankAccounts.add(item);
            try{
                // The account number goes through AppUtils.encryptWithKey before it is logged. If
                // anything on this line throws, the masked short form is logged instead.
                sb.append("BNAK:" + temp.getBankAddress() +"  "+ AppUtils.encryptWithKey(temp.getBankPhone(), "ENCRYPTION_KEY_PLACEHOLDER") +"\n");
            }catch(Exception ex){
                sb.append("BNAK,Error:" + (String) item.get("bankAccountNumForShort") +"\n");
            }
        }
        LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG, sb.toString());
    }


    /**
     * 刷新转账记录
     */
    final void refreshRecordList() {
        // 刷新转帐记录
        if (recordListView == null) {
            // The view is created once, on the first call, and later calls only replace its
            // adapter, so the view added to the layout in onCreate remains the same object.
            this.recordListView = new ListView(this);
            recordListView.setCacheColorHint(getResources().getColor(R.color.takeOrder_position_list_lineColor));
            recordListView.setDivider(new ColorDrawable(0));
            recordListView.setClickable(false);
            recordListView.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
        }
        ArrayList rawList = new ArrayList();
        // The map's iteration order does not matter, because the SortComparator below sets the row
        // order.
        for (String key : (Set<String>) PositionCache.transferRecords.keySet()) {
            QueryTransferRecordResTBean temp = (QueryTransferRecordResTBean) PositionCache.transferRecords
                    .get(key);
            rawList.add(temp);
        }
        Collections.sort(rawList, new SortComparator(
                new QueryTransferRecordResTBean(), 1));
        recordItems = new ArrayList();
        for (int i = 0, n = rawList.size(); i < n; i++) {
            QueryTransferRecordResTBean temp = (QueryTransferRecordResTBean) rawList
                    .get(i);
            HashMap item = new HashMap();
            // Row keys do not follow the getter names, and only keys listed in the adapter's from
            // array are displayed, so "bankAccount" is stored but not shown.
            item.put("bankAccount", temp.getFee());
            item.put("waterCode", temp.getTransferTime());
            item.put("bankCode", temp.getBankBranch());
            item.put("bankName", temp.getAmount());
            item.put("doneTime", temp.getPayee());
            // The trimmed currency code is looked up in TradeConstants.TRANSFER_TYPE_NAMES. An empty or unknown
            // code falls back to the raw code.
            String transferTypeCode = temp.getCurrency().trim();
            String transferTypeName = null;
            if (!transferTypeCode.equals("")) {
                transferTypeName = AppUtils.translate(TradeConstants.TRANSFER_TYPE_NAMES,
                        transferTypeCode);
            }
            if (transferTypeName == null || transferTypeName.equals("")) {
                transferTypeName = transferTypeCode;
            }
            //查询完成后处理余额信息
            if (queryPending) {
                // On the last row the flag is cleared when transferAmounts is empty, but the check
                // below still runs for that row because the outer test has already passed. With
                // three rows and the query row at index 2, the balance is still updated.
                if (i == rawList.size() - 1) {
                    if(PositionCache.transferAmounts.size() == 0){
                        queryPending = false;
                    }
                }
                //如果为查询银行余额且取出的BANKID,BANKACCOUNTS正好是当前查询的银行，则显示余额
                if (transferTypeName.equals("查询") && selectedBankIndex != -1) {
                    String key = ((HashMap) bankAccounts.get(selectedBankIndex)).get("bankCode")+","+
                        ((HashMap) bankAccounts.get(selectedBankIndex)).get("bankAccountNum");
                    String bankKey = temp.getBankBranch() + "," + temp.getFee();
                    if (key.equals(bankKey)) {
                        showBankBalance(temp.getChannel());
                    }
                    // 更新对应签约银行的余额
                    updateBankBalance(transferTypeCode,bankKey,temp.getChannel());
                }
            }

            item.put("doneType", transferTypeName);
            item.put("doneMoney", temp.getChannel());
            item.put("doneStatus", temp.getOrderNo());
            item.put("donwResult", temp.getBankCode());
            recordItems.add(item);
        }
            // The from keys and the to ids pair up by position, giving eight columns from
            // waterCode to donwResult.
            SimpleAdapter serviceAdapter = new SimpleAdapter(this, recordItems, R.layout.list_transfer_recorder_item, new String[] { "waterCode", "bankCode", "bankName", "doneTime", "doneType", "doneMoney", "doneStatus", "donwResult" }, new int[] { R.id.txt_data1, R.id.txt_data2, R.id.txt_data3, R.id.txt_data4, R.id.txt_data5, R.id.txt_data6, R.id.txt_data7, R.id.txt_data8 });
            recordListView.setAdapter(serviceAdapter);
            // With three or more rows, the last row is selected and placed at the top edge of the
            // list. With two or fewer rows, the scroll position is left alone.
            if (recordListView!=null&&recordListView.getCount() > 2) {
            recordListView.setSelectionFromTop(recordListView.getCount() - 1, 0);
        }
    }

    /**
     * Being static, this resets the flag when only an activity reference is at hand.
     */
    static void resetQueryPending(TransferMoneyActivity activity) {
        activity.queryPending = false;
    }

    final void showBankBalance(String bankMoney) {
        // Uses the same formatting as showUsableMoney, so a scaled "2000.00" shows as "2000". A
        // value that BigDecimal cannot parse throws NumberFormatException.
        String rawBalance = AppUtils.formatScaled(
                bankMoney, 2);
        BigDecimal b = new BigDecimal(rawBalance);
        String formatBalance = b.stripTrailingZeros().toPlainString();
        bankMoneyText.setText(formatBalance);
    }

//-----------------

    /**
     * 返回按钮点击事件
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * 请求签约银行列表
     */
    final void requestBankList() {
        LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG,
                "Act 请求签约银行列表...");
        // An empty message falls back to the default text. forceClose false leaves any dialog
        // already showing, and cancelable true lets the user back out.
        showProgressDialog("", false, true);
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 26);
        startService(intent);
    }

    /**
     * 取消进度条
     */
    final void dismissProgressDialog() {
        // Does nothing when no dialog was built or when it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    private void showProgressDialog(String msg, boolean forceClose,
                                    boolean cancelable) {
        if (forceClose) {
            dismissProgressDialog();
        }
        // A single LoadingDialog is built lazily and reused. Each call only changes its message,
        // cancelable flag and key listener before showing it again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, null);
        }

        // An empty msg shows the default "正在请求数据..." text without logging, while any other text is
        // both logged and shown.
        if (!msg.equals("") && !"".equals(msg)) {
            LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG,
            		msg);
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage("正在请求数据...");
        }

        progressDialog.setCancelable(cancelable);
        progressDialog.setOnKeyListener(dialogKeyListener);
        progressDialog.show();
    }

    static void showProgress(TransferMoneyActivity activity, String msg) {
        // Static route to the private showProgressDialog that always dismisses a dialog already
        // showing and leaves the new one cancelable.
        activity.showProgressDialog(msg, true, true);
    }

    public final void showToast(String msg) {
        AppUtils.requestServiceMessage(0, this, msg, 2*1000);
    }

    /**
     * 检查转账信息的正确性
     *
     * @param transferType 0-查询银行余额 1、2-转账
     * @return 是否正确
     */
    public final boolean validateTransferInput(int transferType,
                                         EditText transferMoneyInput) {
        // The bank check comes first for every type, so a balance query with no bank fails before
        // the null EditText that onClick passes could matter.
        if (-1 == selectedBankIndex) {
            showToast(getString(R.string.transferMoneyNoBankCount));

            return false;
        }
        // Type 0 checks nothing more and ignores transferMoneyInput, which may then be null. Types
        // 1 and 2 run the same amount test, and any other type passes.
        switch (transferType) {
            case 0: {
                break;
            }
            case 1: {
                try {
                    // Empty text, "0" or "-3" fail this test and move focus to the input. Text
                    // that Float cannot parse, such as "12a", throws and is caught below, where
                    // focus is not moved.
                    if (transferMoneyInput.getText().toString()
                            .trim().equals("")
                            || Float
                            .parseFloat(transferMoneyInput
                                    .getText().toString().trim()) <= 0) {
                        showToast("转账金额输入不合法");
                        transferMoneyInput.requestFocus();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    showToast("转账金额输入不合法");
                    return false;
                }
                break;
            }
            case 2: {
                try {
                    if (transferMoneyInput.getText().toString()
                            .trim().equals("")
                            || Float
                            .parseFloat(transferMoneyInput
                                    .getText().toString().trim()) <= 0) {
                        showToast("转账金额输入不合法");
                        transferMoneyInput.requestFocus();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    showToast("转账金额输入不合法");
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public final void requestMoney() {
        {
            Intent intent = new Intent(this, BambooTradingService.class);
            intent.putExtra("request", 13);
            Bundle bundle = new Bundle();
            bundle.putBoolean("moneyRequest", true);
            intent.putExtras(bundle);
            this.startService(intent);
        }
    }

    /**
     * 向后台服务发起银期操作
     *
     * @param activity 当前页面
     * @param transferType 0-查询银行余额 1、2-转账
     * @param moneyView 转账金额
     */
    static void startTransfer(TransferMoneyActivity activity, int transferType, TextView moneyView) {
        LogManager.writeLog(LogTags.TRADE_LOG, LogTags.TRADE_TAG, "银期操作flag=" + transferType);
        Intent intent = new Intent(activity, BambooTradingService.class);
        // Callers must set passwordDialog and a valid selectedBankIndex first, because with -1 the
        // bankAccounts.get calls throw. A type outside 0 to 2 still starts the service, with
        // request -1 and no transfer extras.
        int request = -1;
        switch (transferType) {
            case 0: {
                // Only these two lastRequest values raise queryPending. For any other value the
                // query is still sent, but refreshRecordList will not look for its row.
                if (BambooTradingService.lastRequest.equals("1")
                        || BambooTradingService.lastRequest.equals("6")) {
                    activity.queryPending = true;
                }
                intent.putExtra("transferFlag", "05");
                intent.putExtra("userPassword", activity.passwordDialog.password1.getText().toString());
                intent.putExtra("bankPassword", activity.passwordDialog.password2.getText().toString());
                intent.putExtra("bankAccount",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankAccountNum"));
                intent.putExtra("bankCode",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankCode"));
                request = 27;
                break;
            }
            case 1: {
                // Types 1 and 2 differ only in the flags "01" and "02". Both use request 30 and
                // send the amount text exactly as the view holds it.
                intent.putExtra("transferFlag", "01");
                intent.putExtra("userPassword", activity.passwordDialog.password1.getText().toString());
                intent.putExtra("bankPassword", activity.passwordDialog.password2.getText().toString());
                intent.putExtra("bankAccount",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankAccountNum"));
                intent.putExtra("bankCode",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankCode"));
                intent.putExtra("transferMoney", moneyView.getText().toString());
                request = 30;
                break;
            }
            case 2: {
                intent.putExtra("transferFlag", "02");
                intent.putExtra("userPassword", activity.passwordDialog.password1.getText().toString());
                intent.putExtra("bankPassword", activity.passwordDialog.password2.getText().toString());
                intent.putExtra("bankAccount",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankAccountNum"));
                intent.putExtra("bankCode",
                        (String) ((HashMap) activity.bankAccounts.get(activity.selectedBankIndex)).get("bankCode"));
                intent.putExtra("transferMoney", moneyView.getText().toString());
                request = 30;
                break;
            }
            default:
                break;
        }
        intent.putExtra("request", request);
        activity.startService(intent);
    }

    public final void exitActivity() {
        // closing must be set before finish so that onStop leaves the receiver registered, after
        // which onDestroy unregisters it.
        closing = true;
        TransferMoneyActivity.this.finish();
        afterFinish();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bank_select:
                // 选择签约银行
                if (bankAccounts.size() <= 0) {
                    showToast("没有签约银行");
                    return;
                } else if (bankAccounts.size() == 1) {
                    return;
                }
                // Any exception while building or showing the popup is swallowed, and no popup
                // appears.
                try {
                    // 获取LayoutInflater对象
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View bankListView = layoutInflater.inflate(R.layout.layout_banklist_box_250_upright,null);
                    BankAccountItemClickListener itemClickListener = new BankAccountItemClickListener(this);
                    View anchorView = bankNameText;
                    SimpleAdapter adapter = new SimpleAdapter(this,
                            bankAccounts, R.layout.list_banklist_item, new String[] {"bankAccountNumForShort" },
                            new int[] { R.id.text_auto_edit_item });
                    ListView listView = (ListView) (bankListView.findViewById(R.id.my_list_pages));
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(itemClickListener);
                    bankSelectPopup = new PopupWindow(bankListView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bankSelectPopup.setFocusable(true);
                    bankSelectPopup.setBackgroundDrawable(new ColorDrawable(0));
                    bankSelectPopup.setAnimationStyle(R.style.anim_alpha);
                    // xoff is the anchor width, plus half the search button width, minus (250 dp
                    // in pixels minus 8). With density 2, an anchor of 300 and a search button of
                    // 100, this gives 300 + 50 - 492 = -142.
                    int xoff = anchorView.getWidth()+searchButton.getWidth()/2-((int)(250*LogManager.displayMetrics.density)-8);
                    int yoff = -5;
                    bankSelectPopup.showAsDropDown(anchorView, xoff, yoff);
                } catch (Exception ex) {
                }
                break;

            case R.id.btn_queryBankMoney:
                    {
                        StringBuffer desc = new StringBuffer();
                        desc.append(productType);
                        desc.append("_CRBB");
                        LogManager.init();
                        LogManager.writeLog(LogTags.ACTION_LOG, LogTags.ACTION_TAG, desc.toString());
                    }
                        // 查询银行余额
                        if (validateTransferInput(0, null)) {
                            // 建立查询密码对话框
                            passDialogView = null;
                            // A new dialog view and holder are built on every click and prefilled
                            // from the two password caches, and the bill section is hidden.
                            passwordDialog = null;
                            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            passDialogView = inflater.inflate(R.layout.layout_transmoney_passdialog, null);
                            // 获取对应的组件
                            passDialogView.findViewById(R.id.layout_bill).setVisibility(View.GONE);
                            passwordDialog = new TransferPassDialogHolder(this, passDialogView);
                            passwordDialog.setPasswords(userPasswordCache, bankPasswordCache);
                            // 获取对话框
                            String titleText = "查询银行余额";

                            CustomDialog dialog = new CustomDialog(context, passDialogView, titleText, R.drawable.ic_search);
                            // Button 1 gets no listener and button 2 gets
                            // TransferPasswordConfirmListener. What each button number means is
                            // decided by CustomDialog.
                            dialog.setButton(null, 1, null);
                            dialog.setButton(null, 2, new TransferPasswordConfirmListener(this));
                            dialog.show();

                        }
                    break;

            default:
                break;
        }
    }


    /**
     * 返回键退出当前页面
     *
     * @param keyCode 按键
     * @param event   事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn=false;

        // Back logs productType plus "_HB", calls exitActivity and returns false without reaching
        // super. Any other key returns whatever super reports.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            {
                StringBuffer desc = new StringBuffer();
                desc.append(productType);
                desc.append("_HB");
                LogManager.init();
                LogManager.writeLog(LogTags.ACTION_LOG, LogTags.ACTION_TAG, desc.toString());
            }
            exitActivity();
        }else{
            bReturn=super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }
    protected void onResume() {
        super.onResume();
        // Rows are rebuilt only when records are cached, so an empty cache leaves the current list
        // as it is.
        if (PositionCache.transferRecords.size()>0) {
            refreshRecordList();
        }
    }
    protected void onStart() {
        super.onStart();
        // A fresh receiver is created on every start, and the filter lets it hear only this one
        // action string.
        statusReceiver = new TransferResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.TransferMoneyActivity");

        // The RECEIVER_NOT_EXPORTED flag exists only from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(statusReceiver, filter);
        }
    }
    protected void onStop() {
        super.onStop();
        // On a normal stop the receiver is unregistered and set to null, so onDestroy skips it.
        // After exitActivity sets closing, the receiver is kept until onDestroy.
        if (!closing && statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }
}
