/*
 * Builds a keypad tile by stacking four full-size children in a FrameLayout: a stretched
 * background image, a row holding an icon, two one-pixel dividers and a title, a top-right
 * caption, and on top a RepeatImageView mask that takes the clicks. bindContent picks which of
 * these children show. It must run before setMaskClickListener, because it clears the mask
 * listener. It must also run before layoutVertical, which reads the DisplayMetrics that
 * bindContent stores.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

public class InputUseButton extends FrameLayout {
	private RepeatImageView maskView = null;
	private Context context = null;
	private int state = 0;
	private LinearLayout contentLayout = null;
	private TextView topRightText = null;
	private TextView titleText = null;
	private ImageView iconView = null;
	private View dividerDark = null;
	private View dividerLight = null;
	private DisplayMetrics displayMetrics;
	private ImageView backgroundImage = null;
	private int layoutMode = 0;
	private int textSize = 0;

	public InputUseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		{
			// -1 is MATCH_PARENT, so every layer fills the whole tile.
			LayoutParams localLayoutParams1 = new LayoutParams(-1, -1);
			backgroundImage = new ImageView(this.context);
			backgroundImage.setScaleType(ScaleType.FIT_XY);
			addView(backgroundImage, localLayoutParams1);
		}
		{
			LayoutParams localLayoutParams1 = new LayoutParams(-1, -1);
			this.contentLayout = new LinearLayout(this.context);
			this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
			{
				// One weighted params object serves both the icon and the title, so with weight 1
				// each they split equally the width left after the dividers.
				LinearLayout.LayoutParams localLayoutParams0 = new LinearLayout.LayoutParams(
						0, -1, 1.0F);
				this.iconView = new ImageView(this.context);
				this.iconView.setScaleType(ScaleType.CENTER_INSIDE);
				this.titleText = new TextView(this.context);
				this.titleText.setGravity(Gravity.CENTER);
				// Scales 12 by screen width over 480 pixels and clamps it to at least 16: a
				// 480-pixel screen gives 12, raised to 16, and a 1080-pixel screen gives 27.
				// setTextSize without a unit takes sp.
				int initialSize = (int) (12.0F * LogManager.displayMetrics.widthPixels / 480.0F);
				initialSize = ((initialSize < 16) ? 16 : initialSize);
				this.titleText.setTextSize(initialSize);
				// Both dividers share this params object, so a size written through either
				// divider's layout params applies to both.
				LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
						1, -1);
				this.dividerDark = new View(this.context);
				this.dividerDark
						.setBackgroundResource(R.color.input_boardbtn_divid_dark);
				this.dividerLight = new View(this.context);
				this.dividerLight
						.setBackgroundResource(R.color.input_boardbtn_divid_light);
				this.contentLayout.addView(this.iconView, localLayoutParams0);
				this.contentLayout.addView(this.dividerDark,
						dividerLayoutParams);
				this.contentLayout.addView(this.dividerLight,
						dividerLayoutParams);
				this.contentLayout.addView(this.titleText, localLayoutParams0);
			}
			addView(this.contentLayout, localLayoutParams1);
		}

		{
			FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(
					-1, -1);
			this.topRightText = new TextView(this.context);
			this.topRightText.setGravity(Gravity.RIGHT | Gravity.TOP);
			this.topRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					18.0F);
			addView(this.topRightText, localLayoutParams1);
		}

		{
			LayoutParams localLayoutParams1 = new LayoutParams(-1, -1);
			// Added last, so it is drawn over every other layer and covers the whole tile.
			maskView = new RepeatImageView(this.context);
			addView(maskView, localLayoutParams1);
		}
	}

	public final void updateTextSize() {
		// Same scaling as the constructor but from 10: 480 pixels gives 10, clamped to 16, and
		// 1080 pixels gives 22.
		this.textSize = (int) (10.0F * LogManager.displayMetrics.widthPixels / 480.0F);
		this.textSize = ((this.textSize < 16) ? 16 : this.textSize);
		this.titleText.setTextSize(textSize);
	}

	public final void setTextColor(int color) {
		this.titleText.setTextColor(color);
	}

	public final void bindContent(DisplayMetrics displayMetrics, int mode,
			String title, int pic, int background) {
		this.displayMetrics = displayMetrics;
		// Mode 0 shows the icon, dividers and title; 1 only the icon; 2 only the title; 3 the icon
		// with the title moved to the top-right caption. Any other mode leaves the children as
		// they are. Nothing in this class makes the hidden views visible again, so each tile is
		// bound with its mode once.
		switch (mode) {
		case 0:
			this.iconView.setImageResource(pic);
			this.titleText.setText(title);
			// Divider height becomes 15 dp, for example 30 pixels at density 2.0. Both lines write
			// the same shared params object.
			this.dividerDark.getLayoutParams().height = (int) (displayMetrics.density * 15.0F);
			this.dividerLight.getLayoutParams().height = (int) (displayMetrics.density * 15.0F);
			break;
		case 1: {
			this.dividerDark.setVisibility(View.GONE);
			this.dividerLight.setVisibility(View.GONE);
			this.titleText.setVisibility(View.GONE);
			this.iconView.setImageResource(pic);
			break;
		}
		case 2: {
			this.dividerDark.setVisibility(View.GONE);
			this.dividerLight.setVisibility(View.GONE);
			this.iconView.setVisibility(View.GONE);
			this.titleText.setText(title);
			break;
		}
		case 3: {
			this.dividerDark.setVisibility(View.GONE);
			this.dividerLight.setVisibility(View.GONE);
			this.titleText.setVisibility(View.GONE);
			this.iconView.setImageResource(pic);
			this.topRightText.setText(title);
			break;
		}
		default:
			break;
		}

		// Drops any earlier listener, so a click listener has to be set again after each bind.
		this.maskView.setOnClickListener(null);
		this.maskView.setBackgroundResource(R.drawable.selector_click_mask_common);
		this.backgroundImage.setImageResource(background);
	}

	public final void setMaskClickListener(OnClickListener onClickListener) {
		this.maskView.setOnClickListener(onClickListener);
	}

	public final void setMaskStyle(RepeatListener repeatListener) {
		this.maskView.setRepeatListener(repeatListener);
	}

	public final synchronized void layoutVertical() {
		this.layoutMode = 1;
		LinearLayout.LayoutParams localLayoutParams0 = null;
		LinearLayout.LayoutParams localLayoutParams1 = null;
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Icon and title now share the height equally, and the dividers become lines one pixel
		// tall.
		localLayoutParams0 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
		// getWidth is 0 before the first layout pass. Then the dividers take 30 dp, which needs
		// displayMetrics from bindContent. Otherwise they take 37.5% of the tile width, for
		// example 75 pixels for a 200-pixel tile.
		int parentWidth = getWidth();
		if (parentWidth == 0) {
			localLayoutParams1 = new LinearLayout.LayoutParams(
					(int) (30.0F * this.displayMetrics.density), 1);
		} else {
			localLayoutParams1 = new LinearLayout.LayoutParams(
					(int) (parentWidth * 0.375F),
					1);
		}
		this.iconView.setLayoutParams(localLayoutParams0);
		this.titleText.setLayoutParams(localLayoutParams0);
		this.dividerDark.setLayoutParams(localLayoutParams1);
		this.dividerLight.setLayoutParams(localLayoutParams1);
	}

}
