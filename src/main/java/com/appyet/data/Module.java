/*
 * An app module copied from its metadata entry: id, guid, name and layout, with getters for all
 * but the id.
 */
package com.appyet.data;

import com.appyet.metadata.MetadataModule;

public class Module {
    public long id;
    public String guid;
    public String name;
    public String layout;

    public Module(MetadataModule metadataModule) {
        id = metadataModule.Id;
        guid = metadataModule.Guid;
        name = metadataModule.Name;
        layout = metadataModule.Layout;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }
}
