/*
 * Exception that carries an integer code from the constants below plus an optional message, which
 * getMessage returns in place of the superclass message.
 */
package com.tordazo.goroskop.enums;

public class UiException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public static final int SUCCESS = 0; 
	public static final int INVALID_ACTION = 1;
	public static final int CANT_CREATE_LOADER = 2;
	public static final int INVALID_REQUEST_DATA = 4;
	public static final int LOADER_ERROR = 5;
	
	int code = 0;
	String message = null;
	
	public UiException(){
		code = SUCCESS;
		message = null;
	}
	
	public UiException(int code){
		this.code = code;
		message = null;
	}
	
	public UiException(int code, String message){
		this.code = code;
		this.message = message;
	}
	
	public int getCode(){
		return code;
	}
	
	@Override
	public String getMessage(){
		return message;
	}
	
}
