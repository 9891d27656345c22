/*
 * Adapts a list of Map rows into settings-list views of two kinds. Rows whose "flag" is "1" get an
 * icon, label, toggle and note badge; other rows get only a label from a separate layout. Toggle
 * rows read their current value from ConfigManager.settingsPrefs under the row's "saveKey" and get
 * a ToggleChangeListener for that key and the row's "nameId". noteMap links some nameIds to
 * NoteInfo records, and a badge stays visible until MenuNoteHelper reports that note as read.
 * markNoteRead and markItemRead record a note and refresh the list.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ItemAdapter extends BaseAdapter {
    
	private LayoutInflater inflater = null;
	private ArrayList items = null;
	private int itemLayoutId = R.layout.list_setting_item;
	private int nullLayoutId = R.layout.list_setting_item_null;
	private int iconId = R.id.image;
	private int textId = R.id.text;
	private int badgeId = R.id.newImage;
	private int toggleId = R.id.toggle;
	
	private Resources resources = null;
	/**
	 * Indexed by list position, not by a count of icon rows, so it needs an entry at every
	 * position whose row has flag "1".
	 */
	private int[] iconIds = null;
	Context context = null;
	/**
	 * Keyed by a row's "nameId"; only rows whose nameId appears here can show a badge.
	 */
	public Map noteMap = new HashMap();
	
	public ItemAdapter(Context context, ArrayList items, int[] iconIds) {
		this.items = items;
		this.iconIds = iconIds;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		this.context = context;
		
		// One NoteInfo per settings item that carries a note; nameIds not registered here never
		// get a badge.
		NoteInfo info8 = new NoteInfo("8", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("screenSleep", info8);
		NoteInfo infod = new NoteInfo("d", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("chartLandscape", infod);
		NoteInfo infob = new NoteInfo("b", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("chartKlineLandDeputy", infob);
		NoteInfo info5 = new NoteInfo("5", MenuNoteHelper.KIND_NORMAL, MenuNoteHelper.KIND_CONTENT, "");
		noteMap.put("chartQuoteContent", info5);
		NoteInfo infoc = new NoteInfo("c", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("chartHourNum", infoc);
		NoteInfo info3 = new NoteInfo("3", MenuNoteHelper.KIND_NORMAL, MenuNoteHelper.KIND_PROMPT, "");
		noteMap.put("shakePrompt", info3);
		NoteInfo infoe = new NoteInfo("e", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("takeOrderStyle", infoe);
		NoteInfo infof = new NoteInfo("f", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("fanshouOrderType", infof);
		NoteInfo infog = new NoteInfo("g", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("chartIndexActive", infog);
		NoteInfo infoi = new NoteInfo("i", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("positionQuickOperation", infoi);
		NoteInfo infoj = new NoteInfo("j", MenuNoteHelper.KIND_NORMAL, "", "");
		noteMap.put("newsWarn", infoj);
		
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only when its holder tag equals the row's flag. For example, a
		// label-only view (tag "0") offered for a flag "1" row is discarded and a full row is
		// inflated, since it has no icon or toggle.
		if (convertView == null) {
			convertView = createView(position);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Every item map must hold String values for "flag", and flag "1" rows also for
			// "hasToggle", "nameId" and "saveKey". They are cast and compared without null checks.
			if (((String) ((Map) items.get(position)).get("flag")).equals("1")) {
				if (!holder.tag.equals("1")) {
					convertView = createView(position);
				}
			}else{
				if (!holder.tag.equals("0")) {
					convertView = createView(position);
				}
			}
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		if (((String) ((Map) items.get(position)).get("flag")).equals("1")) {	
			holder.icon.setImageResource(iconIds[position]);
			
			if(((String) ((Map) items.get(position)).get("hasToggle")).equals("1")) {
				holder.toggle.setVisibility(View.VISIBLE);
				// Labels default to the open/close pair and are then replaced for three specific
				// nameIds.
				holder.toggle.setLabels(resources.getStringArray(R.array.toggleOpenClose));
			    	if(((String) ((Map) items.get(position)).get("nameId")).equals("chartHourNum"))
			    	{
			    		holder.toggle.setLabels(resources.getStringArray(R.array.toggle45));
			    	}
			    	if(((String) ((Map) items.get(position)).get("nameId")).equals("takeOrderStyle"))
			    	{
			    		holder.toggle.setLabels(resources.getStringArray(R.array.toggleHorizontalVertical));
			    	}
			    	
		    	if(((String) ((Map) items.get(position)).get("nameId")).equals("chartLandscape"))
		    	{
		    		holder.toggle.setLabels(resources.getStringArray(R.array.quanPing));
		    	}
		    	
		    	String saveKey = (String) ((Map) items.get(position)).get("saveKey");
		    	// Maps the stored preference to the toggle state. klineData4 is inverted;
		    	// takeOrderType is an int where 0 means checked; the listed keys default to true
		    	// when unset, and all others default to false.
		    	if (saveKey.equals("klineData4")) {
		    		// stored value is the opposite of the toggle state
		    		holder.toggle.setChecked(!ConfigManager.settingsPrefs.getBoolean(saveKey, true));
		    	} else if (saveKey.equals("takeOrderType")) {
		    		// Any non-zero stored int, e.g. 1, leaves the toggle unchecked.
		    		if (ConfigManager.settingsPrefs.getInt(saveKey, 0) == 0) {
		    			holder.toggle.setChecked(true);
		    		} else {
		    			holder.toggle.setChecked(false);
		    		}
		    	} else if (!saveKey.equals("tishi") && !saveKey.equals("queren") && !saveKey.equals("huibaotishi")
		    			&& !saveKey.equals("accessScreenLocked") && !saveKey.equals("openChartScreenLandscape")
		    			&& !saveKey.equals("isShowFutu") && !saveKey.equals("condiTouch") && !saveKey.equals("positionQuick")
		    			&& !saveKey.equals("backNewsWarn")) {
		    		holder.toggle.setChecked(ConfigManager.settingsPrefs.getBoolean(saveKey, false));
		    	} else {
		    		// these settings are on by default
		    		holder.toggle.setChecked(ConfigManager.settingsPrefs.getBoolean(saveKey, true));
		    	}
		    	
			    // A new listener is set on every bind, so a recycled toggle reports changes for
			    // the current row's saveKey and nameId rather than those of an earlier row.
			    ToggleChangeListener listener = new ToggleChangeListener(this, saveKey, (String) ((Map) items.get(position)).get("nameId"));
			    holder.toggle.setListener(listener);
			}else{
				holder.toggle.setVisibility(View.GONE);
			}
			
			// The badge is shown only when notes are enabled, the row has a NoteInfo and
			// MenuNoteHelper says its version is unread. Otherwise it is hidden, so a recycled
			// view does not keep an old badge.
			if (MenuNoteHelper.enabled && noteMap.containsKey(((Map) items.get(position)).get("nameId")) && !MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo)noteMap.get(((Map) items.get(position)).get("nameId"))).getNoteVersion())) {
				holder.badge.setVisibility(View.VISIBLE);
			} else {
				holder.badge.setVisibility(View.GONE);
			}
		}
		
		// Applies to both row kinds; label-only rows skip everything above.
		holder.label.setText((CharSequence) ((Map) items.get(position)).get("name"));
		return convertView;
	}
	
	private View createView(int i)
	{
		ViewHolder holder = new ViewHolder(this, (byte) 0);
		View view;
		if (((String) ((Map) items.get(i)).get("flag")).equals("1")) {
			view = inflater.inflate(itemLayoutId, null);
			
			holder.icon = (ImageView) view.findViewById(iconId);
			holder.label = (TextView) view.findViewById(textId);
			holder.badge = (ImageView) view.findViewById(badgeId);
			holder.toggle = (ToggleButtonDepth) view.findViewById(toggleId);
			
			if(((String) ((Map) items.get(i)).get("hasToggle")).equals("1")) {
				holder.toggle.setVisibility(View.VISIBLE);
			}else{
				holder.toggle.setVisibility(View.GONE);
			}
			
		}else{
			view = inflater.inflate(nullLayoutId, null);
			holder.label = (TextView) view.findViewById(textId);
		}
		// The tag records which layout was inflated, so getView can tell whether a recycled view
		// fits a row.
		holder.tag = (String) ((Map) items.get(i)).get("flag");
		view.setTag(holder);
		return view;
	}
	
	/**
	 * Records the note and refreshes the list after a 50 ms delay through refreshHandler. It does
	 * nothing when notes are disabled, the nameId has no NoteInfo, or the note is already read.
	 */
	public final void markNoteRead(String nameId) {
		if (MenuNoteHelper.enabled && noteMap.containsKey(nameId) && !MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo)noteMap.get(nameId)).getNoteVersion())) {
			MenuNoteHelper.record((NoteInfo)noteMap.get(nameId));
			refreshHandler.sendEmptyMessageDelayed(0, 50);
		}
	}
	
	/**
	 * Same check as markNoteRead, but the note is looked up by list position and the list is
	 * refreshed at once with notifyDataSetChanged.
	 */
	public final void markItemRead(int i) {
		if (MenuNoteHelper.enabled && noteMap.containsKey(((Map) items.get(i)).get("nameId")) && !MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo)noteMap.get(((Map) items.get(i)).get("nameId"))).getNoteVersion())) {
			MenuNoteHelper.record((NoteInfo)noteMap.get(((Map) items.get(i)).get("nameId")));
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Set as a field initializer, before the constructor body runs; markNoteRead posts message 0
	 * to it.
	 */
	public Handler refreshHandler = new AdapterRefreshHandler(this);
	
}
