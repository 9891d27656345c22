/*
 * Holds the login fields with a fixed 136-byte body. User name and password come from the
 * constructor; device id, custom type and version name are set afterwards through setters and stay
 * null or 0 until then.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Quote login, frame 0x7018 (reply 0x7018). */
public class LoginReqBean extends BaseReqBean {
	private final String userName;
	private final String password;
	private String deviceId;
	private int customType;
	private int versionNo;
	private String versionName;
	private int loginType;

	/**
	 * Neither the sub type nor the body length depends on the strings passed in.
	 */
	public LoginReqBean(int sequence, String userName, String password) {
		super(sequence, 0x7018, 0, 136);
		this.userName = userName;
		this.password = password;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getPassword() {
		return password;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final int getCustomType() {
		return customType;
	}

	public final void setCustomType(int customType) {
		this.customType = customType;
	}

	public final int getVersionNo() {
		return versionNo;
	}

	/** The client version, e.g. "type.1.2.3"; the server answers -5 to one older than it allows. */
	public final String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final int getLoginType() {
		return loginType;
	}
}
