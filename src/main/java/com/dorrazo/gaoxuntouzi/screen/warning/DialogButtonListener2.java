/*
 * Click handler for HorizontalProgressDialog buttons: it hands a click to the dialog's callback
 * for the button index it holds, passing the clicked view, that index and the dialog, or simply
 * dismisses the dialog when no callback is set.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.view.View;

/**
 * 水平进度提示对话框的按钮监听器
 * 
 */
public final class DialogButtonListener2 implements View.OnClickListener
{

	final HorizontalProgressDialog dialog;
	private int which; // 表示当前按钮为第几个按钮

	/**
	 * 公共构造函数
	 * 
	 * @param dialog
	 *            所在的对话框
	 */
	public DialogButtonListener2(HorizontalProgressDialog dialog)
	{
		this.dialog = dialog;
		which = 1;
	}

	@Override
	public final void onClick(View v)
	{
		switch (which)
		{
			case 1:
			{
				if (null != dialog.leftCallback)
				{
					// No dismiss follows the callback, so the callback must close the dialog
					// itself if it should go away.
					dialog.leftCallback.onButtonClick(null, v, which, dialog);
				} else
				{
					dialog.dismiss();
				}
			}
			break;

			case 2:
			{
				if (null != dialog.rightCallback)
				{
					dialog.rightCallback.onButtonClick(null, v, which, dialog);
				} else
				{
					dialog.dismiss();
				}
			}
			break;
		}
	}
}
