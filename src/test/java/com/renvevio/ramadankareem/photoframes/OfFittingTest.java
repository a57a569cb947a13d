/*
 * Checks OfFitting with a picture placed straight into Global.argBitmap. It must close with
 * tryagain when there is none and turn landscape for a wide picture. Its save must write a JPEG
 * that imageView1 shows. A blocked save folder must report notspace, and saving before layout is
 * refused.
 */
package com.renvevio.ramadankareem.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvevio.ramadanmubarak.photo.frames.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfFittingTest {

	/**
	 * A 200x100 red bitmap, wider than tall. setupActivity then runs create through resume and
	 * lays the screen out.
	 */
	private OfFitting withWidePhoto() {
		Global.argBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Global.argBitmap.eraseColor(Color.RED);
		return Robolectric.setupActivity(OfFitting.class);
	}

	@Test
	public void noPhotoClosesWithTryAgain() {
		Global.argBitmap = null;
		// Only create runs, which is enough for the activity to show tryagain and start finishing.
		OfFitting activity = Robolectric.buildActivity(OfFitting.class).create().get();
		assertEquals(activity.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void outerFrameTurnsToThePhotosOrientation() {
		OfFitting activity = withWidePhoto();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gallery)).getChildAt(0);
		// The gallery's single row holds 20 outer frame thumbnails.
		assertEquals(20, row.getChildCount());

		// Tapping the fourth frame must give a frame bitmap wider than tall, matching the wide
		// photo.
		row.getChildAt(3).performClick();
		Bitmap frame = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.outerFrame)).getDrawable()).getBitmap();
		assertTrue(frame.getWidth() > frame.getHeight());
	}

	@Test
	public void saveWritesAJpegThatTheViewerShows() {
		OfFitting activity = withWidePhoto();
		activity.findViewById(R.id.btnsave).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String path = intent.getStringExtra("prev_image");
		assertTrue(path.endsWith(".JPEG"));
		// inJustDecodeBounds reads only the header, giving the mime type and size without decoding
		// pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);

		imageView1 viewer = Robolectric.buildActivity(imageView1.class, intent).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.prevImage)).getDrawable()).getBitmap();
		// The viewer shows the saved file at its stored width.
		assertEquals(options.outWidth, shown.getWidth());
	}

	@Test
	public void saveWithoutAFolderSaysNoSpace() throws Exception {
		// A plain file takes the name app_name inside filesDir, so no folder of that name can be
		// made there.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), RuntimeEnvironment.getApplication().getString(R.string.app_name)).createNewFile();
		OfFitting activity = withWidePhoto();
		activity.findViewById(R.id.btnsave).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notspace), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void saveBeforeTheFrameIsLaidOutStaysToTryAgain() {
		Global.argBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// Only created, never laid out, so the framed views have no size yet.
		OfFitting activity = Robolectric.buildActivity(OfFitting.class).create().get();
		activity.findViewById(R.id.btnsave).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The save button stays visible, so the user can try again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnsave).getVisibility());
	}
}
