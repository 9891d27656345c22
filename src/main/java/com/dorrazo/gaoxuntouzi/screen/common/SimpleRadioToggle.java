/*
 * An ImageView radio button that shows the radio-on or radio-off drawable for its public checked
 * flag. setChecked changes the flag and the image together, while writing checked directly leaves
 * the image unchanged. It handles no clicks and does not touch other radio buttons.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 单选框控件
 */
public class SimpleRadioToggle extends ImageView {
	public boolean checked = false;
	private int[] imageResIds = null;

	public SimpleRadioToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.imageResIds = new int[2];
		this.imageResIds[0] = R.drawable.ic_radio_off;
		this.imageResIds[1] = R.drawable.ic_radio_on;
		if (this.checked)
			this.setImageResource(this.imageResIds[1]);
		else
			this.setImageResource(this.imageResIds[0]);
	}

	/**
	 * 单选框状态设置
	 * @param newState
	 */
	public final void setChecked(boolean newState) {
		this.checked = newState;
		if (this.imageResIds != null)
			if (this.checked) {
				this.setImageResource(this.imageResIds[1]);
			} else {
				this.setImageResource(this.imageResIds[0]);
			}
	}

}
