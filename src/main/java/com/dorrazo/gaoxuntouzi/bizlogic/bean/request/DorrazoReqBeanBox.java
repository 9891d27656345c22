/*
 * Sizes the body from the list at construction: the 8-byte sub-frame head plus three bytes per
 * contract, so four contracts give 20. A null list throws when size() is called.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.request.bean.CommContractBean;

import java.util.List;

/** Index table for a list of index contracts: frame 0x7005, sub type 5, three bytes per contract. */
public class DorrazoReqBeanBox extends BaseReqBean {
	private final List<CommContractBean> contractList;

	public DorrazoReqBeanBox(int sequence, List<CommContractBean> contractList) {
		super(sequence, 0x7005, 5, 8 + 3 * contractList.size());
		this.contractList = contractList;
	}

	public final List<CommContractBean> getContractList() {
		return contractList;
	}
}
