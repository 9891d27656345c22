package com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request;

import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/**
 * 描述: 基础登录请求包基类, 子类有{@link LoginReqTBean}.
 * 
 * @see {@link LoginReqTBean}
 */
public abstract class BaseLoginReqTBean extends BaseBean implements Parcelable {
	/**
	 * 需要登录的账户
	 * */
	protected String account;
	
	/**
	 * Leaves frameHead unassigned; LoginReqTBean's three-argument constructor sets it, and its
	 * writeToParcel writes account first.
	 */
	public BaseLoginReqTBean() {
		super();
	}

	/**
	 * 设置登录帐户
	 * 
	 * @param account 登录帐户
	 */
	public final void setAccount(String account) {
		this.account = account;
	}
	
	public final String getAccount() {
		return account;
	}
}
