package com.pelratra.gray.api.code;

/**
 * Stand-in for the framework's ErrorCode: a numbered error with its text.
 */
public interface ErrorCode {

	Object getCode();

	String getMessage();
}
