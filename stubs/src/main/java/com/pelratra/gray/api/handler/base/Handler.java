package com.pelratra.gray.api.handler.base;

/**
 * Stand-in for the framework's Handler: the marker type of the framework's handlers.
 */
public interface Handler {
}
