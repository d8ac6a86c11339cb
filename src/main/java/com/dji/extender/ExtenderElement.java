/*
 * Database row holding one Wi-Fi SSID, keyed by an annotated id field.
 */
package com.dji.extender;

import net.dbkit.orm.annotation.table.Id;

public class ExtenderElement {
    @Id()
    public int id;

    public String ssid;
}
