/*
 * Popup window whose content is the inflated select-IP layout, cast to SelectIpView. Each show
 * method first displays the window and then enables or disables the option and trade controls by
 * mode. On the first show it also hands the mode and callback to the view, so that the view's
 * onSureClick knows which servers to update and whom to notify.
 */
package com.dorrazo.gaoxuntouzi.selectip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 选择IP对话框
 */
public final class SelectIpPopup extends PopupWindow {
	
	private SelectIpView view;
	private int mode;
	private ButtonClickCallback callback;

	/** mode: 0 both servers, 1 the quote server only, 2 the trade server only. */
	public SelectIpPopup(Context context, int mode, ButtonClickCallback callback) {
		// The last argument true makes the popup focusable, so its text fields can take keyboard
		// input.
		super(LayoutInflater.from(context).inflate(R.layout.layout_select_ip, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.mode = mode;
		this.callback = callback;
	}
	
	private void applyEnabledState() {
		// Binding happens on the first show only; later shows reuse the cached view. The cast
		// throws ClassCastException if the layout root is not a SelectIpView.
		if (null == view) {
			view = (SelectIpView) this.getContentView();
			view.buttonCallback = callback;
			view.mode = mode;
		}
		// A mode other than 0, 1 or 2 leaves every control's enabled state as it is.
		switch(this.mode) {
		case 0:
			// 默认状态，都是打开
			view.optionIpSpinner.setEnabled(true);
			view.optionNetTypeSpinner.setEnabled(true);
			view.tradeIpSpinner.setEnabled(true);
			view.tradeNetTypeSpinner.setEnabled(true);
			view.optionIpEdit.setEnabled(true);
			view.optionPortEdit.setEnabled(true);
			view.tradeIpEdit.setEnabled(true);
			view.tradePortEdit.setEnabled(true);
			break;
		case 1:
			view.optionIpSpinner.setEnabled(true);
			view.optionNetTypeSpinner.setEnabled(true);
			
			view.optionIpEdit.setEnabled(true);
			view.optionPortEdit.setEnabled(true);
			
			view.tradeIpSpinner.setEnabled(false);
			view.tradeNetTypeSpinner.setEnabled(false);
			view.tradeIpEdit.setEnabled(false);
			view.tradePortEdit.setEnabled(false);
			break;
		case 2:
			view.optionIpSpinner.setEnabled(false);
			view.optionNetTypeSpinner.setEnabled(false);
			view.optionIpEdit.setEnabled(false);
			view.optionPortEdit.setEnabled(false);
			
			view.tradeIpSpinner.setEnabled(true);
			view.tradeNetTypeSpinner.setEnabled(true);
			view.tradeIpEdit.setEnabled(true);
			view.tradePortEdit.setEnabled(true);
			break;
		}
	}

	@Override
	public final void showAsDropDown(final View anchor, final int xoff, final int yoff) {
		// Each show override displays the window first, then applies the state, so the controls
		// are set just after the popup appears.
		super.showAsDropDown(anchor, xoff, yoff);
		applyEnabledState();
	}

	@Override
	public final void showAsDropDown(final View anchor, final int xoff, final int yoff, final int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		applyEnabledState();
	}

	@Override
	public final void showAtLocation(final View parent, final int gravity, final int x, final int y) {
		super.showAtLocation(parent, gravity, x, y);
		applyEnabledState();
	}

}
