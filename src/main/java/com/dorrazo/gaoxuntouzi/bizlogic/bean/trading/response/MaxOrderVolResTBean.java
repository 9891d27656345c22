/*
 * Carries a server reply about one contract: exchange number, contract id and name, a position
 * figure, status, remark, a validity flag, a back code and a result. setPosition runs the incoming
 * figure through AppUtils.formatScaled before storing it. writeToParcel flattens the BaseBean
 * frame header and the fields for the matching creator.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

public class MaxOrderVolResTBean extends BaseBean implements Parcelable {
	int backCode;
	String exchangeNo;
	String result;
	boolean valid;
	String contractId;
	/**
	 * Starts at "0", so getPosition returns "0" rather than null if setPosition was never called.
	 */
	String position = "0";
	String contractName;
	String status;
	String remark;
	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}
	public final void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}
	public final void setValid(boolean valid) {
		this.valid = valid;
	}
	public final void setResult(String result) {
		this.result = result;
	}
	public final String getContractId() {
		return contractId;
	}
	
	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}
	public final String getPosition() {
		return position;
	}
	public final void setContractId(String contractId) {
		this.contractId = contractId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Stores whatever AppUtils.formatScaled returns for scale 0, not the raw argument, so
	 * getPosition need not echo the input exactly.
	 */
	public final void setPosition(String position) {
		this.position = AppUtils.formatScaled(position, 0);
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("result:"); sBuilder.append(result);
		sBuilder.append("|backCode:"); sBuilder.append(backCode);
		sBuilder.append("|contractID:"); sBuilder.append(contractId);
		sBuilder.append("|pos:"); sBuilder.append(position);
		return sBuilder.toString();
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(frameHead.getTotalLength());
		out.writeInt(frameHead.getType());
		out.writeByte(frameHead.getVersion());
		out.writeByte(frameHead.getFlag());
		out.writeInt(frameHead.getLength());
		out.writeString(exchangeNo);
		out.writeString(result);
		out.writeInt(backCode);
		// The flag is written with writeBooleanArray, which records a length and then the element,
		// so the reader must read an array and take index 0.
		out.writeBooleanArray(new boolean[]{valid});
		out.writeString(contractName);
		out.writeString(contractId);
		out.writeString(status);
		out.writeString(position);
		out.writeString(remark);
	}
	
	public static final Parcelable.Creator CREATOR = new MaxOrderVolResTBeanCreator();

}
