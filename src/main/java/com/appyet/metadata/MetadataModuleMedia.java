/*
 * One media entry, linked to its module by ModuleId.
 */
package com.appyet.metadata;

public class MetadataModuleMedia {
    public long ModuleId;
    public String Title;
    public String ImgLink;
    public String MediaLink;
    public String Type;
}
