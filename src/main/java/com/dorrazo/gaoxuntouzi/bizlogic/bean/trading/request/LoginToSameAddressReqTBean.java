/*
 * A login request to the same address, carrying credentials, endpoint, client details and an
 * existing session id, serialized after the frame header. The class declares no constructor and no
 * setters, so its own fields start as null or 0, and frameHead is whatever BaseBean leaves there.
 * Every getter is synchronized on the instance.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 服务器登陆请求(同地址)
 * */
public class LoginToSameAddressReqTBean extends BaseBean implements Parcelable {
	/**
	 * CREATOR copies this field once, when the class is initialized. Assigning a different object
	 * to creator later therefore leaves CREATOR unchanged, and CREATOR is the field Android's
	 * Parcelable machinery looks up.
	 */
	public static Parcelable.Creator<LoginToSameAddressReqTBean> creator = new LoginToSameAddressReqCreator();
	public static final Parcelable.Creator<LoginToSameAddressReqTBean> CREATOR = creator;
    protected String sessionId;
	String loginName;
	String password;
	String ipAddress;
	int port;
	String macAddress;
	String clientVersion;
	String extraInfo;
	int timeout;
	int retryCount;
	String sysInfo;
	int mode;

	/**
	 * 获取登录帐户
	 */
	public synchronized final String getLoginName() {
		return loginName;
	}

	public synchronized final String getPassword() {
		return password;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取IP地址
	 */
	public synchronized final String getIpAddress() {
		return ipAddress;
	}

	/**
	 * 获取端口号
	 */
	public synchronized final int getPort() {
		return port;
	}

	/**
	 * 获取MAC地址
	 */
	public synchronized final String getMacAddress() {
		return macAddress;
	}

	/**
	 * 获取客户端版本号
	 */
	public synchronized final String getClientVersion() {
		return clientVersion;
	}

	/**
	 * 获取超时时间
	 */
	public synchronized final int getTimeout() {
		return timeout;
	}

	/**
	 * 获取连接重试次数
	 */
	public synchronized final int getRetryCount() {
		return retryCount;
	}

	/**
	 * 获取系统信息
	 */
	public synchronized final String getSysInfo() {
		return sysInfo;
	}

	/**
	 * 获取连接模式
	 */
	public synchronized final int getMode() {
		return mode;
	}

	/**
	 * 获取sessionID
	 */
	public synchronized final String getSessionId() {
		return sessionId;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());

		// The body follows the header as a mixed sequence of strings and ints that ends with
		// sessionId, which comes last even though it is declared first. A reader must consume the
		// values in exactly this order.
		out.writeString(this.loginName);
		out.writeString(this.password);
		out.writeString(this.ipAddress);
		out.writeInt(this.port);
		out.writeString(this.macAddress);
		out.writeString(this.clientVersion);
		out.writeString(this.extraInfo);
		out.writeInt(this.timeout);
		out.writeInt(this.retryCount);
		out.writeString(this.sysInfo);
		out.writeInt(this.mode);
		out.writeString(this.sessionId);
	}

}
