package com.telnono.matematikogreniyorum1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric is the phone here. It launches the app as the launcher would, lets the
 * splash run to its end, follows it to the home screen, prints what that screen shows and writes a
 * picture of it to target/start/anasayfa.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // A device plays its clips; Robolectric needs to be told what a clip is (100 ms each).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the first screen, so the start follows the manifest rather than
        // a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + splash.getClass().getSimpleName());
        // Four seconds let the splash start its next screen. If it has not, getNextStartedActivity
        // returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // One more second for work the home screen posts while it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Opened " + home.getClass().getSimpleName() + ": "
                + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        ExpandableListView list = home.findViewById(R.id.expand_listview);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            System.out.println("  " + list.getExpandableListAdapter().getGroup(g));
        }
        View screen = home.getWindow().getDecorView();
        // A 1080x1920 phone frame. The decor view is measured and laid out by hand so it has that
        // size to draw at.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // ARGB_8888 takes 4 bytes a pixel: 1080*1920*4 = 8,294,400 bytes in memory.
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start/anasayfa.png");
        // Creates target/start on the first run. The result is ignored, and an existing folder is
        // fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
