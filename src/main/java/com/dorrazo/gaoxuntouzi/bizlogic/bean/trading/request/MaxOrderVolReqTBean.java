package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 描述: 获取最大委托量请求报文 </br>
 * 说明: 获取最大委托量请求消息REQ </br>
 * 包头ID：12325 </br>
 * */
public class MaxOrderVolReqTBean extends BaseBean implements Parcelable {
    /**
     * All ten body fields are strings, including maxVolume. They stay null until set, since no
     * constructor takes them.
     */
    String account;         //账号
    String contractCode;    //合约代码
    String direction;       //买卖方向
    String offsetFlag;      //开平标志
    String price;           //报价
    String orderType;       //定单类型
    String hedgeFlag;       //投机套保类型
    String timeCondition;   //TimeCondition
    String maxVolume;       //最大手数
    String extraInfo;       //扩展字段

	public MaxOrderVolReqTBean() {
		super();
		// The header with 12325, the packet ID from the class comment, is set on construction, so
		// every instance carries it.
		this.frameHead = new FrameHead(12325, (byte)0xbf, 246);
	}

	/**
	 * 设置帐号
	 * 
	 * @param account 帐号
	 */
	public final void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 设置合约代码
	 * 
	 * @param contractCode 合约代码
	 */
	public final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * 获取帐号
	 * 
	 * @return 帐号
	 */
	public final String getAccount() {
		return account;
	}

	/**
	 * 设置买卖方向
	 * 
	 * @param direction 买卖方向
	 */
	public final void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * 获取合约代码
	 * 
	 * @return 合约代码
	 */
	public final String getContractCode() {
		return contractCode;
	}

	/**
	 * 设置开平标记
	 * 
	 * @param offsetFlag 开平标记
	 */
	public final void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取买卖方向
	 * 
	 * @return 买卖方向
	 */
	public final String getDirection() {
		return direction;
	}

	/**
	 * 设置定单报价
	 * 
	 * @param price 定单报价
	 */
	public final void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 获取开平标记
	 * 
	 * @return 开平标记
	 */
	public final String getOffsetFlag() {
		return offsetFlag;
	}

	/**
	 * 设置定单类型
	 * 
	 * @param orderType 定单类型
	 */
	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * 获取定单报价
	 * 
	 * @return 定单报价
	 */
	public final String getPrice() {
		return price;
	}

	/**
	 * 设置投机套保类型
	 * 
	 * @param hedgeFlag 投机套保类型
	 */
	public final void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}

	/**
	 * 获取定单类型
	 * 
	 * @return 定单类型
	 */
	public final String getOrderType() {
		return orderType;
	}

	/**
	 * 设置TimeCondition
	 * 
	 * @param timeCondition TimeCondition
	 */
	public final void setTimeCondition(String timeCondition) {
		this.timeCondition = timeCondition;
	}

	/**
	 * 获取投机套保类型
	 * 
	 * @return 投机套保类型
	 */
	public final String getHedgeFlag() {
		return hedgeFlag;
	}

	/**
	 * 设置最大手数
	 * 
	 * @param maxVolume 最大手数
	 */
	public final void setMaxVolume(String maxVolume) {
		this.maxVolume = maxVolume;
	}

	/**
	 * 获取TimeCondition
	 * 
	 * @return TimeCondition
	 */
	public final String getTimeCondition() {
		return timeCondition;
	}

	/**
	 * 设置拓展字段
	 * 
	 * @param extraInfo 拓展字段
	 */
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * 获取最大手数
	 * 
	 * @return 最大手数
	 */
	public final String getMaxVolume() {
		return maxVolume;
	}

	/**
	 * 获取拓展字段
	 * 
	 * @return 拓展字段
	 */
	public final String getExtraInfo() {
		return extraInfo;
	}

	public static final Parcelable.Creator<MaxOrderVolReqTBean> CREATOR = new MaxOrderVolReqCreator();

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// Body fields follow the five header values in declaration order. Adding or reordering a
		// field here needs the same change in the creator, or every later value is read into the
		// wrong field.
		out.writeString(account);
		out.writeString(contractCode);
		out.writeString(direction);
		out.writeString(offsetFlag);
		out.writeString(price);
		out.writeString(orderType);
		out.writeString(hedgeFlag);
		out.writeString(timeCondition);
		out.writeString(maxVolume);
		out.writeString(extraInfo);
	}
}
