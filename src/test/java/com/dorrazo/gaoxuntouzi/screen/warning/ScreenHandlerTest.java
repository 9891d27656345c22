/*
 * Builds the price warning ScreenHandler on the contract_warning_note layout. It checks that each
 * list row shows the text after a note's last comma, while getItems keeps the whole
 * comma-separated note.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price warning dialog lists the text of each warning and keeps the note for the row click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenHandlerTest {

	@Test
	public void rowsShowTheTextAfterTheLastComma() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ScreenHandler handler = new ScreenHandler(activity,
				LayoutInflater.from(activity).inflate(R.layout.contract_warning_note, null),
				"3,101,铜,true,70000,false,0,铜最新价高于70000", null);
		// A second note added after the one given to the constructor, so it becomes row 1. refresh
		// is called after the last addNote and before the list is read.
		handler.addNote("3,102,铝,false,0,true,19000,铝最新价低于19000");
		handler.refresh();
		handler.showDialog();
		ListView list = (ListView) handler.findViewById(R.id.note_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("铝最新价低于19000", list.getAdapter().getItem(1));
		assertEquals("3,102,铝,false,0,true,19000,铝最新价低于19000", handler.getItems().get(1));
	}
}
