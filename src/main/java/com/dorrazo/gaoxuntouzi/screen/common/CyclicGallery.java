/*
 * Gallery subclass that is also its own GestureDetector listener; fling is disabled and short
 * swipes are used from construction. Touch events go to both the detector and the base gallery,
 * except a down that lands beyond the edge. The only gesture it acts on is a long press on item 1.
 * That press increments a usage counter and, through reflection, calls a no-argument method named
 * warningMethodName on the hosting activity. Items can also be removed or selected by matching a
 * name in a names array.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrazo.gaoxuntouzi.common.baseextend.BaseExtendGallery;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CyclicGallery extends BaseExtendGallery implements GestureDetector.OnGestureListener {

	/** 长按时通过反射调用的报警方法名 */
	private String warningMethodName = "clickEarlyWarning";
	/** Hand Gesture */
	private GestureDetector gestureDetector = null;
	/**
	 * This must be an Activity by the time a long press happens, because onLongPress casts it.
	 */
	private Context context;

	/**
	 * 构造CyclicGallery控件的实例
	 * 
	 * @param context
	 *            用来初始化CyclicGallery父视者的theme。
	 * @param attr
	 *            CyclicGallery布局参数
	 */
	public CyclicGallery(Context context, AttributeSet attr) {
		super(context, attr);
		// The detector reports back to this view, which is how onLongPress receives long presses
		// from the events forwarded in onTouchEvent.
		gestureDetector = new GestureDetector(this);
		this.context = context;
		disableFling();
		useShortSwipe();
	}
	
	/**
	 * 构造CyclicGallery控件的实例
	 * 
	 * @param context
	 *            用来初始化CyclicGallery父视者的theme。
	 */
	public CyclicGallery(Context context) {
		super(context);
		gestureDetector = new GestureDetector(this);
		this.context = context;
		disableFling();
		useShortSwipe();
	}

	/**
	 * 根据names，处理名字为name的选项。
	 * 
	 * @param name
	 *            要查找的名字。
	 * @param names
	 *            选项名字列表。
	 */
	public final void removeByName(String name, String[] names) {
		if (null == name || null == names) {
			return;
		}
		int len = names.length;
		// Only the first matching name is acted on, and its index in names is used as the gallery
		// position, so the array must follow item order.
		for (int i = 0; i < len; i++) {
			if (names[i] != null && name.equals(names[i])) {
				removeItem(i);
				break;
			}
		}
	}

	/**
	 * 根据names，选中名字为name的选项。
	 * 
	 * @param name
	 *            要选中的名字。
	 * @param names
	 *            选项名字列表。
	 * @param forced
	 *            是否强制选中
	 */
	public final void selectByNameAndFlag(String name, String[] names, boolean forced) {
		if (null == name || null == names) {
			return;
		}
		int len = names.length;
		for (int i = 0; i < len; i++) {
			if (names[i] != null && name.equals(names[i])) {
				select(i, forced);
				break;
			}
		}
	}

	/**
	 * 切换选项。
	 * 
	 * @param isCycingMode
	 *            为true时选择下一项，否则选择上一项
	 */
	public final void setCyclingMode(boolean isCycingMode) {
		//模拟手势去做  
		if( isCycingMode )
			selectNext();
		else 
			selectPrevious();
	}

	/** @return boolean 处理状态 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/** @return boolean 处理状态 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1,
			float arg2, float arg3) {
		return false;
	}

	/**
	 * 长按后进入开启报警界面 @param MotionEvent 事件
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		// Only the item at position 1 reacts to a long press; at any other position the long press
		// does nothing.
		if (getCurrentIndex() == 1) {
			String tempStr = "C_DTLP:" + getCurrentIndex();
			LogManager.init();
			LogManager.writeLog(LogTags.TAG, LogTags.SUB_TAG,
					"C_DTLP" + getCurrentIndex());
			// The counter is incremented before the lookup, and every reflection failure is
			// swallowed, so a missing method still leaves the log entry and the incremented count.
			try {
				// 将点击报警使用到的次数记录增加一次
				GuideConfig.bumpCounter("WarningSet");
				Class<? extends Activity> c = ((Activity) context).getClass();
				Method m = c.getDeclaredMethod(warningMethodName, null);
				m.invoke((Activity) context, null);
			} catch (SecurityException e1) {
			} catch (NoSuchMethodException e1) {
			} catch (IllegalArgumentException e1) {
			} catch (IllegalAccessException e1) {
			} catch (InvocationTargetException e1) {
			}
		}
	}

	/** @return boolean 处理状态 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/** @param MotionEvent 事件 */
	@Override
	public void onShowPress(MotionEvent e) {

	}

	/** @return boolean 处理状态 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/** 按下位置超出边界时不处理，否则交给手势检测和父类处理 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean ret = false;
		int x = (int)e.getX();
		int actionType = e.getAction();
		switch( actionType ) {
			case MotionEvent.ACTION_DOWN: {
				// Returning false for the down event means this view does not take the gesture, so
				// the rest of that gesture's events are not delivered to it.
				boolean beyond = isBeyondEdge(x);
				if( beyond )
					ret = false;
				else {
					gestureDetector.onTouchEvent(e);
					ret = super.onTouchEvent(e);
				}
				break;
				}
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			default: {
				// Every other action goes to the detector first and then to the gallery, so both
				// see the full event stream after an accepted down.
				gestureDetector.onTouchEvent(e);
				ret = super.onTouchEvent(e);
				break;
			}
		}
		return ret;
	}

}
