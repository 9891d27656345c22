package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.FrameHead;

/**
 * 描述: 登录请求报文 </br>
 * 说明: 服务器登录 </br>
 * 包头ID：12305 </br>
 * */
public class LoginReqTBean extends BaseLoginReqTBean {
	String loginAccount;    //登录账号
	String branchCode;      //营业部代码
	String token;           //密码或动态令牌
	/**
	 * timeout stays 0 until useDefaultTimeout sets it to 30; no constructor applies that value.
	 */
	int timeout;            //阻塞请求超时时间（秒），默认30秒
	String ipAddress;       //客户端IP地址
	String macAddress;      //客户端MAC
	String clientVersion;   //客户端版本号
	/**
	 * reconnectFlag and forceFlag start at 0 and can only be raised to 1 through enableReconnect
	 * and enableForce. No method clears them again.
	 */
	int reconnectFlag;      //断线续传标志，0 不续传，1 续传
	int	reconnectCount;     //断线续传计数，该连接重连次数
	int forceFlag;          //强制登录，1 强制登录
	/**
	 * sysInfo starts as an empty string rather than null.
	 */
	String sysInfo = "";    //系统信息
    int pushFlag;           //推送标志

	/**
	 * This constructor assigns no header. The three-argument one sets it with 12305, the packet ID
	 * from the class comment.
	 */
	public LoginReqTBean() {}

	public LoginReqTBean(String loginAccount, String branchCode, String token) {
		super();
		this.frameHead = new FrameHead(12305, (byte)0xbf, 158);
		this.loginAccount = loginAccount;
		this.branchCode = branchCode;
		this.token = token;
	}

	public synchronized final void setReconnectCount(int reconnectCount) {
		this.reconnectCount = reconnectCount;
	}

    /**
     * 推送标志
     *
     * @param pushFlag 推送标志
     */
    public synchronized final void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

	/**
	 * 设置IP地址
	 * 
	 * @param ipAddress IP地址
	 */
	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * 设置MAC地址
	 * 
	 * @param macAddress MAC地址
	 */
	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * 获取登录帐户
	 * 
	 * @return 登录帐户
	 */
	public final String getLoginAccount() {
		return loginAccount;
	}

	/**
	 * 设置客户端版本
	 * 
	 * @param clientVersion 客户端版本
	 */
	public final void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * 获取营业部代码
     * 
     * @return 营业部代码
     */
    public final String getBranchCode() {
        return branchCode;
    }

	/**
	 * 设置系统信息
	 *
	 * @param sysInfo 系统信息
	 */
	public synchronized final void setSysInfo(String sysInfo) {
		this.sysInfo = sysInfo;
	}

	public final String getToken() {
		return token;
	}

    /**
	 * 获取阻塞请求超时时间（秒）
	 * 
	 * @return 阻塞请求超时时间（秒）
	 */
	public final int getTimeout() {
		return timeout;
	}
	
	/**
	 * 使用默认的阻塞请求超时时间（30秒）
	 */
	public final void useDefaultTimeout() {
		this.timeout = 30;
	}

	/**
	 * 获取IP地址
	 * 
	 * @return IP地址
	 */
	public final String getIpAddress() {
		return ipAddress;
	}

	/**
	 * 获取MAC地址
	 * 
	 * @return MAC地址
	 */
	public final String getMacAddress() {
		return macAddress;
	}

	/**
	 * 获取客户端版本号
	 * 
	 * @return 客户端版本号
	 */
	public final String getClientVersion() {
		return clientVersion;
	}

	/**
	 * 获取断线续传标志
	 * 
	 * @return 0 不续传，1 续传
	 */
	public final int getReconnectFlag() {
		return reconnectFlag;
	}

	/**
	 * 启用断线续传
	 */
	public final void enableReconnect() {
		this.reconnectFlag = 0x01;
	}

	/**
	 * 获取强制登录标志
	 * 
	 * @return 0或1
	 */
	public final int getForceFlag() {
		return forceFlag;
	}

	/**
	 * 启用强制登录
	 */
	public final void enableForce() {
		this.forceFlag = 1;
	}

	/**
	 * 获取断线续传计数
	 * 
	 * @return 该连接重连次数
	 */
	public synchronized final int getReconnectCount() {
		return reconnectCount;
	}

	/**
	 * 获取系统信息
	 *
	 * @return 系统信息
	 */
	public synchronized final String getSysInfo() {
		return sysInfo;
	}

    /**
     * 获取推送标志
     *
     * @return 推送标志
     */
    public synchronized final int getPushFlag() {
        return pushFlag;
    }

    public static final Parcelable.Creator<LoginReqTBean> CREATOR = new LoginReqCreator();

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.frameHead.getTotalLength());
		out.writeInt(this.frameHead.getType());
		out.writeByte(this.frameHead.getVersion());
		out.writeByte(this.frameHead.getFlag());
		out.writeInt(this.frameHead.getLength());
		// account from BaseLoginReqTBean goes first, before loginAccount, and is set only through
		// setAccount. Ints and strings then interleave in this fixed order, which the creator must
		// mirror.
		out.writeString(account);
		out.writeString(loginAccount);
		out.writeString(branchCode);
		out.writeString(token);
		out.writeInt(timeout);
		out.writeString(ipAddress);
		out.writeString(macAddress);
		out.writeString(clientVersion);
		out.writeInt(reconnectFlag);
		out.writeInt(reconnectCount);
		out.writeInt(forceFlag);
        // sysInfo and pushFlag come last, after forceFlag.
        out.writeString(sysInfo);
        out.writeInt(pushFlag);
    }
}
