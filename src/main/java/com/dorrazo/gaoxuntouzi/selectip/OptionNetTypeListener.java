/*
 * Rebuilds the option IP spinner's choices each time a network type is picked, keeping only
 * option-service entries whose net type matches the pick.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;

final class OptionNetTypeListener implements AdapterView.OnItemSelectedListener {

	final SelectIpView view;

	OptionNetTypeListener(SelectIpView selectIpView) {
		view = selectIpView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View selectView, final int position, final long id) {
		// The net type is the number before the comma, so position 1 holding "2,..." gives net
		// type 2.
		int netType = Integer.parseInt(view.netTypeNames[position].split(",")[0]);
		// A new list is assigned rather than cleared; onSureClick indexes this same list by the IP
		// spinner's selected position, so the list and the adapter below must stay in step.
		view.optionIpAddresses = new ArrayList();
		for (final Iterator<IpEntry> it = view.optionTypeIps.iterator(); it.hasNext(); ){
			IpEntry entry = it.next();
			if (netType == entry.netType) {
				view.optionIpAddresses.add(entry.toString());
			}
		}
		
		// 把option的IP 加进去
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, view.optionIpAddresses);   
		//为spinner绑定一个下拉列表的样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		// When no entry matches, the spinner gets an empty adapter.
		view.optionIpSpinner.setAdapter(adapter);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
		
	}
}
