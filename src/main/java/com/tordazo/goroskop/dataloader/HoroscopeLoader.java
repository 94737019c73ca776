/*
 * Base for loaders that fetch one horoscope page and deliver it parsed to a client. getHoroscope
 * stores and checks the request, and loadData starts an AsyncDataLoader for a URL. The task calls
 * back onDataLoaded or onDataLoadingError, which run the parser against the stored request and
 * report to the listener.
 */
package com.tordazo.goroskop.dataloader;

import com.tordazo.goroskop.enums.RequestData;
import com.tordazo.goroskop.enums.TextArrayItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

abstract class HoroscopeLoader implements HoroscopeLoaderInterface {
	
	protected RequestData requestData = null;
	private HoroscopeParserInterface parser = null;
	private AsyncDataLoader asyncLoader = null;
	/**
	 * Held weakly so the loader does not keep its client alive; once the client is collected,
	 * results are dropped silently.
	 */
	private WeakReference<HoroscopeLoaderListner> listener = null;
	
	protected HoroscopeLoader(HoroscopeParserInterface parser) {
		this.parser = parser;
	}
	
	@Override
	public void setListener(HoroscopeLoaderListner listener) {
		
		if (listener!=null) {
			
			this.listener = new WeakReference<HoroscopeLoaderListner>(listener);
			
		} else {
			
			if (this.listener!=null) {
				this.listener.clear();
				this.listener = null;
			}
		}

	}

	@Override
	public void getHoroscope(RequestData requestData) throws LoaderException {

		// The request is stored before validation, so a rejected request still replaces the
		// previous one.
		this.requestData = requestData; 

		
		if (this.requestData == null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_DATA, "Request data is null");
		}
		
		if (this.requestData.type==null) {
			throw new LoaderException(LoaderException.INVALID_REQUEST_TYPE, "Request type is null");
		}
	}
	
	protected void loadData(String str_url) {
		
		// Cancelling the running task stops an older download from calling back, because AsyncTask
		// skips onPostExecute once a task is cancelled.
		if (asyncLoader!=null) {
			asyncLoader.cancel(true);
			asyncLoader  = null;
		}

		asyncLoader = new AsyncDataLoader(this);
		
		asyncLoader.execute(str_url);
	}
	
	protected void onDataLoaded(String arg) {

		try {
			
			// Parses with the requestData that is current when the download finishes, which is the
			// last one passed to getHoroscope.
			ArrayList<TextArrayItem> horoscope = parser.parseHoroscope(requestData, arg);
			if (horoscope!=null) {
				
				notifyClientSuccess(horoscope);
				
			} else {
				
				notifyClientError(new LoaderException(LoaderException.PARSER_CANT_PARSE_RESPONSE, "Data from parser is NULL."));
				
			}

			
		} catch (LoaderException e) {
			
			notifyClientError(e);
			
		}
	}
	
	protected void onDataLoadingError(LoaderException error) {
		notifyClientError(error);
	}
	
	protected void notifyClientSuccess(ArrayList<TextArrayItem> horoscope) {
		
		if (listener!=null && listener.get()!=null) {
			listener.get().onHoroscopeLoaded(horoscope);
		}
		
	}

	protected void notifyClientError(LoaderException error) {
		
		if (listener!=null && listener.get()!=null) {
			listener.get().onHoroscopeLoadingError(error);
		}

	}

}
