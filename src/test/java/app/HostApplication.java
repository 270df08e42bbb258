package app;

import com.appyet.context.ApplicationContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric, which loads no Android native libraries: after the app's own start,
 * the image library is started again with its native code turned off.
 */
public class HostApplication extends ApplicationContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
