/*
 * Asks for one page's contract table. The body is the 8-byte sub-frame head plus the single
 * market-id byte, which gives 9.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Contract table of one page: frame 0x7005, sub type 6; the page level travels as the market id. */
public class ContractReqBean extends BaseReqBean {
	private final byte marketId;

	public ContractReqBean(int sequence, byte marketId) {
		super(sequence, 0x7005, 6, 9);
		this.marketId = marketId;
	}

	public final byte getMarketId() {
		return marketId;
	}
}
