/*
 * Receives broadcasts for ManageWarningContractsActivity and dispatches on the int extra
 * "responseKey". Code 5 passes each dynamic update box to applyDynamicUpdate and then calls
 * OptionClient.resumeDispatch. Code 11 passes the "response" list to loadContractBoxes. A missing
 * key reads as -1 and falls through to default, which does nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.DynamicResBeanBox;
import com.dorrazo.gaoxuntouzi.trans.option.OptionClient;

import java.util.ArrayList;
import java.util.List;

final class WarningContractsReceiver  extends BroadcastReceiver{
    final ManageWarningContractsActivity activity;
    WarningContractsReceiver(ManageWarningContractsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        boolean dyupFinished;
        int keyCode = intent.getIntExtra("responseKey", -1);
        switch (keyCode) {
            case 5:
                // 最后一项处理时标记为完成
                dyupFinished = false;

                List<DynamicResBeanBox> dynamicRefreshBeans = intent
                        .getParcelableArrayListExtra("response");
                int incrementIndex = 0;

                // Only the last box is flagged as finishing the batch. With three boxes
                // incrementIndex becomes 1, 2 and 3, and only 3 >= 3 sets dyupFinished. An empty
                // list sends no update.
                for (DynamicResBeanBox dynamicBox : dynamicRefreshBeans) {
                    incrementIndex++;
                    if (incrementIndex >= dynamicRefreshBeans.size()) {
                        dyupFinished = true;
                    }
                    activity.applyDynamicUpdate(dynamicBox, dyupFinished);
                }
                // Runs once after the batch, including after an empty one.
                OptionClient.resumeDispatch();
                break;
            case 8:
                intent.getSerializableExtra("response");
                break;
            case 11:
                ArrayList orderIdList = intent
                        .getParcelableArrayListExtra("response");
                activity.loadContractBoxes(orderIdList);
                break;
            default:
                break;
        }
    }
}
