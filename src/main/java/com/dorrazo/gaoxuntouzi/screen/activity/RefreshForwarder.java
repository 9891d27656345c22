/*
 * Redraws the managed-favourites list when a drag ends, so the rows that getView hid during the
 * drag are bound again as visible.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.DragListener;

final class RefreshForwarder implements DragListener {
	final ZiXuanManageAdapter adapter;

	RefreshForwarder(ZiXuanManageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDragFinished() {
		adapter.notifyDataSetChanged();
	}
}
