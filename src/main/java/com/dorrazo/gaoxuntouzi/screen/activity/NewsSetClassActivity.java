/*
 * Shows a news-channel subscription screen: a row of tabs, one per news class, above a grid of the
 * selected class's attention items. Selections are kept per class key in attentionMarks as
 * pipe-delimited id strings. onCreate loads them from preferences, then prepareData turns them
 * into each item's attended flag, and updateAttention edits them as the user taps. onPause writes
 * them back only when something changed. onCreate must fill attentionMarks and find contentGrid
 * before buildTabs, because buildTabs ends by calling selectTab.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.NewsAttentionItem;
import com.dorrazo.gaoxuntouzi.common.util.NewsClass;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 频道管理
public class NewsSetClassActivity extends BaseActivity {

	private View titleBar;
	private CustomButtonWithAnimationBg backButton;
	private TextView titleText;
	// 统计
	String statPrefix = "L";

	private ArrayList newsList = null;

	/**
	 * A mark looks like "|7|9|": every id is wrapped in pipes, so a test for "|7|" cannot wrongly
	 * match an id such as "17".
	 */
	private Map attentionMarks = new LinkedHashMap(); // 每个类中选择条目的标记
	private Map initialAttentions = null; // 当前供选择的类中选择过条目的项
	/**
	 * Keys map to null and work as sets of class keys that gained their first selection (added) or
	 * lost their last one (removed), relative to initialAttentions.
	 */
	Map addedKeys = new HashMap(),
			removedKeys = new HashMap();
	/**
	 * Set by any updateAttention call, even one that leaves the mark unchanged; onPause uses it to
	 * decide whether to save at all.
	 */
	boolean changed = false;

	private boolean dirty = false;

	private View.OnClickListener backClickListener = new BackClickListener(this);

	private LinearLayout tabsLayout = null;
	private GridView contentGrid = null;
	private View placeholderView = null;
	private List classes = null;
	private String currentRelevance = null;

	// 当前选中的标签索引(从0开始)
	private int selectedIndex = 0;
	/**
	 * Indexed in step with AppConstants.newsClasses, so tabViews[i] is the tab for
	 * newsClasses.get(i).
	 */
	private TabViewHolder[] tabViews = null;
	private int selectedColor = 0;
	private int normalColor = 0;

	// 每屏显示的标签数
	private final int columnCount = 4;

	// 更新选中项
	private void updateSelection(String id, boolean removed) {
		// A key is recorded as removed only if it was attended when the screen opened; one added
		// and then cleared here just drops out of addedKeys.
		if (removed) {
			if (initialAttentions != null && initialAttentions.containsKey(id))
				removedKeys.put(id, null);
			addedKeys.remove(id);
		}
		else {
			if (initialAttentions == null || !initialAttentions.containsKey(id))
				addedKeys.put(id, null);
			removedKeys.remove(id);
		}
	}

	// 准备数据
	private void prepareData() {
		// 给每个类增加具体选择条目
		Map mark = null;
		for (Iterator i = AppConstants.newsClasses.iterator(); i.hasNext(); ) {
			NewsClass newsClass = (NewsClass)i.next();
			// Resolution runs once per class: later openings skip classes already resolved and
			// keep the fields set before.
			if (newsClass.isResolved()) continue;
			// 当前类中要创建的条目
			String[] keys = newsClass.getKeys();
			// 根据选择方针，寻找创建的可能值
			for (Iterator j = AppConstants.newsClassifications.iterator(); j.hasNext(); ) {
				NewsClass candidate = (NewsClass)j.next();
				// 寻找可能的可用键
				String possibleKey = candidate.findMatch(keys);
				// Only classifications that match one of this class's keys set a field, named by
				// the classification's key with the matched value.
				if (possibleKey == null)
					continue;
				// 主题 = 选择键
				newsClass.setField(candidate.getKey(), possibleKey);
			}
			newsClass.resolve();
		}

		// 根据mark标记，给每个类中的条目设attended
		for (Iterator i = AppConstants.newsClasses.iterator(); i.hasNext(); ) {
			NewsClass newsClass = (NewsClass)i.next();
			newsClass.refreshAttentions();
			mark = this.attentionMarks;
			if (newsClass.attentionItems == null) continue;
			for (Iterator j = newsClass.attentionItems.iterator(); j.hasNext(); ) {
				NewsAttentionItem item = (NewsAttentionItem)j.next();
				// The loop stops at the first null item, so any items after it keep their previous
				// attended value.
				if (item == null) break;
				if (mark.containsKey(item.key) && ((String)mark.get(item.key)).contains("|" + item.getId() + "|")) {
					item.attended = true;
				}
				else {
					item.attended = false;
				}
			}
		}

	}

	// 初始化标签
	private void buildTabs() {
		this.tabViews = new TabViewHolder[AppConstants.newsClasses.size()];
		// Each tab takes a quarter of the screen width, for example 1080 px / 4 = 270 px, so four
		// tabs fill one screen.
		int width = LogManager.displayMetrics.widthPixels / columnCount;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < AppConstants.newsClasses.size(); i++) {
			View tabView = getLayoutInflater().inflate(R.layout.layout_newssetclass_tab, null);
			tabView.setOnClickListener(new TabClickListener(this, i));
			tabView.setLayoutParams(layoutParams);
			TabViewHolder viewHolder = new TabViewHolder(this);
			viewHolder.titleView = (TextView)tabView.findViewById(R.id.className);
			viewHolder.titleView.setTextColor(normalColor);
			viewHolder.titleView.setText(((NewsClass)AppConstants.newsClasses.get(i)).getName());
			viewHolder.flagView = tabView.findViewById(R.id.classSlectFlag);
			viewHolder.noticeView = (ImageView)tabView.findViewById(R.id.selectedNotice);
			NewsClass tabClass = (NewsClass)AppConstants.newsClasses.get(i);
			if (tabClass.hasNotice()) {
				viewHolder.noticeView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.noticeView.setVisibility(View.INVISIBLE);
			}
			this.tabViews[i] = viewHolder;
			tabsLayout.addView(tabView);
		}
		// buildTabs highlights the tab here, and selectTab then repeats it through
		// resetTabHighlight; that call also binds the grid to the tab's items.
		this.tabViews[selectedIndex].flagView.setVisibility(View.VISIBLE);
		this.tabViews[selectedIndex].titleView.setTextColor(selectedColor);
		this.selectTab(selectedIndex);
	}

	final void closeWithResult() {
		// Result code 3 is returned for both the back button and the hardware back key.
		setResult(3);
		finish();
		afterFinish();
	}

	public final void selectTab(int newSelectedIndex) {
		selectedIndex = newSelectedIndex;
		// 更新样式
		resetTabHighlight();
		// A new adapter is built on each tab change, over the live attentionItems list of the
		// chosen class.
		ClassAdapter classAdapter = new ClassAdapter(
				this,
				((NewsClass) AppConstants.newsClasses
						.get(selectedIndex)).attentionItems);
		this.contentGrid.setAdapter(classAdapter);
		this.contentGrid
				.setOnItemClickListener(new GridItemClickListener(this));
	}

	public final void updateAttention(String key, String id, boolean select) {
		changed = true;
		// 当前条目标记
		String mark = (String) this.attentionMarks.get(key);
		// 标记清空？
		if (mark == null) {
			// With no mark yet, deselecting does nothing; selecting id "7" starts the mark "|7|"
			// and records the key as newly attended.
			if (select) {
				dirty = true;
				mark = "|" + id + "|";
				updateSelection(key, false);
			}
		} else {
			if (select) {
				if (!mark.contains("|" + id + "|")) {
					// Appending only the id and a pipe keeps the format, for example "|7|" plus
					// "9" gives "|7|9|"; an id already present is not added twice.
					mark += id + "|";
				}
			} else {
				// Replacing "|7|" with "|" turns "|7|9|" into "|9|"; removing the last id leaves
				// "|", which clears the whole mark.
				mark = mark.replace("|" + id + "|", "|");
				if ("|".equals(mark) || "".equals(mark)) {
					dirty = true;
					mark = null;
					updateSelection(key, true);
				}
			}
		}
		// A null mark removes the key, so a class with no selections has no entry and shows as not
		// attended.
		if (mark == null) {
			attentionMarks.remove(key);
		}
		else {
			attentionMarks.put(key, mark);
		}
	}

	public final void resetTabHighlight() {
		int i = 0;
		// i tracks the holder's position so each tab's notice icon follows its own class's
		// hasNotice().
		for (TabViewHolder holder : tabViews) {
			holder.flagView.setVisibility(View.GONE);
			holder.titleView.setTextColor(normalColor);
			NewsClass tabClass = (NewsClass)AppConstants.newsClasses.get(i);
			if (tabClass.hasNotice()) {
				holder.noticeView.setVisibility(View.VISIBLE);
			} else {
				holder.noticeView.setVisibility(View.INVISIBLE);
			}
			i++;
		}
		tabViews[selectedIndex].flagView.setVisibility(View.VISIBLE);
		tabViews[selectedIndex].titleView.setTextColor(selectedColor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化统计信息
		String statCategory = statPrefix;
		LogManager.init();
		LogManager.writeLog(LogTags.tag, LogTags.category, statPrefix);

		super.onCreate(savedInstanceState);
		// On a restart, setup stops right after the superclass call, so no layout, tabs or mark
		// loading happen on that pass.
		if (super.isRestarting()) {
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_news_setclass);

		ActivityHelper.register(this);

		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);

		int imgAllPadd = (int) (10.0F * LogManager.displayMetrics.density);
		this.backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		backButton.setupBackground(R.drawable.ic_back, imgAllPadd, imgAllPadd, imgAllPadd, imgAllPadd, backClickListener);
		this.titleText = (TextView) findViewById(R.id.act_title);
		this.titleText.setText("订阅新闻");

		this.tabsLayout = ((LinearLayout) findViewById(R.id.myTabsLinearLayout));
		this.contentGrid = ((GridView) findViewById(R.id.myTabContentGridView));
		this.selectedColor = getResources().getColor(R.color.color_orange);
		this.normalColor = getResources().getColor(R.color.color_dark_aaaaaa);
		this.currentRelevance = getIntent().getStringExtra("currentRelevance");
		if (AppConstants.savedAttentions == null) {
			this.initialAttentions = null;
			this.attentionMarks.clear();
		} else {
			this.initialAttentions = new HashMap();
			this.attentionMarks.clear();
			// Only the part of each saved entry before the first comma is used as the key; its
			// mark is read from the preference "newsAttentionsMARK" plus that key.
			for (String entry : AppConstants.savedAttentions) {
				String id = entry.split(",")[0];
				this.initialAttentions.put(id, null);
				attentionMarks.put(id, ConfigManager.settingsPrefs.getString("newsAttentionsMARK" + id, null));
			}

		}
		this.addedKeys.clear();
		this.removedKeys.clear();
		// Marks must be loaded before prepareData, since prepareData sets attended flags from
		// them.
		prepareData();
		this.buildTabs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: it is logged with the "_HB" suffix and closes with the same
		// result as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String statCategory = (statPrefix + "_HB");
			LogManager.init();
			LogManager.writeLog(LogTags.tag, LogTags.category, statPrefix
					+ "_HB");
			closeWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is written unless updateAttention ran since the screen opened.
		if (changed) {
			SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
			List entries = new ArrayList();
			// Every class's mark is written under its key, including null for classes with no
			// selection. Only classes with a mark add their code entry to the saved list.
			for (Object newsClass : AppConstants.newsClasses) {
				String key = ((NewsClass) newsClass).getKey();
				editor.putString("newsAttentionsMARK" + key, (String) attentionMarks.get(key));
				if (attentionMarks.get(key) != null)
					entries.add(((NewsClass) newsClass).getCodeEntry());
			}
			AppConstants.savedAttentions = (String[]) entries.toArray(new String[0]);
			// savedAttentions in memory and the "newsAttentions" string set get the same entries,
			// so the next onCreate sees the current subscriptions without reading the set again.
			editor.putStringSet("newsAttentions", new HashSet(entries)).commit();
		} else {
		}
	}
}
