/*
 * Input field for a number of lots that holds three counts: open, close, and a third count used
 * for type "2". buildDisplayText turns these counts into a hint string, and the synchronized
 * setters update them. The current count itself is read from and written to the inherited text
 * value as a decimal string. Which count is shown, and with which string resource, depends on
 * useTakeOrderText and horizontalMode.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

public class AdjustHandNumEditText extends InputUseTextView {
	private int openHandNum;     //可开仓手数
	private int closeHandNum;    //可平仓手数
	private int horizontalHandNum;
	
	/**
	 * When true, buildDisplayText chooses the text by the type string passed in; when false, it
	 * chooses by horizontalMode instead.
	 */
	public boolean useTakeOrderText = true;
	public boolean horizontalMode   = false;      //true:显示最大可开手数,false:显示最大可平手数

	public AdjustHandNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取可开仓手数
	 * 
	 * @return int 可开仓手数
	 */
	public final synchronized int getOpenHandNum() {
		return openHandNum;
	}

	@Override
	public final synchronized String buildDisplayText(String current) {
		Resources res = getResources();
		String replaceText = res.getString(R.string.specail_1);
		String displayText = null;
		// Example: current "1" with closeHandNum 5 gives takeOrderMaxClose with its placeholder
		// replaced by "5". Any value other than "0", "1" or "2" leaves displayText null, and that
		// null is returned.
		if (useTakeOrderText) {
			if ("0".equals(current)) {
				displayText = res.getString(R.string.takeOrderMaxOpen).replace(
						replaceText, openHandNum + "");
			} else if ("1".equals(current)) {
				displayText = res.getString(R.string.takeOrderMaxClose).replace(
						replaceText, closeHandNum + "");
			}else if ("2".equals(current)) {
				displayText = res.getString(R.string.takeOrderMaxClose).replace(
						replaceText, horizontalHandNum + "");
			}
			
		}else{
			if (horizontalMode) {
				displayText = res.getString(R.string.takeOrderMaxOpen).replace(
						replaceText, openHandNum + "");
			} else {
				displayText = res.getString(
						R.string.takeOrderHorizontalMaxHandNumInfo).replace(
						replaceText, closeHandNum + "");
			}
		}

		return displayText;
	}
	
	
	/**
	 * 设置可开仓手数
	 */
	public final synchronized void setOpenHandNum(int openHandNum) {
		this.openHandNum = openHandNum;
	}

	/**
	 * 设置最大可开手数和最大可平手数
	 * 
	 * @param openHandNum
	 *            最大可开手数
	 * @param closeHandNum
	 *            最大可平手数
	 */
	public final synchronized void setHandNums(int openHandNum,
			int closeHandNum,int horizontalHandNum) {
		this.openHandNum = openHandNum;
		this.closeHandNum = closeHandNum;
		this.horizontalHandNum = horizontalHandNum;
	}

	/**
	 * 获取最大可平手数
	 * 
	 * @return int 最大可平手数
	 */
	public final synchronized int getCloseHandNum() {
		return this.closeHandNum;
	}

	/**
	 * 设置最大可平手数
	 * 
	 * @param closeHandNum
	 *            最大可平手数
	 */
	public final synchronized void setCloseHandNum(int closeHandNum) {
		this.closeHandNum = closeHandNum;
	}

	/**
	 * 获取当前手数
	 * 
	 * @return int 当前手数
	 */
	public final int getCurrentHandNum() {
		int handNum = 0;
		try {
			// A value that is not a number, such as an empty field, is logged and yields 0 instead
			// of throwing.
			handNum = Integer.parseInt(this.getCurrentValue());
		} catch (NumberFormatException nfe) {
			LogManager.logException("取得手数时报错,mGetCurrentValue()=:"
					+ this.getCurrentValue(), nfe, false);
		}
		return handNum;
	}


	/**
	 * 设置当前手数
	 * 
	 * @param handNum
	 *            int 当前手数
	 */
	public final void setCurrentHandNum(int handNum) {
		this.setValueText(handNum + "");
	}
	
	/**
	 * @param handNum 类型为"2"时显示的可平手数
	 */
	public final void setHorizontalHandNum(int handNum) {
		// Unlike setHandNums, this setter is not synchronized, so it does not take the lock that
		// buildDisplayText holds.
		horizontalHandNum= handNum;
	}

}
