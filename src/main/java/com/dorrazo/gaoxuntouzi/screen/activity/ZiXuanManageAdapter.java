/*
 * Backs the draggable list used to manage favourites. items holds one map per row, and
 * selectionMap holds at most one "selected" index, which ItemSelectionListener2 and
 * ItemMoveListener also update. Arrow taps go through ItemMoveListener, which starts the
 * DragListView animation and then calls moveUp or moveDown. When the drag ends, RefreshForwarder
 * redraws the list. While a drag runs, getView hides the two rows being swapped and skips their
 * arrows.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.common.DragListView;
import com.dorrazo.gaoxuntouzi.screen.common.DragListener;
import com.dorrazo.gaoxuntouzi.screen.common.ListExpandDeleSortItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ZiXuanManageAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list object, so edits here also
     * change the caller's list.
     */
    ArrayList items = new ArrayList();
    final ManageZiXuanContractsActivity activity;
    /** 自选管理条目布局 */
    private int itemLayout = 0;
    /** 布局扩展器 */
    private LayoutInflater inflater;
    /** 列表容器实例 */
    DragListView listView;
    /**
     * Its only key is "selected", which maps to an Integer row index; an empty map means no row is
     * selected.
     */
    Map selectionMap;

    /** 刷新广播转发器 */
    private DragListener refreshListener = new RefreshForwarder(this);

    public ZiXuanManageAdapter(ManageZiXuanContractsActivity activity2,
			Context context, ArrayList list, DragListView listView) {
		super();
		this.activity = activity2;
		items = list;
		itemLayout = R.layout.list_zixuanmanage_item;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectionMap = new HashMap();
        this.listView = listView;
        // Registering here makes the end of every drag call notifyDataSetChanged.
        this.listView.setDragListener(refreshListener);
	}

	public final void clearItems() {
        // When cachePrefs is null, nothing happens at all, and dataChanged is not set either.
        if ( null != ConfigManager.cachePrefs) {
        	activity.dataChanged = true;
			try{
				items.clear();
			}catch(Exception e){
				e.printStackTrace();
			}
            notifyDataSetChanged();
        }
    }

	/**
	 * 将条目上移一位
	 *
	 * @param index  当前条目的位置
	 */
	public final void moveUp(int index) {
		// The swap works as follows. Example: with [A,B,C] and index 1, B is inserted at 0, giving
		// [B,A,B,C]. A is inserted at 1, giving [B,A,A,B,C]. Two removals at index 2 then leave
		// [B,A,C].
		if (index > 0) {
			HashMap current = (HashMap) this.items.get(index);
			HashMap up = (HashMap) this.items.get(index - 1);
			this.items.add(index - 1, current);
			this.items.add(index, up);
			this.items.remove(index + 1);
			this.items.remove(index + 1);
			notifyDataSetChanged();
		}
	}

	public final synchronized ArrayList getItems() {
		// Returns the live list, so the caller sees later edits and can make its own.
		return this.items;
	}

	/**
	 * 将条目下移一位
	 *
	 * @param index  当前条目的位置
	 */
	public final void moveDown(int index) {
		// Example: with [A,B,C] and index 0, B is inserted at 0 and A at 1, giving [B,A,A,B,C].
		// Two removals at index 2 then leave [B,A,C]. The last index does nothing.
		if (index < this.items.size() - 1) {
			HashMap current = (HashMap) this.items.get(index);
			HashMap down = (HashMap) this.items.get(index + 1);
			this.items.add(index, down);
			this.items.add(index + 1, current);
			this.items.remove(index + 2);
			this.items.remove(index + 2);
			notifyDataSetChanged();
		}
	}

	/**
	 * 移除一个条目。
	 *
	 * @param position  条目所在的位置
	 */
	public final void removeItem(int position) {
		// removeItem does not notify the list, so the row stays on screen until something redraws
		// it. An out-of-range position is caught and printed.
		if ( null != ConfigManager.cachePrefs) {
			activity.dataChanged = true;
			try{
				items.remove(position);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    }

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View returnView = convertView;
        boolean isExpand = true;
        if (itemLayout > 0) {
            // Recycled views keep state from the row they showed before, so selection and
            // visibility are set on every branch below.
            if (returnView == null) {
                returnView = inflater.inflate(itemLayout, null);
            }

            ListExpandDeleSortItem item = (ListExpandDeleSortItem)returnView;
            if (this.selectionMap.containsKey("selected")) {
                if (((Integer)this.selectionMap.get("selected")).intValue() == position) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            } else {
                item.setSelected(false);
            }

            // New listener objects are created on every bind; the row's index reaches them through
            // item.position.
            item.setListeners(new ItemSelectionListener2(this),
					new ItemMoveListener(this));
            item.position = position;
            item.bindData((Map)this.items.get(position), this);
            
            // While dragging, the dragged row and its neighbour in the drag direction are hidden
            // and skip arrow setup. Example: dragging up from row 3 hides rows 3 and 2. Any other
            // direction value hides no row but still skips the arrows.
            if (((DragListView)listView).dragging) {
                switch (((DragListView)listView).dragDirection) {
                case 1:
                    if (position != ((DragListView)listView).dragPosition
                            && position != (((DragListView)listView).dragPosition - 1)) {
                        item.setItemVisibility(View.VISIBLE);
                    } else {
                        isExpand = false;
                        item.setItemVisibility(View.INVISIBLE);
                    }
                    break;

                case 2:
                    if (position != ((DragListView)listView).dragPosition
                            && position != (((DragListView)listView).dragPosition + 1)) {
                        item.setItemVisibility(View.VISIBLE);
                    } else {
                        isExpand = false;
                        item.setItemVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    isExpand = false;
                    break;
                }
            } else {
                item.setItemVisibility(View.VISIBLE);
            }

            // A single row shows no arrows, the first row shows only the down arrow and the last
            // row only the up arrow. Example: with 4 rows, row 0 shows only down, row 3 only up,
            // and rows 1 and 2 show both.
            if (isExpand) {
                if (items.size() == 1) {
                    item.setUpArrowVisibility(View.INVISIBLE);
                    item.setDownArrowVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    item.setUpArrowVisibility(View.INVISIBLE);
                    item.setDownArrowVisibility(View.VISIBLE);
                } else if (position == (items.size() - 1)) {
                    item.setUpArrowVisibility(View.VISIBLE);
                    item.setDownArrowVisibility(View.INVISIBLE);
                } else {
                    item.setUpArrowVisibility(View.VISIBLE);
                    item.setDownArrowVisibility(View.VISIBLE);
                }

            }
        }
        return returnView;
	}
}
