package com.renvevio.ramadankareem.photoframes;

import android.content.Context;
import android.graphics.Bitmap;

// The outer frames gallery: the grid's cells, at the screen's density
public class ImageAdapterOf extends ImageAdapter {
	public ImageAdapterOf(Context c, Bitmap thumbIds[]) {
		// Cell size follows the context's densityDpi, so cells are 100dp on any screen.
		super(c, thumbIds, 0, c.getResources().getDisplayMetrics().densityDpi);
	}
}
