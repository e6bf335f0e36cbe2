/*
 * Gives error-type enums a description for display or reporting.
 */
package com.pelratra.batch.frame.compare.core.modal;

public interface AbstractErrorTypeEnum {
	
	/**
	 * 获取描述
	 * 
	 * @return
	 */
	String getDesc();

}
