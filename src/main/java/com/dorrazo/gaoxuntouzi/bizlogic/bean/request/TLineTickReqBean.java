/*
 * Builds a tick request without a sub-frame head, holding a market id and a start time.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Intraday ticks of a market: frame 0x7017, no sub-frame head. */
public class TLineTickReqBean extends BaseReqBean {
	private final byte marketId;
	private final int startTime;

	public TLineTickReqBean(byte marketId, int startTime) {
		super(0, 0x7017, 0, 5);
		// Cleared after super() has built a sub-frame head, so BaseReqBean.writeToParcel writes
		// the frame head alone. The length 5 therefore counts no sub-frame head.
		subFrameHead = null;
		this.marketId = marketId;
		this.startTime = startTime;
	}

	public final byte getMarketId() {
		return marketId;
	}

	public final int getStartTime() {
		return startTime;
	}
}
