/*
 * Click handler that closes its InputPopupWindow by calling dismiss, whatever view was clicked.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final /* synthetic */ InputPopupWindow owner;

    DismissClickListener(InputPopupWindow inputPopupWindow) {
        this.owner = inputPopupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.dismiss();
    }
}
