/*
 * A final class that declares no members.
 */
package com.dji.util;

public final class UtilConstants {

}
