/*
 * Opens the activity's numeric input popup for whichever of the four index number fields was
 * tapped, pairing view ids edt_number_1 to 4 with the activity's numberInput1 to 4. Views with
 * other ids are ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 指数配置页面 -- 指数位置数字编辑框的点击监听器
 */
final class IndexParamNumberClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;

	IndexParamNumberClickListener(
			final ConfigIndexParamActitiy configIndexParamAct) {
		this.activity = configIndexParamAct;
	}

	public final void onClick(final View v) {
		// One listener can serve all four fields because the view id picks the target.
		switch (v.getId()) {
			case R.id.edt_number_1:
				ConfigIndexParamActitiy.showInputPopup(this.activity, this.activity.numberInput1);
				break;
			case R.id.edt_number_2:
				ConfigIndexParamActitiy.showInputPopup(this.activity, this.activity.numberInput2);
				break;
			case R.id.edt_number_3:
				ConfigIndexParamActitiy.showInputPopup(this.activity, this.activity.numberInput3);
				break;
			case R.id.edt_number_4:
				ConfigIndexParamActitiy.showInputPopup(this.activity, this.activity.numberInput4);
				break;
		}
	}
}
