/*
 * Click handler bound to one grid cell. It passes the position captured when the cell was bound to
 * the adapter's OnContractSelectListener.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

public final class ContractItemClickListener implements View.OnClickListener {
    private int position;
    final /* synthetic */ ContractGridAdapter adapter;

    public ContractItemClickListener(ContractGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.adapter.listener.onContractSelected(this.position);
    }
}
