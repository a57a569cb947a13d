/*
 * Drives FrameFitting under Robolectric through one full pass. The bundled frame loads, and next
 * without a photo is refused. A picked PNG then comes back as the picker's result, and next hands
 * a snapshot to OfFitting.
 */
package com.renvevio.ramadankareem.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.renvevio.ramadanmubarak.photo.frames.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameFittingTest {

	@Test
	public void pickedPhotoInTheFrameGoesToOfFitting() throws Exception {
		// The "frame/" prefix makes the activity read this frame from its assets.
		Intent start = new Intent().putExtra("framepath", "frame/tny05.png");
		FrameFitting activity = Robolectric.buildActivity(FrameFitting.class, start).setup().get();
		assertNotNull(((ImageView) activity.findViewById(R.id.outerFrame)).getDrawable());

		// Cleared so the later non-null check proves this run wrote it.
		Global.argBitmap = null;
		activity.findViewById(R.id.btnnext).performClick();
		assertEquals(activity.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.btngallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A blank 300x200 PNG in a temp file; its file URI becomes the picker's answer.
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult calls onActivityResult with the request code of the picker intent started
		// above.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		activity.findViewById(R.id.btnnext).performClick();

		assertNotNull(Global.argBitmap);
		assertEquals(OfFitting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
