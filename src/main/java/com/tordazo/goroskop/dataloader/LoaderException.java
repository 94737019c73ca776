/*
 * Exception that carries an integer code from the constants below plus an optional message, used
 * for failures across the loading and parsing path.
 */
package com.tordazo.goroskop.dataloader;

public class LoaderException extends Exception {

	public final static int SUCCESS = 0;
	public final static int INVALID_REQUEST_PARAMETERS = 1;
	public final static int INVALID_REQUEST_TYPE = 2;
	public final static int INVALID_REQUEST_DATA = 3;
	public final static int LOADER_CANT_PREPARE_URL = 4;
	public final static int LOADER_IO_ERROR = 5;
	public final static int URL_CANT_BE_PARSED = 6;
	public final static int PARSER_CANT_PARSE_RESPONSE = 7;
	public final static int NO_URL_TO_LOAD = 8;
	
	private static final long serialVersionUID = 1L;

	/**
	 * The message is kept here rather than passed to Exception, so getMessage is overridden to
	 * return it; it is null for the first two constructors.
	 */
	String message = null;
	int code = 0;

	public LoaderException() {
		code=SUCCESS;
		message = null;
	}
	
	public LoaderException(int errorCode) {
		code=errorCode;
		message = null;
	}

	public LoaderException(int errorCode, String msg) {
		code=errorCode;
		message = msg;
	}
	
	public int getCode() {
		return code;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	

}
