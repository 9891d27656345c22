/*
 * Confirms a position reversal from the dialog shown by ColumnClickListener. On the button
 * callback it dismisses the dialog, then reverses the captured position through the outer
 * listener's activity, using the quantity parsed from the bean.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ReversePositionDialogListener implements
		DialogButtonListener {
	
    private final PositionResTBean bean;
    final ColumnClickListener outer;
    
    ReversePositionDialogListener(ColumnClickListener out, PositionResTBean aResTBean) {
        outer = out;
        bean = aResTBean;
    }

	@Override
	public final void onButtonClick(View view,
			View buttonPressed, int buttonWhich, Dialog attachedDialog) {
		attachedDialog.dismiss();
		outer.activity.reversePositionByNum(bean,
				Integer.parseInt(bean
						.getProfitLoss()));
	}
	
}
