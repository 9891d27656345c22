/*
 * Runs the trading login screen, where the user picks a company in a spinner and enters, or picks
 * from suggestions, an account and password. startLogin puts the credentials into an intent for
 * BambooTradingService, shows a progress dialog and schedules a 10-second timeout task. The
 * outcome reaches handleLoginResult, which does one of three things: saves the account and moves
 * on through navigateAfterLogin, retries on another server address through
 * ConfigManager.nextServer2Ip, or shows an error dialog. Remembered accounts live in the
 * tradingUserRemember preference as "user,companyCode,cipher" records joined by "|". The flags
 * loginCancelled, ipRetryPending and randomIpRetry tie the retries, the progress dialog and its
 * dismissal together.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.CompanyInfo;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.ConnectionFlags;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.CodecUtil;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.selectip.SelectIpPopup;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;

public class TradingLoginActivity extends BaseActivity {

	MyApplication app;

	/**
	 * Prefix for the page log entries; "_HB" is appended when leaving by key and "_CUAI" when the
	 * current account is cleared.
	 */
	String pageTag = "D";
	private String logTag = "TradingLoginActivity";

	private BroadcastReceiver loginResultReceiver;

	private CustomButtonWithAnimationBg leftTitleButton;

	/**
	 * Raw remembered-account records of the form "user,companyCode,cipher", where cipher is empty
	 * when the password was not saved; loaded once by refreshAccountList and written back by
	 * saveRememberedUsers.
	 */
	ArrayList rememberedAccounts;
	/**
	 * User names from rememberedAccounts whose company field equals the code at companyIndex; this
	 * list backs the user field's autocomplete adapter.
	 */
	ArrayList accountsForCompany;

	Spinner companySpinner;
	private ArrayAdapter companyAdapter;
	private View.OnTouchListener spinnerTouchListener = new SpinnerTouchListener(
			this);

	/**
	 * Display names from getCompanyNames(1), shared with companyAdapter, so onActivityResult
	 * refills this same list instead of replacing it.
	 */
	private ArrayList companyNames = null;
	/**
	 * Stays -9 until onCreate reads spinComponySelected; it indexes the code list
	 * getCompanyNames(0) in every account helper.
	 */
	int companyIndex = -9;
	AutoCompleteTextView userInput;
	EditText passwordInput;
	/**
	 * Lock toggle state; handleLoginStep(2) stores an encrypted password only when it is true.
	 */
	boolean savePassword;
	Button loginButton;
	private View plusButton, lockButton, plusImage;
	View clearImage, clearButton;
	ImageView lockImage;
	private boolean initialized;
	Boolean loginFlag = false;

	View.OnClickListener loginClickListener = new LoginClickListener(this);

	private View.OnClickListener lockClickListener = new LockClickListener(this);

	private View.OnClickListener plusClickListener = new PlusClickListener(this);

	private View.OnClickListener clearClickListener = new ClearClickListener(
			this);

	private View titleBar;

	private TextWatcher userTextWatcher = new UserTextWatcher(this);

	LoadingDialog progressDialog;

	LoginResTBean loginResult = null;
	Intent launchIntent = null;
	/**
	 * Set in onStart when the screen was opened with rootFrom "klineTOlogin"; fromOrder is the
	 * same for "orderTOlogin".
	 */
	Boolean fromKline = false;
	Boolean fromOrder = false;
	Boolean loginAttempted = false;

	/**
	 * Overwritten from the interfce_version resource each time startLogin sends a request.
	 */
	public static String interfaceVersion;

	private AdapterView.OnItemSelectedListener companySelectedListener = new CompanySelectedListener(
			this);

	/**
	 * Step 1 copies the typed credentials into the application object before a request. Step 2
	 * runs after a successful login and rewrites the remembered record for this user and company.
	 */
	private void handleLoginStep(int step) {
		String userText = userInput.getText().toString();
		String password = passwordInput.getText().toString();
		switch (step) {
		case 1:
			try {
				LogManager
						.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_INFO, "期货公司："
								+ (String) companyNames.get(companySpinner
										.getSelectedItemPosition()) + "     账号："
								+ userText);
			} catch (Exception e) {
				LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_ERROR, "打印期货公司及账号时出错！");
			}

			// startLogin reads the credentials from these application fields, not from the views,
			// so this step must come first.
			app.tradingUser = userText;
			app.tradingPassword = password;

			break;
		case 2:
			// Removes any existing record for the same user and company before appending, so one
			// pair never has two records; requestId 1 means no toast.
			removeSavedAccount(1);
			SharedPreferences.Editor pref = ConfigManager.settingsPrefs.edit();
			pref.putBoolean("tradingchknote", true);
			pref.putString("tradingUser", userText);
			if (savePassword) {
				pref.putBoolean("tradingchkpass", true);
				// Stays empty for an empty password or when encryption throws, so the record is
				// then saved without a password.
				String cipherText = "";
				try {
					if (!password.equals(""))
						cipherText = AppUtils
								.encryptWithKey(password, "PLACEHOLDER_KEY");
				} catch (Exception e) {
				}

				// Example: user "1001", company code "ABC" and a saved password give
				// "1001,ABC,<cipher>"; without a saved password the result is "1001,ABC,".
				rememberedAccounts.add(userText + ","
						+ (String) AppUtils.getCompanyNames(0).get(companyIndex) + ","
						+ cipherText);
			} else if (!savePassword) {
				pref.putBoolean("tradingchkpass", false);
				rememberedAccounts.add(userText + ","
						+ (String) AppUtils.getCompanyNames(0).get(companyIndex) + ","
						+ "");
			}
			// The flags are committed here; the account list is committed separately by
			// saveRememberedUsers.
			pref.commit();
			saveRememberedUsers();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a two-button yes/no dialog from the message layout; both buttons report to the same
	 * listener, with id 2 for "是" and id 1 for "否".
	 */
	public static void showJsdMessageDialog(Context context,
			DialogButtonListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_custom_dialog_depth_message,
				null);
		TextView view = (TextView) v;
		view.setText(R.string.tradeLoginJSDDialogMessage);
		CustomDialog dialog = new CustomDialog(context, view, context
				.getResources().getString(R.string.tradeLoginJSDDialogTitle),
				0);
		dialog.setButton(null, 1, null);
		dialog.setButton("是", 2, listener);
		dialog.setButton("否", 1, listener);
		dialog.show();
	}

	// Evaluate the login response and retry on another address when possible
	static void handleLoginResult(TradingLoginActivity activity,
			LoginResTBean bean, boolean retryOtherAddress) {
		String loginStatus = bean.getResult();
		// A null result means there was no usable reply. Passing true asks nextServer2Ip for
		// another address, and a null return means no address is left.
		if (loginStatus == null && retryOtherAddress) {
			if (ConfigManager.nextServer2Ip(activity,
					"TradingLoginActivity tradingLoginLogic",
					AppConstants.tradeNetType, LoginConstants.serverIp,
					LoginConstants.serverPort, true) == null) {
				activity.cancelProgressDialog("tradingLoginLogic-1");
				CustomDialog.create(activity, "登录结果", "网络不通！\n",
						null).showDialog();
			} else {
				// Marks the next attempt as a retry, so startLogin keeps the current progress
				// dialog instead of reopening it.
				activity.ipRetryPending = true;
				activity.randomIpRetry = false;
				LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_INFO,
						"网络不通时尝试其它IP!");
				activity.loginClickListener.onClick(activity.loginButton);
			}
		} else if ("Y".equals(loginStatus)) {
			// closing the dialog after a login must not cancel it at the service (request 24)
			activity.loginCancelled = true;
			// Because loginCancelled was set first, the dismissal through onProgressDialogDismiss
			// only cancels the timeout and sends no cancel request.
			activity.cancelProgressDialog("tradingLoginLogic-2");
			activity.randomIpRetry = false;
			LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_INFO,
					"交易登录成功");
			// Saves the account before navigating, because navigateAfterLogin finishes the
			// activity.
			activity.handleLoginStep(2);
			activity.navigateAfterLogin("loginSucceed");
		} else {
			activity.fromKline.booleanValue();
			String errorMessage;
			// With an empty server message, the back code is looked up in the error_nomber_info
			// array, for example "" + -1 gives the key "-1", and a fixed text is used when nothing
			// matches.
			if (bean.getMessage().equals("")) {
				errorMessage = AppUtils.translate(activity.getResources()
						.getStringArray(R.array.error_nomber_info), ""
						+ bean.getBackCode());
				if (errorMessage == null) {
					errorMessage = "未知的错误信息！";
				}
			} else {
				errorMessage = bean.getMessage();
			}
			// Only this back code tries another address; nextServer2Ip is called with false here,
			// and randomIpRetry keeps the progress dialog open for the repeated click.
			if (bean.getBackCode() == -9830) {
				if (ConfigManager.nextServer2Ip(activity,
						"TradingLoginActivity tradingLoginLogic",
						AppConstants.tradeNetType, LoginConstants.serverIp,
						LoginConstants.serverPort, false) == null) {
					activity.cancelProgressDialog("tradingLoginLogic-2");
					activity.randomIpRetry = false;
					LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_ERROR,
							"网关达到负载上限，没有更多的可用IP，交易登录失败,提示："
									+ errorMessage);
					CustomDialog.create(activity, "登录结果",
							errorMessage, null).showDialog();
				} else {
					LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_ERROR,
							"网关达到负载上限，进行随机IP连接");
					activity.randomIpRetry = true;
					activity.loginClickListener.onClick(activity.loginButton);
				}
			} else {
				// Every other failure ends the attempt: the dialog closes, retry mode is cleared
				// and the message is shown.
				activity.cancelProgressDialog("tradingLoginLogic-3");
				activity.randomIpRetry = false;
				LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_ERROR,
						"交易登录失败,提示：" + errorMessage);
				CustomDialog.create(activity, "登录结果",
						errorMessage, null).showDialog();
			}
		}
	}

	// Build the login request and hand it to the trading service
	static void startLogin(TradingLoginActivity activity,
			boolean disconnectFirst, int loginType) {
		Intent intent = new Intent(activity, BambooTradingService.class);
		if (disconnectFirst) {
			intent.putExtra("request", 21);
			activity.startService(intent);
		}
		intent.putExtra("loginType", loginType);
		intent.putExtra("request", 8);
		Bundle bundle = new Bundle();
		// The company code comes from the saved spinComponySelected index, not from companyIndex,
		// so the selection must already be persisted.
		activity.app.tradingFileKey = (String) AppUtils.getCompanyNames(0)
				.get(ConfigManager.settingsPrefs.getInt("spinComponySelected", 0));
		if (activity.app.tradingFileKey != null
				&& !activity.app.tradingFileKey.equals("")
				&& !activity.app.tradingFileKey.equals("-9")) {
			// When this check fails, only the informational dialog is shown; no request goes out
			// and no timeout is scheduled.
			if (!AppUtils.isSameAccountAndTime(activity.app.tradingUser,
					activity.app.tradingFileKey)) {
				TextView view = (TextView) activity.getLayoutInflater().inflate(
						R.layout.layout_custom_dialog_depth_message, null);
				view.setText(R.string.tradeLogin5SecondsDillogMessage);
				CustomDialog dialog = new CustomDialog(activity, view,
						activity.getString(R.string.tradeLogin5SecondsDialogTitle),
						0);
				dialog.setButton(null, 2, null);
				dialog.show();
			} else {
				String version = interfaceVersion = activity.getResources()
						.getString(R.string.interfce_version);
				bundle.putString("tradingUser", activity.app.tradingUser);
				bundle.putString("tradingPass", activity.app.tradingPassword);
				bundle.putString("tradingfilecode", ConfigManager
						.getSpecialCompanyCode(activity.app.tradingUser,
								activity.app.tradingFileKey));
				// Any failure, for example no companyMap entry for the key, sends an empty ctpcode
				// instead of aborting the login.
				try {
					activity.app.ctpCode = new String(
							CodecUtil.decode(((CompanyInfo) AppConstants.companyMap
									.get(activity.app.tradingFileKey))
									.getCtpCode()));
					bundle.putString("ctpcode", activity.app.ctpCode);
				} catch (Exception e) {
					bundle.putString("ctpcode", "");
				}
				bundle.putString("tradinginterfaceversion", version);
				intent.putExtras(bundle);
				// Cleared for each new request, so a dialog dismissed before a result arrives
				// counts as a user cancel in onProgressDialogDismiss.
				activity.loginCancelled = false;
				// Retries keep the already visible dialog; only a first attempt closes any old one
				// and shows it, creating it once with its dismiss listener.
				if (!activity.ipRetryPending && !activity.randomIpRetry) {
					activity.cancelProgressDialog("showProgressDialog");
					if (activity.progressDialog == null) {
						activity.progressDialog = new LoadingDialog(activity,
								"正在登录交易");
						activity.progressDialog
								.setOnDismissListener(new ProgressDismissListener(
										activity));
					}
					activity.progressDialog.show();
				}
				// Cancelling first keeps at most one timeout task per activity before a new 10000
				// ms one is scheduled.
				activity.cancelLoginTimeout();
				activity.loginTimeoutTask = new LoginTimeoutTask(activity);
				AppConstants.timer.schedule(activity.loginTimeoutTask, 10000L);
				activity.startService(intent);
			}
		} else {
			activity.showToast(activity.getString(R.string.tradeLoginCompNull));
		}
	}

	/**
	 * Matches records by joining user and company code, for example "1001" + "ABC" against fields
	 * 0 and 1 of "1001,ABC,xyz". Only the first match is removed. requestId 2 adds a toast. Empty
	 * input, or any exception such as a bad companyIndex, leaves the list unchanged.
	 */
	private void removeSavedAccount(int requestId) {
		String userText = userInput.getText().toString();
		if (userText.equals(""))
			return;

		try {
			userText = userText
					+ (String) AppUtils.getCompanyNames(0).get(companyIndex);
			for (int i = 0; i < rememberedAccounts.size(); i++) {
				String[] accountInfo = ((String) rememberedAccounts.get(i))
						.split(",");
				String accountId = accountInfo[0] + accountInfo[1];
				if (userText.equals(accountId)) {
					rememberedAccounts.remove(i);// 删除本地缓存中的用户名密码数据
					if (2 == requestId) {
						showToast("删除账号信息");
					}
					break;
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Request code 0 is what onActivityResult handles to reload the company list.
	 */
	static void openAgencyList(TradingLoginActivity activity) {
		activity.startActivityForResult(new Intent(activity,
				AgencyActivity.class), 0);
		activity.afterStartActivity();
	}

	/**
	 * requestFrom selects the behaviour: "prepareLogin" from onCreate only rebuilds the
	 * suggestions, and "spinner" also persists a matching user name. Otherwise the method
	 * autofills a single account or opens the dropdown when there are several. Any typed name not
	 * remembered for the current company is cleared together with the password.
	 */
	final void refreshAccountList(String requestFrom) {

		// load remembered user account data
		if (rememberedAccounts == null) {
			rememberedAccounts = new ArrayList();
			String userCache = ConfigManager.settingsPrefs.getString(
					"tradingUserRemember", "");
			if (null != userCache && !userCache.equals("")) {
				String[] tempArray = userCache.split("\\|");

				for (int i = 0; i < tempArray.length; i++) {
					rememberedAccounts.add(tempArray[i]);

				}
			}
		}

		accountsForCompany = new ArrayList();
		try {
			String tempStr = (String) AppUtils.getCompanyNames(0).get(
					companyIndex);
			// A missing, empty or "-9" company code leaves the suggestions empty.
			if (null == tempStr || "".equals(tempStr)
					|| "-9".equals(tempStr)
					) {
			} else {
				// Example: the records "1001,ABC,x", "2002,ABC," and "3003,XYZ,y" with company
				// "ABC" give the suggestions ["1001", "2002"].
				for (String info : (ArrayList<String>) rememberedAccounts) {
					if (tempStr.equals(info.split(",")[1])) {
						accountsForCompany.add(info.split(",")[0]);
					}
				}
			}
		} catch (Exception e) {
		}
		String userName = userInput.getText().toString();
		boolean existFlag = false;
		for (String name : (ArrayList<String>) accountsForCompany) {
			if (userName.equals(name)) {
				existFlag = true;
				break;
			}
		}

		if (existFlag) {
			if (requestFrom.equals("spinner")) {
				SharedPreferences.Editor pref = ConfigManager.settingsPrefs
						.edit();
				pref.putString("tradingUser", userName);
				pref.commit();
			}
		} else {
			userInput.setText("");
			passwordInput.setText("");
		}
		userInput
				.setAdapter(new ArrayAdapter<String>(this,
						R.layout.item_atuo_edit_layout, accountsForCompany));
		userInput
				.setDropDownBackgroundResource(R.color.color_transparent);

		if (!requestFrom.equals("prepareLogin")
				&& accountsForCompany.size() > 0) {
			if (accountsForCompany.size() > 1) {
				// Prompt for remembered users
				if (existFlag) {
					fillSavedPassword(userInput.getText().toString());
					focusInput();
				} else {
					// Before the spinner has been used (state 1) the dropdown is not forced open;
					// the field just gets focus.
					if (selectionState != 1) {
						userInput.showDropDown();

						SharedPreferences.Editor pref = ConfigManager.settingsPrefs
								.edit();
						pref.putString("tradingUser", "");
						pref.commit();

					} else {
						focusInput();
					}

				}
			} else {
				// With exactly one remembered account for the company, it is filled in directly
				// along with any saved password.
				userInput.setText((String) accountsForCompany.get(0));
				fillSavedPassword(userInput.getText().toString());
				focusInput();
			}

		} else {
			if (!requestFrom.equals("prepareLogin")) {
				SharedPreferences.Editor pref = ConfigManager.settingsPrefs
						.edit();
				pref.putString("tradingUser", "");
				pref.commit();
				focusInput();
			}
		}
		// Switches selectionState to 2 after the first spinner-driven refresh, which allows the
		// dropdown on later refreshes.
		if (requestFrom.equals("spinner")) {
			selectionState = 2;
		}
	}

	// Retrieve saved password for selected account
	final void fillSavedPassword(String userName) {
		if (null == userName || userName.equals(""))
			return;
		try {
			userName = userName
					+ (String) AppUtils.getCompanyNames(0).get(companyIndex);
			for (String info : (ArrayList<String>) rememberedAccounts) {
				String[] tempStrs = info.split(",");
				if (userName.equals(tempStrs[0] + tempStrs[1])) {
					String password = "";
					if (!tempStrs[2].equals("")) {
						try {
							password = AppUtils.decryptWithKey(tempStrs[2],
									"PLACEHOLDER_KEY");
						} catch (Exception e) {
							LogManager.writeLog(LogTags.TYPE_SYSTEM, LogTags.LEVEL_ERROR, "解密出错!"
									+ e.getMessage());
							password = "";
						}
					}
					passwordInput.setText(password);
					return;
				}
			}

		} catch (Exception e) {
			passwordInput.setText("");
		}

	}

	/**
	 * Static entry point for listener classes that only hold the activity; runs step 1 of
	 * handleLoginStep.
	 */
	static void storeLoginInput(TradingLoginActivity activity) {
		activity.handleLoginStep(1);
	}

	/**
	 * Read by refreshAccountList to decide whether several matching accounts open the dropdown.
	 */
	private int selectionState = 1; // 1 until the company spinner has been used, then 2

	// Dismiss the login progress dialog
	final void cancelProgressDialog(String fromWhere) {
		LogManager.writeLog(LogTags.TYPE_SYSTEM, LogTags.LEVEL_INFO,
				"TradingLogin..cancelProgressDialog..From:" + fromWhere);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	// Save Remembered Users
	final void saveRememberedUsers() {
		// Joins the records with "|", for example ["a,B,", "c,D,e"] become "a,B,|c,D,e"; an empty
		// list stores "", which refreshAccountList reads as no accounts.
		if (rememberedAccounts.size() > 0) {
			String userRecord = (String) rememberedAccounts.get(0);
			for (int i = 1; i < rememberedAccounts.size(); i++) {
				userRecord = userRecord + "|"
						+ (String) rememberedAccounts.get(i);
			}

			SharedPreferences.Editor pref = ConfigManager.settingsPrefs.edit();
			pref.putString("tradingUserRemember", userRecord);
			pref.commit();
		} else {
			SharedPreferences.Editor pref = ConfigManager.settingsPrefs.edit();
			pref.putString("tradingUserRemember", "");
			pref.commit();
		}
	}

	/**
	 * Sends focus to the first field still needing input: the user field when it is empty,
	 * otherwise the password.
	 */
	final void focusInput() {
		if (userInput.getText().toString() == null
				|| userInput.getText().toString().equals("")) {
			userInput.requestFocus(View.FOCUS_DOWN);
		} else {
			passwordInput.requestFocus(View.FOCUS_DOWN);
		}
	}

	// Forget the account currently entered and refresh the suggestions
	static void clearCurrentAccount(TradingLoginActivity activity) {
		LogManager.writeLog(LogTags.TYPE_SYSTEM, LogTags.LEVEL_PAGE,
				activity.pageTag + "_CUAI");
		activity.removeSavedAccount(2);
		activity.userInput.setText("");
		activity.passwordInput.setText("");
		SharedPreferences.Editor pref = ConfigManager.settingsPrefs.edit();
		pref.remove("tradingUser");
		pref.commit();
		activity.saveRememberedUsers();
		activity.accountsForCompany = new ArrayList();
		try {
			String tempStr = (String) AppUtils.getCompanyNames(0).get(
					activity.companyIndex);
			if (tempStr != null && !tempStr.equals("") && !tempStr.equals("-9")) {
				for (String info : (ArrayList<String>) activity.rememberedAccounts) {
					if (tempStr.equals(info.split(",")[1])) {
						activity.accountsForCompany.add(info.split(",")[0]);
					}
				}
			}
		} catch (Exception e) {
		}
		activity.userInput.setAdapter(new ArrayAdapter<String>(activity,
				R.layout.item_atuo_edit_layout, activity.accountsForCompany));
		activity.userInput.requestFocus();
	}

	public Handler handler = new LoginHandler(this);
	/**
	 * Set true on success before the dialog closes and false by startLogin;
	 * onProgressDialogDismiss sends a cancel to the service only while it is false.
	 */
	public boolean loginCancelled = false;

	/**
	 * Returns true only when a pending task existed and was cancelled.
	 */
	final boolean cancelLoginTimeout() {
		boolean canceledOutstandingTimeout = false;
		if (loginTimeoutTask != null) {
			canceledOutstandingTimeout = true;
			loginTimeoutTask.cancel();
			loginTimeoutTask = null;
		}
		return canceledOutstandingTimeout;
	}

	static void resetIpRetry(TradingLoginActivity activity) {
		activity.ipRetryPending = false;
	}

	/**
	 * Stops any retry in progress and asks the user through the yes/no dialog, whose answers go to
	 * JsdDialogListener.
	 */
	static void handleAddressTakenOff(TradingLoginActivity activity) {
		activity.cancelProgressDialog("takeOffHasLoginAddress");
		activity.randomIpRetry = false;
		showJsdMessageDialog(activity, new JsdDialogListener(activity));
	}

	/**
	 * The only outstanding timeout task; replaced in startLogin and cleared by cancelLoginTimeout.
	 */
	public LoginTimeoutTask loginTimeoutTask = null;
	SelectIpPopup ipSelector = null;

	/**
	 * "loginSucceed" moves forward to the order or condition screens based on the launch intent's
	 * rootFrom. Any other value is the back path, which returns to the chart screen with matching
	 * route extras. The market and condition entries instead go back to MarketOptionActivity and
	 * finish early. Every path finishes this activity.
	 */
	public final void navigateAfterLogin(String textMessage) {

		if (textMessage.equals("loginSucceed")) {
			String returnFrom = launchIntent.getStringExtra("rootFrom");

			if (returnFrom.equals("m_conditionTologin")) {
				Intent intent = new Intent(TradingLoginActivity.this,
						ConditionInsertActivity.class);
				intent.putExtra("rootFrom", "m_conditionTologin");
				startActivity(intent);
				afterStartActivity();
			} else if (returnFrom.equals("w_conditionTologin")) {
				Intent intent = new Intent(TradingLoginActivity.this,
						ConditionInsertActivity.class);
				intent.putExtras(launchIntent.getExtras());
				intent.putExtra("rootFrom", "w_conditionTologin");
				intent.putExtra("marketId",
						launchIntent.getIntExtra("marketId", 0));
				intent.putExtra("nameId",
						launchIntent.getIntExtra("nameId", 0));
				intent.putExtra("cName", launchIntent.getStringExtra("cName"));
				intent.putExtra("decimal",
						launchIntent.getIntExtra("decimal", 2));
				startActivity(intent);
				afterStartActivity();
			} else if (returnFrom.equals("marketTologin")) {
				Intent intent = new Intent(TradingLoginActivity.this,
						WatchChartTakeOrderActivity.class);
				intent.putExtra("pageId", launchIntent.getIntExtra("pageId", -1));
				intent.putExtra("marketId",
						launchIntent.getIntExtra("marketId", 0));
				intent.putExtra("nameId",
						launchIntent.getIntExtra("nameId", 0));
				intent.putExtra("rootFrom", "loginTOmarket");
				intent.putExtra("rootTo", "loginTOorder");
				startActivity(intent);
				afterStartActivity();
			} else {
				Intent intent = new Intent(TradingLoginActivity.this,
						WatchChartTakeOrderActivity.class);
				intent.putExtras(launchIntent.getExtras());
				intent.putExtra("rootFrom", "loginTOkline");
				intent.putExtra("rootTo", "loginTOorder");
				startActivity(intent);
				afterStartActivity();
			}

		} else {
			String rootFrom = launchIntent.getStringExtra("rootFrom");
			String tempRootFrom = "";
			String tempRootTo = "";
			// Example: leaving a screen opened with "klineTOlogin" restarts
			// WatchChartTakeOrderActivity with rootFrom and rootTo "loginTOkline"; unknown origins
			// get the same pair.
			if (rootFrom.equals("detailTologin")) {
				tempRootFrom = "loginTodetail";
				tempRootTo = "loginTodetail";
			} else if (rootFrom.equals("tlineTologin")) {
				tempRootFrom = "loginTotline";
				tempRootTo = "loginTotline";
			} else if (rootFrom.equals("klineTOlogin")) {
				tempRootFrom = "loginTOkline";
				tempRootTo = "loginTOkline";
			} else if (rootFrom.equals("orderTOlogin")) {
				tempRootFrom = "loginTOorder";
				tempRootTo = "loginTOorder";
			} else if (rootFrom.equals("m_conditionTologin")
					|| rootFrom.equals("marketTologin")) {
				Intent intent = new Intent(TradingLoginActivity.this,
						MarketOptionActivity.class);
				startActivity(intent);
				afterStartActivity();
				// Returns after finishing so the shared finish at the end is not reached a second
				// time.
				finish();
				return;
			} else {
				tempRootFrom = "loginTOkline";
				tempRootTo = "loginTOkline";
			}
			Intent intent = new Intent(TradingLoginActivity.this,
					WatchChartTakeOrderActivity.class);
			intent.putExtras(launchIntent.getExtras());
			intent.putExtra("rootFrom", tempRootFrom);
			intent.putExtra("rootTo", tempRootTo);
			startActivity(intent);
			afterStartActivity();
		}

		finish();

	}

	@Override
	public void finish() {
		super.finish();
		Thread.currentThread().interrupt();
	}

	public final void showToast(String message) {
		// Shows the message through the application's message helper for 2000 ms.
		AppUtils.requestServiceMessage(0, TradingLoginActivity.this, message, 2000);
	}

	/**
	 * Always cancels the timeout. When the dialog closed without a result, as a user or timeout
	 * cancel, it also ends retry mode, sends request 24 to the service and advances to the next
	 * server address for the following attempt.
	 */
	public final void onProgressDialogDismiss() {

		cancelLoginTimeout();
		if (!loginCancelled) {
			ipRetryPending = false;
			Intent intentCancel = new Intent(this, BambooTradingService.class);
			intentCancel.putExtra("request", 24);
			startService(intentCancel);

			ConfigManager.nextServer2Ip(this, "TradingLoginAct whenProgressDialogDismiss",
					AppConstants.tradeNetType, LoginConstants.serverIp,
					LoginConstants.serverPort, false);
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Result of openAgencyList. The company names are reloaded in place and the saved index is
		// re-read. The previous spinner position is compared with the new index, and when they
		// differ the credentials in the views and in the application are cleared.
		case 0:
			try {
				int previousCompanySelection = companySpinner
						.getSelectedItemPosition();
				companyNames.clear();
				companyNames.addAll(AppUtils.getCompanyNames(1));
				companyAdapter.notifyDataSetChanged();
				companyIndex = ConfigManager.settingsPrefs.getInt(
						"spinComponySelected", 0);
				if (previousCompanySelection != companyIndex) {
					userInput.setText("");
					passwordInput.setText("");
					app.tradingUser = "";
					app.tradingPassword = "";
				}
				// setSelection is skipped on an empty list, where any index would be out of range.
				if (companyNames.size() != 0) {
					companySpinner.setSelection(companyIndex);
				}

				focusInput();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String tempPageTag = pageTag;
		LogManager.init();
		LogManager.writeLog(LogTags.TYPE_SYSTEM, LogTags.LEVEL_PAGE, pageTag);
		super.onCreate(savedInstanceState);

		// A restarting instance stops here before any views or listeners are set up.
		if (isRestarting()) {
			return;
		}
		BambooTradingService.currentContext = this;

		ActivityHelper.register(this);

		ConfigManager.loadCompanyMap(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_tradinglogin);
		TextView textView = ((TextView) findViewById(R.id.act_title));
		textView.setText("委托登录");

		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);

		leftTitleButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		final int buttonPadding = (int) (10.0F * LogManager.displayMetrics.density);
		leftTitleButton.setupBackground(R.drawable.ic_back, buttonPadding,
				buttonPadding, buttonPadding, buttonPadding, new BackClickListener2(this));

		ConfigManager.cachePrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		selectionState = 1;

		userInput = (AutoCompleteTextView) findViewById(R.id.edt_user);
		userInput.addTextChangedListener(userTextWatcher);
		passwordInput = (EditText) findViewById(R.id.edt_pass);

		loginButton = (Button) findViewById(R.id.btn_trading);
		plusButton = findViewById(R.id.btn_plus);
		plusImage = findViewById(R.id.btn_plus_image);
		clearButton = findViewById(R.id.btn_clear);
		clearImage = findViewById(R.id.btn_clear_image);
		companySpinner = (Spinner) findViewById(R.id.spn_cop);

		loginButton.setOnClickListener(loginClickListener);
		plusButton.setOnClickListener(plusClickListener);
		clearButton.setOnClickListener(clearClickListener);

		lockButton = findViewById(R.id.btn_lock);
		lockButton.setOnClickListener(lockClickListener);

		lockImage = (ImageView) findViewById(R.id.btn_lock_image);

		companySpinner.setOnItemSelectedListener(companySelectedListener);
		companySpinner.setOnTouchListener(spinnerTouchListener);
		// Preferences must exist before companyIndex is read, and companyIndex must be set before
		// refreshAccountList, which indexes the company codes with it.
		if (ConfigManager.settingsPrefs == null)
			LogoActivity.initPreferences();
		companyIndex = ConfigManager.settingsPrefs.getInt(
				"spinComponySelected", 0);

		refreshAccountList("prepareLogin");
		userInput.setText(ConfigManager.settingsPrefs.getString("tradingUser",
				""));
		initialized = true;

		// The saved password is filled only when password saving was enabled, and that flag also
		// sets the lock icon.
		if (ConfigManager.settingsPrefs.getBoolean("tradingchkpass", false)) {
			fillSavedPassword(ConfigManager.settingsPrefs.getString(
					"tradingUser", ""));
			savePassword = true;
		}
		if (savePassword) {
			lockImage.setImageResource(R.drawable.ic_lock);
		} else {
			lockImage.setImageResource(R.drawable.ic_lock_open);
		}

		// Rebuilds spinComponyNames from loadCompanyList by appending "code,name" pairs for codes
		// not already listed, for example two companies give "C1,N1,C2,N2". The saved selection is
		// reset to 0 whenever a company is added. The plus button is hidden in this mode.
		if (ConfigManager.syncFlag == 0) {
			plusButton.setVisibility(View.INVISIBLE);
			plusImage.setVisibility(View.INVISIBLE);
			List<CompanyInfo> companyList = ConfigManager
					.loadCompanyList(this);

			SharedPreferences.Editor pref = ConfigManager.settingsPrefs.edit();
			pref.putString("spinComponyNames", "");
			pref.commit();

			for (int i = 0; i < companyList.size(); i++) {
				// The current value is re-read every pass because each iteration commits its
				// append before the next one reads.
				pref = ConfigManager.settingsPrefs.edit();
				String currentList = ConfigManager.settingsPrefs.getString(
						"spinComponyNames", "");

				CompanyInfo companyInfo = companyList.get(i);
				if (!AppUtils.getCompanyNames(0).contains(
						companyInfo.getCode())) {

					if (currentList.equals("")) {
						pref.putString("spinComponyNames", currentList
								+ companyInfo.getCode() + ","
								+ companyInfo.getName());

					} else {
						pref.putString("spinComponyNames", currentList + ","
								+ companyInfo.getCode() + ","
								+ companyInfo.getName());
					}
					pref.commit();
					pref.putInt("spinComponySelected", 0);
					pref.commit();
				}
			}
		}

		companyNames = AppUtils.getCompanyNames(1);

		companyAdapter = new ArrayAdapter(this,
				R.layout.item_spinner_selected, companyNames);
		companyAdapter
				.setDropDownViewResource(R.layout.select_editablemark_singlechoice);

		companySpinner.setAdapter(companyAdapter);
		if (companyNames.size() != 0) {
			companySpinner.setSelection(companyIndex);
		}

		// Auto-complete user name selected
		userInput
				.setOnItemClickListener(new UserItemClickListener(this));
	}

	boolean ipRetryPending = false; // Set while retrying on another address
	// after the network was unreachable
	boolean randomIpRetry = false; // Set while retrying on a random address
	// after the gateway reported full load

	CustomDialog resultDialog = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both take the non-success path of navigateAfterLogin.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			String tempPageTag = new StringBuilder()
					.append(pageTag + "_HB").toString();
			LogManager.init();
			LogManager.writeLog(LogTags.TYPE_SYSTEM, LogTags.LEVEL_PAGE, pageTag + "_HB");
			navigateAfterLogin("onKeyEventBack");
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键：设置交易服务器地址，下次登录时使用
			if (ipSelector == null) {
				// The popup is created once and reused; its callback only dismisses it.
				ipSelector = new SelectIpPopup(this, 2, v -> ipSelector.dismiss());
			}
			ipSelector.showAtLocation(loginButton, Gravity.BOTTOM, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue;
		// Enter from the keyboard behaves like pressing the login button.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			LogManager.writeLog(LogTags.TYPE_TRADE, LogTags.LEVEL_INFO, "点击输入法中的确认!");
			loginClickListener.onClick(loginButton);
			returnValue = false;
		} else {
			returnValue = super.onKeyUp(keyCode, event);
		}

		return returnValue;
	}

	@Override
	protected void onPause() {
		// Stores the typed user in the application so onResume can restore it and fill the
		// matching saved password.
		app.tradingUser = userInput.getText().toString();
		// Paired with the registration in onResume, so the receiver is only active while the
		// screen is in the foreground.
		if (loginResultReceiver != null) {
			unregisterReceiver(loginResultReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The application object is also set in onStart, which runs before this and already uses
		// it.
		app = (MyApplication) getApplication();

		// When tradingOpen is set, the restore is skipped once and the flag is consumed.
		if (!app.tradingOpen) {
			boolean appTradingConnected = app.tradingConnected;
			userInput.setText(app.tradingUser);
			fillSavedPassword(app.tradingUser);
		} else {
			app.tradingOpen = false;
		}

		focusInput();
		// Login results broadcast with this action are handled while the screen is resumed;
		// currentContext points the service at this activity.
		loginResultReceiver = new LoginBroadcastReceiver(this);
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter
				.addAction("com.dorrazo.gaoxuntouzi.tfsp.activity.TradingLoginActivity");
		registerReceiver(loginResultReceiver, intentToReceiveFilter);
		BambooTradingService.currentContext = this;
	}

	@Override
	protected void onStart() {
		if (app == null) {
			app = (MyApplication) getApplication();
		}
		// The launch intent is kept for navigateAfterLogin, which copies its extras and reads
		// rootFrom and the market ids.
		launchIntent = getIntent();
		String returnFrom = launchIntent.getStringExtra("rootFrom");

		if (launchIntent != null) {
			// Entering from the chart or order screen turns off the application's autoReconnect
			// and records the origin in fromKline or fromOrder.
			if ("klineTOlogin".equals(returnFrom)) {
				app.autoReconnect = false;
				fromKline = true;

			} else if ("orderTOlogin".equals(returnFrom)) {
				app.autoReconnect = false;

				fromOrder = true;
			}
		}
		ConnectionFlags.reconnectAllowed = true;

		super.onStart();

	}

}
