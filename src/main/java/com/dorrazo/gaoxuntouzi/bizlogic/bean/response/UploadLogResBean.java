/*
 * Carries a log-upload reply through a Parcel as frame head, sub-frame head, then the enabled
 * flag, and UploadLogResBeanCreator reads in that order.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.BaseBean;

/** Log upload reply (0x7013): whether the server took the log. */
public class UploadLogResBean extends BaseBean implements Parcelable {
	private boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		frameHead.writeToParcel(out, flags);
		subFrameHead.writeToParcel(out, flags);
		// The flag travels as a one-element boolean array, so the reader takes index 0 of a
		// one-element array.
		out.writeBooleanArray(new boolean[] { enabled });
	}

	public static final Parcelable.Creator CREATOR = new UploadLogResBeanCreator();
}
