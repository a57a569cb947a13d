/*
 * Lists frame choices in a grid: files in an app-private directory whose names start with "pnf"
 * come first, then 28 bundled thumbnails from "thumb/". Tapping a cell turns its position into a
 * file path for a saved frame or an asset path under "frame/", sends that to FrameFitting as the
 * "framepath" extra, and finishes. As on the fitting screen, ads are built only after a server
 * POST returns the "banner7" and "inter7" unit ids. The close button shows a loaded interstitial
 * and then goes back.
 */
package com.renvevio.ramadankareem.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectFrame extends Activity
{
	Bitmap mThumbIds[];
	/**
	 * The same names are used under "thumb/" for grid cells and "frame/" for the full frame sent
	 * on, so both folders must hold every name.
	 */
	String Frames[] = { "tny01.png", "tny02.png", "tny03.png", "tny04.png",
			"tny05.png","tny06.png","tny07.png","tny08.png","tny09.png","tny10.png","tny11.png","tny12.png" ,"tny13.png","tny14.png"
			,"tny15.png","tny16.png","tny17.png","tny18.png","tny19.png","tny20.png","tny21.png","tny22.png" ,"tny23.png","tny24.png"
			,"tny25.png","tny26.png","tny27.png","tny28.png"};

	/**
	 * Saved frame files, in the order listFiles returned them; their indices are the first grid
	 * positions.
	 */
	private ArrayList<File> fl = new ArrayList<File>();
	private GridView gridview = null;
	private ImageAdapter imageAdapter = null;
	int value;

	SharedPreferences sharedpreferences;
	InterstitialAd inter;
	ImageView closeapp = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// IMMERSIVE_STICKY exists from API 19, so the flags are set only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		setContentView(R.layout.frames);

		// Ad unit ids are fetched from the server before the ads are created
		StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.url), new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				try
				{
					LinearLayout  layout = (LinearLayout) findViewById(R.id.adviewframes);
					// A missing "banner7" key throws before anything is added; a missing "inter7"
					// key leaves inter created but not loaded.
					JSONObject jsonObject = new JSONObject(s);
					// creating a new banner
					AdView banner = new AdView(getApplicationContext());
					// setting the ad size
					banner.setAdSize(AdSize.BANNER);
					// setting the ad unit id
					banner.setAdUnitId(jsonObject.getString("banner7"));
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

					inter = new InterstitialAd(SelectFrame.this);
					// set the ad unit ID
					inter.setAdUnitId(jsonObject.getString("inter7"));

					AdRequest.Builder builderInter = new AdRequest.Builder();
					AdRequest interAdRequest = builderInter.build();
					// Load ads into Interstitial Ads
					inter.loadAd(interAdRequest);

					inter.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AdRequest.Builder builderInter = new AdRequest.Builder();
							AdRequest interAdRequestAgain = builderInter.build();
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
			// Request errors are ignored; the grid works without ads and inter stays null.
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		} );

		MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);

		Animation animZoomIn = AnimationUtils.loadAnimation(this,
				R.anim.scale);
		closeapp = (ImageView) findViewById(R.id.closeapp);
		closeapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.gc();
				// If the ad response has not arrived, inter is still null; the catch absorbs that
				// exception, so going back still happens.
				try {
					if (inter.isLoaded()) {
						inter.show();
					}
				} catch (Exception e) {

				}
				// Without an override, the default back handling finishes this activity.
				SelectFrame.this.onBackPressed();
			}
		});
		gridview = (GridView) findViewById(R.id.gridviewframes);

		String newFolder = getString(R.string.app_name);
		// Creating new folder in dir
		File file = new File(getDir(newFolder, MODE_PRIVATE).getAbsolutePath());

		// Frames saved by the user in the private folder start with "pnf"
		File[] list = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("pnf");
			}
		});
		for (File f : list) {
			fl.add(f);
		}

		// Saved frames come first, followed by the bundled asset thumbnails
		mThumbIds = new Bitmap[(fl == null ? 0 : fl.size()) + Frames.length];
		try {
			int iend = 0;
			if (fl != null) {
				iend = fl.size();
				for (int i = 0; i < iend; i++) {

					Bitmap bm = BitmapFactory.decodeFile(fl.get(i).getPath());

					// Saved frames are forced to a fixed thumbnail size, ignoring their exact
					// aspect ratio: 250x200 if wider than tall, otherwise 200x250, which includes
					// square ones.
					if (bm.getWidth() > bm.getHeight())
						bm = Bitmap.createScaledBitmap(bm, 250, 200, false);
					else

						bm = Bitmap.createScaledBitmap(bm, 200, 250, false);

					mThumbIds[i] = bm;
				}
			}

			// Assets fill the slots after the saved frames; one IOException stops the loop and
			// leaves the remaining slots null.
			for (int i = 0; i < Frames.length; i++)
				mThumbIds[iend + i] = getBitmapFromAsset("thumb/" + Frames[i]);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Resources r = getResources();
		DisplayMetrics dm = r.getDisplayMetrics();

		// ADD TO ADAPTER FROM MNTHUMBIDS
		imageAdapter = new ImageAdapter(SelectFrame.this, mThumbIds,
				fl != null ? fl.size() : 0, dm.densityDpi);
		gridview.setAdapter(imageAdapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				String framePath = "";

				if (fl == null) {
					framePath = "frame/" + Frames[position];
				} else {
					// With 3 saved files, position 1 gives fl.get(1)'s path and position 5 gives
					// "frame/" + Frames[2], that is "frame/tny03.png".
					if (position < fl.size())
						framePath = fl.get(position).getPath();
					else
						framePath = "frame/" + Frames[position - fl.size()];
				}

				if (framePath != "") {
					Intent mainIntent = new Intent(SelectFrame.this,
							FrameFitting.class);
					mainIntent.putExtra("framepath", framePath);
					startActivity(mainIntent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					System.gc();
					// Finishing after the start removes this grid from the back stack.
					finish();
				} else
					Toast.makeText(SelectFrame.this,
							getString(R.string.tryagain), Toast.LENGTH_LONG)
							.show();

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

	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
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

	private void requestNewInterstitial() {
		// Loads a fresh interstitial into inter, which must already be non-null.
		AdRequest adRequest = new AdRequest.Builder().build();
		inter.loadAd(adRequest);
	}

	public void goToAnotherPage() {
		// Opens Newapps with the same slide transition as frame selection; unlike frame selection,
		// it leaves this activity running.
		Intent mainIntent = new Intent(getApplicationContext(),
				Newapps.class);

		startActivity(mainIntent);

		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void onClick(View v) {

	}

}
