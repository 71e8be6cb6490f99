/*
 * Mutable record for one scanned host, which PingScanTask fills in place. The five-argument
 * constructor leaves hostname null.
 */
package net.zennora.devicescan;

public class DeviceInfo {

	public String ip;
	public String mac;
	public String manufacturer;
	/**
	 * ArpTableParser sets this to 0, and only toString reads it here.
	 */
	public int tag;

	public String hostname;
	public String manufacturerZh;

	public DeviceInfo(){

	}
	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	@Override
	public String toString() {
		return "WifiDeviceInfo [ipAddr="
				+ ip + ", mac="
				+ mac + ", macManufacture="
				+ manufacturer + ", tag=" + tag
				+ ", macManufactureZh=" + manufacturerZh
				+ ",computer="+hostname+"]";
	}

	public DeviceInfo(String ip, String mac, String manufacturer, int tag, String manufacturerZh) {
		this.ip = ip;
		this.mac = mac;
		this.manufacturer = manufacturer;
		this.tag = tag;
		this.manufacturerZh = manufacturerZh;
	}
}
