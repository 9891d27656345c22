/*
 * Handles a tap on a row of the agency activity's company list. If AppUtils.getCompanyNames(0)
 * does not yet contain the chosen company's code, the code and name are appended as a pair to the
 * comma-separated "spinComponyNames" preference. The company's position in that list is then
 * stored under "spinComponySelected", and the activity finishes with result code 3.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.gaoxuntouzi.bizlogic.config.CompanyInfo;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * 期货公司选择列表的监听
 */
final class AgencyItemClickListener2 implements AdapterView.OnItemClickListener {
	final AgencyActivity activity;

	AgencyItemClickListener2(final AgencyActivity agencyActivity) {
		this.activity = agencyActivity;
	}

	public final void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		final SharedPreferences.Editor prefEditor = ConfigManager.settingsPrefs
				.edit();
		CompanyInfo selectedCompany = (CompanyInfo) activity.companies.get(position);
		if (!AppUtils.getCompanyNames(0).contains(
				selectedCompany.getCode())) {
			String companyNames = ConfigManager.settingsPrefs.getString(
					"spinComponyNames", "");
			// An empty stored string gets no leading comma, so the value keeps the form
			// code,name,code,name; for example, "A,a" plus a company B named b becomes "A,a,B,b".
			if (companyNames.equals("")) {
				companyNames = new StringBuilder(String.valueOf(selectedCompany.getCode())).append(",")
						.append(selectedCompany.getName()).toString();
			} else {
				companyNames = companyNames + "," + selectedCompany.getCode()
						+ "," + selectedCompany.getName();
			}
			prefEditor.putString("spinComponyNames", companyNames);
			prefEditor.commit();
		}
		prefEditor.putInt("spinComponySelected", AppUtils
				.getCompanyNames(0).indexOf(selectedCompany.getCode()));
		prefEditor.commit();

		activity.setResult(3);
		activity.finish();
	}
}
