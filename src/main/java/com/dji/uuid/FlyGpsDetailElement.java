/*
 * Queued flight position row, stored in DbStore, uploaded, then deleted once accepted.
 */
package com.dji.uuid;

import net.dbkit.orm.annotation.table.Id;

public class FlyGpsDetailElement {
	public String createTime;
	public String sysHarewareID;
	public int Latitude;
	public int Lontitude;
	public int Height;
	/**
	 * Marks id as the row key the ORM uses to find and delete this row.
	 */
	@Id
    public int id;
}
