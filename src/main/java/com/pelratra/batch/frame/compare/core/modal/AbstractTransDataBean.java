/*
 * Exposes a transaction's number, date and sharding key to comparison code.
 */
package com.pelratra.batch.frame.compare.core.modal;

public interface AbstractTransDataBean {
	
	String getTxnNo();
	
	String getTxnDate();
	
	String getSharding();
	
}
