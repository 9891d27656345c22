/*
 * Bridges a CountDownTimer to a Handler, so the receiving screen can update a countdown on each
 * tick and act at zero.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * A countdown that reports each tick (status 1, seconds remaining) and its end (status 0) to a
 * handler as message -1 tagged with myFlag.
 */
public final class ContractSession extends CountDownTimer {
    public boolean finished;
    private final Handler handler;
    private final int flag;

    public ContractSession(long total, long tick, Handler handler, int flag) {
        super(total, tick);
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public void onTick(long remaining) {
        // Integer division truncates: 4,999 ms left reports 4 seconds.
        send(1, (int) (remaining / 1000));
    }

    @Override
    public void onFinish() {
        // Set before the final message, so anyone who checks finished when that message arrives
        // sees true.
        finished = true;
        send(0, 0);
    }

    private void send(int status, int remaining) {
        // Every message uses what -1; myFlag lets one handler tell several timers apart.
        Message msg = handler.obtainMessage(-1);
        Bundle b = new Bundle();
        b.putInt("myFlag", flag);
        b.putInt("myCountDownStatue", status);
        b.putInt("myCountDownRemaining", remaining);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
