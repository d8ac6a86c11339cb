/*
 * Describes maker-note tags by returning each tag's stored value as a string from the directory,
 * with no tag-specific formatting.
 */
package com.drew.metadata.exif;

import com.drew.metadata.Directory;
import com.drew.metadata.TagDescriptor;

public class SonyMakernoteDescriptor extends TagDescriptor
{
    public SonyMakernoteDescriptor(Directory directory)
    {
        super(directory);
    }

    public String getDescription(int tagType)
    {
        return _directory.getString(tagType);
    }
}
