/*
 * Runs the app's screens in one Robolectric test and reports what each one shows. start() readies
 * the local device endpoints, picks the first intent and hands it to show(), which builds the
 * activity, prints its visible views through print() and draws the decor view into a numbered PNG.
 * After each click, follow() takes the next intent an activity started and shows it, so the
 * current activity moves on screen by screen.
 */
package com.dji.vision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the launcher activity (or -Dactivity=class) under Robolectric, prints
 * the visible view tree and writes a screenshot under target/. -Dclick=id[,id...] clicks those views
 * in turn and follows each activity that a click starts; -Dfollow=true also lets time pass and
 * follows an activity that a screen starts by itself. Run: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Must come first: it sets the device address properties before any activity touches the
        // app's device classes.
        StandIns.start();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = show(intent);
        // A missing property splits into one empty string, and "a,,b" gives an empty middle entry;
        // both are skipped below.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            // getIdentifier returns 0 when no id resource has that name.
            View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            System.out.println("click " + id);
            view.performClick();
            // Runs what the click posted to the main thread, so any activity it starts is recorded
            // before follow() looks.
            ShadowLooper.idleMainLooper();
            activity = follow(activity);
        }
    }

    /**
     * Shared by every show() call, so the first screen is target/start-0.png, the next
     * start-1.png, and so on.
     */
    private int step;

    /** Shows the activity the last one started, if any. */
    private Activity follow(Activity current) throws Exception {
        // Taking the next started intent also removes it from Robolectric's record, so each intent
        // is shown once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? current : show(next);
    }

    private Activity show(Intent intent) throws Exception {
        String component = intent.getComponent().getClassName();
        // visible() attaches the window, which gives the decor view its laid-out size for the
        // screenshot.
        Activity activity = Robolectric.buildActivity(Class.forName(component).asSubclass(Activity.class), intent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + component);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // createBitmap rejects a zero width or height, so an unmeasured root still yields a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + step++ + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
        // True only for the value "true" in any case; two seconds of main-thread time then pass so
        // delayed posts run, and a screen that follow() shows may follow again in turn.
        if (Boolean.getBoolean("follow")) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return follow(activity);
        }
        return activity;
    }

    private static void print(View view, String indent) {
        // A hidden view, or one with no area on screen, is left out along with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids not backed by a resource make getResourceEntryName throw, and the view is then printed
     * without a name.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
