/*
 * Supplies one text row per group in the activity's location list, reading both the list and the
 * selected index from AgencyActivity fields on every call. The selected row gets two colors
 * resolved once in the constructor, and every other row gets a drawable background.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractGroup;

public final class AgencyLocationAdapter extends BaseAdapter {
    final AgencyActivity activity;
    /** 选中背景色 */
    private int selectedBgColor;
    /** 选中字体颜色 */
    private int selectedTextColor;
    /** 列表背景选择器 */
    private int selectedBgResId;

    public AgencyLocationAdapter(AgencyActivity activity) {
        this.activity = activity;
        selectedBgColor = activity.getResources().getColor(R.color.agency_left_list_selected_bg);
        selectedTextColor = activity.getResources().getColor(R.color.agency_left_list_selected_text);
        selectedBgResId = R.drawable.selector_list_item_location;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return activity.locationList == null ? 0 : activity.locationList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the index itself, not the group; code that needs the group reads
        // activity.locationList directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 扩展一个新视图
        View line = activity.getLayoutInflater().inflate(R.layout.list_item_location, null);
        // 如果是选中行
        if (position == activity.selectedPosition) {
            ((TextView) line).setBackgroundColor(selectedBgColor);
            ((TextView) line).setTextColor(selectedTextColor);
        } else {
            ((TextView) line).setBackgroundResource(selectedBgResId);
        }
        // 设置行的显示字符串
        ((TextView) line).setText(((ContractGroup) activity.locationList.get(position)).getName());
        return line;
    }
}
