/*
 * Reading from a Parcel is handed to DorrazoResBeanBoxCreator instead of an inline creator.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcelable;

/** A list of DorrazoBeans. */
public class DorrazoResBeanBox extends ResBeanBox {
	public static final Parcelable.Creator CREATOR = new DorrazoResBeanBoxCreator();
}
