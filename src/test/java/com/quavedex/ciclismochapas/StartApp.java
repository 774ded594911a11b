package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
 * opens the app's launcher activity, as the manifest names it, the way a user's tap does, and
 * writes a PNG of its window to target/launcher.png. Not in the normal test run (surefire's default
 * includes do not match its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException, ClassNotFoundException {
		final Context app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails when no activity in the manifest is marked MAIN/LAUNCHER.
		assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
		// asSubclass throws a ClassCastException if the named class is not an Activity.
		final Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(main, launch).setup().get();

		final View window = activity.getWindow().getDecorView();
		// createBitmap rejects a width or height of 0; setup() lays the window out first. Native
		// graphics mode makes draw() write real pixels.
		final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// Relative to the working directory, which Maven sets to the project folder.
		final File png = new File("target", "launcher.png").getAbsoluteFile();
		// The mkdirs() result is ignored, since an existing folder is fine.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + main.getSimpleName() + "; its window is in " + png);
	}
}
