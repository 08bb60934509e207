/*
 * Opens the app's launcher activity as a single JUnit test under AppTestRunner. Native graphics
 * make View.draw produce real pixels. The launch intent gives the activity class, which is loaded
 * by reflection and taken through create, start and resume by setup. After one main-looper idle,
 * the decor view and any dialog still showing are painted into one bitmap and written as a PNG.
 * The recursive dump then prints each view tree with one indent step per level.
 */
package com.velridex.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a launcher would (the manifest's MAIN/LAUNCHER activity under the
 * manifest's Application) with the server stand-in answering, saves what the screen shows (the
 * activity and a dialog over it) to target/app.png and prints the view trees.
 * Not part of the normal test run (excluded in the pom); start it with:  mvn -q test -Dtest=AppLauncher
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity in the manifest matches, hence
        // the explicit check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        ComponentName component = intent.getComponent();
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(component.getClassName()).asSubclass(Activity.class);

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup()) {
            // Runs the work posted during startup, so dialogs shown from posted tasks exist before
            // the capture.
            shadowOf(Looper.getMainLooper()).idle();
            View root = controller.get().getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is painted; a dismissed one is left out.
            View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

            // The bitmap matches the decor view's size, and createBitmap throws
            // IllegalArgumentException if the size is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (over != null) {
                // An ARGB colour with alpha 0x99, roughly 60% opaque black, dims the activity
                // under the dialog.
                canvas.drawColor(0x99000000);
                // Centres the dialog. For example, a 1080 px screen and a 900 px dialog give an x
                // offset of (1080 − 900) / 2 = 90.
                canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
                over.draw(canvas);
            }
            // The system property app.screenshot overrides the output path; a relative path
            // resolves against the working directory.
            File png = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Started " + component.flattenToShortString() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            System.out.println("Screenshot: " + png);
            dump(root, 0);
            if (over != null) {
                System.out.println("Dialog over it:");
                dump(over, 0);
            }
        }
    }

    /**
     * Prints one line per view: two spaces per depth, the class name, the id's resource name if
     * any, the text of a TextView, and a mark for views that are not VISIBLE. Children follow
     * depth-first in child order.
     */
    private static void dump(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids with no resource entry,
                // such as ids made at run time, so those are printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        // Both INVISIBLE and GONE are marked hidden.
        if (view.getVisibility() != View.VISIBLE) line.append(" (hidden)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}
