package com.pelratra.frame;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Stand-in for the framework's Gray container: dependency injection of managed members.
 */
public class Gray {

	/** one shared instance per type */
	private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

	/**
	 * Sets each field marked {@link Resource}, in the object's class and its superclasses, to the
	 * one shared instance of the field's type, made with its no-arg constructor when first needed.
	 */
	public static void inject(Object object) {
		try {
			for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (!field.isAnnotationPresent(Resource.class))
						continue;
					field.setAccessible(true);
					field.set(object, instance(field.getType()));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Injection failed: " + object.getClass().getName(), e);
		}
	}

	private static synchronized Object instance(Class<?> type) throws ReflectiveOperationException {
		Object instance = INSTANCES.get(type);
		if (instance == null) {
			instance = type.getDeclaredConstructor().newInstance();
			INSTANCES.put(type, instance);
		}
		return instance;
	}
}
