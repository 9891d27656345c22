/*
 * Panel for choosing the option and trade server addresses, either from lists read out of the ips
 * XML resource or typed by hand. onFinishInflate parses the entries, splits them by service type,
 * restores typed values from shared preferences, and wires the spinners, checkbox and buttons to
 * the helper listeners. Net-type picks rebuild the IP lists that onSureClick later indexes. On
 * confirm, onSureClick writes the chosen addresses into the static AppConstants and LoginConstants
 * fields, saves typed values, and calls the callback.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SelectIpView extends LinearLayout {
	LinearLayout selectLayout;
	LinearLayout inputLayout;
	LinearLayout controlLayout;

	/**
	 * Holds every parsed entry; optionTypeIps gets serviceType 1 and tradeTypeIps serviceType 2,
	 * so entries with any other type stay only here.
	 */
	ArrayList allIps;
	ArrayList optionTypeIps;
	ArrayList tradeTypeIps;
	
	/**
	 * Holds "name,port" strings for the current net type. The net-type listeners rebuild these and
	 * onSureClick indexes them; they stay null until a net type is first selected.
	 */
	ArrayList optionIpAddresses;
	ArrayList tradeIpAddresses;
	
	public Spinner optionNetTypeSpinner;
	public Spinner tradeNetTypeSpinner;
	public Spinner optionIpSpinner;
	public Spinner tradeIpSpinner;
	
	CheckBox ipCheckBox;

	public EditText optionIpEdit;
	public EditText optionPortEdit;
	public EditText tradeIpEdit;
	public EditText tradePortEdit;
	
	public SharedPreferences prefs;
	/**
	 * The preferences file and keys store the typed addresses and ports as strings, which are
	 * restored into the edit fields on inflate.
	 */
	final String prefsName = "configIp";
	final String optionIpKey = "optionIp";  
	final String optionPortKey = "optionPort";
	final String tradeIpKey = "tradeIp";
	final String tradePortKey = "tradePort";
	
	/**
	 * Picks which servers onSureClick updates, using SelectIpPopup's mode codes.
	 */
	public int mode = 0;
	
	public ButtonClickCallback buttonCallback = null;

	public SelectIpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs after the layout's children exist, so the findViewById lookups here succeed; it must
	 * finish before onSureClick or any listener touches the fields it sets.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		prefs = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		findViewById(R.id.btn_common_function).setOnClickListener(new FillDefaultsClickListener(this));

		findViewById(R.id.btnSure).setOnClickListener(new SureClickListener(this));
		
		allIps = new ArrayList();
		optionTypeIps = new ArrayList();
		tradeTypeIps = new ArrayList();
		XmlPullParser xrp = getResources().getXml(R.xml.ips);
		if (null != xrp) {
			try {
				int eventType = xrp.getEventType();
				// Walks the XML events. Each ip start tag needs numeric serviceType, netType and
				// port attributes; a missing or non-numeric one throws NumberFormatException out
				// of this method, since only parser and I/O exceptions are caught.
				while(eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if (xrp.getName().equals("ip")) {
							IpEntry ipEntry = new IpEntry(this,
									Integer.parseInt(xrp.getAttributeValue(null, "serviceType")),
									Integer.parseInt(xrp.getAttributeValue(null, "netType")),
									xrp.getAttributeValue(null, "name"),
									Integer.parseInt(xrp.getAttributeValue(null, "port")),
									xrp.getAttributeValue(null, "description"));
							allIps.add(ipEntry);
							if (1 == ipEntry.serviceType) {
								optionTypeIps.add(ipEntry);
							} else if (2 == ipEntry.serviceType) {
								tradeTypeIps.add(ipEntry);
							}
						}
					}
					eventType = xrp.next();
				}
			} catch (XmlPullParserException e) {
				// On a parse or read error the trace is printed, and the lists keep the entries
				// read so far.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		StringBuffer buts = new StringBuffer();
		// Logs each entry's description and its "name,port" text under the tag test.
		for (Iterator it=allIps.iterator(); it.hasNext(); ){
			IpEntry entry = (IpEntry)it.next();
			Log.i("test", entry.description + "  " + entry.toString());
		}
		
		// select IP
		selectLayout = (LinearLayout)findViewById(R.id.layout_selectIp);
		// input IP;
		inputLayout = (LinearLayout)findViewById(R.id.layout_inputIp);
		// ok cancel button
		controlLayout = (LinearLayout)findViewById(R.id.layout_controler);
		
		optionIpEdit = (EditText)findViewById(R.id.edit_option_ip);
		optionIpEdit.setText(prefs.getString(optionIpKey, ""));
		optionPortEdit = (EditText)findViewById(R.id.edit_option_port);
		optionPortEdit.setText(prefs.getString(optionPortKey, ""));
		
		tradeIpEdit = (EditText)findViewById(R.id.edit_trade_ip);
		tradeIpEdit.setText(prefs.getString(tradeIpKey, ""));
		tradePortEdit = (EditText)findViewById(R.id.edit_trade_port);
		tradePortEdit.setText(prefs.getString(tradePortKey, ""));
		
		ipCheckBox = (CheckBox)findViewById(R.id.checkBox1);
		// The listener fields are declared further down, but field initializers run during
		// construction, before inflation finishes, so they are non-null here.
		ipCheckBox.setOnCheckedChangeListener(toggleListener);
		
		//一、下拉列表
		//下拉列表需要一个Adapter，然后在Adapter数组列表中放置自己的元素 初始化ArrayAdapter  
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, netTypeNames);   
		//为spinner绑定一个下拉列表的样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		// 绑定Adapter到控件
		optionNetTypeSpinner = (Spinner)findViewById(R.id.spinner_net_type_h);

		// Once a net type is selected, OptionNetTypeListener fills optionIpAddresses and gives the
		// IP spinner its adapter; the IP spinner has no adapter until then.
		optionNetTypeSpinner.setAdapter(adapter);
		optionNetTypeSpinner.setOnItemSelectedListener(optionNetTypeListener);

		optionIpSpinner = (Spinner)findViewById(R.id.spinner_ip_address_h);
		optionIpSpinner.setOnItemSelectedListener(optionIpListener);

		//一、下拉列表
		//下拉列表需要一个Adapter，然后在Adapter数组列表中放置自己的元素 初始化ArrayAdapter  
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, netTypeNames);
			//为spinner绑定一个下拉列表的样式
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			// 绑定Adapter到控件
			tradeNetTypeSpinner = (Spinner)findViewById(R.id.spinner_net_type_t);

			tradeNetTypeSpinner.setAdapter(adapter1);
			tradeNetTypeSpinner.setOnItemSelectedListener(tradeNetTypeListener);

			tradeIpSpinner = (Spinner)findViewById(R.id.spinner_ip_address_t);
			tradeIpSpinner.setOnItemSelectedListener(tradeIpListener);
	}
	
	// wan tong dian xin
	String[] netTypeNames = {"1,网通", "2,电信"};
	AdapterView.OnItemSelectedListener optionNetTypeListener = new OptionNetTypeListener(this);
	AdapterView.OnItemSelectedListener optionIpListener = new OptionIpListener(this);
	AdapterView.OnItemSelectedListener tradeNetTypeListener = new TradeNetTypeListener(this);
	AdapterView.OnItemSelectedListener tradeIpListener = new TradeIpListener(this);
	CompoundButton.OnCheckedChangeListener toggleListener = new PanelToggleListener(this);
	
	
	/**
	 * With the checkbox checked, typed values are validated, applied and saved for the current
	 * mode; otherwise the selected list entries are applied. A failed check returns early, so the
	 * callback runs only on success.
	 */
	public final void onSureClick(final View view) {
		if (ipCheckBox.isChecked()) {
			try {
					switch(this.mode) {
					case 0: {
						final String optionIp = optionIpEdit.getText().toString();
						final int optionPort = Integer.parseInt(optionPortEdit.getText().toString());
						final String tradeIp = tradeIpEdit.getText().toString();
						final int tradePort = Integer.parseInt(tradePortEdit.getText().toString());
						if (optionIp.split("\\.").length == 4
								&& tradeIp.split("\\.").length == 4 
								&& optionPort > 0 && tradePort > 0) {
							// These are static fields, so the new servers take effect for all code
							// that reads them.
							AppConstants.serverIp = optionIp;
							AppConstants.serverPort = optionPort;
							LoginConstants.serverIp = tradeIp;
							LoginConstants.serverPort = tradePort;
							
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(optionIpKey, optionIp);
							// Ports are saved from the parsed int, e.g. typed "080" is stored as
							// "80".
							editor.putString(optionPortKey, optionPort + "");
							editor.putString(tradeIpKey, tradeIp);
							editor.putString(tradePortKey, tradePort + "");
							// commit writes to storage before returning.
							editor.commit();
						} else {
							Toast.makeText(getContext(), "请检查IP是否合法1", Toast.LENGTH_LONG).show();
							return;
						}
					}
						break;
					case 1: {
						final String optionIp = optionIpEdit.getText().toString();
						final int optionPort = Integer.parseInt(optionPortEdit.getText().toString());
						if (optionIp.split("\\.").length == 4
								 && optionPort > 0) {
							AppConstants.serverIp = optionIp;
							AppConstants.serverPort = optionPort;
							
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(optionIpKey, optionIp);
							editor.putString(optionPortKey, optionPort + "");
							editor.commit();
						} else {
							Toast.makeText(getContext(), "请检查IP是否合法1", Toast.LENGTH_LONG).show();
							return;
						}
					}
						break;
					case 2: {
						final String tradeIp = tradeIpEdit.getText().toString();
						final int tradePort = Integer.parseInt(tradePortEdit.getText().toString());
						if (tradeIp.split("\\.").length == 4 && tradePort > 0) {
							LoginConstants.serverIp = tradeIp;
							LoginConstants.serverPort = tradePort;
							
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(tradeIpKey, tradeIp);
							editor.putString(tradePortKey, tradePort + "");
							editor.commit();
						} else {
							Toast.makeText(getContext(), "请检查IP是否合法1", Toast.LENGTH_LONG).show();
							return;
						}
					}
						break;
					}
			} catch (Exception e) {
				Toast.makeText(getContext(), "请检查IP是否合法2", Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			switch(this.mode) {
			case 0: {
					// The selected position indexes the "name,port" strings; e.g. "a,8206" gives
					// the address a and port 8206.
					String[] parts = ((String)this.optionIpAddresses.get(this.optionIpSpinner.getSelectedItemPosition())).split(",");
					AppConstants.serverIp = parts[0];
					AppConstants.serverPort = Integer.parseInt(parts[1]);
					parts = ((String)this.tradeIpAddresses.get(this.tradeIpSpinner.getSelectedItemPosition())).split(",");
					LoginConstants.serverIp = parts[0];
					LoginConstants.serverPort = Integer.parseInt(parts[1]);
				}
				break;
			case 1: {
					String[] parts = ((String)this.optionIpAddresses.get(this.optionIpSpinner.getSelectedItemPosition())).split(",");
					AppConstants.serverIp = parts[0];
					AppConstants.serverPort = Integer.parseInt(parts[1]);
				}
				break;
			case 2: {
					String[] parts = ((String)this.tradeIpAddresses.get(this.tradeIpSpinner.getSelectedItemPosition())).split(",");
					LoginConstants.serverIp = parts[0];
					LoginConstants.serverPort = Integer.parseInt(parts[1]);
				}
				break;
			}
		}
		// No call is made when no callback was set.
		if (null != buttonCallback) {
			buttonCallback.onButtonClick(view);
		}
	}
}
