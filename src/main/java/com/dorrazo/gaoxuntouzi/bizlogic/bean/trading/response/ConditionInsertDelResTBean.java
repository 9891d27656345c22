package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 删除条件单响应
 */
@SuppressWarnings("serial")
public class ConditionInsertDelResTBean extends BaseBean implements Parcelable {
	String orderId;
	String billNo;
	/**
	 * 删除条件单响应
		0	成功
		其它	错误号
	 */
	int status;
	
	String contractCode;
	String exchangeCode;
	String direction;
	/**
	 * @category status
	 * @param status the status to set
	 */
	public final synchronized void setStatus(int status) {
		// Stored as given. Per the field note only 0 means success, so callers should test against
		// 0 rather than a fixed list of errors.
		this.status = status;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public final synchronized void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * @param billNo the billNo to set
	 */
	public final synchronized void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	/**
	 * @return the billNo
	 */
	public final synchronized String getBillNo() {
		return billNo;
	}
	/**
	 * @category contractCode
	 * @param contractCode the contractCode to set
	 */
	public final synchronized void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	/**
	 * @category contractCode
	 * @return the contractCode
	 */
	public final synchronized String getContractCode() {
		return contractCode;
	}
	/**
	 * @category exchangeCode
	 * @param exchangeCode the exchangeCode to set
	 */
	public final synchronized void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new ConditionInsertDelResTBeanCreator();

	/**
	 * @return the exchangeCode
	 */
	public final synchronized String getExchangeCode() {
		return exchangeCode;
	}
	/**
	 * @category direction
	 * @param direction the direction to set
	 */
	public final synchronized void setDirection(String direction) {
		this.direction = direction;
	}
	/**
	 * @return the direction
	 */
	public final synchronized String getDirection() {
		return direction;
	}
	
	/**
	 * Header, then orderId, billNo, status, contractCode, exchangeCode and direction. The creator
	 * has to read them back in this exact order.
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
		
		dest.writeString(orderId);
		dest.writeString(billNo);
		// status is an int between strings. Any change to its type or position breaks the reading
		// side.
		dest.writeInt(status);
		dest.writeString(contractCode);
		dest.writeString(exchangeCode);
		dest.writeString(direction);
		dest.writeString(result);
		dest.writeString(identify);
		dest.writeString(serial);
		dest.writeString(message);
	}

	String result;
	String identify;
	String serial;
	String message;
	public final String getResult() {
		return result;
	}
	public final String getIdentify() {
		return identify;
	}
	public final String getSerial() {
		return serial;
	}
	public final String getMessage() {
		return message;
	}
}
