/*
 * Holds a column id, a direction byte and the value that getCount returns, all set once in the
 * constructor. The body length is fixed at 40 bytes whatever the column id's length.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.request;

/** Earlier or later news of a column from a time on: frame 0x431A. */
public class MobileHistoryNewsReqBean extends BaseReqBean {
	private final int count;
	private final String columnId;
	private final byte direction;

	public MobileHistoryNewsReqBean(int sequence, int count, String columnId, byte direction) {
		super(sequence, 0x431A, 0, 40);
		this.count = count;
		this.columnId = columnId;
		this.direction = direction;
	}

	/** The modification time the history starts from. */
	public final int getCount() {
		return count;
	}

	public final String getColumnId() {
		return columnId;
	}

	public final byte getDirection() {
		return direction;
	}
}
