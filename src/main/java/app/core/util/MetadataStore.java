/*
 * Fills the application's metadata from the bundled JSON asset, which ApplicationContext then
 * turns into modules and the theme.
 */
package app.core.util;

import com.appyet.context.ApplicationContext;
import com.appyet.metadata.Metadata;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

import app.core.log.AppLogger;

public class MetadataStore {
    public ApplicationContext context;

    public MetadataStore(ApplicationContext context) {
        this.context = context;
    }

    /**
     * Reads the bundled metadata into context.metadata; it stays empty when the asset can't be read.
     */
    public void load() {
        // Assigned before reading, so a missing asset or bad JSON still leaves a non-null, empty
        // Metadata for later readers.
        context.metadata = new Metadata();
        try (Reader reader = new InputStreamReader(context.getAssets().open("metadata.json"), "UTF-8")) {
            context.metadata = new Gson().fromJson(reader, Metadata.class);
        } catch (Exception ex) {
            AppLogger.log(ex);
        }
    }
}
