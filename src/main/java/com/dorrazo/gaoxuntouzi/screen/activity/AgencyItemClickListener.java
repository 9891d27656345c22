/*
 * Handles a tap on a row of an AgencyLocationAdapter list: the row position goes to the owning
 * AgencyActivity through selectAgency and into selectedPosition, then the adapter is told to
 * redraw.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView item的点击事件处理类
 * 更新选中项并刷新列表
 *
 */
final class AgencyItemClickListener implements AdapterView.OnItemClickListener {
    final AgencyActivity agency;

    AgencyItemClickListener(AgencyActivity agency) {
        this.agency = agency;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        this.agency.selectAgency(i);// 更新数据
        this.agency.selectedPosition = i;
        ((AgencyLocationAdapter) adapterView.getAdapter()).notifyDataSetChanged(); // 刷新视图
    }
}
