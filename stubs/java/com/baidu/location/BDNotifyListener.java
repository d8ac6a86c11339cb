package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's proximity listener (not served).
 */
public class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
