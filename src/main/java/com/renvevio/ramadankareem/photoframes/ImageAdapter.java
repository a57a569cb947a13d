/*
 * Backs a grid with one square ImageView per bitmap. It reuses recycled views and swaps only their
 * picture.
 */
package com.renvevio.ramadankareem.photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// The frames grid: one ImageView a thumbnail
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private Bitmap mThumbIds[];
	/**
	 * Cell side in pixels, computed as 100 * densityDpi / 160. At 420 dpi this gives 262, where
	 * dividing first would give 200.
	 */
	private int mSize;

	public ImageAdapter(Context c, Bitmap thumbIds[], int savedCount, int densityDpi) {
		mContext = c;
		mThumbIds = thumbIds;
		// 100dp cells
		mSize = 100 * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Only a new view gets its size and scale type; a recycled one already has them.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageBitmap(mThumbIds[position]);
		return imageView;
	}
}
