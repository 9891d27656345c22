/*
 * A two-state slide switch: a RelativeLayout with a slider image covering half the track under a
 * row of two equal labels. onMeasure and onLayout both call layoutSlider, which sizes the slider
 * to half the inner width and places it at the left edge (off) or the right edge (on). A tap
 * starts an 80 ms TranslateAnimation of the slider by its own width. When it ends, toggle flips
 * checked, reports to the ResultCallback, works out the new bounds and posts a message, and the
 * handler then clears the animation and places the slider. setChecked moves the slider at once,
 * with no animation or callback.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 开关控制按钮类
 * 
 */
public class ToggleButtonDepth extends RelativeLayout implements
		View.OnClickListener {
	// 回调接口对象
	private ResultCallback listener;
	/**
	 * leftText shows labels[0] and rightText labels[1]. The label under the slider gets
	 * textColors[1] and the other gets textColors[0].
	 */
	private TextView leftText;
	private TextView rightText;
	private Animation slideAnimation;
	ImageView slider;
	// 尺寸参数
	private int viewWidth = 0;
	// 状态参数
	private boolean checked = false;
	// 动画执行中标记
	boolean animating = false;
	// 左右两边显示的字相关
	private float textSize = 18;
	/**
	 * These defaults are replaced by resources in initViews. labels needs two elements.
	 */
	private String[] labels = { "关", "开" };
	private int[] textColors = { Color.GRAY, Color.WHITE };
	private int sliderColor = Color.BLUE;
	private int switchBackgroundColor = Color.parseColor("#C3C3C3");
	// 滑块坐标
	int sliderLeft, sliderTop, sliderRight, sliderBottom;
	// 滑块边距
	private int sliderMargin = 2;

	public ToggleButtonDepth(Context context) {
		super(context);
		this.initViews(context);
	}

	public ToggleButtonDepth(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	/**
	 * 滑块布局
	 * 
	 * @param w
	 * @param h
	 */
	private void layoutSlider(int w, int h) {
		// 设置背景颜色
		this.setBackgroundColor(this.switchBackgroundColor);
		// viewWidth keeps the last width passed in, and setChecked reads it.
		this.viewWidth = w;
		// sliderColor holds a drawable resource id set in initViews, so it is applied as a
		// background resource.
		slider.setBackgroundResource(sliderColor);
		LayoutParams sliderParams = (LayoutParams) slider.getLayoutParams();
		// 设置滑块大小
		sliderParams.width = (w - sliderMargin * 2) / 2;
		sliderParams.height = h - sliderMargin * 2;
		sliderParams.setMargins(sliderMargin, sliderMargin, sliderMargin,
				sliderMargin);
		slider.setLayoutParams(sliderParams);
		// 滑块坐标设定
		sliderTop = sliderMargin;
		sliderBottom = sliderTop + sliderParams.height;
		if (checked) {
			sliderRight = w - sliderMargin;
			// The left edge here is computed from slider.getWidth(), the slider's current layout
			// width, not from sliderParams.width.
			sliderLeft = sliderRight - slider.getWidth();
			leftText.setTextColor(this.textColors[0]);
			rightText.setTextColor(this.textColors[1]);
		} else {
			sliderLeft = sliderMargin;
			sliderRight = sliderLeft + slider.getWidth();
			leftText.setTextColor(this.textColors[1]);
			rightText.setTextColor(this.textColors[0]);
		}
		// In onLayout this runs after super.onLayout, so it replaces the place RelativeLayout gave
		// the slider.
		slider.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
	}

	/**
	 * 初始化按钮控件
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		// 加载默认配置
		// 文字
		this.labels = this.getResources().getStringArray(
				R.array.toggleOpenClose);
		// ON/OFF文字颜色
		this.textColors[0] = this.getResources().getColor(
				R.color.color_dark_bebebe);
		this.textColors[1] = this.getResources().getColor(
				R.color.color_white_f0f0f0);
		// 文字大小
		this.textSize = 15;
		// 背景颜色
		this.switchBackgroundColor = this.getResources().getColor(
				R.color.color_dark_303030);
		// 滑块背景
		this.sliderColor = R.drawable.shape_btn_orange;
		// A tap anywhere on the switch reaches onClick.
		this.setOnClickListener(this);
		// 添加滑块控件
		slider = new ImageView(context);
		// 左右两边的文字
		leftText = new TextView(context);
		leftText.setGravity(Gravity.CENTER);
		rightText = new TextView(context);
		rightText.setGravity(Gravity.CENTER);
		leftText.setText(this.labels[0]);
		leftText.setTextSize(this.textSize);
		rightText.setText(this.labels[1]);
		rightText.setTextSize(this.textSize);
		LinearLayout textlayout = new LinearLayout(context);
		textlayout.setOrientation(LinearLayout.HORIZONTAL);
		// Width 0 with weight 1 splits the row evenly, putting each label over one slider
		// position.
		LinearLayout.LayoutParams focp2 = new LinearLayout.LayoutParams(0,
				LayoutParams.FILL_PARENT, 1);
		textlayout.addView(leftText, focp2);
		textlayout.addView(rightText, focp2);
		// The slider is added before the text row, so the labels draw above it.
		this.addView(slider, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(textlayout, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * 开启滑块动画
	 */
	private void startSlideAnimation() {
		// The slider moves by its own width: toward the left when checked and toward the right
		// when not. checked stays unchanged until the animation ends.
		animating = true;
		slideAnimation = null;
		// 滑动距离
		int distance = slider.getWidth();
		// 设定滑动方向和滑动距离
		if (checked) {
			slideAnimation = new TranslateAnimation(0, -distance, 0, 0);
		} else {
			slideAnimation = new TranslateAnimation(0, distance, 0, 0);
		}
		// 持续时间
		slideAnimation.setDuration(80);
		slideAnimation.setInterpolator(getContext(),
				android.R.anim.accelerate_decelerate_interpolator);
		slideAnimation.setAnimationListener(animationListener);
		// 动画播放完成后停留在最后一帧
		slideAnimation.setFillAfter(true);
		slider.startAnimation(slideAnimation);
	}

	@Override
	public void onClick(View v) {
		Log.d("ToggleButton", "ToggleButton.onClick:    isChecked=" + checked);
		this.performSwitch();
	}

	/**
	 * 滑块动画执行配置
	 */
	private AnimationListener animationListener = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		/**
		 * 动画执行结束后（执行结果转换）
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// 状态交换
			toggle();
		}

		/**
		 * 动画重复执行时
		 */
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	/**
	 * 控件状态改变
	 */
	final void toggle() {
		// 状态设置
		checked = !checked;
		// 发送状态变化事件
		if (listener != null) {
			// The callback gets the new state plus the label and value fields read from the
			// listener object itself.
			listener.onResult(checked, listener.label, listener.value);
		}

		if (checked) {
			// Uses getWidth() here, while setChecked uses viewWidth.
			sliderRight = this.getWidth() - sliderMargin;
			sliderLeft = sliderRight - slider.getWidth();
		} else {
			sliderLeft = sliderMargin;
			sliderRight = sliderLeft + slider.getWidth();
		}
		updateTextColors();
		animating = false;
		// The move is posted through the handler, so it runs after this animation callback
		// returns.
		handler.sendEmptyMessage(100);
	}

	/**
	 * 在主线程中刷新滑块位置
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// If a new slide has set animating again before this message runs, that animation
				// is kept and only the bounds are applied.
				if (!animating) {
					slider.clearAnimation();
				}
				slider.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 更新文字颜色
	 */
	private void updateTextColors() {
		if (checked) {
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[1]);
		} else {
			leftText.setTextColor(textColors[1]);
			rightText.setTextColor(textColors[0]);
		}
	}


	/**
	 * 执行切换
	 */
	public final void performSwitch() {
		// A tap during a slide ends the current one at once: the animation is cleared and toggle
		// applies its state change, then a new slide starts from the updated state.
		if (animating) {
			animating = false;
			slider.clearAnimation();
			this.toggle();
		}
		// 执行滑块动画
		boolean oldState = this.checked;
		this.startSlideAnimation();
	}

	/**
	 * 设置开关背景
	 * 
	 * @param res
	 */
	public final void setSwitchBackground(int res) {
		// res is used as a color value, not a resource id.
		this.switchBackgroundColor = res;
		this.setBackgroundColor(this.switchBackgroundColor);
	}

	/**
	 * 设置事件监听对象
	 * 
	 * @param l
	 */
	public final void setListener(ResultCallback l) {
		this.listener = l;
	}

	/**
	 * 强制设置控件状态
	 * 
	 * @param newValue
	 */
	public final void setChecked(boolean newValue) {
		// viewWidth stays 0 until the first measure or layout.
		this.checked = newValue;
		if (this.checked) {
			sliderRight = this.viewWidth - sliderMargin;
			sliderLeft = sliderRight - slider.getWidth();
			leftText.setTextColor(textColors[0]);
			rightText.setTextColor(textColors[1]);
		} else {
			sliderLeft = sliderMargin;
			sliderRight = sliderLeft + slider.getWidth();
			leftText.setTextColor(textColors[1]);
			rightText.setTextColor(textColors[0]);
		}
		slider.layout(sliderLeft, sliderTop, sliderRight, sliderBottom);
	}

	/**
	 * 设置字体显示颜色（Close/Open）
	 */
	public final void setTextColors(int[] newColors) {
		// The colors are applied at once to match the current state.
		this.textColors = newColors;
		updateTextColors();
	}

	/**
	 * 设置外部控件标题
	 * 
	 * @param newLabels
	 *            必须拥有两个元素（状态关闭/状态开启）
	 */
	public final void setLabels(String[] newLabels) {
		// Anything other than a two-element array is ignored.
		if (newLabels != null && newLabels.length == 2) {
			this.labels = newLabels;
			this.leftText.setText(this.labels[0]);
			this.rightText.setText(this.labels[1]);
		}
	}

	/**
	 * 重置滑块
	 */
	public final void resetSlide() {
		// Runs only when checked: it slides toward off, and the state flips when the slide ends,
		// which also notifies the listener.
		if (checked) {
			startSlideAnimation();
		}
	}

	/**
	 * 获取当前状态
	 * 
	 * @return
	 */
	public final synchronized boolean isChecked() {
		return checked;
	}

	/**
	 * 布局回调处理
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Each layout pass resizes and places the slider again from the new bounds.
		layoutSlider(r - l, b - t);
	}

	/**
	 * 测量事件处理
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Both dimensions must come as EXACTLY or AT_MOST, because layoutSlider uses the spec
		// sizes as the track size. UNSPECIFIED throws.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"FlingMenuGroup cannot have UNSPECIFIED dimensions");
		}
		// The spec sizes can differ from the final size, and onLayout sizes the slider again.
		this.layoutSlider(widthSpecSize, heightSpecSize);
	}

}
