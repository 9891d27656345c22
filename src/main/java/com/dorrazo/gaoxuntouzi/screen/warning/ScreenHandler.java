/*
 * Keeps two lists in step. items holds each full note, while the adapter holds only the text after
 * the note's last comma, so a row position indexes both. addNote only fills the lists, because the
 * adapter does not notify on change. refresh then notifies the adapter and shows the dialog if it
 * is hidden.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.ArrayList;

/**
 * The price warning dialog: one row per warning that fired. A note is "market,name,...,text"; the
 * row shows the text after the last comma, and a row click goes to the listener.
 */
public final class ScreenHandler extends CustomDialog
{
	private final ArrayList<String> items = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;

	/** noteView is layout contract_warning_note, with the ListView note_list. */
	public ScreenHandler(Context context, View noteView, String note, AdapterView.OnItemClickListener listener)
	{
		super(context, noteView, "价格预警", 0);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		adapter.setNotifyOnChange(false);
		ListView listView = (ListView)noteView.findViewById(R.id.note_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		addNote(note);
	}

	public final ArrayList<String> getItems()
	{
		return items;
	}

	public final void addNote(String note)
	{
		items.add(note);
		// Example: "M,N,x,reached" shows "reached". A note without a comma shows in full, since
		// lastIndexOf returns -1 and the substring starts at 0.
		adapter.add(note.substring(note.lastIndexOf(',') + 1));
	}

	public final void refresh()
	{
		adapter.notifyDataSetChanged();
		if (!isShowing()) show();
	}
}
