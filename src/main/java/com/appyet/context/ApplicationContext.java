/*
 * Application object that builds and holds the app-wide services. onCreate starts Fresco, loads
 * the bundled metadata, then builds the module list, theme config and URL resolver from it; other
 * classes reach these by casting getApplicationContext().
 */
package com.appyet.context;

import android.app.Application;

import com.appyet.data.ModuleRepository;
import com.appyet.metadata.Metadata;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.manager.AnalyticsManager;
import app.core.manager.ConfigManager;
import app.core.manager.ModuleState;
import app.core.model.media.MediaBackState;
import app.core.util.MetadataStore;
import app.core.util.UrlResolver;

public class ApplicationContext extends Application {
    public Metadata metadata;
    public MetadataStore metadataStore;
    public ModuleRepository moduleRepository;
    public ModuleState moduleState = new ModuleState();
    public ConfigManager configManager;
    public AnalyticsManager analytics = new AnalyticsManager();
    public UrlResolver urlResolver;
    public MediaBackState mediaBackState = new MediaBackState();
    public boolean isActive;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        metadataStore = new MetadataStore(this);
        // load must come before the next two lines, which read the metadata field that it sets.
        metadataStore.load();
        moduleRepository = new ModuleRepository(metadata.MetadataModules);
        configManager = new ConfigManager(metadata.MetadataTheme);
        urlResolver = new UrlResolver(this);
    }
}
