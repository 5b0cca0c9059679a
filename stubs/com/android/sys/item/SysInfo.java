// Stand-in for the billing SDK's order.
package com.android.sys.item;

public class SysInfo {

	private String name;
	private String orderno;
	private String smid;
	private String price;
	private String extraInfo;

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "name=" + name + " orderno=" + orderno + " smid=" + smid + " price=" + price + " extraInfo=" + extraInfo;
	}
}
