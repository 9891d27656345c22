/*
 * Holds a bank transfer reply (转账应答报文) and flattens it into a Parcel: the inherited frame head's
 * five values, then account, serial number, bank code, the amount as an int, remark and errorInfo.
 * StartTransferMoneyResTBeanCreator reads the same sequence back into the package-private fields.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

// 转账应答报文
public class StartTransferMoneyResTBean extends BaseBean  implements Parcelable{
	String accountId;    //账号唯一标识
	String serialNo;	 //流水号
	String bankCode;     //银行代码
	/**
	 * Kept as an int, unlike the string amounts in the order beans, and written with writeInt, so
	 * its values are limited to int range.
	 */
	int amount;          //转账金额
	String remark;		// 备注
	

	public final void setAmount(int amount){
		this.amount = amount;
	}
	
	public final void setAccountId(String accountId){
		this.accountId = accountId;
	}
	
	public final void setSerialNo(String serialNo){
		this.serialNo = serialNo;
	}
	
	public final String getBankCode(){
		return bankCode;
	}
	
	public final void setBankCode(String bankCode){
		this.bankCode = bankCode;
	}	
	
	public final String getRemark(){
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public int describeContents() {		
		return 0;
	}
	
	public static final Parcelable.Creator CREATOR = new StartTransferMoneyResTBeanCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getTotalLength());
		dest.writeInt(frameHead.getType());
		dest.writeByte(frameHead.getVersion());
		dest.writeByte(frameHead.getFlag());
		dest.writeInt(frameHead.getLength());
		
		dest.writeString(accountId);
		dest.writeString(serialNo);
		dest.writeString(bankCode);
		dest.writeInt(amount);
		dest.writeString(remark);
		dest.writeString(errorInfo);
	}

	/**
	 * Has no setter here. The creator sets it from the last string in the parcel, and getErrorInfo
	 * exposes it.
	 */
	String errorInfo;
	public final String getErrorInfo() {
		return errorInfo;
	}
}
