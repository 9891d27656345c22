/*
 * Hosts a two-page tab view of condition entries: rows whose touch flag is "0" go to the hang
 * list, and all others go to the done list. Each list is shown through its own ConditionAdapter in
 * a ListView found inside the supplied pages. setup must run first: it builds the header,
 * indicator bar and content container, then restores the saved sort field and order for each list
 * and binds the sortable column headers. updateConditionList then rebuilds both lists from beans,
 * sorts them and installs fresh adapters, and removeCondition and the sort helpers work on those
 * same lists. Sort choices persist in ConfigManager.settingsPrefs as "field,order" strings.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.ContractBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.ConditionListResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.ConditionSortKeys;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import com.dorrazo.gaoxuntouzi.screen.view.MyHorizontalScrollView;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Tab indices differ by method: getSeralAt and resetDeleteButton take 0 for hang and 1 for done,
 * while sortAndRefresh, saveSortSetting and updateHeaderBackground take 1 for hang, 2 for done and
 * 0 for both.
 */
public class CustomTabLayout extends LinearLayout {

    MyHorizontalScrollView doneScroll, hangScroll;
    ListView doneListView, hangListView;
    ConditionCallback listener;
    PairChangeListener refreshCallback;
    
	/**
	 * Set in initViews to the most recently constructed layout, so with several instances it
	 * points at the last one.
	 */
	public static CustomTabLayout instance;
	
	public static int noSelection = -1;
	public static int selectedTab = 0;
	
	private LinearLayout headerLayout; // Horizontal layout containing tab titles
	private View[] tabViews;
	private LinearLayout tabBar; // Bar holding the tab indicator
	private View indicator; // Tab underline
	private FrameLayout contentContainer; // Container for the tab pages
	private View divider; // Divider line (only in stacked layout)
	private FrameLayout overlayView = null;
	private ImageView tabImage = null;
	
	DisplayMetrics displayMetrics;
	private View[] contentViews;
	
	/**
	 * Stays 0 unless setTabBarHeightDefault runs before setup, which multiplies it by density; at
	 * 0 the indicator bar gets no height.
	 */
	private int tabBarHeightDp; // Height of the tab bar, in DP
	private int[] tabIds = null;
	
	/**
	 * setup reads this once: true stacks header, indicator bar, 1px divider and content from the
	 * top down; false puts the content first with weight 1 and the bar and header below it.
	 */
	private boolean stackedLayout = true; // Control the layout mode
	/**
	 * Header height in dp, scaled by metrics.density in setup; at density 3 it becomes 120px.
	 */
	private int headerHeightDp = 40;
	private int indicatorOffset = 0;

	private int accentColor;
	private int normalTextColor,selectedTextColor,unselectedColor;

	private boolean scrollEnabled = false;

    /**
     * Raw lists of HashMap rows keyed by condiSeral, the txtData keys and the sort keys. They are
     * null until updateConditionList runs and are replaced, not cleared, on each call, so adapters
     * must be rebuilt to point at the new lists.
     */
    private ArrayList hangList, doneList;
    private ConditionAdapter hangAdapter, doneAdapter;
    
	Context context;
	private OnClickListener tabClickListener = new NoOpClickListener(this);
	
	public CustomTabLayout(Context context) {
		super(context);
		initViews(context);
	}
	
	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Sorts in place with a SortComparator built from the list's field and a mode of 1 for "asc"
	 * and 2 for anything else, including an empty order. Index 1 touches only the hang list, 2
	 * only the done list, and any other value both. With notify false only the lists are
	 * reordered; updateConditionList relies on that because it installs new adapters right
	 * afterwards.
	 */
	final void sortAndRefresh(int tabIndex, boolean notify) {
		switch (tabIndex) {
			default:
				Collections.sort(hangList, new SortComparator(hangSortField, "asc".equals(hangSortOrder) ? 1 : 2));
				Collections.sort(doneList, new SortComparator(doneSortField, "asc".equals(doneSortOrder) ? 1 : 2));
				if(notify){
					hangAdapter.setItems(hangList);
					doneAdapter.setItems(doneList);
					hangAdapter.notifyDataSetChanged();
					doneAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				Collections.sort(hangList, new SortComparator(hangSortField, "asc".equals(hangSortOrder) ? 1 : 2));
				if(notify){
					hangAdapter.setItems(hangList);
					hangAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				Collections.sort(doneList, new SortComparator(doneSortField, "asc".equals(doneSortOrder) ? 1 : 2));
				if(notify){
					doneAdapter.setItems(doneList);
					doneAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * Shared by both constructors; it only creates the header, bar, indicator and container and
	 * sets colors, adding nothing to the layout until setup.
	 */
	private void initViews(Context context){
		instance = this;
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		headerLayout = new LinearLayout(context);
		headerLayout.setBackgroundColor(getResources().getColor(R.color.color_dark_303030));
		tabBar = new LinearLayout(context);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setGravity(Gravity.LEFT);
		tabBar.setBackgroundColor(getResources().getColor(R.color.color_dark_303030));
		indicator = new View(context);
		contentContainer = new FrameLayout(context);
		displayMetrics = new DisplayMetrics();
		unselectedColor= Color.rgb(204, 204, 204);
		accentColor = getResources().getColor(R.color.color_orange);
		indicator.setBackgroundColor(accentColor);
		normalTextColor = getResources().getColor(R.color.color_dark_bebebe);
		selectedTextColor = accentColor;
	}

	/**
	 * Writes every key/value pair through one editor and commits synchronously. Any exception,
	 * including one from an uninitialized preference store, is logged and not rethrown.
	 */
	private static void saveSortPrefs(String[][] pairs)
	{
		try
		{
			SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
			for (String[] pair : pairs) {
				editor.putString(pair[0], pair[1]);
			}
			editor.commit();
		}
		catch (Exception e)
		{
			LogManager.logException("保存条件单明细列表排序规则报错", e, true);
		}
	}

	/**
	 * Current sort column keys and orders; they stay empty until restoreSortSettings fills them
	 * from preferences or defaults.
	 */
	String hangSortField = "";
	String hangSortOrder = "";
	String doneSortField = "";
	String doneSortOrder = "";

    /**
     * Store each column header sort container, maintain the sort feature
     */
    private View[] hangHeaderViews= null;
    private View[] doneHeaderViews= null;

	boolean sortChanged = false;
	boolean headerReady = false;

	String pendingHangSort = "";
	String pendingDoneSort = "";

    /**
     * Depends on currentTab being a valid index into both tabViews and contentViews. With two tabs
     * the indicator, half the screen wide, is moved by switching the bar's gravity to left for tab
     * 0 and right for tab 1; other indices leave the gravity unchanged.
     */
    final void updateTabState() {
		// Highlight the text and index of the active tab.
		if(tabViews != null && tabViews.length>0){
			for (View view : tabViews) {
				((TextView) view).setTextColor(normalTextColor);
			}
			switch(currentTab){
				case 0:
					tabBar.setGravity(Gravity.LEFT);
					break;
				case 1:
					tabBar.setGravity(Gravity.RIGHT);
					break;
			}
			((TextView) tabViews[currentTab]).setTextColor(selectedTextColor);
		}
		
		// Switch the visible page to the active tab’s content area.
		if(contentViews != null && contentViews.length>0){
			// All pages share the container, so every page is hidden before the current one is
			// shown.
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			contentViews[currentTab].setVisibility(View.VISIBLE);
		}
    }
    
	/**
	 * whichTab 0 refreshes both header rows, 1 only hang and 2 only done. It walks up to the
	 * longer header array and guards each row by its own size, so rows of unequal length are
	 * handled. The header whose key at the same index in ConditionSortKeys equals the current sort
	 * field gets the sort drawable, and the rest turn transparent. Both arrays must already be
	 * built by restoreSortSettings or this throws.
	 */
	final void updateHeaderBackground(int whichTab) {
        String[] orderTypes = null;
		
		int maxElement;
		int hangSize = hangHeaderViews.length;
		int doneSize = doneHeaderViews.length;
		maxElement = Math.max(hangSize, doneSize);
		
		for (int i = 0; i < maxElement; i++) {
            if (
					(whichTab==0||whichTab==1)
							&&i < hangSize)
			{
				orderTypes = ConditionSortKeys.hangKeys;
				if (orderTypes[i].equals(hangSortField))
                    hangHeaderViews[i].setBackgroundResource(R.drawable.selector_condition_desc);
                else
                    hangHeaderViews[i].setBackgroundResource(R.color.color_transparent);
            }
            if (
					(whichTab==0||whichTab==2)
							&& i <doneSize )
			{
                orderTypes = ConditionSortKeys.doneKeys;
                if (orderTypes[i].equals(doneSortField))
                    doneHeaderViews[i].setBackgroundResource(R.drawable.selector_condition_desc);
                else
                    doneHeaderViews[i].setBackgroundResource(R.color.color_transparent);
            }
        }
    }

    /**
     * Creates new adapters on every call, mapping the listed row keys to view ids; the done row
     * adds txtData12 and uses its own layout. Any delete position held by the old adapters is
     * dropped with them. List views that are still null are skipped, so the adapters are attached
     * once updateConditionList finds them.
     */
    private void rebuildAdapters()
	{
		hangAdapter = new ConditionAdapter(this, hangList, R.layout.layout_conditions_item, new String[] { "txtData2", "txtData3", "txtData4", "takeOrder", "txtData10", "txtData11" }, new int[] { R.id.txt_data2, R.id.txt_data3, R.id.txt_data4, R.id.txt_data9, R.id.txt_data10, R.id.txt_data11 }, 0);
		doneAdapter = new ConditionAdapter(this, doneList, R.layout.layout_cndition_item2, new String[] { "txtData2", "txtData3", "txtData4", "takeOrder", "txtData10", "txtData11", "txtData12" }, new int[] { R.id.txt_data2, R.id.txt_data3, R.id.txt_data4, R.id.txt_data9, R.id.txt_data10, R.id.txt_data11,R.id.txt_data12 }, 1);
        if (hangListView != null)
        {
            hangListView.setAdapter(hangAdapter);
        }
        if (doneListView != null)
        {
            doneListView.setAdapter(doneAdapter);
        }
    }

	/**
	 * Uses the same index scheme as sortAndRefresh: 1 saves the hang order, 2 the done order,
	 * anything else both. Each value is field and order joined by a comma, the format
	 * restoreSortSettings splits.
	 */
	final void saveSortSetting(int whichTab) {
        switch (whichTab) {
            default:
				saveSortPrefs(new String[][] { { "condiListSortHang", hangSortField + "," + hangSortOrder }, { "condiListSortDone", doneSortField + "," + doneSortOrder } });
                break;
            case 1:
				saveSortPrefs(new String[][] { { "condiListSortHang", hangSortField + "," + hangSortOrder } });
                break;
            case 2:
				saveSortPrefs(new String[][] { { "condiListSortDone", doneSortField + "," + doneSortOrder } });
				break;
        }
    }

	/**
	 * A missing preference gives the first key with "desc". A value without a comma throws on
	 * index 1 and resets both field and order, while an unknown field resets only the field and
	 * keeps the stored order, e.g. "X,asc" with X not a hang key becomes hangKeys[0] with "asc".
	 * Any reset rewrites both preferences. The order text itself is never checked; sortAndRefresh
	 * treats every value other than "asc" as mode 2.
	 */
	private void restoreSortSettings() {
		boolean resetFlag = false,checkFlag=false;
		String sortValue = ConfigManager.settingsPrefs.getString("condiListSortHang",null);
		if (sortValue == null) {
			hangSortField = ConditionSortKeys.hangKeys[0];
			hangSortOrder = "desc";
		} else {
			try {
				hangSortField = sortValue.split(",")[0];
				hangSortOrder = sortValue.split(",")[1];
				for (String key : ConditionSortKeys.hangKeys) {
					if (hangSortField.equals(key)) {
						checkFlag = true;
						break;
					}
				}
				if (!checkFlag) {
					resetFlag = true;
					hangSortField = ConditionSortKeys.hangKeys[0];
				}
			} catch (Exception e) {
				resetFlag = true;
				hangSortField = ConditionSortKeys.hangKeys[0];
				hangSortOrder = "desc";
			}
		}
		// Cleared so the done check does not inherit a match from the hang keys.
		checkFlag = false;
		sortValue = ConfigManager.settingsPrefs.getString("condiListSortDone",null);
		if (sortValue == null) {
			doneSortField = ConditionSortKeys.doneKeys[0];
			doneSortOrder = "desc";
		} else {
			try {
				doneSortField = sortValue.split(",")[0];
				doneSortOrder = sortValue.split(",")[1];
				for (String key : ConditionSortKeys.doneKeys) {
					if (doneSortField.equals(key)) {
						checkFlag = true;
						break;
					}
				}
				if (!checkFlag) {
					resetFlag = true;
					doneSortField = ConditionSortKeys.doneKeys[0];
				}
			} catch (Exception e) {
				resetFlag = true;
				doneSortField = ConditionSortKeys.doneKeys[0];
				doneSortOrder = "desc";
			}
		}
		// Writes back the corrected values so the next start reads a valid field.
		if (resetFlag)
			saveSortSetting(0);

        // Bind the sortable column headers of both lists.
		try {
			// Header views are found inside contentContainer, so setup must already have added the
			// pages. Each resource id is paired by index with the key at the same position, so
			// both arrays must list columns in the same order; a key array longer than the id
			// array throws here and is logged.
			hangHeaderViews = new View[ConditionSortKeys.hangKeys.length];
			int[] resIds = new int[] {
					R.id.condiHangListHeaderContract,
					R.id.condiHangListHeaderAdvance,
					R.id.condiHangListHeaderAddTime,
			};

			for (int i = 0; i < hangHeaderViews.length; i++) {
				hangHeaderViews[i] =
						contentContainer.findViewById(resIds[i]);
				// Clicks on hang headers go to a PrimarySortListener carrying that header's key.
				hangHeaderViews[i].setOnClickListener(
						new PrimarySortListener(this, ConditionSortKeys.hangKeys[i]));
			}

            doneHeaderViews = new View[ConditionSortKeys.doneKeys.length];
			int[] resIds2 = new int[] {
					R.id.condiDoneListHeaderContract,
					R.id.condiDoneListHeaderAdvance,
					R.id.condiDoneListHeaderTouchTime,
			};
            for (int i2 = 0; i2 < doneHeaderViews.length; i2++) {
                doneHeaderViews[i2] =
						contentContainer.findViewById(resIds2[i2]);
                // Done headers use SecondarySortListener instead, with the done key at the same
                // index.
                doneHeaderViews[i2].setOnClickListener(
						new SecondarySortListener(this, ConditionSortKeys.doneKeys[i2]));
            }

			// Mark the headers of the current sort fields.
			updateHeaderBackground(0);
		}
		catch(Exception e)
		{
			LogManager.logException("初始化条件单明细表头排序View报错", e, true);
		}
	}

	/**
	 * Tab 0 reads the hang list and 1 the done list; any other tab returns "". A null list, an
	 * out-of-range index or a non-map row is caught and also yields "", so callers cannot tell a
	 * miss from an empty serial.
	 */
	public final String getSeralAt(int tab, int index)
	{
		ArrayList list;
		switch(tab)
		{
		case 0:
			list = hangList;
			try
			{
				HashMap lastMap = (HashMap)list.get(index);
				String seral= (String)lastMap.get("condiSeral");
				return seral;
			}catch(Exception e)
			{
				return "";
			}
		case 1:
			list = doneList;
			try
			{
				HashMap lastMap = (HashMap)list.get(index);
				String seral = (String)lastMap.get("condiSeral");
				return seral;
			}catch(Exception e)
			{
				return "";
			}
		}
		return "";
	}

    /**
     * Sets the tab bar height to 2 dp.
     */
	public final synchronized void  setTabBarHeightDefault() {
        // Only the field changes; the bar height is read in setup, so this must be called before
        // setup to take effect.
        tabBarHeightDp = 2;
    }

	/**
	 * Reset delete button state.
	 */
	public final void resetDeleteButton(int selectedTab)
	{
		// The parameter hides the static selectedTab. Tab 0 uses the hang adapter and list, 1 the
		// done ones, and other values return at once. Nothing happens unless the adapter holds a
		// delete position of 0 or more; that position is cleared to -1 and used as the child index
		// of the row view.
		ConditionAdapter adapter;
		ListView list;
		switch(selectedTab)
		{
			case 0:
				adapter = hangAdapter;
				list = hangListView;
				break;
			case 1:
				adapter = doneAdapter;
				list = doneListView;
				break;
			default:
				return;
		}
		int posit_del = adapter.getDeletePosition();
		if (posit_del >= 0)
		{
			adapter.setDeletePosition(-1);
			View v_del = list.getChildAt(posit_del);
			CondiListViewDeleButton tb_del = (CondiListViewDeleButton) v_del.findViewById(R.id.btn_del);
			// Only a button still showing its confirmation text is restored: its text and click
			// listener are reverted, its width is halved and the left block is pushed right by the
			// same amount, e.g. 200px becomes 100px and the left margin grows by 100.
			if (tb_del.getText().equals("确认删除?"))
			{
				tb_del.setText("删除");
				tb_del.resetClickListener();
				int btnWidth = tb_del.getLayoutParams().width / 2;
				tb_del.getLayoutParams().width = btnWidth;
				tb_del.requestLayout();
				View leftLayout = v_del.findViewById(R.id.leftLayout);
				LayoutParams param = (LayoutParams)leftLayout.getLayoutParams();
				param.leftMargin += btnWidth;
				leftLayout.requestLayout();
			}
            // Toggles the button row: a nonzero bottom margin is cleared and the row shown, while
            // a zero margin becomes minus the row height so the row collapses and is hidden. The
            // cast assumes the row's parent is a LinearLayout.
            LayoutParams btnLp = (LayoutParams) v_del.findViewById(R.id.btn_row).getLayoutParams();
			if (btnLp.bottomMargin != 0)
			{
				btnLp.bottomMargin = 0;
				v_del.findViewById(R.id.btn_row).setVisibility(View.VISIBLE);
			}
			else
			{
				btnLp.bottomMargin = -btnLp.height;
				v_del.findViewById(R.id.btn_row).setVisibility(View.GONE);
			}
			// Color 0 is fully transparent, removing any row highlight.
			v_del.setBackgroundColor(0);
		}
	}

    /**
     * Returns without adding anything when labels or items are null or differ in length, so each
     * label needs exactly one page. Run it once: a second call would add headerLayout, tabBar and
     * contentContainer again while they already have a parent, which Android rejects.
     */
    public final void setup(
						DisplayMetrics metrics, String[] labels, View[] items) {
        if (labels == null || items == null
						|| labels.length != items.length) {
			return;
		}

		float densityFactor = metrics.density;
			displayMetrics = metrics;
			
			// add as the root element
			if (stackedLayout) {

				addView(headerLayout,
						LayoutParams.MATCH_PARENT,
						(int) (headerHeightDp * metrics.density));
				// The bar height is tabBarHeightDp times density, e.g. 2dp at density 3 gives 6px.
				// The indicator inside takes half the screen width, which fits two tabs.
				addView(tabBar, 
						LayoutParams.MATCH_PARENT,
						(int) (tabBarHeightDp * metrics.density));
				// Create the emphasis bar. The width matches half the screen.
				tabBar.addView(indicator, 
						metrics.widthPixels / 2, 
						LayoutParams.MATCH_PARENT
						);
				
				// Create the divider line item.
				divider = new View(context);
				divider.setBackgroundColor(getResources().getColor(R.color.color_dark_2a2a2a));
				// The divider is one pixel high and is not scaled by density.
				addView(divider,
						LayoutParams.MATCH_PARENT,
						(int) (1));
				addView(contentContainer,
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
			} else {
				// Height 0 with weight 1 lets the content take all the space left after the bar
				// and header below it.
				LayoutParams contentParams = 
					new LayoutParams(LayoutParams.MATCH_PARENT,
							0, 1);
				addView(contentContainer,
						contentParams);
				// Create title bar
				addView(tabBar, LayoutParams.MATCH_PARENT,
						(int) (tabBarHeightDp * metrics.density));
				
				addView(headerLayout,
						LayoutParams.MATCH_PARENT,
						(int) (headerHeightDp * metrics.density));
			}
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Set the size of the title layout’s different elements.
			LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1);

			// Create the tab title
			int len = labels.length;
			// One equal-width TextView per label; each gets a TabPageChangeListener with its
			// index, and all share one weight-1 params object.
			tabViews = new View[len];
			for (int i = 0; i < len; ++i) {
				TabPageChangeListener listener = new TabPageChangeListener(this,i);
				TextView textView = new TextView(context);
				textView.setText(labels[i]);
				textView.setGravity(Gravity.CENTER);
				textView.setOnClickListener(listener);
				
				// getDimension returns pixels, so dividing by density gives back the dp value,
				// which setTextSize applies in sp; a 16dip dimension at density 2 reads 32px and
				// yields 16.
				textView.setTextSize(getResources().getDimension(R.dimen.textSize16dip) / densityFactor);
				tabViews[i] = textView;
				headerLayout.addView(textView, titleLayoutParams);
			}
			// Set the size of the pager elements.
			FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The caller's array is stored as is. All pages overlap in the frame, and
			// updateTabState leaves only the current one visible.
			contentViews = items;
			for (View item : contentViews) {
				contentContainer.addView(item, pagerParams);
			}
			// Both scroll views are looked up by id in the added pages and stay null if the pages
			// lack those ids.
			doneScroll= (MyHorizontalScrollView)contentContainer.findViewById(R.id.tab_scroll_done);
			hangScroll= (MyHorizontalScrollView)contentContainer.findViewById(R.id.tab_scroll_hang);
			
            updateTabState();

            // Must follow adding the pages, since the sort headers are found inside them.
            restoreSortSettings();
    }



	/**
	 * Replaces both lists with rows built from conList, whose elements must be
	 * ConditionListResTBean. The callbacks are stored on each call, but the item click listener is
	 * attached only when the list views are first found. Errors while building are logged and the
	 * rows built so far are kept; adapters are rebuilt in every case.
	 */
	public final void updateConditionList(ArrayList conList, ConditionCallback onListChangeListener,ConditionTabSelectListener onDetailClickListener,PairChangeListener refreshCallback, String logInfo) {
		LogManager.writeLog(LogTags.moduleTag, LogTags.infoLevel, "Update CondiList :" + logInfo);
		this.listener = onListChangeListener;
		this.refreshCallback = refreshCallback;
		hangList = new ArrayList();
		doneList = new ArrayList();
        try {
			Iterator it = conList.iterator();
			// Decimal places for prices. It lives outside the loop, so a row with an empty
			// contract reuses the previous contract's flag, or 3 for the first row.
			byte digit = 3;
			while (it.hasNext()) {
				ConditionListResTBean itemBean = (ConditionListResTBean)it.next();
				HashMap listItem = new HashMap();
				listItem.put("condiSeral", itemBean.getConditionSerial());
				listItem.put("contract", itemBean.getContract());
				if (itemBean.getContract().equals(""))
				{
					listItem.put("txtData2", itemBean.getContract());
				}
				else
				{
					PositionCache.translateName(itemBean.getContract());
                    // The contract bean supplies the display name and the flag used as price
                    // digits.
                    ContractBean cBean = (ContractBean) AppUtils.buildContractBundle(itemBean.getExchangeNo(), itemBean.getContract()).getParcelable("contractBean");
                    listItem.put("txtData2", cBean.getName());
                    digit = cBean.getFlag();
                }

				listItem.put("txtData3", AppUtils.translate(AppConstants.conditionTypeNames, itemBean.getLastPrice()));
				float condiVal;
				// When BambooTradingService.lastRequest is "9", the compare price is passed
				// through shiftDecimalString with the contract factor before parsing; otherwise it
				// is parsed as is. A non-numeric price throws NumberFormatException, which ends
				// the whole loop and skips sorting.
				if ("9".equals(BambooTradingService.lastRequest))
				{
					float cf=AppUtils.contractFactor(itemBean.getContract(),context);
					condiVal =Float.parseFloat(AppUtils.shiftDecimalString(false,Float.parseFloat(itemBean.getCompPrice()),cf));
				}else
					condiVal =Float.parseFloat(itemBean.getCompPrice());
				
				// Last-price codes 0, 2 and 3 show the limit name, a space and the price at digit
				// decimals; code 1 and unknown codes leave txtData4 empty. txtData5 is always
				// empty.
				if (itemBean.getLastPrice().trim().equals("0"))
				{
                    listItem.put("txtData4", new StringBuilder(String.valueOf(AppUtils.translate(AppConstants.condiLimitNames, itemBean.getCondiLimit()))).append(" ").append(AppUtils.formatNumber((double)condiVal, digit)).toString());
					listItem.put("txtData5", "");
				}
				else if (itemBean.getLastPrice().trim().equals("1"))
				{
					listItem.put("txtData4", "");
					listItem.put("txtData5", "");
				}
				else if ((itemBean.getLastPrice().trim().equals("2")) || (itemBean.getLastPrice().trim().equals("3")))
				{
                    listItem.put("txtData4", new StringBuilder(String.valueOf(AppUtils.translate(AppConstants.condiLimitNames, itemBean.getCondiLimit()))).append(" ").append(AppUtils.formatNumber((double)condiVal, digit)).toString());
					listItem.put("txtData5", "");
				}
				else
				{
					listItem.put("txtData4", "");
					listItem.put("txtData5", "");
				}
				// Order type 5 shows the order price, converted the same way as the compare price;
				// other types show their translated name.
				if (5 == itemBean.getCondiOrdtype())
				{
					float condiVal_2;
					if ("9".equals(BambooTradingService.lastRequest))
					{
						float cf=AppUtils.contractFactor(itemBean.getContract(),context);
						condiVal_2 =Float.parseFloat(AppUtils.shiftDecimalString(false,Float.parseFloat(itemBean.getOrderPrice()),cf));
					}else
						condiVal_2 =Float.parseFloat(itemBean.getOrderPrice());

                    listItem.put("txtData6", AppUtils.formatNumber((double)condiVal_2, digit));
				}
				else
				{
                    listItem.put("txtData6", AppUtils.translate(AppConstants.condiTypeTable, itemBean.getCondiOrdtype()+""));
				}
				listItem.put("txtData7", itemBean.getOrderVol());
                listItem.put("txtData8", AppUtils.translate(AppConstants.BID_ASK_NAMES, itemBean.getBidAsk()));
				// Under request "9" the open/close text is left empty, so takeOrder has only the
				// bid/ask part before the first comma.
				if ("9".equals(BambooTradingService.lastRequest))
				{
					listItem.put("txtData9","");
				}
				else
				{
					listItem.put("txtData9", AppUtils.translate(AppConstants.OPEN_CLOSE_NAMES, itemBean.getEoFlag()));
				}
				// Touch flag "0" sends the row to the hang list with set date and time. Any other
				// value sends it to the done list with touch time and date and a state text in
				// txtData12, falling back to the bean's message for states other than 0, 1 and 2.
				if (itemBean.getCondiTouch().trim().equals("0"))
				{
					listItem.put("txtData11", new StringBuilder(String.valueOf(AppUtils.insertSeparator(itemBean.getSetDate(), "-"))).append(" ").append(itemBean.getSetTime()).toString());
					// takeOrder joins bid/ask and open/close, then price, then volume with a unit
					// suffix, separated by commas.
					listItem.put("takeOrder", listItem.get("txtData8") + (String)listItem.get("txtData9") + ", " + (String)listItem.get("txtData6") + ", " + (String)listItem.get("txtData7") + "手");
					hangList.add(listItem);
				}
				else
				{
                    listItem.put("txtData11", new StringBuilder(String.valueOf(AppUtils.insertSeparator(itemBean.getTouchTime(), "-"))).append(" ").append(itemBean.getTouchDate()).toString());
					listItem.put("takeOrder", listItem.get("txtData8") + (String)listItem.get("txtData9") + ", " + (String)listItem.get("txtData6") + ", " + (String)listItem.get("txtData7") + "手");
					if (itemBean.getCondiOrderState().trim().equals("0"))
					{
						listItem.put("txtData12",this.getResources().getString(R.string.conditionOrderSte0));
					}
					else if (itemBean.getCondiOrderState().trim().equals("1"))
					{
						listItem.put("txtData12",this.getResources().getString(R.string.conditionOrderSte1));
					}
					else if (itemBean.getCondiOrderState().trim().equals("2"))
					{
						listItem.put("txtData12",this.getResources().getString(R.string.conditionOrderSte2));
					}else{
						listItem.put("txtData12",itemBean.getCondiOrderMsg());
					}
					doneList.add(listItem);
				}
				// Sort keys are added after the row is in its list; the map is the same object, so
				// they are present when sorting. addTime and touchTime concatenate two strings
				// into one text key.
				listItem.put("addTime", itemBean.getSetDate() + itemBean.getSetTime());
				listItem.put("touchTime", itemBean.getTouchTime() + itemBean.getTouchDate());
				listItem.put("condiAdvance", itemBean.getCondiAvadate() + "");
                listItem.put("txtData10", AppUtils.translate(AppConstants.avadateNames, itemBean.getCondiAvadate()+""));
			}
			
			// Index 0 sorts both lists, with no notify because rebuildAdapters below replaces the
			// adapters.
			sortAndRefresh(0,false);
		}catch(NumberFormatException e){
			LogManager.writeLog(LogTags.moduleTag,LogTags.errorLevel,"显示条件单明细报错:NumberFormatException");
			
		}
        catch (Exception e){
			LogManager.writeLog(LogTags.moduleTag, LogTags.errorLevel, "显示条件单明细报错:" + e.getMessage());
        }
		// List views are looked up only while either is null; if a page lacks either id, the
		// listener call throws out of this method.
		if (hangListView == null||doneListView==null) {
            hangListView = (ListView)contentContainer.findViewById(R.id.tab_list_hang);
            hangListView.setOnItemClickListener(onDetailClickListener);
            doneListView = (ListView)contentContainer.findViewById(R.id.tab_list_done);
            doneListView.setOnItemClickListener(onDetailClickListener);
		}
		rebuildAdapters();
	}

	// Index of the currently selected tab.
	int currentTab=0;

	/**
	 * Searches the hang list first and the done list only if no match was found, removing the
	 * first row with that serial. It requires updateConditionList to have run, and a null seral
	 * throws. Adapters are rebuilt even when nothing was removed; the return value tells whether a
	 * row was found.
	 */
	public final boolean removeCondition(String seral) {
		boolean result = false;
		ArrayList list = hangList;
		int len = list.size();
		for (int i = 0; i < len; i++)
		{
			HashMap listItem = (HashMap)list.get(i);
			if (seral.equals((String)listItem.get("condiSeral")))
			{
				result = true;
				list.remove(i);
				break;
			}
		}
		if(!result){
			list=doneList;
			len = list.size();
			for (int i = 0; i < len; i++)
			{
				HashMap listItem = (HashMap)list.get(i);
				if (seral.equals((String)listItem.get("condiSeral")))
				{
					result = true;
					list.remove(i);
					break;
				}
			}
		}
		this.rebuildAdapters();

		return result;
	}


}
