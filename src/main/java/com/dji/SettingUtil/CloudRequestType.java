package com.dji.SettingUtil;

/**
 * Kinds of requests sent to the cloud server.
 */
public enum CloudRequestType {
    Login,
    Register,
    Ping
}
