/*
 * Lets the user view and edit the parameters of one chart indicator at a time, chosen from a list
 * whose entries come from a string array resource. onCreate binds up to four labelled number rows
 * and passes list taps, field taps, save, reset and title-button clicks to listener objects that
 * hold this activity. showIndexParams reads the indicator code from the second comma-separated
 * part of an entry, shows one row per parameter, and sets the fields, range table and preference
 * key that saveParams and resetDefaultParams then rely on, so it must run for an entry before
 * either of those. saveParams validates the visible rows, writes them to
 * ConfigManager.settingsPrefs and into the AppConstants fields, and onDestroy asks ConfigManager
 * to reload the parameters.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

public class ConfigIndexParamActitiy extends BaseActivity {

	private ListView indexList;
	/**
	 * Entries of R.array.setting_index_list; each needs at least two comma-separated parts, since
	 * the part at index 1 picks the indicator and an entry without a comma throws
	 * ArrayIndexOutOfBoundsException in showIndexParams.
	 */
	String[] indexNames;

	private CustomButtonWithAnimationBg backButton;

	/**
	 * Created on the first tap of a number field by showInputPopup and reused after that;
	 * onKeyDown checks it for null before asking whether it is showing.
	 */
	InputPopupWindow inputPopup;

	/**
	 * Row n of the editor uses numberInputn, labeln and itemLayoutn together; in every branch the
	 * visible rows run from row 1 up to the indicator's parameter count, which saveParams depends
	 * on to line values up with currentRanges.
	 */
	InputUseTextView numberInput1;
	InputUseTextView numberInput2;
	InputUseTextView numberInput3;
	InputUseTextView numberInput4;

	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;
	
	/**
	 * Page code written to the log on entry, and with suffix _HB, giving E5_HB, when the back key
	 * is pressed.
	 */
	String pageCode = "E5";

	/**
	 * Index of the first out-of-range entry found by saveParams, used to pick which row's label
	 * goes into the error dialog; -1 until a check fails.
	 */
	private int errorIndex = -1;
	/**
	 * Placeholder labels; onCreate replaces each of these arrays with the matching string array
	 * resource before any of them is shown.
	 */
	private String[] labelsMa = new String[] { "参数N1", "参数N2", "参数N3", "参数N4" };
	private String[] labelsSar = new String[] { "参数N", "参数STEP", "参数MVALUE" };
	private String[] labelsBoll = new String[] { "参数N", "参数M", "参数P" };
	private String[] labelsMacd = new String[] { "参数S", "参数L", "参数M" };
	private String[] labelsKdj = new String[] { "参数N", "参数M1", "参数M2" };
	private String[] labelsRsi = new String[] { "参数N1", "参数N2" };
	private String[] labelsWr = new String[] { "参数N" };
	private String[] labelsBias = new String[] { "参数N1", "参数N2", "参数N3" };
	private String[] labelsAtr = new String[] { "参数N" };
	private String[] labelsDmi = new String[] { "参数N", "参数M" };

	/**
	 * Each ranges array holds one {min, max} pair per parameter, kept as strings and parsed with
	 * Float.parseFloat on every save; a value passes when min <= value <= max, both ends included,
	 * and the pair order must match the row order of the indicator.
	 */
	private String[][] rangesMa = new String[][] { { "0", "1000000" }, { "0", "1000000" }, { "0", "1000000" },
			{ "0", "1000000" } };
	/**
	 * Float.parseFloat accepts a trailing f suffix, so "0.01f" reads as 0.01.
	 */
	private String[][] rangesSar = new String[][] { { "1", "1000000" }, { "0.01f", "1000000" }, { "0.01f", "1000000" } };
	private String[][] rangesBoll = new String[][] { { "5", "1000000" }, { "1", "1000000" }, { "1", "1000000" } };
	private String[][] rangesMacd = new String[][] { { "1", "1000000" }, { "1", "1000000" }, { "1", "1000000" } };
	private String[][] rangesKdj = new String[][] { { "1", "1000000" }, { "2", "1000000" }, { "2", "1000000" } };
	private String[][] rangesRsi = new String[][] { { "2", "1000000" }, { "2", "1000000" } };
	private String[][] rangesWr = new String[][] { { "2", "1000000" } };
	private String[][] rangesBias = new String[][] { { "1", "1000000" }, { "1", "1000000" }, { "1", "1000000" } };
	private String[][] rangesAtr = new String[][] { { "1", "1000000" } };
	private String[][] rangesDmi = new String[][] { { "1", "1000000" }, { "1", "1000000" } };

	/**
	 * Position in indexNames shown first; 0 selects the first entry of the list.
	 */
	int initialIndex = 0;

	private View titleLayout;

	private View itemLayout1;
	private View itemLayout2;
	private View itemLayout3;
	private View itemLayout4;

	private Button sureButton;
	private Button defaultButton;

	/**
	 * Range table of the indicator now on screen, set together with prefKey by showIndexParams; it
	 * stays null until that method matches an indicator code.
	 */
	private String[][] currentRanges = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logging happens before super.onCreate, so the page visit is recorded even when
		// isRestarting() returns early.
		LogManager.init();
		LogManager.writeLog(LogTags.category, LogTags.pageAction, pageCode);

		super.onCreate(savedInstanceState);
		// When isRestarting() is true the method returns before any view is bound, so none of the
		// fields below is set for this instance.
		if (isRestarting()) {
			return;
		}

		ActivityHelper.register(this);
		// Publishes this activity as BambooTradingService's current context through a static
		// field.
		BambooTradingService.currentContext = this;
		// Must run before setContentView, since Android rejects window features requested after
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_select_modify_index);

		TextView textView = (TextView) findViewById(R.id.act_title);
		textView.setTextColor(Color.WHITE);
		textView.setText(R.string.setIndexModifyTitle);

		titleLayout = (View) findViewById(R.id.title);

		titleLayout.setVisibility(View.VISIBLE);

		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Padding in pixels from a 10 dp value: at density 2.0 it is 20, applied on all four sides
		// of the back icon.
		int padding = (int) (10 * LogManager.displayMetrics.density);
		// The title bar's left button is given an IndexParamSaveClickListener built with this
		// activity.
		backButton.setupBackground(R.drawable.ic_back, padding, padding, padding, padding, new IndexParamSaveClickListener(this));

		// Resource labels replace the inline defaults; each resource must hold at least as many
		// items as the matching ranges array has pairs, since showIndexParams indexes them by row.
		labelsMa = getResources().getStringArray(R.array.setting_index_label_ma);
		labelsSar = getResources().getStringArray(R.array.setting_index_label_sar);
		labelsBoll = getResources().getStringArray(R.array.setting_index_label_boll);
		labelsMacd = getResources().getStringArray(R.array.setting_index_label_macd);
		labelsKdj = getResources().getStringArray(R.array.setting_index_label_kdj);
		labelsRsi = getResources().getStringArray(R.array.setting_index_label_rsi);
		labelsWr = getResources().getStringArray(R.array.setting_index_label_wr);
		labelsBias = getResources().getStringArray(R.array.setting_index_label_bias);
		labelsAtr = getResources().getStringArray(R.array.setting_index_label_atr);
		labelsDmi = getResources().getStringArray(R.array.setting_index_label_dmi);
		itemLayout1 = findViewById(R.id.item_layout_1);
		itemLayout2 = findViewById(R.id.item_layout_2);
		itemLayout3 = findViewById(R.id.item_layout_3);
		itemLayout4 = findViewById(R.id.item_layout_4);

		label1 = (TextView) findViewById(R.id.label_1_x);
		label2 = (TextView) findViewById(R.id.label_2_x);
		label3 = (TextView) findViewById(R.id.label_3_x);
		label4 = (TextView) findViewById(R.id.label_4_x);

		numberInput1 = (InputUseTextView) findViewById(R.id.edt_number_1);
		// All four fields share the one numberClickListener instance, so the listener receives the
		// tapped view to tell the rows apart.
		numberInput1.setOnClickListener(numberClickListener);
		numberInput2 = (InputUseTextView) findViewById(R.id.edt_number_2);
		numberInput2.setOnClickListener(numberClickListener);
		numberInput3 = (InputUseTextView) findViewById(R.id.edt_number_3);
		numberInput3.setOnClickListener(numberClickListener);
		numberInput4 = (InputUseTextView) findViewById(R.id.edt_number_4);
		numberInput4.setOnClickListener(numberClickListener);

		sureButton = (Button) findViewById(R.id.btn_sure_modify);
		sureButton.setOnClickListener(sureClickListener);

		defaultButton = (Button) findViewById(R.id.btn_set_default);
		defaultButton.setOnClickListener(defaultClickListener);

		indexList = (ListView) findViewById(R.id.indexList);

		indexNames = getResources().getStringArray(R.array.setting_index_list);

		// Fills the rows for the first entry before the list is attached, so currentRanges and
		// prefKey are already set when the save and reset buttons become usable.
		showIndexParams(initialIndex);

		// The adapter receives the activity, and indexClickListener handles taps on list rows.
		IndexParamLocationAdapter adapter = new IndexParamLocationAdapter(this);
		indexList.setAdapter(adapter);
		indexList.setOnItemClickListener(indexClickListener);
	}

	/**
	 * Lays out the editor for the entry at position by branching on its indicator code to set row
	 * visibility, labels, input templates, current values from AppConstants, currentRanges and
	 * prefKey. An unknown code leaves rows, currentRanges and prefKey as they were before the
	 * call.
	 */
	final void showIndexParams(int position) {
		// Every field is first reset to the same whole-number format, so the two-decimal and
		// one-decimal settings made in the SAR branch do not stay on rows 2 and 3 after switching
		// to another indicator.
		numberInput1.enableFormat();
		numberInput1.setValue(1.0f);
		numberInput1.setDecimalPlaces(0);
		numberInput1.setDecimalMode(1);
		numberInput1.setTrimZeros(false);
		numberInput2.enableFormat();
		numberInput2.setValue(1.0f);
		numberInput2.setDecimalPlaces(0);
		numberInput2.setDecimalMode(1);
		numberInput2.setTrimZeros(false);
		numberInput3.enableFormat();
		numberInput3.setValue(1.0f);
		numberInput3.setDecimalPlaces(0);
		numberInput3.setDecimalMode(1);
		numberInput3.setTrimZeros(false);
		numberInput4.enableFormat();
		numberInput4.setValue(1.0f);
		numberInput4.setDecimalPlaces(0);
		numberInput4.setDecimalMode(1);
		numberInput4.setTrimZeros(false);

		// For an entry of the form "X,MA" input[1] is "MA"; matching is exact and case-sensitive.
		String[] input = (String[]) indexNames[position].split(",");
		if (input[1].equals("MA")) {// 均线 ma
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.VISIBLE);

			label1.setText(labelsMa[0]);
			label2.setText(labelsMa[1]);
			label3.setText(labelsMa[2]);
			label4.setText(labelsMa[3]);

			numberInput1.setTemplate(labelsMa[0]);
			numberInput2.setTemplate(labelsMa[1]);
			numberInput3.setTemplate(labelsMa[2]);
			numberInput4.setTemplate(labelsMa[3]);

			currentRanges = rangesMa;

			// Current values come from the AppConstants fields, which saveParams updates and
			// ConfigManager reloads, so the screen shows the parameters now in use.
			numberInput1.setText(AppConstants.maPeriod1 + "");
			numberInput2.setText(AppConstants.maPeriod2 + "");

			numberInput3.setText(AppConstants.maPeriod3 + "");

			numberInput4.setText(AppConstants.maPeriod4 + "");
			// prefKey names the SharedPreferences entry that saveParams writes and
			// resetDefaultParams removes for this indicator.
			prefKey = "indexMA";
		} else if (input[1].equals("SAR")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsSar[0]);
			label2.setText(labelsSar[1]);
			label3.setText(labelsSar[2]);

			numberInput1.setTemplate(labelsSar[0]);
			numberInput2.setTemplate(labelsSar[1]);
			numberInput3.setTemplate(labelsSar[2]);

			currentRanges = rangesSar;

			numberInput1.setText(AppConstants.sarPeriod + "");

			// SAR is the only indicator whose fields take fractions: the step is formatted with
			// two decimals and the maximum with one, both with decimal mode 0 instead of 1.
			numberInput2.setText(AppConstants.sarStep + "");
			numberInput2.setValue(0.01f);
			numberInput2.setDecimalPlaces(2);
			numberInput2.setDecimalMode(0);
			numberInput2.setTrimZeros(false);
			numberInput3.setText(AppConstants.sarMax + "");
			numberInput3.setValue(0.1f);
			numberInput3.setDecimalPlaces(1);
			numberInput3.setDecimalMode(0);
			numberInput2.setTrimZeros(false);
			prefKey = "indexSAR";
		} else if (input[1].equals("BOLL")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsBoll[0]);
			label2.setText(labelsBoll[1]);
			label3.setText(labelsBoll[2]);

			numberInput1.setTemplate(labelsBoll[0]);
			numberInput2.setTemplate(labelsBoll[1]);
			numberInput3.setTemplate(labelsBoll[2]);
			
			currentRanges = rangesBoll;

			numberInput1.setText(AppConstants.bollParam1 + "");
			numberInput2.setText(AppConstants.bollParam2 + "");
			numberInput3.setText(AppConstants.bollParam3 + "");

			prefKey = "indexBOLL";
		} else if (input[1].equals("MACD")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsMacd[0]);
			label2.setText(labelsMacd[1]);
			label3.setText(labelsMacd[2]);

			numberInput1.setTemplate(labelsMacd[0]);
			numberInput2.setTemplate(labelsMacd[1]);
			numberInput3.setTemplate(labelsMacd[2]);
			
			currentRanges = rangesMacd;

			numberInput1.setText(AppConstants.macdShort + "");
			numberInput2.setText(AppConstants.macdLong + "");
			numberInput3.setText(AppConstants.macdMid + "");

			prefKey = "indexMACD";
		} else if (input[1].equals("KDJ")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsKdj[0]);
			label2.setText(labelsKdj[1]);
			label3.setText(labelsKdj[2]);

			numberInput1.setTemplate(labelsKdj[0]);
			numberInput2.setTemplate(labelsKdj[1]);
			numberInput3.setTemplate(labelsKdj[2]);
			
			currentRanges = rangesKdj;

			numberInput1.setText(AppConstants.kdjN + "");
			numberInput2.setText(AppConstants.kdjM1 + "");
			numberInput3.setText(AppConstants.kdjM2 + "");
			prefKey = "indexKDJ";
		} else if (input[1].equals("RSI")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.GONE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsRsi[0]);
			label2.setText(labelsRsi[1]);

			numberInput1.setTemplate(labelsRsi[0]);
			numberInput2.setTemplate(labelsRsi[1]);

			currentRanges = rangesRsi;

			numberInput1.setText(AppConstants.rsiParam1 + "");
			numberInput2.setText(AppConstants.rsiParam2 + "");

			prefKey = "indexRSI";
		} else if (input[1].equals("WR")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.GONE);

			itemLayout3.setVisibility(View.GONE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsWr[0]);

			numberInput1.setTemplate(labelsWr[0]);

			currentRanges = rangesWr;

			numberInput1.setText(AppConstants.wrPeriod + "");

			prefKey = "indexWR";
		} else if (input[1].equals("BIAS")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.VISIBLE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsBias[0]);
			label2.setText(labelsBias[1]);
			label3.setText(labelsBias[2]);

			numberInput1.setTemplate(labelsBias[0]);
			numberInput2.setTemplate(labelsBias[1]);
			numberInput3.setTemplate(labelsBias[2]);

			currentRanges = rangesBias;

			numberInput1.setText(AppConstants.biasParam1 + "");
			numberInput2.setText(AppConstants.biasParam2 + "");
			numberInput3.setText(AppConstants.biasParam3 + "");

			prefKey = "indexBIAS";
		} else if (input[1].equals("ATR")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.GONE);

			itemLayout3.setVisibility(View.GONE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsAtr[0]);

			numberInput1.setTemplate(labelsAtr[0]);

			currentRanges = rangesAtr;

			numberInput1.setText(AppConstants.atrPeriod + "");

			prefKey = "indexATR";
		} else if (input[1].equals("DMI")) {
			itemLayout1.setVisibility(View.VISIBLE);

			itemLayout2.setVisibility(View.VISIBLE);

			itemLayout3.setVisibility(View.GONE);

			itemLayout4.setVisibility(View.GONE);

			label1.setText(labelsDmi[0]);
			label2.setText(labelsDmi[1]);

			numberInput1.setTemplate(labelsDmi[0]);
			numberInput2.setTemplate(labelsDmi[1]);

			currentRanges = rangesDmi;

			numberInput1.setText(AppConstants.dmiParam1 + "");
			numberInput2.setText(AppConstants.dmiParam2 + "");

			prefKey = "indexDMI";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the base class teardown, so the parameters are reloaded through ConfigManager
		// each time this screen is destroyed.
		ConfigManager.loadIndexParams();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open input popup; only when none is showing does it finish the
		// screen and call afterFinish. Returning true keeps the system from handling the key
		// again, while any other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new StringBuilder(String.valueOf(pageCode)).append("_HB").toString();
			LogManager.init();
			LogManager.writeLog(LogTags.category, LogTags.pageAction, new StringBuilder(String.valueOf(pageCode)).append("_HB").toString());
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.dismiss();
			} else {
				this.finish();
				afterFinish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Listeners are created in field initializers with this, so each exists before onCreate
	 * attaches them to views.
	 */
	AdapterView.OnItemClickListener indexClickListener = new ConfigIndexParamItemClickListener(this);

	private View.OnClickListener sureClickListener = new ConfigIndexParamSaveClickListener(this);

	private View.OnClickListener defaultClickListener = new ConfigIndexParamResetClickListener(this);

	/**
	 * Builds the comma-joined value from the visible rows in order, checks each entry against
	 * currentRanges and, only when every entry is in range, stores it under prefKey and copies it
	 * into the AppConstants fields, and returns true. An empty visible field or text that does not parse
	 * lands in the catch and returns false without a dialog.
	 */
	final boolean saveParams() {
		// isModify only turns true after an entry passes its range check and goes back to false on
		// the first failure, so it ends true only when every entry is in range.
		boolean isModify = false;
		try {
			// Rows are read in order 1 to 4 and joined with commas, so MA showing 5, 10, 20 and 60
			// yields "5,10,20,60"; hidden rows take no part.
			String value = "";
			if (itemLayout1.getVisibility() == View.VISIBLE) {
				if (numberInput1.getText().toString().trim().equals("")) {
					// An empty visible row aborts at once through the catch below, returning false
					// with no dialog.
					throw new Exception();
				} else {
					value = numberInput1.getText().toString();
				}
			}
			if (itemLayout2.getVisibility() == View.VISIBLE) {
				if (numberInput2.getText().toString().trim().equals("")) {
					throw new Exception();
				} else {
					value += "," + numberInput2.getText().toString();
				}
			}
			if (itemLayout3.getVisibility() == View.VISIBLE) {
				if (numberInput3.getText().toString().trim().equals("")) {
					throw new Exception();
				} else {
					value += "," + numberInput3.getText().toString();
				}
			}
			if (itemLayout4.getVisibility() == View.VISIBLE) {
				if (numberInput4.getText().toString().trim().equals("")) {
					throw new Exception();
				} else {
					value += "," + numberInput4.getText().toString();
				}
			}
			// Entry i is checked against currentRanges[i]; this pairing holds because the visible
			// rows start at row 1 and follow the range order.
			String[] arrayParams = value.split(",");

			for (int i = 0; i < arrayParams.length; i++) {
				float min = Float.parseFloat(currentRanges[i][0]);
				float max = Float.parseFloat(currentRanges[i][1]);
				float cur = Float.parseFloat(arrayParams[i]);
				// Example: BOLL with N set to 3 fails against {5, 1000000}, so errorIndex is 0,
				// row 1's label names the parameter and the loop stops at that first failure.
				if (!(cur <= max && cur >= min)) {
					errorIndex = i;

					String label = "";
					switch (errorIndex) {
					case 0:
						label = label1.getText().toString();
						break;
					case 1:
						label = label2.getText().toString();
						break;
					case 2:
						label = label3.getText().toString();
						break;
					case 3:
						label = label4.getText().toString();
						break;

					default:
						break;
					}
					// Colons are dropped so the label reads cleanly inside the message text.
					label = label.replace(":", "");
					String frontValue = "";
					String endValue = "";
					String errorValue = "";
					// Two decimals are used only when the whole range lies between 0 and 1; every
					// max in the tables above is 1000000, so the no-decimal branch runs and the
					// BOLL case shows its range as 5~1000000.
					if (min > 0 && max < 1) {
						frontValue = AppUtils.formatScaled("" + min, 2);
						endValue = AppUtils.formatScaled("" + max, 2);
						errorValue = AppUtils.formatScaled("" + cur, 2);
					} else {
						frontValue = AppUtils.formatScaled("" + min, 0);
						endValue = AppUtils.formatScaled("" + max, 0);
						errorValue = AppUtils.formatScaled("" + cur, 0);
					}
					CustomDialog dialog = CustomDialog.create(ConfigIndexParamActitiy.this, getString(R.string.custom_dialog_commontitle), label + "的值:" + errorValue + "无效！\n有效范围：" + frontValue + "~" + endValue
									, null);
					dialog.showDialog();
					isModify = false;
					break;
				}
				isModify = true;
			}
			// The preference is written with commit, synchronously, before the AppConstants fields
			// change; nothing is written when any check failed or when settingsPrefs is null.
			if (ConfigManager.settingsPrefs != null && isModify) {
				SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
				editor.putString(prefKey, value);
				editor.commit();
			}
			if (!isModify) {
				return false;
			}
			// 将新设定的数据立即写入全局参数
			if (prefKey.equals("indexMA")) {
				// Each block splits the saved string again and reads by position; fields other
				// than the SAR step and maximum go through Integer.parseInt, and a
				// NumberFormatException here is caught below and turns the result into false.
				AppConstants.maPeriod1 = Integer.parseInt(value.split(",")[0]);
				AppConstants.maPeriod2 = Integer.parseInt(value.split(",")[1]);
				AppConstants.maPeriod3 = Integer.parseInt(value.split(",")[2]);
				AppConstants.maPeriod4 = Integer.parseInt(value.split(",")[3]);
			}
			if (prefKey.equals("indexSAR")) {
				AppConstants.sarPeriod = Integer.parseInt(value.split(",")[0]);
				AppConstants.sarStep = Float.parseFloat(value.split(",")[1]);
				AppConstants.sarMax = Float.parseFloat(value.split(",")[2]);
			}
			if (prefKey.equals("indexBOLL")) {
				AppConstants.bollParam1 = Integer.parseInt(value.split(",")[0]);
				AppConstants.bollParam2 = Integer.parseInt(value.split(",")[1]);
				AppConstants.bollParam3 = Integer.parseInt(value.split(",")[2]);
			}
			if (prefKey.equals("indexMACD")) {
				AppConstants.macdShort = Integer.parseInt(value.split(",")[0]);
				AppConstants.macdLong = Integer.parseInt(value.split(",")[1]);
				AppConstants.macdMid = Integer.parseInt(value.split(",")[2]);
			}
			if (prefKey.equals("indexKDJ")) {
				AppConstants.kdjN = Integer.parseInt(value.split(",")[0]);
				AppConstants.kdjM1 = Integer.parseInt(value.split(",")[1]);
				AppConstants.kdjM2 = Integer.parseInt(value.split(",")[2]);
			}
			if (prefKey.equals("indexRSI")) {
				AppConstants.rsiParam1 = Integer.parseInt(value.split(",")[0]);
				AppConstants.rsiParam2 = Integer.parseInt(value.split(",")[1]);
			}
			if (prefKey.equals("indexWR")) {
				// WR has a single value with no comma, so the whole string is parsed directly.
				AppConstants.wrPeriod = Integer.parseInt(value);
			}
			if (prefKey.equals("indexBIAS")) {
				AppConstants.biasParam1 = Integer.parseInt(value.split(",")[0]);
				AppConstants.biasParam2 = Integer.parseInt(value.split(",")[1]);
				AppConstants.biasParam3 = Integer.parseInt(value.split(",")[2]);
			}
			if (prefKey.equals("indexATR")) {
				AppConstants.atrPeriod = Integer.parseInt(value.split(",")[0]);
			}
			if (prefKey.equals("indexDMI")) {
				AppConstants.dmiParam1 = Integer.parseInt(value.split(",")[0]);
				AppConstants.dmiParam2 = Integer.parseInt(value.split(",")[1]);
			}

		} catch (Exception e) {
			return false;
		}
		return isModify;
	}

	// 清除已保存的参数并填入该指标的默认值
	static void resetDefaultParams(ConfigIndexParamActitiy activity, int position) {
		// Removes the stored entry under activity.prefKey, the key set by the last showIndexParams
		// call, so position is expected to be the entry now on screen.
		if (ConfigManager.settingsPrefs != null) {
			SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
			editor.remove(activity.prefKey);
			editor.commit();
		}
		// Only the fields are filled with defaults; nothing is saved and the AppConstants fields
		// keep their values until saveParams runs. For SAR the three fields become 4, 0.02 and
		// 0.2.
		String[] input = activity.indexNames[position].split(",");
		if (input[1].equals("MA")) {
			String[] defaults = "5,10,20,60".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
			activity.numberInput4.setText(defaults[3]);
		} else if (input[1].equals("SAR")) {
			String[] defaults = "4,0.02,0.2".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
		} else if (input[1].equals("BOLL")) {
			String[] defaults = "26,26,2".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
		} else if (input[1].equals("MACD")) {
			String[] defaults = "12,26,9".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
		} else if (input[1].equals("KDJ")) {
			String[] defaults = "9,3,3".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
		} else if (input[1].equals("RSI")) {
			String[] defaults = "7,14".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
		} else if (input[1].equals("WR")) {
			String[] defaults = "14".split(",");
			activity.numberInput1.setText(defaults[0]);
		} else if (input[1].equals("BIAS")) {
			String[] defaults = "6,12,24".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
			activity.numberInput3.setText(defaults[2]);
		} else if (input[1].equals("ATR")) {
			String[] defaults = "26".split(",");
			activity.numberInput1.setText(defaults[0]);
		} else if (input[1].equals("DMI")) {
			String[] defaults = "14,6".split(",");
			activity.numberInput1.setText(defaults[0]);
			activity.numberInput2.setText(defaults[1]);
		}
	}

	/**
	 * Stays empty until showIndexParams matches an indicator code.
	 */
	String prefKey = "";
	View.OnClickListener numberClickListener = new IndexParamNumberClickListener(this);

	// 弹出数字输入框，首次使用时创建
	static void showInputPopup(ConfigIndexParamActitiy activity, View view) {
		// The popup is built on the first call and kept on the activity, so later taps reuse the
		// same window with its transparent background and input animation.
		if (activity.inputPopup == null) {
			View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new InputPopupWindow(activity, inputView, LogManager.displayMetrics);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
		}
		// Shown over the act_configindex_frame view with the tapped field passed along and a new
		// empty Bundle.
		activity.inputPopup.showAtOffset(1, activity.findViewById(R.id.act_configindex_frame), view, new Bundle(), null,
				null);
	}
}
