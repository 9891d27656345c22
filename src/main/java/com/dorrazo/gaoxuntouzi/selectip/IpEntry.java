/*
 * One server record read from the ips XML resource, kept by SelectIpView and filtered by service
 * type and network type.
 */
package com.dorrazo.gaoxuntouzi.selectip;

final class IpEntry {
	final SelectIpView owner;
	
	public IpEntry(SelectIpView owner, int serviceType, int netType, String name, int port, String description) {
		this.owner = owner;
		this.serviceType = serviceType;
		this.netType = netType;
		this.name = name;
		this.description = description;
		this.port = port;
	}
	public int serviceType;
	public int netType;
	public String name;
	public String description;
	private int port;
	
	/**
	 * Yields name and port joined by a comma, e.g. "a,8206"; onSureClick splits this text on the
	 * comma to get back the address and port.
	 */
	@Override
	public final String toString() {
		return this.name + "," + this.port;
	}
}
