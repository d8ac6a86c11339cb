package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's point of interest (not served).
 */
public class MapPoi {
    public String strText;
}
