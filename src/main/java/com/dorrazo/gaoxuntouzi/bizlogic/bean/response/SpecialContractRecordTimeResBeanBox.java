/*
 * Uses ResBeanBox's layout (frame head, sub-frame head, list) unchanged, and
 * SpecialContractRecordTimeResBeanBoxCreator rebuilds it.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcelable;

/** A list of SpecialRecordTimeBeans. */
public class SpecialContractRecordTimeResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new SpecialContractRecordTimeResBeanBoxCreator();
}
