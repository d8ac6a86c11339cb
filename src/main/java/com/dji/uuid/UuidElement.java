/*
 * Queued device record that UuidService reads from DbStore, uploads one at a time through
 * CloudUuid, then deletes.
 */
package com.dji.uuid;

import net.dbkit.orm.annotation.table.Id;

public class UuidElement {
	public String type;
	public String cmd;
	public String sysDeviceID;
	public String phantomID;
	public String createTime;
	public String deviceOS;
	public String deviceOSVersion;
	public String registeredEmail;
	/**
	 * Row key that the ORM uses when UuidService deletes an uploaded record.
	 */
	@Id
    public int id;
}
