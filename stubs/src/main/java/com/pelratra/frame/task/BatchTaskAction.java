package com.pelratra.frame.task;

import com.pelratra.frame.task.modal.AbstractBatchTaskParams;
import com.pelratra.frame.task.modal.TaskStatusEnum;

/**
 * Stand-in for the batch framework's BatchTaskAction: the framework hands a task its parameters,
 * calls run() and then reads the status and message the task has set.
 *
 * @param <T> the task's parameters
 */
public abstract class BatchTaskAction<T extends AbstractBatchTaskParams> {

	protected T bean;
	protected TaskStatusEnum status;
	protected String message;

	public abstract void run() throws Exception;

	public void setBean(T bean) {
		this.bean = bean;
	}

	public TaskStatusEnum getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
