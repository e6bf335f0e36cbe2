package com.pelratra.gray.api.handler;

/**
 * Stand-in for the framework's GetParamsHandlerX: turns a parameter into a result.
 *
 * @param <R> the result
 * @param <P> the parameter
 */
public interface GetParamsHandlerX<R, P> {

	R get(P p) throws Exception;
}
