/*
 * Holds the reply fields of a bill confirmation and flattens them into an Android Parcel. Setters
 * fill orderId, billNo, status, message and remark. writeToParcel then writes the inherited frame
 * head, followed by those fields and result in one fixed order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

@SuppressWarnings("serial")
public class BillAffirmResTBean extends BaseBean implements Parcelable {
	String orderId;
	String billNo;
	int status;
	String message;
	String remark;
	
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public final void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public final String getBillNo() {
		return this.billNo;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	
	
	
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new BillAffirmResTBeanCreator();

	/**
	 * The five frameHead values go first, then the body. frameHead must be non-null here, and
	 * whatever reads this parcel has to take the values back in exactly this order and with these
	 * types.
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
		dest.writeInt(status);
		dest.writeString(message);
		dest.writeString(remark);
		dest.writeString(result);
	}

	String result;
	public final String getResult() {
		return result;
	}
}
