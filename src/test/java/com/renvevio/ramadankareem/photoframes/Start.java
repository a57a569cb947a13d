package com.renvevio.ramadankareem.photoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvevio.ramadanmubarak.photo.frames.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start, not a test (its name keeps it out of the plain test run): launches the app as Android does,
// from the manifest's launcher, prints what the screen shows and writes its picture to target/start.png.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher is resolved from the manifest, not named, so this follows whatever the
		// manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// let the ad-unit server answer
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(launcher.getSimpleName() + " shows " + ((GridView) activity.findViewById(R.id.gridviewframes)).getCount()
				+ " frames and " + ((LinearLayout) activity.findViewById(R.id.adviewframes)).getChildCount() + " banner");

		View window = activity.getWindow().getDecorView();
		// setup() laid out the decor view; a zero width or height would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// This path is relative to the working directory, and the target folder must exist or the
		// stream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
