/*
 * Sets the activity's style from the configured theme, before any views exist.
 */
package app.core.util;

import android.app.Activity;

import com.appyet.context.ApplicationContext;
import com.news.in.english.R;

public class ThemeHelper {
    public static void applyTheme(Activity activity) {
        ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
        // Only the exact value DARK picks dark; null or anything else picks light.
        if ("DARK".equals(appContext.configManager.theme.PrimaryBgColor))
            activity.setTheme(R.style.AppTheme_Dark);
        else
            activity.setTheme(R.style.AppTheme_Light);
    }
}
