/*
 * Keeps a title list in step with the shared AppConstants.captionMap and AppConstants.newsClasses.
 * loadNews and loadPage set the class head, send request 21 once per class code through
 * requestNewsForClass, and then call refresh. refresh filters captionMap by the contract mark or
 * the selected class code, sorts the matches and rebuilds the adapter's items. The static
 * requestedClassCodes set is shared by every instance, and among the methods here only
 * prepareReload removes from it. One onItemClick serves both the title list and the class popup,
 * which it tells apart by the parent view. All requests go out as Intents to
 * MyApplication.handleReconnectIntent.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.NewsSubscriptionBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.MobileNewsCaptionBean;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.util.NewsClass;
import com.dorrazo.gaoxuntouzi.common.util.NewsItem;
import com.dorrazo.gaoxuntouzi.screen.activity.NewsSetClassActivity;
import com.dorrazo.gaoxuntouzi.screen.common.SortComparator;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * The news list of the chart screen, on ListViewNews. Titles come from AppConstants.captionMap,
 * filled from the quote server's news answers: show type 1 the news of the contract shown, 2 the
 * news of the selected class (AppConstants.newsClasses). Titles of a class are asked for once per
 * login (request 21, requestedClassCodes); a title tapped goes to the news item listener.
 */
public final class NewsView extends LinearLayout implements AdapterView.OnItemClickListener {
	/** Class codes whose titles were asked for since the quote login. */
	public static final HashSet requestedClassCodes = new HashSet();
	/**
	 * Set by showClassPopup and dismissed in onItemClick when a popup row is picked; it stays null
	 * until the popup has been shown once.
	 */
	public PopupWindow newsPopup;
	private final TextView classHead;
	private final ListViewNews listView;
	private final ArrayList items = new ArrayList();
	private final NewsListAdapter adapter;
	private NewsItemClickListener newsItemListener;
	private ClassChangeListener classChangeListener;
	private View titleButton;
	/**
	 * Only stored by setTabIndex and read back by getNewsType; refresh does not look at it.
	 */
	private int newsType = 0;
	/**
	 * With 1, refresh filters by contractMark; any other value filters by the selected class code.
	 * loadPage and class picks set it to 2.
	 */
	private int showType = 1;
	/**
	 * Index into AppConstants.newsClasses; selectNewsClass accepts only an index below the list
	 * size.
	 */
	private int classIndex = 0;
	/**
	 * Empty until refreshClassHead runs.
	 */
	private String contractMark = "";

	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		classHead = new TextView(context);
		classHead.setPadding(16, 8, 16, 8);
		addView(classHead);
		// The list reports back through setNewsView. The adapter shares the items list, which
		// refresh clears and refills in place.
		listView = new ListViewNews(context, null);
		listView.setNewsView(this);
		adapter = new NewsListAdapter(items, LayoutInflater.from(context));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Turns the news push of the quote server on or off for all news classes (request 16). */
	public static void sendNewsSwitch(MyApplication app, boolean on) {
		// With no class codes known, the request still goes out, with an empty subscription list.
		ArrayList subjects = new ArrayList();
		if (AppConstants.newsClassCodes != null) {
			for (String code : AppConstants.newsClassCodes) {
				subjects.add(new NewsSubscriptionBean(code, ""));
			}
		}
		Intent intent = new Intent();
		intent.putExtra("request", 16);
		// Sent as a byte: 1 for on, 0 for off.
		intent.putExtra("subscriptionType", (byte) (on ? 1 : 0));
		intent.putParcelableArrayListExtra("classificationsSubscri", subjects);
		app.handleReconnectIntent(intent);
	}

	/** Asks for the titles of a class unless they were asked for since the login; true if asked. */
	public static boolean requestNewsForClass(MyApplication app, String classCode) {
		// HashSet.add returns false for a code already present, so a second call for the same code
		// sends nothing. A null code is recorded once, like any other code.
		if (!requestedClassCodes.add(classCode)) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("request", 21);
		intent.putExtra("newsClassCode", classCode);
		intent.putExtra("newsRealModTime", 0);
		intent.putExtra("newsHistoryReqDirection", (byte) 1);
		app.handleReconnectIntent(intent);
		return true;
	}

	/** Asks for the title of one news item not held yet (request 20); true if asked. */
	public static boolean requestNewsById(MyApplication app, String newsId) {
		// captionMap is checked by news id here, so an id that is already held sends nothing.
		if (AppConstants.captionMap.containsKey(newsId)) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("request", 20);
		intent.putExtra("newsIdArray", new String[] { newsId });
		app.handleReconnectIntent(intent);
		return true;
	}

	/** After prepareReload: asks for the class's titles again; true if asked. */
	public static boolean needsReload(MyApplication app, String classCode) {
		// Sends only if prepareReload removed the code first; otherwise requestNewsForClass finds
		// the code recorded and returns false.
		return requestNewsForClass(app, classCode);
	}

	/** True while no news title is held at all. */
	public static boolean isRefreshNeeded(MyApplication app, int newsType) {
		return AppConstants.captionMap.isEmpty();
	}

	public final void setNewsStateListener(NewsItemClickListener listener) {
		newsItemListener = listener;
	}

	/** Vertical drags of the list are reported to this callback (code 6). */
	public final void setNewsListener(BundleCallback listener) {
		listView.setScrollListener(listener);
	}

	public final void setClassChangeListener(ClassChangeListener listener) {
		classChangeListener = listener;
	}

	/** The screen's bottom bar and the title button that stands for the news. */
	public final void bindViews(View bottomBar, View titleButton) {
		this.titleButton = titleButton;
	}

	public final int getNewsType() {
		return newsType;
	}

	public final void setTabIndex(int tabIndex) {
		newsType = tabIndex;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

	/** 0 when the news comes from the contract shown, 1 when from a class. */
	public final int getComeInFlag() {
		// Example: show type 1 gives 0, and show type 2 gives 1.
		return showType == 1 ? 0 : 1;
	}

	/** The contract shown, "market,name". */
	public final String getCurrentMark() {
		return contractMark;
	}

	public final String getSelectedClassName() {
		// Returns the class code, not the display name, and an empty string while no class is
		// known.
		return AppConstants.newsClasses.isEmpty() ? "" : ((NewsClass) AppConstants.newsClasses.get(classIndex)).getCode();
	}

	public final void setNightMode(boolean nightMode) {
		setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
	}

	/** The title button is marked while state is not 0. */
	public final void updateTitleIcon(int state) {
		if (titleButton != null) {
			titleButton.setSelected(state != 0);
		}
	}

	/** The contract shown changed: its mark and the class head are set. */
	public final void refreshClassHead(String market, String name, String category, boolean nightMode) {
		// Example: market "M1" and name "N1" give the mark "M1,N1".
		contractMark = market + "," + name;
		setNightMode(nightMode);
		updateClassHead();
	}

	private void updateClassHead() {
		classHead.setText(AppConstants.newsClasses.isEmpty() ? "" : ((NewsClass) AppConstants.newsClasses.get(classIndex)).getName());
	}

	/** As refreshClassHead, then the titles of the selected class are asked for and shown. */
	public final void loadNews(String market, String name, String category, boolean nightMode) {
		refreshClassHead(market, name, category, nightMode);
		loadPage(0);
	}

	/** Shows the class head and the first titles of the selected class, asking for them if needed. */
	public final void loadPage(int page) {
		updateClassHead();
		requestNewsForClass((MyApplication) getContext().getApplicationContext(), getSelectedClassName());
		// Switches to class mode (2) and rebuilds at once from what captionMap holds now.
		showPage(2);
	}

	/** Clears the record of the selected class's request, so needsReload asks again. */
	public final void prepareReload() {
		// Removes only the selected class code; the other recorded codes still block their
		// requests.
		requestedClassCodes.remove(getSelectedClassName());
	}

	public final void showPage(int showType) {
		this.showType = showType;
		refresh();
	}

	public final void selectNewsClass(int index) {
		// An index at or past the end leaves the selection unchanged, but the head is still
		// redrawn.
		if (index < AppConstants.newsClasses.size()) {
			classIndex = index;
		}
		updateClassHead();
	}

	/**
	 * Lists the news classes over anchor; the one picked becomes the selected class. The last row
	 * opens the news class screen (频道管理), which comes back with result 3.
	 */
	public final void showClassPopup(boolean all, View anchor) {
		ArrayList names = new ArrayList();
		for (Object newsClass : AppConstants.newsClasses) {
			names.add(((NewsClass) newsClass).getName());
		}
		// This extra row sits at index newsClasses.size(), which onItemClick checks to open the
		// class screen.
		names.add("频道管理");
		ListView list = new ListView(getContext());
		list.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		// A focusable popup as wide as the anchor. Each call builds a new popup and replaces the
		// reference.
		newsPopup = new PopupWindow(list, anchor.getWidth(), LayoutParams.WRAP_CONTENT, true);
		newsPopup.showAsDropDown(anchor);
	}

	/** Rebuilds the titles from the news held, newest first. */
	public final void refresh() {
		ArrayList captions = new ArrayList();
		// In contract mode the captions are matched against "market,name"; otherwise against the
		// selected class code.
		String code = showType == 1 ? contractMark : getSelectedClassName();
		for (Object caption : AppConstants.captionMap.values()) {
			if (((MobileNewsCaptionBean) caption).matchesCode(code)) {
				captions.add(caption);
			}
		}
		Collections.sort(captions, new SortComparator(new MobileNewsCaptionBean(), 2));
		items.clear();
		// Every row is stamped with the current class head text, even in contract mode.
		String className = classHead.getText().toString();
		for (Object each : captions) {
			MobileNewsCaptionBean caption = (MobileNewsCaptionBean) each;
			items.add(new NewsItem(caption.getUrl(), caption.getCaption(), String.valueOf(caption.getSort()),
					caption.getSummary(), caption.getSourceType(), className, String.valueOf(caption.getSourceType()),
					caption.getAuthor(), code));
		}
		// The adapter is given the same list object it was built with.
		adapter.setItems(items);
		adapter.refresh();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The title list and the popup list share this listener, and the parent tells them apart.
		if (parent == listView) {
			if (newsItemListener != null) {
				newsItemListener.onNewsItemClick(position, adapter, getSelectedClassName());
			}
			return;
		}
		// Only popup clicks reach this point, so newsPopup has been set.
		newsPopup.dismiss();
		// The position equal to the class count is the extra last row. Request code 3 returns to
		// the Activity hosting this view, and the cast requires the context to be an Activity.
		if (position == AppConstants.newsClasses.size()) {
			((Activity) getContext()).startActivityForResult(new Intent(getContext(), NewsSetClassActivity.class)
					.putExtra("currentRelevance", contractMark), 3);
			return;
		}
		// Selects the class before calling the listener, so the listener receives the new code and
		// head text.
		selectNewsClass(position);
		if (classChangeListener != null) {
			classChangeListener.onNewsChanged(getSelectedClassName(), classHead.getText().toString());
		}
		showPage(2);
	}
}
