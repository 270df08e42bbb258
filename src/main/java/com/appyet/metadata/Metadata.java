/*
 * Gson fills the fields by their exact names; fields missing from the JSON keep these empty
 * defaults.
 */
package com.appyet.metadata;

import java.util.ArrayList;

/**
 * The bundled metadata, read from assets/metadata.json.
 */
public class Metadata {
    public MetadataTheme MetadataTheme = new MetadataTheme();
    public ArrayList<MetadataModule> MetadataModules = new ArrayList<>();
    public ArrayList<MetadataModuleMedia> MetadataModuleMedias = new ArrayList<>();
}
