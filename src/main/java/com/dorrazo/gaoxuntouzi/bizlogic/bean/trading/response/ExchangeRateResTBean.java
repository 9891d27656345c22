package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * One currency's rate entry. Currency, name and update time are text, and the rate is a float.
 */
@SuppressWarnings("serial")
public class ExchangeRateResTBean extends BaseBean implements Parcelable {

	String currency;
	String currencyName;
	/**
	 * updateTime has a setter but no getter. It still travels in the parcel.
	 */
	String updateTime;
	float rate;
	
	/**
	 * 设置汇率
	 * @param rate the 牌价 to set
	 * @category rate
	 */
	public final void setRate(float rate) {
		this.rate = rate;
	}
	/**
	 * 设置货币符号
	 * @param currency the currency to set
	 * @category currency
	 */
	public final void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * 设置货币名称
	 * @param currencyName the currencyName to set
	 */
	public final void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	
	/**
	 * 获取货币符号
	 * @return the currency
	 */
	public final String getCurrency() {
		return currency;
	}
	/**
	 * 设置更新时间
	 * @param updateTime the updateTime to set
	 */
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 获取货币名称
	 * @category 货币名称
	 * @return 币种名称
	 */
	public final String getCurrencyName() {
		return currencyName;
	}
	/**
	 * 获取汇率
	 * @return the rate
	 */
	public final float getRate() {
		return rate;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new ExchangeRateResTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		//异常标志
		dest.writeByte(frameHead.getVersion());
		//压缩标志
		dest.writeByte(frameHead.getFlag());
		//数字标志
		dest.writeInt(frameHead.getLength());
		
		dest.writeString(currency);
		dest.writeString(currencyName);
		dest.writeString(updateTime);
		// rate is a 32-bit float, so a value such as 6.8975 is stored as the nearest float. The
		// creator must read it with a float read after the three strings.
		dest.writeFloat(rate);
	}
}
