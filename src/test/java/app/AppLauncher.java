/*
 * Runs under Robolectric with native graphics, so drawing produces real pixels. It builds the
 * intent, drives the activity through setup, reads the title and the laid-out grid cells, then
 * renders the decor view into a bitmap and saves it as PNG.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.news.in.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (see README): opens MainActivity, with -DmoduleId=N as its "ModuleId" extra,
 * prints the title and the grid's cells, and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String moduleId = System.getProperty("moduleId");
        // Without the property no extra is set and MainActivity falls back to the first module; a
        // value that isn't a number throws NumberFormatException.
        if (moduleId != null) intent.putExtra("ModuleId", Long.parseLong(moduleId));
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views are laid out before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.media_grid);
        // Only laid-out children are visited, and cells without a title view, such as the header
        // row, print nothing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.media_item_title);
            if (title != null) System.out.println("Cell " + i + ": " + title.getText());
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, which has its size once setup has run.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Frames drawn for two seconds, so that loaded thumbnails finish fading in.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives background image work time, while the main looper is advanced
            // by the same 100ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(screen));
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
