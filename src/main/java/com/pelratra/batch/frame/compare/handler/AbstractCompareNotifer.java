/*
 * Notifier handler told the comparison parameters and the finished result once a comparison ends.
 */
package com.pelratra.batch.frame.compare.handler;

import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.gray.api.handler.base.Handler;

public interface AbstractCompareNotifer extends Handler {

	<T extends AbstractCompareParams> void notify(T params, CompareResult result);

}
