package com.pelratra.gray.api.options;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's Options: settings held as typed values (a String, an Integer, a
 * Boolean, a Class for an adaptor) under their keys.
 */
public class Options {

	private final Map<String, Object> values;

	public Options(Map<String, Object> values) {
		this.values = new HashMap<>(values);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) values.get(key);
	}

	/**
	 * Returns defaultValue when the key is absent.
	 */
	public <T> T get(String key, T defaultValue) {
		return values.containsKey(key) ? this.<T>get(key) : defaultValue;
	}
}
