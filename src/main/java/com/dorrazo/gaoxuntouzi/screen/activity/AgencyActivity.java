/*
 * Shows two linked lists. The left ListView shows locationList through AgencyLocationAdapter.
 * selectAgency fills companies and companyNames with the entries of allCompanies that belong to
 * one location. The right ListView's adapter wraps companyNames itself, so refilling that list and
 * calling notifyDataSetChanged redraws it. Clicks are handled by AgencyItemClickListener and
 * AgencyItemClickListener2.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.CompanyInfo;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractGroup;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the futures company for the trading login: locations on the left, the companies of the
 * selected location on the right. A company picked is stored for the login screen (result 3).
 */
public class AgencyActivity extends BaseActivity {
	List locationList;
	int selectedPosition = 0;
	/**
	 * Kept index-parallel with companyNames: the name in row i belongs to companies.get(i).
	 */
	final ArrayList companies = new ArrayList();
	private final ArrayList companyNames = new ArrayList();
	private ArrayList allCompanies;
	private ArrayAdapter companyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the process restarted without the splash, the screen has already finished here.
		// Returning skips the setup below, which reads LogManager.displayMetrics.
		if (isRestarting()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_agency);
		((TextView) findViewById(R.id.act_title)).setText("选择期货公司");
		int padding = (int) (10.0f * LogManager.displayMetrics.density);
		((CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn)).setupBackground(R.drawable.ic_back,
				padding, padding, padding, padding, new AgencyCloseClickListener(this));
		locationList = ConfigManager.loadLocationList(this);
		allCompanies = ConfigManager.loadCompanyList(this);
		// The adapter works over the live companyNames list, which is why selectAgency refills
		// that list rather than replacing it.
		companyAdapter = new ArrayAdapter(this, R.layout.list_item_location, companyNames);
		ListView companyList = (ListView) findViewById(R.id.list_company);
		companyList.setAdapter(companyAdapter);
		companyList.setOnItemClickListener(new AgencyItemClickListener2(this));
		ListView locations = (ListView) findViewById(R.id.list_location);
		locations.setAdapter(new AgencyLocationAdapter(this));
		locations.setOnItemClickListener(new AgencyItemClickListener(this));
		// The first location's companies show at start. With no locations, the company list stays
		// empty.
		if (locationList != null && !locationList.isEmpty()) {
			selectAgency(0);
		}
	}

	/** Lists the companies of location index. */
	final void selectAgency(int index) {
		// Both lists are cleared first so rows from two locations never mix. A company is kept
		// only when its group mark equals the location's mark.
		companies.clear();
		companyNames.clear();
		String mark = ((ContractGroup) locationList.get(index)).getMark();
		for (Object company : allCompanies) {
			if (mark.equals(((CompanyInfo) company).getGroupMark())) {
				companies.add(company);
				companyNames.add(((CompanyInfo) company).getName());
			}
		}
		companyAdapter.notifyDataSetChanged();
	}
}
