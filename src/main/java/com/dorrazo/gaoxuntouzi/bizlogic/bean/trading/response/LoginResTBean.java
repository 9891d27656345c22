package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * Login reply holding the result text and code, query pacing, channel and future types, and
 * session details.
 */
@SuppressWarnings("serial")
public class LoginResTBean extends BaseBean implements Parcelable {
	String userName;
	String result;
	/**
	 * message starts as an empty string, so toString and the parcel show "" rather than null until
	 * a setter passes null.
	 */
	String message = "";
	int backCode;
	int queSpeed;
	String futureType;
	String channelType;
	boolean canYqzz;
	boolean findType;
	String sessionId;
	String loginTime;
	String useFullMoneyFlag;
	
	/**
	 * 查询速度
	 * @param queSpeed
	 */
	public final void setQueSpeed(int queSpeed) {
		//如果传入的 查询速度 小于等于 0毫秒，则表示未定义，此时，默认设置 查询速度 = 500毫秒
		if (queSpeed <=0) {
			// For example, setQueSpeed(0) and setQueSpeed(-20) both store 500, while
			// setQueSpeed(300) stores 300. Once this setter has run, getQueSpeed never returns a
			// value below 1.
			this.queSpeed = 500;
		}
		else {
			this.queSpeed = queSpeed;
		}
	}
	/**
	 * 设置是否可以使用全额资金交易
	 * @param useFullMoneyFlag
	 * @category useFullMoneyFlag
	 */
	public final void setUseFullMoneyFlag(String useFullMoneyFlag) {
		this.useFullMoneyFlag = useFullMoneyFlag;
	}
	
	/**
	 * @param canYqzz the canYqzz to set
	 */
	public final void setCanYqzz(boolean canYqzz) {
		this.canYqzz = canYqzz;
	}
	/**
	 * 设置错误代码
	 * @param backCode the backCode to set
	 */
	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}
	/**
	 * 设置通道类型
	 * @param channelType the channelType to set
	 */
	public final void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	/**
	 * 设置是否支出查找类型
	 * @param findType the findType to set
	 */
	public final void setFindType(boolean findType) {
		this.findType = findType;
	}
	/**
	 * 获取是否可以全额交易
	 * @category useFullMoneyFlag
	 * @return the useFullMoneyFlag
	 */
	public final String getUseFullMoneyFlag() {
		return useFullMoneyFlag;
	}
	/**
	 * 设置用户名
	 * @param userName the userName to set
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 获取需要设置查询速度
	 * @category queSpeed
	 * @return the 需要设置查询速度
	 */
	public final int getQueSpeed() {
		return queSpeed;
	}
	/**
	 * 设置结果信息
	 * @param result the result to set
	 */
	public final void setResult(String result) {
		this.result = result;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new LoginResTBeanCreator();
	/**
	 * 获取通道类型
	 * @category channelType
	 * @return the channelType
	 */
	public final String getChannelType() {
		return channelType;
	}
	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public final String getSessionId() {
		return sessionId;
	}
	public final void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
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
		
		// Header, then twelve fields in this order. The creator must match it type for type.
		dest.writeString(userName);
		dest.writeString(result);
		dest.writeString(message);
		dest.writeInt(backCode);
		dest.writeInt(queSpeed);
		dest.writeString(futureType);
		dest.writeString(channelType);
		// Each flag gets its own one-element boolean array. These are two separate arrays, not one
		// array of length two, so the reader needs two array reads.
		dest.writeBooleanArray(new boolean[]{canYqzz});
		dest.writeBooleanArray(new boolean[]{findType});
		dest.writeString(sessionId);
		dest.writeString(loginTime);
		dest.writeString(useFullMoneyFlag);
	}
	/**
	 * @category canYqzz
	 * @return the canYqzz
	 */
	public final boolean isCanYqzz() {
		return canYqzz;
	}

	/**
	 * 获取用户名
	 * @category userName
	 * @return the userName
	 */
	public final String getUserName() {
		return userName;
	}

	
	/**
	 * @param message the message to set
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @category result
	 * @return the result
	 */
	public final String getResult() {
		return result;
	}


	/**
	 * @param futureType the futureType to set
	 */
	public final synchronized void setFutureType(String futureType) {
		// Only futureType's accessors lock the instance. The other accessors in this class do not.
		this.futureType = futureType;
	}

	/**
	 * @category findType
	 * @return the findType
	 */
	public final boolean isFindType() {
		return findType;
	}

	/**
	 * @category backCode
	 * @return the backCode
	 */
	public final int getBackCode() {
		return backCode;
	}

	/**
	 * @category message
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}
	
	/**
	 * @category futureType
	 * @return the futureType
	 */
	public final synchronized String getFutureType() {
		return futureType;
	}
	/**
	 * toString方法
	 * @category toString
	 */
	@Override
	public String toString() {
		// sessionId and loginTime are left out of this text.
		return "userName:" + userName + "|result:" + result
				+ "|message:" + message + "|backCode:" + backCode
				+ "|queSpeed:" + queSpeed + "|futureType:" + futureType
				+ "|channelType:" + channelType + "|bCanYQZZ:" + canYqzz
				+ "|findType:" + findType +"|useFullMoneyFlag:" + useFullMoneyFlag;
	}
	
	
}
