/*
 * List adapter for the warning contracts management screen. Each row is a ListExpandItem bound
 * from a Map in items. At most one position is recorded as expanded, under "selected" in
 * selectedState. ItemSelectionListener and ItemDeleteListener update that entry, and getView reads
 * it on every bind so recycled rows show the right state. Deleting a row first removes its key
 * from ConfigManager.userPrefs, then drops the row and refreshes the list.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.screen.common.ListExpandItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置预警合约管理列表展示的适配器信息.
 */
public final class WarningContractsAdapter extends BaseAdapter {
    // 列表展示项子项布局
    private int itemLayoutRes = 0;
    /**
     * The constructor replaces this with the caller's list itself, so removeItem's removals are
     * also seen by whoever passed it in.
     */
    private ArrayList items = new ArrayList();


    /**
     * 布局装载器
     */
    private LayoutInflater inflater;

    /**
     * Read by ItemSelectionListener for its visible range and child views.
     */
    ListView listView;

    // 展开框状态变更的消息处理器
    Handler handler = new AdapterMessageHandler(this);
    // 展开框选中状态
    Map selectedState;

    // 点击按钮名称文本
    private String[] extendButtonTexts = null;

    /**
     * The handler field is created during construction with Handler's no-argument form, which
     * binds to the constructing thread's Looper. The adapter must therefore be built on a thread
     * that has a Looper, such as the UI thread.
     */
    public WarningContractsAdapter(Context context, ArrayList items,
                                   ListView deleteListView) {
        this.items = items;
        this.itemLayoutRes = R.layout.list_warningmanage_item;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedState = new HashMap();
        this.listView = deleteListView;
        extendButtonTexts = context.getResources().getStringArray(
                R.array.extendButtonDell);
    }

    /**
     * 获取预警合约列表.
     *
     */
    public synchronized ArrayList getItems() {
        return items;
    }

    /**
     * 移除指定位置的预警信息.
     *
     */
    public void removeItem(int position) {
        // Without userPrefs nothing is deleted, so the row stays in the list as well.
        if (ConfigManager.userPrefs == null) {
            return;
        }
        SharedPreferences.Editor editor = ConfigManager.userPrefs.edit();
        // 删除信息
        HashMap itemMap = (HashMap) items.get(position);
        editor.remove((String) itemMap.get(ManageWarningContractsActivity.idKey));
        // commit writes synchronously, so the stored entry is gone before the row leaves the list.
        editor.commit();
        // Later rows move up one position, so their itemIds are wrong until notifyDataSetChanged
        // rebinds them through getView.
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 获取集合长度.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取集合中的每个项.
     *
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取指定位置的标识.
     *
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a row above is removed.
        return position;
    }

    /**
     * 为指定的项设置每项的布局和资源.
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // itemLayoutRes is set in the constructor; a zero value would skip binding and return
        // convertView unchanged, possibly null.
        if (itemLayoutRes > 0) {
            if (view == null) {
                view = inflater.inflate(itemLayoutRes, null);
            }
            // The cast requires the item layout's root view to be a ListExpandItem.
            ListExpandItem expandItem = ((ListExpandItem) view);
            // 设置选择及变色情况
            if (selectedState.containsKey("selected")) {
                // A recycled view may carry another position's expansion, so each bind reconciles
                // it with selectedState. The selected position is expanded and highlighted, and
                // every other row is collapsed and given color 0, which is fully transparent.
                if (((Integer) selectedState.get("selected")).intValue() == position) {
                    if (!expandItem.expanded) {
                        expandItem.updateLayout();
                        expandItem.expanded = true;
                    }
                    // Hex parts E9, 63 and 00 give rgb(233, 99, 0).
                    expandItem
                            .setBackgroundColor(Color.rgb(
                                    Integer.parseInt("E9", 16),
                                    Integer.parseInt("63", 16),
                                    Integer.parseInt("00", 16)));
                } else {
                    if (expandItem.expanded) {
                        expandItem.updateLayout();
                        expandItem.expanded = false;
                    }
                    expandItem.setBackgroundColor(0);
                }
            } else {
                if (expandItem.expanded) {
                    expandItem.updateLayout();
                    expandItem.expanded = false;
                }
                expandItem.setBackgroundColor(0);
            }
            // 设置滑动栏回调监听器
            expandItem.setCallbacks(true, new ItemSelectionListener(this), new ItemDeleteListener(this), this);
            // The listeners compare this position with selectedState and pass it to removeItem.
            expandItem.itemId = position;
            // 设置组件值
            expandItem.bind((Map) items.get(position), extendButtonTexts, null,
                    null);
        }
        return view;
    }

}
