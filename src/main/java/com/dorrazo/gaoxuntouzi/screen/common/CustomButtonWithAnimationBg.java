/*
 * RelativeLayout button made of two layers: a full-size clickLayer that receives touches and
 * clicks, and an ImageView foreground added by setupBackground. Touches go to a
 * ButtonTouchListener and the fade-out animation reports to a ButtonAnimationListener; both are
 * given this view, so they share bgColorRes and pressed. setupBackground must run before
 * setBackgroundImage, because imageView is null until then.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 自定义按钮
 */
public class CustomButtonWithAnimationBg extends RelativeLayout {

	/**
	 * 按钮背景的颜色资源。
	 */
	int bgColorRes = 0;
	
	/**
	 * 当前是否处于按下的状态
	 */
	boolean pressed = false;

	/**
	 * 设置触摸处理器
	 */
	View.OnTouchListener touchListener = new ButtonTouchListener(this);

	/**
	 * 按钮背景动画的监听器
	 */
	Animation.AnimationListener animationListener = new ButtonAnimationListener(this);

	/**
	 * 按钮按下后，背影逐渐消失的动画效果
	 */
	AnimationSet fadeOutAnimation;

	/**
	 * 点击监听器的背景层
	 */
	LinearLayout clickLayer;

	/**
	 * 按钮的显示图片。
	 */
	private ImageView imageView;

	/**
	 * 构造方法
	 * @param ctx Context
	 * @param attrs AttributeSet
	 */
	public CustomButtonWithAnimationBg(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// The cast requires btn_bg_alpha_out to have a set at its root; a single animation there
		// would throw ClassCastException.
		this.fadeOutAnimation = (AnimationSet) AnimationUtils.loadAnimation(
				ctx, R.anim.btn_bg_alpha_out);

		this.fadeOutAnimation.setAnimationListener(animationListener);
		this.fadeOutAnimation.setInterpolator(ctx,
				android.R.anim.decelerate_interpolator);
		
		// 初始化点击层
		clickLayer = new LinearLayout(ctx);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		clickLayer.setClickable(true);
		clickLayer.setOnTouchListener(touchListener);
		// clickLayer is added first, so the image added later is drawn above it. The image is made
		// non-clickable and non-focusable so that touches pass through to the layer.
		addView(clickLayer,lp);
	}

	/**
	 * 设置按钮前景
	 * 
	 * @param fgRes
	 *            前景资源
	 */
	public final void setBackgroundImage(int fgRes) {
		imageView.setImageResource(fgRes);
	}

	/**
	 * 添加前景图片并设置点击监听器
	 * 
	 * @param fgRes
	 *            前景资源
	 * @param leftMargin
	 * @param topMargin
	 * @param rightMargin
	 * @param bottomMargin
	 * @param clickListener
	 */
	public final void setupBackground(int fgRes, int leftMargin, int topMargin,
			int rightMargin, int bottomMargin, View.OnClickListener clickListener) {

		// 初始化前景图
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(fgRes);
		imageView.setClickable(false);
		imageView.setFocusable(false);
		addView(imageView,lp);

		// 设置处理器
		clickLayer.setOnClickListener(clickListener);
		// Set to orange every time the foreground is set up, replacing any earlier value.
		this.bgColorRes = R.color.color_orange;
	}

	/**
	 * 设置点击的回调函数
	 * @param clickListener View.OnClickListener
	 */
	public final void setOnButtonClickListener(
			View.OnClickListener clickListener) {
		clickLayer.setOnClickListener(clickListener);
	}
}
