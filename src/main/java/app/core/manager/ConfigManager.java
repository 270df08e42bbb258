/*
 * Holds the theme that ThemeHelper reads to pick light or dark.
 */
package app.core.manager;

import com.appyet.metadata.MetadataTheme;

public class ConfigManager {
    public MetadataTheme theme;

    public ConfigManager(MetadataTheme theme) {
        this.theme = theme;
    }
}
