/*
 * Downloads the text at one URL on a background thread and hands either the text or a
 * LoaderException back to the owning HoroscopeLoader. doInBackground records any failure in the
 * error field and returns null. AsyncTask then runs onPostExecute on the UI thread, which reads
 * that field to choose the callback.
 */
package com.tordazo.goroskop.dataloader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class AsyncDataLoader extends AsyncTask<String, Integer, String>{
	
	/**
	 * Written by doInBackground and read by onPostExecute; AsyncTask runs these one after the
	 * other, and no locking is used.
	 */
	LoaderException error = null;
	HoroscopeLoader listener = null;
	
	AsyncDataLoader(HoroscopeLoader listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if (listener==null)
			return;
		
		if (error==null) {
			
			listener.onDataLoaded(result);
			
		} else {
			
			listener.onDataLoadingError(error);
			
		}
	}
	
	@Override
	protected String doInBackground(String... arg) {

		error = null;

		InputStreamReader inputStreamReader = null;
		URL url = null;
		
		try {
			
			if (arg==null) {
				throw new LoaderException(LoaderException.NO_URL_TO_LOAD, "NO_URL_TO_LOAD");
			}
			
			url = new URL(arg[0]);
			
			Log.e("horoscope", "Load URL: " + url.toString());
			
			URLConnection connection = url.openConnection();
			connection.connect();
			
			// The reader decodes with the platform default charset, and the text is copied in
			// 2048-char chunks until read returns -1.
			inputStreamReader = new InputStreamReader(new BufferedInputStream(url.openStream()));
			
			char[] buff = new char[2048];
			int read = 0;
			
			Writer writer = new StringWriter();
			
			while ((read = inputStreamReader.read(buff)) != -1) {
				writer.write(buff, 0, read);
			}

			return writer.toString();
					
		} catch (LoaderException e) {
			
			error = e;
			return null;
			
		} catch (MalformedURLException e) {
			
			error = new LoaderException(LoaderException.URL_CANT_BE_PARSED, "URL_CANT_BE_PARSED");
			return null;
			
		} catch (IOException e) {
			
			error = new LoaderException(LoaderException.LOADER_IO_ERROR, "LOADER_IO_ERROR");
			return null;
			
		} finally {
			
			try {
				if (inputStreamReader!=null)
					inputStreamReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	
}
