/*
 * An ImageView checkbox that shows imageResIds[0] when unchecked and imageResIds[1] when checked.
 * toggle, setChecked and setImageResIds each change the public checked flag or the images and then
 * redraw. It sets no click handler of its own, so callers must call toggle or setChecked.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 多选框控件
 */
public class SimpleCheckToggle extends ImageView {
	public boolean checked = false;
	private int[] imageResIds = null;

	public SimpleCheckToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.imageResIds = new int[2];
		// 默认背景
		this.imageResIds[0] = R.drawable.ic_checkbox_nor;
		this.imageResIds[1] = R.drawable.ic_checkbox_sel;
		// checked is still false here, so construction shows the unchecked image.
		if (this.checked)
			this.setImageResource(this.imageResIds[1]);
		else
			this.setImageResource(this.imageResIds[0]);
	}

	/**
	 * 状态切换
	 */
	public final void toggle() {
		// 状态变更，修改背景显示
		this.checked = !this.checked;
		if (this.imageResIds != null)
			if (this.checked) {
				this.setImageResource(this.imageResIds[1]);
			} else {
				this.setImageResource(this.imageResIds[0]);
			}
	}

	/**
	 * 强制设置状态
	 * 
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

	/**
	 * 设置自定义背景
	 * 
	 * @param images
	 *            包含两个元素的数组（Unchecked,Checked）
	 */
	public final void setImageResIds(int[] images) {
		// The array is kept by reference. null keeps the current image, and after that toggle and
		// setChecked change only the flag.
		this.imageResIds = images;
		if (this.imageResIds != null)
			if (this.checked) {
				this.setImageResource(this.imageResIds[1]);
			} else {
				this.setImageResource(this.imageResIds[0]);
			}
	}
}
