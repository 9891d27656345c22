/*
 * Modal dialog that reports a transfer as a horizontal bar plus a whole-number percentage and
 * done/total sizes in megabytes. Buttons are set up through a state code that setLeftButton
 * advances and onCreate reads once, so buttons must be configured before showDialog. The views are
 * looked up in onCreate, so setTotalSize and updateProgress work only after the dialog has been
 * shown. Clicks reach the callbacks through DialogButtonListener2, which reads them from the
 * package-visible callback fields.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.math.BigDecimal;

/**
 * 水平进度提示对话框
 * 
 */
public final class HorizontalProgressDialog extends Dialog
{

	/**
	 * Button layout code read by onCreate: 0 adds no buttons, 1 shows the left one, 2 the right
	 * one, 3 both.
	 */
	private int state = 0; // 对话框显示状态
	private int iconResId; // 图标资源ID
	private String title = null; // 标题内容
	private String leftText = null; // 第一个按钮的显示名字
	private String rightText = null; // 第二个按钮的显示名字
	private DialogButtonListener2 leftListener = null; // 第一个按钮的监听器
	private DialogButtonListener2 rightListener = null; // 第二个按钮的监听器
	/**
	 * Read by DialogButtonListener2; when null, a click on the left button just dismisses the
	 * dialog.
	 */
	DialogButtonListener leftCallback = null; // 第一个按钮的回调函数
	DialogButtonListener rightCallback = null; // 第二个按钮的回调函数
	private ProgressBar progressBar; // 进度条控件
	private TextView percentText; // 进度百分比
	private TextView doneText; // 已经完成的数量
	private TextView totalText; // 需要完成的总数量
	private LinearLayout container; // 包含整个对话框的布局
	private View verticalDivider; // 一条分割左右两个按钮的竖线
	private Button leftButton; // 第一个按钮
	private Button rightButton; // 第二个按钮
	private ImageView titleIcon; // 标题的图标
	private TextView titleText; // 标题内容

	/**
	 * 公共构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题内容
	 */
	public HorizontalProgressDialog(Context context, String title)
	{
		super(context, R.style.CustomDialogStyle);
		this.title = title;
		iconResId = 0;
	}

	/**
	 * 显示对话框
	 */
	public final void showDialog()
	{
		show();
	}

	/**
	 * 设置进度条的总进度值
	 * 
	 * @param nTotalSize
	 *            总进度
	 */
	public final void setTotalSize(int nTotalSize)
	{
		progressBar.setMax(nTotalSize);

		// The max is taken as a byte count and shown in MB with two decimals, e.g. 1,500,000 gives
		// 1.4305... and then "1.43M".
		BigDecimal totalSizeDecimal = new BigDecimal((float)nTotalSize / (float)(1024 * 1024));
		totalSizeDecimal = totalSizeDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		totalText.setText(new StringBuilder().append(totalSizeDecimal.floatValue()).append("M").toString());
	}

	/**
	 * 设置左按钮的显示名字和点击时的回调函数
	 * 
	 * @param buttonText
	 *            按钮显示名字
	 * @param buttonListener
	 *            按钮点击时的回调函数
	 */
	public final void setLeftButton(String buttonText, DialogButtonListener buttonListener)
	{
		leftText = buttonText;
		leftCallback = buttonListener;
		leftListener = new DialogButtonListener2(this);

		switch (state)
		{
			case 0:
			{
				state = 1;
			}
			break;

			case 1:
			case 2:
			{
				// From 1 the state stays 1; from 2 (right button already set) it becomes 3, so
				// both buttons are shown.
				if (1 != state)
				{
					state = 3;
				}
			}
			break;
		}
	}

	/**
	 * 更新进度条当前的进度
	 * 
	 * @param nProgressValue
	 *            进度条当前的进度值
	 */
	public final void updateProgress(int nProgressValue)
	{
		progressBar.setProgress(nProgressValue);
		float nCurValue = nProgressValue;
		float nTotalSize = progressBar.getMax();
		// A max of 0, as before setTotalSize, would make the percentage divide by zero, so then
		// only the bar moves and the texts keep their old values.
		if (0 != nTotalSize)
		{
			// The percentage is truncated by the int cast, e.g. 786,432 of 1,048,576 gives "75"
			// and a done text of "0.75" with no unit suffix.
			float nPercentage = (nCurValue * 100f) / (float)nTotalSize;

			BigDecimal curSizeDecimal = new BigDecimal(nCurValue / (float)(1024 * 1024));
			percentText.setText(new StringBuilder().append((int)nPercentage).toString());
			doneText.setText(new StringBuilder().append(curSizeDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue()).toString());
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_custom_horprogressdialog_depth);

		container = (LinearLayout)findViewById(R.id.container);
		verticalDivider = findViewById(R.id.vertical_divider);
		leftButton = (Button)findViewById(R.id.button_left);
		rightButton = (Button)findViewById(R.id.button_right);
		titleIcon = (ImageView)findViewById(R.id.title_img);
		titleText = (TextView)findViewById(R.id.title_txt);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		percentText = (TextView)findViewById(R.id.progressPercent);
		doneText = (TextView)findViewById(R.id.progressDone);
		totalText = (TextView)findViewById(R.id.progressTotal);

		// 设置标题
		if (null != title)
		{
			titleText.setText(title);
		}
		// 设置标题图片
		if (0 != iconResId)
		{
			titleIcon.setImageResource(iconResId);
		} else
		{
			// The constructor sets iconResId to 0 and nothing in this class changes it, so the
			// title icon is hidden.
			titleIcon.setVisibility(View.GONE);
		}

		// Applies the button layout chosen by setLeftButton; since onCreate runs once per dialog,
		// later setLeftButton calls do not change the shown buttons.
		switch (state)
		{
			case 0:
			{
			}
			break;

			case 1:
			{
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(leftListener);
				// A lone button takes the bottom-corner background, while paired buttons use the
				// left and right corner variants below.
				leftButton.setBackgroundResource(R.drawable.selector_bottom_corner);
				if (null != leftText)
				{
					leftButton.setText(leftText);
				}
			}
			break;

			case 2:
			{
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(rightListener);
				rightButton.setBackgroundResource(R.drawable.selector_bottom_corner);
				if (null != rightText)
				{
					rightButton.setText(rightText);
				}
			}
			break;

			case 3:
			{
				verticalDivider.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(leftListener);
				rightButton.setOnClickListener(rightListener);
				// Below API 11 the separate corner drawables are used.
				if (Build.VERSION.SDK_INT < 11)
				{
					leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner10);
					rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner10);
				}
				else
				{
					leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner);
					rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner);
				}
				if (null != leftText)
				{
					leftButton.setText(leftText);
				}
				if (null != rightText)
				{
					rightButton.setText(rightText);
				}
			}
			break;
		}
	}
}
