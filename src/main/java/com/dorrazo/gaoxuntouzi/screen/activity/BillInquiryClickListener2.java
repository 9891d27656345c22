/*
 * Handles a tap on the bill query button of BillInquiryActivity by first writing a click entry
 * under the bill page log tag and then calling the activity's static queryBills with the activity
 * this listener was built with.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 账单查询事件监听
 **/

final class BillInquiryClickListener2 implements View.OnClickListener {
    final BillInquiryActivity activity;
    
    BillInquiryClickListener2(BillInquiryActivity activity) { this.activity = activity; }
    
    @Override
    public final void onClick(View v) {
        LogManager.writeLog(LogTags.BILL_PAGE,LogTags.CLICK_EVENT, "点击账单查询按钮");
        BillInquiryActivity.queryBills(activity);
    }
}
