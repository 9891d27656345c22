package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.math.BigDecimal;

/**
 * 微调价格控件
 */
public class AdjustPriceEditText extends InputUseTextView {

	protected float upperLimit; // 涨停价
	protected float lowerLimit; // 跌停价
	private double lockedPrice; // 用于保存点击下单按钮时后连锁的价格

	protected float priceStep = 1.0f; // 跳动点

	public AdjustPriceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final synchronized String buildDisplayText(String current) {
		// For request type "9" with a scale other than 1, the value is shifted by priceStep before
		// display. Otherwise Float.toString is shown.
		String stringValue = Float.toString(value);

		// 请求类型为"9"且缩放比例不为1时，要做小数点的变动
		if ("9".equals(BambooTradingService.lastRequest)) {
			if (1.0f != scale) {
				stringValue = AppUtils.shiftDecimalString(false, value,
						priceStep);
			}
		}

		String text = "";

		// The limit line is added only when both limits are nonzero. A zero limit leaves just the
		// first line.
		if (upperLimit != 0 && lowerLimit != 0) {
			if (decimalPlaces == 0) {
				// 转为BigDecimal中转，防止出现过大的数, 如8.0E7
				BigDecimal value = new BigDecimal(stringValue);
				// With no decimal places the limits are truncated to whole numbers, e.g. 3456.0f
				// shows as 3456.
				int Up=new Float(upperLimit).intValue();
				int dowe=new Float(lowerLimit).intValue();
				text = "最小变动价位为" + value.intValue() + "\n涨停" + Up 
				+ "，跌停" + dowe;
			} else {
				String value = AppUtils.formatNumber(new Float(stringValue),
						decimalPlaces);

				text = "最小变动价位为" + value + "\n涨停"
						+ AppUtils.formatNumber(upperLimit, decimalPlaces) + "，跌停"
						+ AppUtils.formatNumber(lowerLimit, decimalPlaces);
			}
		} else {
			text = "最小变动价位为"
					+ AppUtils.formatNumber(new Float(stringValue),
							decimalPlaces);
		}

		return text;
	}

	/**
	 * 设置值的范围
	 * 
	 * @param value
	 *            当前值
	 * @param priceUp
	 *            最高值
	 * @param priceDown
	 *            最低值
	 * @param perPrice
	 *            最小变动价位
	 */
	public final void setPriceRange(float value, float priceUp,
			float priceDown, float perPrice) {
		// setValue runs before the step changes. decimalPlaces is derived from the value and
		// perPrice, and if counting throws it keeps its previous count.
		this.setValue(value);
		this.upperLimit = priceUp;
		this.lowerLimit = priceDown;
		super.setScale(perPrice);
		this.priceStep = perPrice;

		try {
			decimalPlaces = AppUtils.countDecimalPlaces(value, perPrice);
		} catch (Exception e) {
			LogManager.logException("给价格窗口设置最小变动价位时报错perPrice="
					+ perPrice, e, false);
		}

	}

	/**
	 * 根据编辑模式，用实时报价设置价格框的值
	 * 
	 * @param quotaBean
	 * @param index
	 *            0为第一个按钮，其他值为第二个按钮
	 */
	public final void setPriceFromQuote(QuoteBean quotaBean, int index) {
		if (null != quotaBean) {
			float f = -1;
			// editMode picks the source. Modes 0 and 1 swap which quote field goes to button 0 and
			// which to the other button. Mode 4 uses the stored limits and mode 6 the latest price. f
			// stays -1 for other modes and nothing is written, so a real value of -1 is also
			// skipped.
			switch (editMode) {
			case 0: {
				if (0 == index) {
					f = quotaBean.getBid();
				} else {
					f = quotaBean.getAsk();
				}
			}
				break;
			case 1: {
				if (0 == index) {
					f = quotaBean.getAsk();
				} else {
					f = quotaBean.getBid();
				}
			}
				break;
			case 4:
				if (0 == index) { // 涨停板
					f = upperLimit;
				} else { // 跌停板
					f = lowerLimit;
				}
				break;
			case 6:
				f = quotaBean.getLastPrice();
				break;
			default:
				break;
			}
			if (-1 != f) {
				setValueText(f + "");
			}
		}
	}

	/**
	 * 判断输出框里面的价格是否可以用当前的实时报价替
	 * 
	 * @return boolean
	 */
	public final boolean isPriceAdjustable() {
		// Only edit mode 5 keeps the typed price against quote updates.
		return (5 != editMode);
	}

	/**
	 * 刷新locked的价格为当前单击的下单按钮时的给价框里面填入的价格（连锁时候用）
	 */
	public final void updateLockedPrice() {
		this.lockedPrice = this.getInputPrice();
	}

	/**
	 * 获取当前用户输入到输入框里面的价格
	 * @return double 当前用户输入的价格
	 */
	public final double getInputPrice() {
		double price = 0;
		try {
			String curentValue = this.getCurrentValue();
			// Text without a dot is parsed as int, so whole numbers beyond int range fail like any
			// unparsable text. Both cases log and return 0.
			if (curentValue.indexOf(".") >= 0) { // 如果包含小数点
				price = Double.parseDouble(curentValue);
			} else {
				price = Integer.parseInt(curentValue);
			}
		} catch (NumberFormatException nfe) {
			LogManager.logException("获取价格输入框数据出错,返回0", nfe, false);
			price = 0;
		}
		return price;
	}

	/**
	 * 获取当前点击下单按钮的时候的价格值
	 */
	public final double getLockedPrice() {
		double price = 0;
		// The locked price is passed through formatNumber with decimalPlaces and parsed back. A
		// failure logs and returns 0.
		String lockPrice = AppUtils.formatNumber(lockedPrice, decimalPlaces);
		try {
			if (lockPrice.indexOf(".") >= 0) { // 如果包含小数点
				price = Double.parseDouble(lockPrice);
			} else {
				price = Integer.parseInt(lockPrice);
			}
		} catch (NumberFormatException nfe) {
			LogManager.logException("返回点击下单按钮的锁定价格时报错price="
					+ lockPrice, nfe, false);
			price = 0;
		}
		return price;
	}

	/**
	 * 获取当前的价格值
	 */
	public final synchronized float getPriceValue() {
		return super.getValue();
	}

	/**
	 * 获取最小变动价位
	 * @return float 最小变动价位
	 */
	public final float getPriceStep() {
		return this.priceStep;
	}

}
