/*
 * Shows the image file named by the "prev_image" extra, full screen and without a title bar.
 */
package com.renvevio.ramadankareem.photoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvevio.ramadanmubarak.photo.frames.R;

// The saved picture, full screen
public class imageView1 extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageview1);

		ImageView prev = (ImageView) findViewById(R.id.prevImage);
		// decodeFile loads the whole image at full size. A missing or undecodable file gives null
		// and leaves the view empty.
		prev.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("prev_image")));
	}
}
