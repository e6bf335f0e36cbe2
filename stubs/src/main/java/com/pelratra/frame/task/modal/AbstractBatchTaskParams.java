package com.pelratra.frame.task.modal;

/**
 * Stand-in for the batch framework's AbstractBatchTaskParams (the framework is not served by any
 * registry): the marker type of a batch task's parameters.
 */
public interface AbstractBatchTaskParams {
}
