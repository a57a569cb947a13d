/*
 * Exercises SelectFrame. A saved frame file adds a cell ahead of the bundled frames, and each cell
 * opens FrameFitting with its path. The close button finishes the screen, and more apps goes
 * through Newapps to the store. A banner is added only when the ad-unit server answers, and the
 * grid fills either way.
 */
package com.renvevio.ramadankareem.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.renvevio.ramadanmubarak.photo.frames.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameTest {

	@Test
	public void savedFramesComeFirstAndOpenByTheirPath() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Saved frames sit in the app directory named by app_name.
		File saved = new File(app.getDir(app.getString(R.string.app_name), 0), "pnf1.png");
		try (FileOutputStream out = new FileOutputStream(saved)) {
			Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SelectFrame activity = Robolectric.setupActivity(SelectFrame.class);
		GridView grid = activity.findViewById(R.id.gridviewframes);
		// The 28 bundled frames plus the one saved file.
		assertEquals(29, grid.getAdapter().getCount());

		// Position 1 is the first bundled frame, because the saved one takes position 0.
		grid.performItemClick(null, 1, 1);
		assertEquals("frame/tny01.png", shadowOf(activity).getNextStartedActivity().getStringExtra("framepath"));
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(saved.getPath(), intent.getStringExtra("framepath"));
		assertTrue(activity.isFinishing());

		// Feeding the same intent to FrameFitting shows that a plain file path loads too.
		FrameFitting fitting = Robolectric.buildActivity(FrameFitting.class, intent).setup().get();
		assertNotNull(((ImageView) fitting.findViewById(R.id.outerFrame)).getDrawable());
	}

	@Test
	public void closeGoesBack() {
		SelectFrame activity = Robolectric.setupActivity(SelectFrame.class);
		activity.findViewById(R.id.closeapp).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsOpensTheStore() {
		SelectFrame activity = Robolectric.setupActivity(SelectFrame.class);
		activity.goToAnotherPage();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Newapps newapps = Robolectric.buildActivity(Newapps.class, intent).setup().get();
		Intent store = shadowOf(newapps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(newapps.getString(R.string.market)), store.getData());
		assertTrue(newapps.isFinishing());
	}

	@Test
	public void bannerComesFromTheAdServerAndTheScreenWorksWithout() throws Exception {
		// a queue of its own: Volley holds back a request to a URL whose earlier request a test ended before delivering
		Field instance = MySingleton.class.getDeclaredField("mInstance");
		// Nulling the static field makes the next getInstance build a fresh queue.
		instance.setAccessible(true);
		instance.set(null, null);
		// Nothing listens yet, so no banner is added.
		assertEquals(0, adStripAfterAnswer().getChildCount());
		// Serves POST /adunits on localhost; stopped in finally so the port is free for later
		// runs.
		HttpServer server = AdServer.start();
		try {
			assertTrue(adStripAfterAnswer().getChildAt(0) instanceof AdView);
		} finally {
			server.stop(0);
		}
	}

	private LinearLayout adStripAfterAnswer() throws InterruptedException {
		SelectFrame activity = Robolectric.setupActivity(SelectFrame.class);
		LinearLayout strip = activity.findViewById(R.id.adviewframes);
		// Polls at most 50 times, 100 ms apart (about 5 s), running the main looper so Volley's
		// response is delivered. It stops as soon as the strip gets a child.
		for (int i = 0; i < 50 && strip.getChildCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The grid holds all 28 bundled frames, whether or not a banner arrived.
		assertEquals(28, ((GridView) activity.findViewById(R.id.gridviewframes)).getAdapter().getCount());
		return strip;
	}
}
