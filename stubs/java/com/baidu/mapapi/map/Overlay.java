package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's overlay (not served): what it shows is a list of
 * {point, marker drawable, index}.
 */
public abstract class Overlay {
    List<Object[]> entries() {
        return new ArrayList<>();
    }
}
