/*
 * Shows the bitmap held in Global.argBitmap under an overlay frame the user picks from a gallery
 * of twenty bundled frames, then saves the composed layout as a JPEG and opens imageView1 with its
 * path. onCreate must find Global.argBitmap non-null; it fixes the screen orientation from that
 * bitmap and later decides frame rotation from it too. Thumbnails come from "tumbof/" and full
 * frames from "outerframe/", both indexed by Frames, so a gallery position picks the same name in
 * each folder. Ads are created only after a server POST returns their unit ids, so inter stays
 * null until then.
 */
package com.renvevio.ramadankareem.photoframes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renvevio.ramadanmubarak.photo.frames.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import us.feras.ecogallery.EcoGallery;
import us.feras.ecogallery.EcoGalleryAdapterView;

public class OfFitting extends Activity {
	/**
	 * Thumbnails from "tumbof/", index-aligned with Frames; a slot stays null when its asset fails
	 * to load.
	 */
	Bitmap mThumbIds[];
	/**
	 * Static, so the external storage path is read once when the class loads.
	 */
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Folder used by the most recent saveImage call; it is set on every save before the file is
	 * created.
	 */
	public String _location;
	/**
	 * Static and set in onCreate, before the save button can be clicked; saveImage appends it to
	 * either storage root.
	 */
	private static String newFolder;
	private ImageView outerFrame;
	private ImageView btnsave;

	RelativeLayout mainFrame;
	/**
	 * The same names are used under "tumbof/" and "outerframe/", so adding a frame means adding a
	 * file with this name to both folders.
	 */
	String Frames[] = { "0.png", "1.png", "2.png", "3.png", "4.png", "5.png",
			"6.png", "7.png", "8.png", "9.png", "10.png", "11.png", "12.png",
			"13.png", "14.png", "15.png", "16.png", "17.png", "18.png",
			"19.png" };
	AdView mAdView = null;
	/**
	 * Null until the server response has been parsed, which is why the save click checks it before
	 * use.
	 */
	InterstitialAd inter;

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();
		// With no source bitmap there is nothing to frame, so the activity finishes before any
		// layout is set and the rest of onCreate never runs.
		if (Global.argBitmap == null) {
			Toast.makeText(OfFitting.this, getString(R.string.tryagain),
					Toast.LENGTH_LONG).show();

			finish();
			return;
		}
		int width, height;
		width = Global.argBitmap.getWidth();
		height = Global.argBitmap.getHeight();
		// The test is strict: a 1200x800 bitmap locks landscape, while a square 800x800 one locks
		// portrait.
		if (width > height) {
			OfFitting.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			OfFitting.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// This has to come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(R.layout.offitting);
		// Ad unit ids are fetched from the server before the ads are created
		StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.url), new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try
				{
					LinearLayout  layout = (LinearLayout) findViewById(R.id.adviewoff);
					// A missing "banner6" key throws before the banner is added and leaves inter
					// null; a missing "inter6" key leaves inter created but never loaded, so
					// isLoaded stays false.
					JSONObject jsonObject = new JSONObject(s);
					// creating a new banner
					AdView banner = new AdView(getApplicationContext());
					// setting the ad size
					banner.setAdSize(AdSize.BANNER);
					// setting the ad unit id
					banner.setAdUnitId(jsonObject.getString("banner6"));
					// creating an ad request
					AdRequest.Builder builderBanner = new AdRequest.Builder();

					AdRequest bannerAdRequest = builderBanner.build();
					// load the ad with the ad request
					banner.loadAd(bannerAdRequest);
					// add adview to the layout
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					layout.addView(banner, params);

					inter = new InterstitialAd(OfFitting.this);
					// set the ad unit ID
					inter.setAdUnitId(jsonObject.getString("inter6"));

					AdRequest.Builder builderInter = new AdRequest.Builder();
					AdRequest interAdRequest = builderInter.build();
					// Load ads into Interstitial Ads
					inter.loadAd(interAdRequest);

					inter.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AdRequest.Builder builderInter = new AdRequest.Builder();
							AdRequest interAdRequestAgain = builderInter.build();
							// A fresh ad is requested after each close, so the next save can show
							// one.
							inter.loadAd(interAdRequestAgain);
						}
					});
				}

				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// Request errors are ignored: the screen works without ads and inter stays null.
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		} );

		MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);

		newFolder = "/" + getString(R.string.app_name);
		ImageView canvas = (ImageView) findViewById(R.id.canvas_view);
		canvas.setImageBitmap(Global.argBitmap);

		outerFrame = (ImageView) findViewById(R.id.outerFrame);

		mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);
		mThumbIds = new Bitmap[Frames.length];
		// Assets are decoded one by one on the main thread; a failed load is logged and the loop
		// goes on to the next name.
		for (int i = 0; i < Frames.length; i++) {
			try {
				mThumbIds[i] = getBitmapFromAsset("tumbof/" + Frames[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		EcoGallery gallery = (EcoGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapterOf(this, mThumbIds));
		gallery.setOnItemClickListener(new EcoGalleryAdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(EcoGalleryAdapterView<?> parent, View v,
									int position, long id) {
				try {
					// position indexes Frames directly, so the adapter must list thumbnails in the
					// same order and count as Frames.
					Bitmap bmt = getBitmapFromAsset("outerframe/"
							+ Frames[position]);
					// Rotate the frame so its orientation matches the photo
					if (Global.argBitmap.getWidth() > Global.argBitmap
							.getHeight()) {
						if (bmt.getWidth() < bmt.getHeight()) {
							Matrix m = new Matrix();
							m.postRotate(90);
							bmt = Bitmap.createBitmap(bmt, 0, 0, bmt.getWidth(),
									bmt.getHeight(), m, true);
						}
					} else {
						if (bmt.getWidth() > bmt.getHeight()) {
							Matrix m = new Matrix();
							m.postRotate(90);
							bmt = Bitmap.createBitmap(bmt, 0, 0, bmt.getWidth(),
									bmt.getHeight(), m, true);
						}
					}

					outerFrame.setImageBitmap(bmt);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		btnsave = (ImageView) findViewById(R.id.btnsave);
		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = "";
				btnsave.setVisibility(View.INVISIBLE);
				try {
					path = saveImage();
				} catch (IOException e) {
					e.printStackTrace();
				}
				btnsave.setVisibility(View.VISIBLE);
				// saveImage throws after showing its own toast, so path keeps its empty value and
				// the click returns without leaving the screen.
				if (path.equals("")) {
					return;
				}

				Intent i = new Intent(OfFitting.this, imageView1.class);
				i.putExtra("prev_image", path);
				// These flags clear the current task, so back from imageView1 cannot return to
				// this screen; finish below also ends this instance.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

				// The interstitial is shown only if one has finished loading by the time the save
				// completes.
				if (inter != null && inter.isLoaded()) {
					inter.show();
				}

				finish();
			}
		});
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when there is an active network and it reports connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// IMMERSIVE_STICKY exists from API 19, so the flags are applied again on each focus change
		// only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		System.gc();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public static boolean isSdPresent() {

		// A read-only mount reports a different state, so it counts as absent and saves go to
		// internal storage.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Chooses external storage if mounted, otherwise internal files storage, names the file by
	 * timestamp, writes a JPEG of mainFrame at quality 100 and returns its absolute path. On
	 * failure it shows a toast and throws.
	 */
	public String saveImage() throws IOException {
		System.gc();
		if (isSdPresent()) {
			File folderCheck = new File(extStorageDirectory + newFolder);
			if (!folderCheck.exists()) {
				// The result of mkdirs is not checked; if the folder cannot be made, the
				// FileOutputStream below fails with FileNotFoundException.
				folderCheck.mkdirs();
			}

			_location = extStorageDirectory + newFolder;
		} else {

			try {
				File folderCheck = new File(this.getFilesDir() + newFolder);
				if (!folderCheck.exists()) {
					// mkdir creates only one level, which is enough here because getFilesDir
					// returns an existing directory.
					folderCheck.mkdir();
				}
			} catch (Exception e) {
				Toast.makeText(OfFitting.this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			_location = this.getFilesDir() + newFolder;
		}

		Calendar c = Calendar.getInstance();
		// The month comes out as locale-dependent text and the hour is not padded. Two saves in
		// the same second get the same name, and the second overwrites the first.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
		String formattedDate = df.format(c.getTime());

		File file = new File(_location + "/" + formattedDate + ".JPEG");

		try {
			FileOutputStream fos = new FileOutputStream(file);

			// The drawing cache exists only while it is enabled, so the bitmap is taken between
			// enabling and disabling it.
			mainFrame.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(mainFrame.getDrawingCache());
			mainFrame.setDrawingCacheEnabled(false);
			// A false return from compress becomes an IOException; the general catch below shows
			// the try-again toast and wraps it again.
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				throw new IOException("The picture was not written");
			}

			fos.close();
		} catch (FileNotFoundException e) {
			// An unopenable file gets the no-space message and is rethrown unchanged, unlike other
			// failures.
			Toast.makeText(OfFitting.this, getString(R.string.notspace),
					Toast.LENGTH_LONG).show();
			throw e;
		} catch (Exception e) {
			Toast.makeText(OfFitting.this, getString(R.string.tryagain),
					Toast.LENGTH_LONG).show();
			throw new IOException(e);
		}

		System.gc();
		return file.getAbsolutePath();
	}

	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();
		// Throws IOException if the asset is missing; decodeStream returns null for data it cannot
		// decode.
		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

}
