package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 新增条件单响应
 */
public class ConditionInsertAddResTBean extends BaseBean implements Parcelable {
	String orderId;
	String billNo;
	/**
	 * 0	成功
1	已修改第一个点价格后的执行价格
2	已超过设置时间
3	已触动
4	其它
5-n	委托状态
100	Order 品种编码重复
101	Order 合同编码重复
102	Order Id 重复
103	Order 资金帐号重复
104	BillId 重复
105	资金账号被冻结或已销户
106	资金账号不可用
107	品种编码为空
108	合同编码为空
109	成交日期为空
110	条件委托单编号（OrderId）为空
111	条件委托单１号位编号为空（BillNo）
112	外报已经被接受，正外报
118	该单不能撤销
141	不存在指定的资金账号
142	输入的价格参数超出范围
143	停止时间在当前时间之前
144	触动时间在当前时间之前
145	止损价格数据无效
146	止盈价格数据无效
150	停止时间大于合同到期日
	 */
	int status;
	
	/**
	 * Trigger price and time are kept as text exactly as received, with no parsing or range check
	 * here.
	 */
	String triggerPrice;
	String triggerTime;
	String exchangeCode;
	String contractCode;
	String direction;
	String remark;
	/**
	 * @category status
	 * @param status the status to set
	 */
	public final synchronized void setStatus(int status) {
		// The value is stored as given. Nothing here checks it against the codes listed on the
		// field.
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
	 * @return the orderId
	 */
	public final synchronized String getOrderId() {
		return orderId;
	}
	/**
	 * @param triggerPrice the triggerPrice to set
	 */
	public final synchronized void setTriggerPrice(String triggerPrice) {
		this.triggerPrice = triggerPrice;
	}
	/**
	 * @return the billNo
	 */
	public final synchronized String getBillNo() {
		return billNo;
	}
	/**
	 * @param triggerTime the triggerTime to set
	 */
	public final synchronized void setTriggerTime(String triggerTime) {
		this.triggerTime = triggerTime;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new ConditionInsertAddResTBeanCreator();
	
	/**
	 * @return the triggerPrice
	 */
	public final synchronized String getTriggerPrice() {
		return triggerPrice;
	}
	/**
	 * @param exchangeCode the exchangeCode to set
	 */
	public final synchronized void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	/**
	 * @return the triggerTime
	 */
	public final synchronized String getTriggerTime() {
		return triggerTime;
	}
	/**
	 * @param contractCode the contractCode to set
	 */
	public final synchronized void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	/**
	 * @category exchangeCode
	 * @return the exchangeCode
	 */
	public final synchronized String getExchangeCode() {
		return exchangeCode;
	}
	/**
	 * @category direction
	 * @param direction the direction to set
	 */
	public final void setDirection(String direction) {
		this.direction = direction;
	}
	/**
	 * @category contractCode
	 * @return the contractCode
	 */
	public final synchronized String getContractCode() {
		return contractCode;
	}
	/**
	 * @category remark
	 * @param remark the remark to set
	 */
	public final synchronized void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @category remark
	 * @return the remark
	 */
	public final synchronized String getRemark() {
		return remark;
	}
	/**
	 * Writes the common header and then nine fields. The creator must read them in this order and
	 * with the same types, or every later field shifts.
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
		// status is the only int in the body and sits between two string runs. A reader that takes
		// it as a string misreads everything after it.
		dest.writeInt(status);
		dest.writeString(triggerPrice);
		dest.writeString(triggerTime);
		dest.writeString(exchangeCode);
		dest.writeString(contractCode);
		// direction is written here even though this class only offers a setter for it.
		dest.writeString(direction);
		dest.writeString(remark);
		dest.writeString(result);
		dest.writeString(identify);
		dest.writeString(serial);
		dest.writeString(message);
		dest.writeString(accountNo);
	}

	String result;
	String identify;
	String serial;
	String message;
	String accountNo;
	public final String getAccountNo() {
		return accountNo;
	}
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
