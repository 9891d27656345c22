/*
 * Handles the up and down arrow taps on a managed-favourites row. If no drag is running, it starts
 * the list's drag animation and marks the activity's data as changed. It then moves the stored
 * "selected" index so that it still points at the same row, and finally swaps the row with its
 * neighbour through the adapter.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.DragListView;
import com.dorrazo.gaoxuntouzi.screen.common.OnItemMoveListener;

final class ItemMoveListener implements OnItemMoveListener {
	final ZiXuanManageAdapter adapter;

    ItemMoveListener(ZiXuanManageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onItemMove(int position, int direction) {
		// Taps that arrive while a drag is running are ignored, so two moves cannot overlap.
		if(!adapter.listView.dragging){
			((DragListView)adapter.activity.getListView()).startDrag(direction);
			adapter.activity.dataChanged = true;
            
			// -1 stands for no selection, which is the state when selectionMap has no "selected"
			// key.
			int currentSelected = -1;
            if (adapter.selectionMap.containsKey("selected")) {
            	currentSelected = ((Integer)adapter.selectionMap.get("selected")).intValue();
            }

            switch (direction) {
                // Direction 1 moves the row up. Example: with row 3 selected, an up tap on row 3
                // makes the selection 2, and an up tap on row 4 pushes row 3 down, so the
                // selection becomes 4.
                case 1:
                	if (-1 != currentSelected) {
                        if (position == currentSelected) {
                            // On row 0 the selection is left alone, because moveUp does nothing
                            // for index 0.
                            if((position - 1) >= 0){
                            	adapter.selectionMap.put("selected", (position - 1));
                            } 
                        } else if ((position - 1) == currentSelected) {
                        	adapter.selectionMap.put("selected", position);
                        }
                    }
                    // The selection is updated first because moveUp calls notifyDataSetChanged,
                    // and the redraw reads selectionMap.
                    adapter.moveUp(position);
                break;

                // Direction 2 mirrors direction 1: a selected row follows itself to position+1,
                // and a selected row just below moves to position.
                case 2:
                    if (-1 != currentSelected) {
                        if (position == currentSelected) {
                            // On the last row the selection stays put, because moveDown does
                            // nothing there.
                            if((position + 1) < adapter.items.size()){
                            	adapter.selectionMap.put("selected", (position + 1));
                            }
                        } else if ((position + 1) == currentSelected) {
                        	adapter.selectionMap.put("selected", position);
                        }
                    }
                    adapter.moveDown(position);
                break;
            }
		}
	}
}
