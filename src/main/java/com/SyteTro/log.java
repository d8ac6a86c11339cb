package com.SyteTro;

/** The older logger name; its callers' static calls resolve to AppLog. */
public class log extends com.common.AppLog {}
