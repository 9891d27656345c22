/*
 * Handler owned by WarningContractsAdapter that receives the delayed messages
 * ItemSelectionListener posts, each carrying an item height under "KeyItemHeight".
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

final class AdapterMessageHandler extends Handler{
    final WarningContractsAdapter adapter;
    AdapterMessageHandler(WarningContractsAdapter adapter){
        this.adapter = adapter;
    }



    @Override
    public void handleMessage(Message msg) {
        msg.getData();
    }
}
