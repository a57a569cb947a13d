package com.renvevio.ramadankareem.photoframes;

import android.graphics.Bitmap;

// The picture handed from FrameFitting to OfFitting
public class Global {
	/**
	 * Static, so it lives only with the process; a null makes OfFitting close with the try-again
	 * toast.
	 */
	public static Bitmap argBitmap;
}
