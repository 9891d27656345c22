/*
 * Final fields hold a tab's label, lookup key and content view; OrderPage extends this class for
 * its order tabs.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

/** One tab of CustomTabLayoutCommon: its label, key and content view. */
public class TabItem {
	public final String label;
	public final String key;
	public final View content;

	public TabItem(String label, String key, View content) {
		this.label = label;
		this.key = key;
		this.content = content;
	}
}
