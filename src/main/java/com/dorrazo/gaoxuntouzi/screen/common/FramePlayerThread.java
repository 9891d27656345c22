/*
 * Loops while the surface's running flag is set. Each pass recycles the previous bitmap, decodes
 * the next frame resource and scales it to the surface's screen size. It then posts message 0 to
 * frameHandler and sleeps for that frame's duration. frameIndex wraps to 0 after the last entry of
 * frameIndexes.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 循环播放图片的轮询线程
 */
final class FramePlayerThread extends Thread {

	private int frameIndex = 0;

	final AnimationSurfaceView surface;

	private FramePlayerThread(AnimationSurfaceView surface) {
		this.surface = surface;
	}

	FramePlayerThread(AnimationSurfaceView surface, byte unused) {
		this(surface);
	}

	@Override
	public final void run() {
		while (surface.running) {
			try {
				if (surface.frameBitmap != null) {
					surface.frameBitmap.recycle();
					surface.frameBitmap = null;
					System.gc();
				}
				surface.frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(surface.getResources().openRawResource(surface.frameIndexes[frameIndex]),
						null, surface.decodeOptions), surface.screenWidth, surface.screenHeight, true);
				surface.frameHandler.sendEmptyMessage(0);
				// frameDurations needs an entry for every frame; any error in the pass is printed,
				// and the same frame is tried again on the next pass.
				Thread.sleep(surface.frameDurations[frameIndex]);
				frameIndex++;
				if (frameIndex == surface.frameIndexes.length) {
					frameIndex = 0;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

}
