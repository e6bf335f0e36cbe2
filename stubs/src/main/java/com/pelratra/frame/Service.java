package com.pelratra.frame;

import com.pelratra.gray.api.options.Options;

/**
 * Stand-in for the framework's Service: a service the framework creates, injects (see
 * {@link Gray#inject(Object)}) and then initializes, and later reloads, from its settings.
 */
public abstract class Service {

	public abstract String getName();

	public abstract void initialize(Options options) throws Exception;

	public abstract void reload(Options options) throws Exception;
}
