package com.pelratra.gray.api.exception;

/**
 * Stand-in for the framework's SystemException: a checked exception for a wrong configuration or
 * system state.
 */
public class SystemException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemException(String message) {
		super(message);
	}
}
