/*
 * Turns a bill query broadcast into content for the bill inquiry screen, and handles only response
 * key 18. If the parcelled bill list is present, the refresh timer is cancelled, the list is built
 * into text and shown. If it is absent, a failure bean is read instead, and its text is logged and
 * shown as a message unless its bill number is "Y".
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.BillResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.cache.TradeStateUpdater;

import java.util.ArrayList;

final class BillInquiryReceiver extends BroadcastReceiver {
    final BillInquiryActivity activity;

    BillInquiryReceiver(BillInquiryActivity billInquiryActivity) {
        this.activity = billInquiryActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing responseKey reads as -9, which falls to default and is ignored like any code
        // other than 18.
        switch (intent.getIntExtra("responseKey", -9)) {
            case 18:
                this.activity.dismissLoading();
                // Success or failure is chosen only by whether this list is present. The code
                // needs the intent to carry extras.
                ArrayList parcelableArrayList = extras.getParcelableArrayList("procTradingBill");
                if (parcelableArrayList != null) {
                    this.activity.cancelRefreshTimer();
                    this.activity.billContent = TradeStateUpdater.buildBillContent("BillInquuiryActivity", parcelableArrayList);
                    this.activity.fillTexts(this.activity.billContent);
                    return;
                }
                // The failure path needs the procTradingBillFailed extra in the intent, since the
                // bean is used at once.
                BillResTBean billResTBean = (BillResTBean) intent.getParcelableExtra("procTradingBillFailed");
                // A bill number of "Y" ends silently. Any other value logs getAccountNo as the
                // error text and passes it, with 3000, to requestServiceMessage.
                if (!"Y".equals(billResTBean.getBillNo())) {
                    LogManager.writeLog(LogTags.errorCategory, LogTags.errorTag, "查询账单失败:" + billResTBean.getAccountNo());
                    AppUtils.requestServiceMessage(0, this.activity, "失败:" + billResTBean.getAccountNo(), 3000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
