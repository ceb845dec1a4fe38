package com.LanreVio.SmsClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads list icons and thumbnails. A bitmap already in memory or saved in the .rmdata folder
 * comes back at once; otherwise it is downloaded in the background, saved there under the URL's
 * last segment (the name the adapters look for), set on the view, and null is returned meanwhile.
 */
public class ImageLoader {

	/**
	 * Static, so every loader shares one cache keyed by the full URL; nothing here removes
	 * entries.
	 */
	static Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(Environment.getExternalStorageDirectory(), ".rmdata");
	}

	public Bitmap DisplayImage(String url, ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		File file = fileFor(url);
		if (bitmap == null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		} else {
			// On a miss null comes back and the view is set later; each miss starts its own
			// download, even for a URL already being fetched.
			new DownloadTask(imageView).execute(url);
		}
		return bitmap;
	}

	File fileFor(String url) {
		// split drops trailing empty strings, so "a/b/" and "a/b" both map to file "b", and URLs
		// sharing a last segment share one file.
		String[] temp1 = url.split("/");
		return new File(cacheDir, temp1[temp1.length - 1]);
	}

	private class DownloadTask extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView;
		String url;

		DownloadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			this.url = url[0];
			try {
				File file = fileFor(url[0]);
				// Created before the output stream opens, since opening it fails when the folder
				// is missing.
				cacheDir.mkdirs();
				InputStream input = new URL(url[0]).openStream();
				OutputStream output = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = input.read(buffer)) != -1;) {
					output.write(buffer, 0, n);
				}
				output.close();
				input.close();
				return BitmapFactory.decodeFile(file.getPath());
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
