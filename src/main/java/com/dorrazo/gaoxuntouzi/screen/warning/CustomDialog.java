/*
 * Builds the dialog in two phases. The constructor and setButton only record the title, icon,
 * content view and button settings, and onCreate, which runs when the dialog is first shown,
 * inflates the frame and applies them. For this reason setButton must be called before the first
 * show, and getButton and setPanelHeight depend on views that exist only after onCreate. The
 * button arrays are indexed by button number, so slot 0 is never used.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * The app's dialog: an icon and title, a content view and up to two buttons (1 left, 2 right).
 * A button without a listener dismisses the dialog; a listener dismisses it itself.
 */
public class CustomDialog extends Dialog implements View.OnClickListener
{
	private final View contentView;
	private final String title;
	private final int iconResId;
	private final boolean[] hasButton = new boolean[3];
	private final String[] buttonTexts = new String[3];
	private final DialogButtonListener[] listeners = new DialogButtonListener[3];
	private TextView messageView;
	private FrameLayout panel;
	private Button leftButton;
	private Button rightButton;

	public CustomDialog(Context context, View contentView, String title, int iconResId)
	{
		super(context, R.style.CustomDialogStyle);
		this.contentView = contentView;
		this.title = title;
		this.iconResId = iconResId;
	}

	/** A message with one button (2). */
	public static CustomDialog create(Context context, String title, String message, DialogButtonListener listener)
	{
		CustomDialog dialog = messageDialog(context, title, message);
		// A null text gives the button the default custom_dialog_pos text.
		dialog.setButton(null, 2, listener);
		return dialog;
	}

	/** A message with two buttons; null texts take the default ones. */
	public static CustomDialog create(Context context, String title, String message, String leftText,
			String rightText, DialogButtonListener leftListener, DialogButtonListener rightListener)
	{
		CustomDialog dialog = messageDialog(context, title, message);
		dialog.setButton(leftText, 1, leftListener);
		dialog.setButton(rightText, 2, rightListener);
		return dialog;
	}

	private static CustomDialog messageDialog(Context context, String title, String message)
	{
		TextView view = (TextView)LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog_depth_message, null);
		view.setText(message);
		CustomDialog dialog = new CustomDialog(context, view, title, 0);
		// Kept so that setSubMessage can append to the message; dialogs built with the constructor
		// leave it null.
		dialog.messageView = view;
		return dialog;
	}

	public final void showDialog()
	{
		show();
	}

	/** Shows button which (1 or 2) with text (null: the default) and listener. */
	public final void setButton(String text, int which, DialogButtonListener listener)
	{
		// which must be 1 or 2; a value of 3 or more throws ArrayIndexOutOfBoundsException.
		hasButton[which] = true;
		buttonTexts[which] = text;
		listeners[which] = listener;
	}

	/** Button 1 (left) or 2 (right) of a shown dialog. */
	public final Button getButton(int which)
	{
		// Any value other than 1 returns the right button. Both buttons are null until onCreate.
		return 1 == which ? leftButton : rightButton;
	}

	/** A second, smaller line under the message of a message dialog. */
	public final void setSubMessage(CharSequence subMessage)
	{
		// Throws NullPointerException on a dialog not built through messageDialog, because
		// messageView is null there.
		messageView.append(subMessage);
	}

	/** The dialog takes the whole screen width. */
	public final void setup()
	{
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Fixes the height of the content panel of a shown dialog. */
	public final void setPanelHeight(int height)
	{
		// Needs onCreate to have run, since panel is null before that.
		panel.getLayoutParams().height = height;
		panel.requestLayout();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_custom_dialog_depth);
		panel = (FrameLayout)findViewById(R.id.container);
		leftButton = (Button)findViewById(R.id.button_left);
		rightButton = (Button)findViewById(R.id.button_right);
		ImageView titleIcon = (ImageView)findViewById(R.id.title_img);
		((TextView)findViewById(R.id.title_txt)).setText(title);
		// An icon id of 0 hides the icon view altogether.
		if (0 != iconResId)
		{
			titleIcon.setImageResource(iconResId);
		} else
		{
			titleIcon.setVisibility(View.GONE);
		}
		// addView throws IllegalStateException for a view that already has a parent, so the
		// content view is detached first, for example when onCreate runs again.
		if (null != contentView.getParent())
		{
			((ViewGroup)contentView.getParent()).removeView(contentView);
		}
		panel.addView(contentView);
		initButton(leftButton, 1, R.string.custom_dialog_nag);
		initButton(rightButton, 2, R.string.custom_dialog_pos);
		// With both buttons, the divider shows and each button gets a one-corner background in
		// place of the full-corner one that initButton set.
		if (hasButton[1] && hasButton[2])
		{
			findViewById(R.id.vertical_divider).setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner);
			rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner);
		}
	}

	private void initButton(Button button, int which, int defaultText)
	{
		// A button that was never set keeps the visibility the layout gives it.
		if (!hasButton[which])
		{
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.drawable.selector_bottom_corner);
		button.setText(null != buttonTexts[which] ? buttonTexts[which] : getContext().getString(defaultText));
		button.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v)
	{
		// Any view that is not the left button counts as the right one.
		int which = v == leftButton ? 1 : 2;
		if (null != listeners[which])
		{
			listeners[which].onButtonClick(contentView, v, which, this);
		} else
		{
			dismiss();
		}
	}
}
