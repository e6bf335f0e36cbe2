package com.pelratra.batch.frame.compare.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is required because AnalysisTransDataBean reads this annotation through
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface FileFieldAnnotation {

	/**
	 * WARN: a field mapped to FileColumnField.CONCAT replaces all other
	 * field mappings of its class.
	 */
	FileColumnField mapping();
}
