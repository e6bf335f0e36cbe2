package com.pelratra.frame.task.modal;

/**
 * Stand-in for the batch framework's TaskStatusEnum: the states a batch task reports.
 */
public enum TaskStatusEnum {
	RUNNING, SUCCESS, FAILED, PENDING;
}
