/*
 * Turns beans into string arrays ordered by a FileColumnField list, reading fields marked with
 * FileFieldAnnotation through reflection. The field-to-column mapping of each runtime class is
 * built once by getAnnotation and kept in a static cache that reset clears. A class with a CONCAT
 * field bypasses the column list: that field's text is split on the comma separator instead.
 */
package com.pelratra.batch.frame.compare.util;

import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisTransDataBean {

	/**
	 * Keyed by runtime class; only fields declared on that class itself are scanned, not inherited
	 * ones.
	 */
	private static Map<Class<? extends AbstractTransDataBean>, Map<FileColumnField, Field>> annotations = new HashMap<>();

	/**
	 * Null input gives null; beans whose conversion returns null are dropped, so the result can be
	 * shorter than ts.
	 */
	public static <T extends AbstractTransDataBean> List<String[]> analyzing(List<T> ts, List<FileColumnField> fields)
			throws IllegalArgumentException, IllegalAccessException {
		if (ts == null || fields == null) {
			return null;
		}

		List<String[]> records = new ArrayList<>();
		for (T t : ts) {
			String[] array = analyzing(t, fields);
			if (array != null) {
				records.add(array);
			}
		}

		return records;
	}

	public static <T extends AbstractTransDataBean> String[] analyzing(T t, List<FileColumnField> fields)
			throws IllegalArgumentException, IllegalAccessException {
		if (t == null || fields == null) {
			return null;
		}
		Map<FileColumnField, Field> annotation = AnalysisTransDataBean.getAnnotation(t);
		// The split limit of -1 keeps trailing empty columns: "a,b," becomes ["a","b",""].
		if (annotation.containsKey(FileColumnField.CONCAT)) {
			Field field = annotation.get(FileColumnField.CONCAT);
			Object obj = field.get(t);
			if (obj == null) {
				return null;
			}
			return obj.toString().split(CompareConstant.DEFAULT_SYMBOL_SPLIT, -1);
		}

		// Length always equals fields.size(); an unmapped column or null value becomes "", e.g.
		// [KEY, AMOUNT] with only KEY="k1" gives ["k1",""].
		int size = fields.size();
		String[] array = new String[size];
		for (int i = 0; i < size; i++) {
			FileColumnField fcf = fields.get(i);
			Field field = annotation.get(fcf);
			if (field == null) {
				array[i] = "";
				continue;
			}
			Object obj = field.get(t);
			if (obj == null) {
				array[i] = "";
			} else {
				array[i] = obj.toString();
			}
		}
		return array;
	}

	private static <T extends AbstractTransDataBean> Map<FileColumnField, Field> getAnnotation(T t) {
		Class<? extends AbstractTransDataBean> clazz = t.getClass();
		Map<FileColumnField, Field> annotation = annotations.get(clazz);
		if (annotation == null) {
			Field[] fields = clazz.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
			annotation = AnalysisTransDataBean.annotation(fields);
			annotations.put(clazz, annotation);
		}
		return annotation;
	}

	/**
	 * On duplicate mappings the later field wins; the first CONCAT field discards earlier entries
	 * and ends the scan.
	 */
	private static Map<FileColumnField, Field> annotation(Field[] fields) {
		Map<FileColumnField, Field> annotation = new HashMap<>();
		for (Field field : fields) {
			FileFieldAnnotation fileField = field.getAnnotation(FileFieldAnnotation.class);
			if (fileField == null)
				continue;
			FileColumnField fcf = fileField.mapping();
			if (fcf == null) {
				continue;
			}
			if (FileColumnField.CONCAT == fcf) {
				annotation.clear();
				annotation.put(fcf, field);
				break;
			}
			annotation.put(fcf, field);
		}
		return annotation;
	}

	/**
	 * Although an instance method, it clears the cache shared by all callers.
	 */
	public void reset() {
		annotations.clear();
	}
}
