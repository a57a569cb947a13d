/*
 * Builds one Volley RequestQueue per process on first use and hands every request to it.
 * getInstance is synchronized, so two first calls cannot build two queues.
 */
package com.renvevio.ramadankareem.photoframes;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

// One Volley request queue for the whole app
public class MySingleton {
	private static MySingleton mInstance;
	private RequestQueue mRequestQueue;

	private MySingleton(Context context) {
		// The application context keeps the queue from holding on to the calling Activity.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized MySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySingleton(context);
		}
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		mRequestQueue.add(req);
	}
}
