package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 描述: 历史信息请求报文
 * 说明: 历史交易数据查询REQ
 * 包头ID：12329
 * */
public class MarketDataReqTBean extends BaseBean implements Parcelable {
    String contractCode;    //合约代码
    String exchangeCode;   //交易所代码
    String beginTime;       //起始时间
    String endTime;         //结束时间
    String interval;        //周期
    String dataType;        //指定数据类型
    /**
     * limit is a String, so the row count is sent as text, not as an int.
     */
    String limit;   //返回数据条数

	/**
	 * This constructor sets no header of its own. The two-argument one assigns it with 12329, the
	 * packet ID in the class comment.
	 */
	public MarketDataReqTBean() {
		super();
	}

	public MarketDataReqTBean(String contractCode, String exchangeCode) {
		super();
		this.frameHead = new FrameHead(12329, (byte)0xbf, 220);
		this.contractCode = contractCode;
		this.exchangeCode = exchangeCode;
	}

	/**
	 * 设置起始时间
	 * 
	 * @param beginTime 起始时间
	 */
	public final void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * 设置结束时间
	 * 
	 * @param endTime 结束时间
	 */
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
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
	 * 设置时间间隔
	 * 
	 * @param interval 时间间隔
	 */
	public final void setInterval(String interval) {
		this.interval = interval;
	}

	/**
	 * 获取交易所代码
	 * 
	 * @return 交易所代码
	 */
	public final String getExchangeCode() {
		return exchangeCode;
	}

	/**
	 * 设置指定数据类型
	 * 
	 * @param dataType 指定数据类型
	 */
	public final void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取起始时间
	 * 
	 * @return 起始时间
	 */
	public final String getBeginTime() {
		return beginTime;
	}

	/**
	 * 设置数量限制
	 * 
	 * @param limit 数量限制
	 */
	public final void setLimit(String limit) {
		this.limit = limit;
	}

	/**
	 * 获取结束时间
	 * 
	 * @return 结束时间
	 */
	public final String getEndTime() {
		return endTime;
	}

	/**
	 * 获取时间间隔
	 * 
	 * @return 时间间隔
	 */
	public final String getInterval() {
		return interval;
	}

	/**
	 * 获取数据类型
	 * 
	 * @return 数据类型
	 */
	public final String getDataType() {
		return dataType;
	}

	/**
	 * 获取数量限制
	 * 
	 * @return 数量限制
	 */
	public final String getLimit() {
		return limit;
	}

	public static final Parcelable.Creator<MarketDataReqTBean> CREATOR = new MarketDataReqCreator();

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// The body follows declaration order: contractCode and exchangeCode from the constructor,
		// then the five strings that stay null until their setters are called. The creator must
		// read the same sequence.
		out.writeString(contractCode);
		out.writeString(exchangeCode);
		out.writeString(beginTime);
		out.writeString(endTime);
		out.writeString(interval);
		out.writeString(dataType);
		out.writeString(limit);
	}
}
