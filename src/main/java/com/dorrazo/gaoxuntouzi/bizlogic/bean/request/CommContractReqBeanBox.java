/*
 * Keeps the contract list by reference and sizes the body from it when the box is built. For
 * example, two contracts give 10 + 3 * 2 = 16 bytes.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;

import java.util.List;

/** Quotes of a list of contracts (subscription): frame 0x7002, sub type 0, three bytes per contract. */
public class CommContractReqBeanBox extends BaseReqBean {
	private final List<CommContractBean> contractList;

	public CommContractReqBeanBox(int sequence, List<CommContractBean> contractList) {
		// The list must not be null. Its size is read only once, here, so contracts added later
		// are not counted in the body length.
		super(sequence, 0x7002, 0, 10 + 3 * contractList.size());
		this.contractList = contractList;
	}

	private byte simpleFlag;

	public final List<CommContractBean> getContractList() {
		return contractList;
	}

	public final byte getSimpleFlag() {
		return simpleFlag;
	}

	public final void setSimpleFlag(byte simpleFlag) {
		this.simpleFlag = simpleFlag;
	}
}
