/*
 * Holds one server address entry that can be written to a parcel, turned into text in two formats
 * and changed through setters. Fields are package-private, so code in this package can set them
 * without going through the setters.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackServerIpBean implements Parcelable {
    
    byte type;

    byte level;

    String ip;

    String host;

    int port;

    boolean enabled = false;
    
    /**
     * Left out of writeToParcel, so it stays with this instance and is not carried through a
     * parcel.
     */
    private boolean secure = false;

    public final static Parcelable.Creator CREATOR = new BackServerIpBeanCreator();

    @Override
    public void writeToParcel(Parcel pOut, int pFlags) {
        pOut.writeByte(type);
        pOut.writeByte(level);
        pOut.writeString(ip);
        // Port goes out before host even though host is declared first, and a reader must follow
        // this write order.
        pOut.writeInt(port);
        pOut.writeString(host);
        // enabled is sent as a one-element boolean array, so the reader needs a matching
        // one-element array.
        boolean[] booleans = new boolean[1];
        booleans[0] = enabled;
        pOut.writeBooleanArray(booleans);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
    	return type + "|" + level + "|" + ip + "|" + port + "|" + host;
    }
    
    /**
     * Uses the same fields and order as toString but separates them with commas: type 1, level 2,
     * ip a, port 80 and host h give 1,2,a,80,h.
     */
    public final String summarize() {
        return type + "," + level + "," + ip + "," + port + "," + host;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int pPort) {
        port = pPort;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean pEnabled) {
        enabled = pEnabled;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String pHost) {
        host = pHost;
    }

    public final String getIp() {
        return ip;
    }

    public final void setIp(String pIp) {
        ip = pIp;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte pType) {
        type = pType;
    }

    public final byte getLevel() {
        return level;
    }

    public final void setLevel(byte pLevel) {
        level = pLevel;
    }
    
    public final boolean isSecure() {
        return secure;
    }

    public final void setSecure(boolean pSecure) {
        secure = pSecure;
    }

}
