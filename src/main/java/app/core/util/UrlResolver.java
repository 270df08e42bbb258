package app.core.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UrlResolver {
    public Context context;

    public UrlResolver(Context context) {
        this.context = context;
    }

    /**
     * The file uri of an image's cached copy, named by its hash, in the app's cache folder.
     */
    public Uri getCacheUri(String md5) {
        return Uri.fromFile(new File(context.getCacheDir(), md5));
    }
}
