/*
 * Builds one Module per metadata entry in file order and finds modules by id.
 */
package com.appyet.data;

import com.appyet.metadata.MetadataModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleRepository {
    public ArrayList<Module> modules = new ArrayList<>();

    public ModuleRepository(List<MetadataModule> metadataModules) {
        for (MetadataModule metadataModule : metadataModules) {
            modules.add(new Module(metadataModule));
        }
    }

    /**
     * Gives the module with that id, or null when there is none.
     */
    public Module getModule(long id) {
        // Linear search; with duplicate ids the earliest module in the list wins.
        for (Module module : modules) {
            if (module.id == id) {
                return module;
            }
        }
        return null;
    }
}
