/*
 * Column names that bean fields map to; CONCAT carries a whole record.
 */
package com.pelratra.batch.frame.compare.util;

public enum FileColumnField {
	KEY,
	TXN_NO,
	SYS_NO,
	SHARDING,
	SYSTEM,
	DATE,
	TIME,
	BATCH,
	AMOUNT,
	STATUS,
	TRADE_TYPE,
	HOST_BIZ,
	PAYER_ACCT,
	PAYEE_ACCT,
	MCHT_NO,
	TRAN_NO,
	CONCAT;
}
