package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * @description	登录后地址申请响应
 *
 */
@SuppressWarnings("serial")
public class HasLoginAddressResTBean extends BaseBean implements Parcelable {
	String serverAddress;
	String serverName;
	String clientAddress;
	/**
	 * 连接交易服务器超时(0 - 20000ｍｓ，0为不限制时值)
	 */
	int timeout;
	
	String token;
	/**
	 * 连接交易服务器重试次数 (0 - 1000，0为不限制时值)
	 */
	int retryCount;
	/**
	 * 135	China Telecom 0
		136	China Unicom 1
	 */
	String region;
	/**
	 * 8.2,使用服务器空间交易未使用该字段
		8,7.5金使用贵金属空间交易，但用户账户属于用户端服务，使用资金帐户登录
		6,快速交易使用公网钱空间交易，且用户账户属于用户端服务，使用资金帐户登录
		4,使用公网钱空间交易 
		2,使用手机钱业务空间交易
		此值用于确定使用何种空间模块交易
	 */
	int mode;
	String extra;
	
	/**
	 * @param timeout the timeout to set
	 * @category timeout
	 */
	public final synchronized void setTimeout(int timeout) {
		// Stored without checking the 0-20000 range noted on the field.
		this.timeout = timeout;
	}
	/**
	 * @param serverAddress the serverAddress to set
	 * @category serverAddress
	 */
	public final synchronized void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	/**
	 * @param retryCount the retryCount to set
	 * @category retryCount
	 */
	public final synchronized void setRetryCount(int retryCount) {
		// Stored without checking the 0-1000 range noted on the field.
		this.retryCount = retryCount;
	}
	/**
	 * @param serverName the serverName to set
	 * @category serverName
	 */
	public final synchronized void setServerName(String serverName) {
		this.serverName = serverName;
	}
	/**
	 * @return the token
	 * @category token
	 */
	public final synchronized String getToken() {
		return token;
	}
	/**
	 * @param mode the mode to set
	 * @category mode
	 */
	public final synchronized void setMode(int mode) {
		// mode is stored as given. Values other than those listed on the field are not rejected
		// here.
		this.mode = mode;
	}
	/**
	 * @category clientAddress
	 * @param clientAddress the clientAddress to set
	 */
	public final synchronized void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}
	/**
	 * @category retryCount
	 * @return the retryCount
	 */
	public final synchronized int getRetryCount() {
		return retryCount;
	}
	/**
	 * @param token the token to set
	 * @category token
	 */
	public final synchronized void setToken(String token) {
		this.token = token;
	}
	//Parcelable数据
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * @category region
	 * @return the region
	 */
	public final synchronized String getRegion() {
		return region;
	}
	/**
	 * @param region the region to set
	 * @category region
	 */
	public final synchronized void setRegion(String region) {
		this.region = region;
	}
	/**
	 * @category mode
	 * @return the mode
	 */
	public final synchronized int getMode() {
		return mode;
	}
	/**
	 * @param extra the extra to set
	 * @category extra
	 */
	public final synchronized void setExtra(String extra) {
		this.extra = extra;
	}
	public static final Parcelable.Creator CREATOR = new HasLoginAddressResTBeanCreator();
	/**
	 * Header, then nine fields: serverAddress, serverName, clientAddress, timeout, token,
	 * retryCount, region, mode and extra. Ints and strings alternate, so the reader must follow
	 * this order exactly.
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
		
		dest.writeString(serverAddress);
		dest.writeString(serverName);
		dest.writeString(clientAddress);
		dest.writeInt(timeout);
		dest.writeString(token);
		dest.writeInt(retryCount);
		dest.writeString(region);
		dest.writeInt(mode);
		dest.writeString(extra);
		dest.writeString(frontIp);
		dest.writeInt(frontPort);
		dest.writeString(gatewayIp);
		dest.writeInt(gatewayPort);
		dest.writeString(sysInfo);
		dest.writeString(ipAddress);
	}

	String frontIp;
	int frontPort;
	String gatewayIp;
	int gatewayPort;
	String sysInfo;
	String ipAddress;
	public final String getFrontIp() {
		return frontIp;
	}
	public final int getFrontPort() {
		return frontPort;
	}
	public final String getGatewayIp() {
		return gatewayIp;
	}
	public final int getGatewayPort() {
		return gatewayPort;
	}
	public final String getSysInfo() {
		return sysInfo;
	}
	public final String getIpAddress() {
		return ipAddress;
	}
}
