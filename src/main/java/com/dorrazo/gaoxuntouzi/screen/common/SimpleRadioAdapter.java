/*
 * Single-choice list adapter. Each item string is either "label" or "label,key": the label is
 * shown, and the key looks up a NoteInfo in newFlags that decides whether a "new" badge appears.
 * One index is the selection and is drawn with a checked toggle and the selected color.
 * setSelectedIndex and markAsRead change state and then trigger a redraw.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;

import java.util.HashMap;
import java.util.Map;

public final class SimpleRadioAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    private int selectedIndex = 0;
    private int selectedColor = Color.WHITE;
    private int normalColor = Color.WHITE;
    private String[] items = null;
    /**
     * Keys are the text after the first comma of an item, and values are NoteInfo objects. The
     * constructor replaces this map when it is given one.
     */
    public Map newFlags = new HashMap();

    public SimpleRadioAdapter(final Activity activity, final String[] items, final int defaultSelection, final Map newFlags) {
        super();
        this.inflater = activity.getLayoutInflater();
        this.items = items;
        this.selectedIndex = defaultSelection;
        // Selected rows use color_orange; all other rows use color_white_f0f0f0.
        this.selectedColor = activity.getResources().getColor(R.color.color_orange);
        this.normalColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
        if (newFlags != null) {
            this.newFlags = newFlags;
        }
    }

    public final int getSelectedIndex() {
        // A stored index past the end reads as 0: index 5 with three items returns 0.
        return this.selectedIndex < this.items.length ? this.selectedIndex : 0;
    }

    public final void markAsRead(final int position) {
        String[] sp = this.items[position].split(",");
        // Acts only while MenuNoteHelper.enabled and only for items whose key is in newFlags. For
        // example, "Alpha,k1" uses the key "k1".
        if ((sp.length > 1) && MenuNoteHelper.enabled && this.newFlags.containsKey(sp[1])) {
            // Records the note and redraws only when the note is not yet read, so later calls
            // change nothing.
            if (!MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo) this.newFlags.get(sp[1])).getNoteVersion())) {
                MenuNoteHelper.record((NoteInfo) this.newFlags.get(sp[1]));
                this.notifyDataSetChanged();
            }
        }
    }

    public final void setSelectedIndex(final int index) {
        // An index at or past the end is ignored, and the selection stays as it was.
        if (index < this.items.length) {
            this.selectedIndex = index;
            this.notifyDataSetChanged();
        }
    }

    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(final int p) {
        return this.items[p];
    }

    @Override
    public final long getItemId(final int p) {
        return p;
    }

    @Override
    public final View getView(final int position, final View ignore, final ViewGroup g) {
        // A fresh row is inflated on every call; the recycled view is not used.
        final View view = this.inflater.inflate(R.layout.list_radio_config_item, null);
        String[] sp = this.items[position].split(",");
        final SimpleRadioToggle toggle = (SimpleRadioToggle) view.findViewById(R.id.toggleRadio);
        final TextView itemText = (TextView) view.findViewById(R.id.item_text1);
        if (position == this.selectedIndex) {
            toggle.setChecked(true);
            itemText.setTextColor(this.selectedColor);
        } else {
            toggle.setChecked(false);
            itemText.setTextColor(this.normalColor);
        }
        // sp[0] is the whole string when the item holds no comma.
        itemText.setText(sp[0]);
        // Any exception in the badge lookup is swallowed, so the row is still returned.
        try {
            // Items without a key leave the badge at the visibility set in the layout.
            if (sp.length > 1) {
                if (MenuNoteHelper.enabled && this.newFlags.containsKey(sp[1])) {
                    if (MenuNoteHelper.isNoteRead(MenuNoteHelper.NOTE_VERSION, ((NoteInfo) this.newFlags.get(sp[1])).getNoteVersion())) {
                        view.findViewById(R.id.item_note_new).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.item_note_new).setVisibility(View.VISIBLE);
                    }
                } else {
                    view.findViewById(R.id.item_note_new).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Do nothing.
        }
        return view;
    }
}
