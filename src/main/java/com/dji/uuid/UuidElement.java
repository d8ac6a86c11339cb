package com.dji.uuid;

import net.a.a.a.a.a;

public class UuidElement {
	public String type;
	public String cmd;
	public String sysDeviceID;
	public String phantomID;
	public String createTime;
	public String deviceOS;
	public String deviceOSVersion;
	public String registeredEmail;
	@a
    public int id;
}
