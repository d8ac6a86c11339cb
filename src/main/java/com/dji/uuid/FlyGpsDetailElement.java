package com.dji.uuid;

import net.a.a.a.a.a;

public class FlyGpsDetailElement {
	public String createTime;
	public String sysHarewareID;
	public int Latitude;
	public int Lontitude;
	public int Height;
	@a
    public int id;
}
