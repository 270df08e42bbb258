/*
 * On create it applies the theme, resolves the module and records it in the shared ModuleState,
 * then puts a MediaGridFragment for it into the content area. Back presses go to that fragment
 * first when it is a BackHandler. The toolbar methods show or hide the action bar.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.view.observablescrollview.Scrollable;

import app.core.callback.BackHandler;
import app.core.util.ThemeHelper;
import app.media.MediaGridFragment;

/**
 * Shows the module that the intent's extra "ModuleId" names, else the first module.
 */
public class MainActivity extends AppCompatActivity implements MediaGridFragment.OnHeadlineSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the style is set before the window and views are built.
        ThemeHelper.applyTheme(this);
        ApplicationContext appContext = (ApplicationContext) getApplicationContext();
        Module module = appContext.moduleRepository.getModule(getIntent().getLongExtra("ModuleId", -1));
        // A missing extra gives -1, which matches only a module with that id; otherwise the first
        // module is used, so at least one module must exist.
        if (module == null) module = appContext.moduleRepository.modules.get(0);
        appContext.moduleState.currentModule = module;
        super.onCreate(savedInstanceState);

        // After a recreate the fragment manager restores the fragment it already holds, so a new
        // one is added only on first launch.
        if (savedInstanceState == null) {
            MediaGridFragment fragment = new MediaGridFragment();
            Bundle args = new Bundle();
            args.putLong("ModuleId", module.id);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof BackHandler && ((BackHandler) fragment).onBackPressed()) return;
        super.onBackPressed();
    }

    public boolean isToolbarShown() {
        return getSupportActionBar().isShowing();
    }

    public boolean isToolbarHidden() {
        return !isToolbarShown();
    }

    public void hideToolbar(Scrollable scrollable) {
        getSupportActionBar().hide();
    }

    public void showToolbar(Scrollable scrollable) {
        getSupportActionBar().show();
    }

    public void resetToolbar(Scrollable scrollable, boolean animated) {
        showToolbar(scrollable);
    }
}
