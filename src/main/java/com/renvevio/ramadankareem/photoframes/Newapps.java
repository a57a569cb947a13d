/*
 * Opens the R.string.market link in whichever app handles ACTION_VIEW and finishes at once. It
 * sets no layout of its own.
 */
package com.renvevio.ramadankareem.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvevio.ramadanmubarak.photo.frames.R;

// More apps: the maker's page in the app store
public class Newapps extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market))));
		finish();
	}
}
