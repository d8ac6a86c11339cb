/*
 * Empty abstract base; VideoThumbnails extends it but gains no members.
 */
package com.utils;

public abstract class MediaBase {
}
