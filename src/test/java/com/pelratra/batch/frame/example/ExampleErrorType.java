/*
 * The three example error types, each with a short description; the constant names, such as
 * MISMATCH, are what appear in error lines.
 */
package com.pelratra.batch.frame.example;

import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;

/**
 * 示例差错类型
 */
public enum ExampleErrorType implements AbstractErrorTypeEnum {

	/** 金额或状态不一致 */
	MISMATCH("金额或状态不一致"),
	/** 平台单边 */
	PLATFORM_ONLY("平台单边"),
	/** 渠道单边 */
	CHANNEL_ONLY("渠道单边");

	private final String desc;

	ExampleErrorType(String desc) {
		this.desc = desc;
	}

	@Override
	public String getDesc() {
		return desc;
	}
}
