/*
 * Carries the fields of a bill reply, set one by one through final setters, and serializes them
 * for Android Parcel transport. writeToParcel puts the inherited frame head first. It then writes
 * the eleven body fields in declaration order, mixing strings, ints, a byte, a boolean and a byte
 * array.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

@SuppressWarnings("serial")
public class BillResTBean extends BaseBean implements Parcelable {
	String orderId;
	String billNo;
	int status;
	String accountNo;
	boolean flag;
	String name;
	int count;
	byte kind;
	String text;
	byte[] data;
	String memo;
	
	public final void setKind(byte kind) {
		this.kind = kind;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public final void setFlag(boolean flag) {
		this.flag = flag;
	}
	/**
	 * Keeps the caller's array itself rather than a copy. Later changes to that array show up in
	 * getData and in the next writeToParcel.
	 */
	public final void setData(byte[] data) {
		this.data = data;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public final byte getKind() {
		return kind;
	}
	public final void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public final String getAccountNo() {
		return accountNo;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getBillNo() {
		return billNo;
	}
	public final void setMemo(String memo) {
		this.memo = memo;
	}
	public final void setText(String text) {
		this.text = text;
	}
	
	
	public final boolean isFlag() {
		return flag;
	}
	public final String getName() {
		return name;
	}
	public final String getMemo() {
		return memo;
	}
	public final String getText() {
		return text;
	}
	public final byte[] getData() {
		return data;
	}
	
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new BillResTBeanCreator();

	/**
	 * frameHead is dereferenced without a check, so it must be set before this runs. Readers must
	 * consume the values in this exact order.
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
		dest.writeString(accountNo);
		// Written as a one-element boolean array, so the parcel holds a length before the value
		// and the reader must unpack an array.
		dest.writeBooleanArray(new boolean[]{flag});
		dest.writeString(name);
		dest.writeInt(this.count);
		dest.writeByte(kind);
		dest.writeString(text);
		// Parcel.writeByteArray accepts a null data array and records it as a negative length
		// instead of bytes.
		dest.writeByteArray(data);
		dest.writeString(memo);
	}
}
