package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * @category 查询条件单自动撤销日期响应
 */
@SuppressWarnings("serial")
public class ConditionUserExitDateResTBean extends BaseBean implements Parcelable {
	/**
	 * 客户编号
	 */
	String userId;
	/**
	 * 条件单自动撤销日期
	 */
	String exitDate;
	/**
	 * @param userId the userId to set
	 */
	public final synchronized void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param exitDate the exitDate to set
	 */
	public final synchronized void setExitDate(String exitDate) {
		// exitDate is stored as the text received, with no date parsing or check here.
		this.exitDate = exitDate;
	}
	/**
	 * @category exitDate
	 * @return the exitDate
	 */
	public final synchronized String getExitDate() {
		return exitDate;
	}
	
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new ConditionUserExitDateResTBeanCreator();

	/**
	 * Header, then userId and exitDate as strings. The creator must read them in this order.
	 */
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
		
		dest.writeString(userId);
		dest.writeString(exitDate);
	}
}
