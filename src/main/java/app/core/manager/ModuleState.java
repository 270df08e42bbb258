/*
 * Holds the module that MainActivity chose, shared through the application.
 */
package app.core.manager;

import com.appyet.data.Module;

public class ModuleState {
    public Module currentModule;
}
