/*
 * Shows a chosen frame over a photo the user picks, then snapshots the framed layout and passes it
 * to OfFitting. onCreate loads the frame named by the "framepath" extra and wires two buttons. The
 * gallery button opens a content picker, and onActivityResult puts the picked image into the
 * canvas view. The next button needs that canvas filled. It then copies mainFrame's drawing cache
 * into the static Global.argBitmap, starts OfFitting and finishes.
 */
package com.renvevio.ramadankareem.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvevio.ramadanmubarak.photo.frames.R;

import java.io.IOException;
import java.io.InputStream;

public class FrameFitting extends Activity {
	/**
	 * Request code that onActivityResult checks, so only the picker's answer fills the canvas.
	 */
	private static final int PICK_IMAGE = 1;
	private ImageView canvas;
	RelativeLayout mainFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.framefitting);

		canvas = (ImageView) findViewById(R.id.canvas_view);
		mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);

		// A bundled frame is an asset, a saved one a file
		String framePath = getIntent().getStringExtra("framepath");
		Bitmap frame = null;
		// For example, "frame/tny05.png" is read through the AssetManager, while any other string
		// is decoded as a filesystem path.
		if (framePath.startsWith("frame/")) {
			try (InputStream istr = getAssets().open(framePath)) {
				frame = BitmapFactory.decodeStream(istr);
			} catch (IOException e) {
				// On a read failure frame stays null and outerFrame shows nothing.
				e.printStackTrace();
			}
		} else {
			frame = BitmapFactory.decodeFile(framePath);
		}
		((ImageView) findViewById(R.id.outerFrame)).setImageBitmap(frame);

		findViewById(R.id.btngallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a picked photo the button only shows tryagain and the screen stays open.
				if (canvas.getDrawable() == null) {
					Toast.makeText(FrameFitting.this, getString(R.string.tryagain),
							Toast.LENGTH_LONG).show();
					return;
				}
				// The cache is on only while the snapshot is taken, so the layout keeps no cache
				// afterwards.
				mainFrame.setDrawingCacheEnabled(true);
				Global.argBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
				mainFrame.setDrawingCacheEnabled(false);

				startActivity(new Intent(FrameFitting.this, OfFitting.class));
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result leaves the canvas as it was.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			try (InputStream istr = getContentResolver().openInputStream(data.getData())) {
				canvas.setImageBitmap(BitmapFactory.decodeStream(istr));
			} catch (IOException e) {
				Toast.makeText(this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
			}
		}
	}
}
