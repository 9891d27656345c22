/*
 * Custom view that draws the current frameBitmap at the top-left corner in onDraw. setFrames loads
 * the frame data (indexes, durations, screen size and background), a FramePlayerThread plays it,
 * and a SurfaceRedrawHandler bound to this view handles redraws. setFrames must be called before
 * startAnimation, because starting does nothing while frameIndexes is null.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class AnimationSurfaceView extends View {
	int[] frameIndexes;
	int[] frameDurations;
	int screenWidth;
	int screenHeight;
	boolean running;
	Bitmap frameBitmap;

	private FramePlayerThread animationThread = null;
	Handler frameHandler = new SurfaceRedrawHandler(this);
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * 构造AnimationSurfaceView控件的实例
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public AnimationSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 图片解码的一些选项
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inDither = false;
	}


	/**
	 * 开始动画
	 */
	public final void startAnimation() {
		if (null != frameIndexes) {
			running = true;
			// 开启动画播放线程。
			if(animationThread == null){
				animationThread = new FramePlayerThread(this, (byte) 0);
				animationThread.start();
			}else if(!animationThread.isAlive()){
				animationThread.start();
			}
		}
	}

	/**
	 * 设置动画帧数据
	 * 
	 * @param dm
	 * @param indexs
	 * @param duration
	 */
	public final void setFrames(DisplayMetrics dm, int[] indexs, int[] duration, int resid) {
		// Null arrays, or arrays of different lengths, are ignored and the current animation keeps
		// running. Otherwise any playing animation is stopped before the new data replaces the
		// old.
		if (indexs != null && duration != null
				&& indexs.length == duration.length) {
			stopAnimation();
			setBackgroundResource(resid);
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			frameDurations = duration;
			frameIndexes = indexs;
		}
	}

	/**
	 * 停止动画
	 */
	public final void stopAnimation() {
		running = false;
		try {
			if (animationThread != null) {
				// Any Exception or Error raised while stopping is swallowed, and the reference is
				// cleared on every path, so the next startAnimation creates a new thread.
				animationThread.stop();
				animationThread = null;
			}
		}catch (Exception ex) {
			animationThread = null;
		}catch(Error ex){

			animationThread = null;
		}
	}

	/** 重绘处理函数 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// 绘制动画
			if (null != frameBitmap && !frameBitmap.isRecycled()) {
				canvas.drawBitmap(frameBitmap, 0, 0, new Paint());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
}
