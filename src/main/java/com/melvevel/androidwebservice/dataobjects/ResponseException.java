package com.melvevel.androidwebservice.dataobjects;

/** An error answer of the web service. */
public class ResponseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message holds the HTTP status and body, or the parse error.
	 */
	public ResponseException(String message) {
		super(message);
	}
}
