package com.pelratra.gray.api.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the framework's JsonUtils: JSON through Jackson.
 */
public class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String objectToJson(Object object) throws JsonProcessingException {
		return MAPPER.writeValueAsString(object);
	}
}
