/*
 * Merges two files ordered by the key column one row at a time. Equal keys go to the engine's
 * deal1 as a pair, a lower A key goes to deal2 and a lower B key goes to deal3; rows left on one
 * side are passed through deal2 or deal3. Each error is given the line positions of the reader or
 * readers it came from before FileChecker reports it. Records without an error are written from
 * side A or side B, as outputA chooses.
 */
package com.pelratra.batch.frame.compare.core.checker;

import com.pelratra.batch.frame.compare.core.handler.AbstractOTOEngine;
import com.pelratra.batch.frame.compare.core.io.SortedFileReader;

import java.io.File;

/**
 * 一对一/一条一行记录比较器
 */
public class FileRecordsOTOChecker extends FileChecker {

	SortedFileReader readerA;
	SortedFileReader readerB;
	int key;
	AbstractOTOEngine handler;
	boolean outputA;

	public FileRecordsOTOChecker() {}

	public FileRecordsOTOChecker(File file1, File file2, int size, int key, AbstractOTOEngine handler)
			throws Exception {
		this(file1, file2, size, key, handler, file2.getPath());
	}

	public FileRecordsOTOChecker(File file1, File file2, int size, int key, AbstractOTOEngine handler,
			String pathname) throws Exception {
		this(file1, file2, size, key, handler, pathname, false);
	}

	public FileRecordsOTOChecker(File file1, File file2, int size, int key, AbstractOTOEngine handler,
			String pathname, boolean outputA) throws Exception {
		super(pathname);
		this.readerA = new SortedFileReader(file1, size);
		try {
			this.readerB = new SortedFileReader(file2, size);
		} catch (Exception e) {
			// The first reader is closed here, as no checker exists to close it.
			this.readerA.close();
			throw e;
		}
		this.key = key;
		this.handler = handler;
		this.outputA = outputA;
	}

	public void setSymbol(String symbol) {
		this.readerA.setSymbol(symbol);
		this.readerB.setSymbol(symbol);
	}

	public boolean isOutputA() {
		return outputA;
	}

	private void checkRecords() throws Exception {
		// 取第一条记录
		String[] arrayA = readerA.read();
		String[] arrayB = readerB.read();
		// 进行比较
		while (arrayA != null && arrayB != null) {
			// Keys compare as Strings, so both inputs must be ordered that way. Trace A=[1,2],
			// B=[1,3]: 1=1 calls deal1 and advances both; 2<3 calls deal2(A2); A is then empty, so
			// the tail sends B3 to deal3.
			int k = arrayA[key].compareTo(arrayB[key]);
			if (k == 0) {
				deal1(arrayA, arrayB);
				arrayA = readerA.read();
				arrayB = readerB.read();
			} else if (k < 0) {
				deal2(arrayA);
				arrayA = readerA.read();
			} else {
				deal3(arrayB);
				arrayB = readerB.read();
			}
		}
		if (arrayA != null) {
			do {
				deal2(arrayA);
				arrayA = readerA.read();
			} while (arrayA != null);
		} else if (arrayB != null) {
			do {
				deal3(arrayB);
				arrayB = readerB.read();
			} while (arrayB != null);
		}
	}

	private void deal1(String[] array1, String[] array2) throws Exception {
		AbstractCheckError<?> error = handler.deal1(array1, array2);
		if (error != null) {
			// getLine() is read before either reader advances, so it gives the positions of the
			// records just compared.
			error.setLineA(readerA.getLine());
			error.setLineB(readerB.getLine());
			error(error);
		}
		// A matched pair is still written when its error asks for output, from side A or side B
		// according to outputA.
		if (error == null || error.isOutput()) {
			if (isOutputA())
				output(array1);
			else
				output(array2);
		}
	}

	private void deal2(String[] array) throws Exception {
		AbstractCheckError<?> error = handler.deal2(array);
		if (error != null) {
			error.setLineA(readerA.getLine());
			error(error);
		} else if (isOutputA())
			output(array);
	}

	private void deal3(String[] array) throws Exception {
		AbstractCheckError<?> error = handler.deal3(array);
		if (error != null) {
			error.setLineB(readerB.getLine());
			error(error);
		} else if (!isOutputA())
			output(array);
	}

	@Override
	public void checking() throws Exception {
		if (this.readerA == null || this.readerB == null)
			throw new NullPointerException("\"reader1\" or \"reader2\" is null");

		// Only the writers are closed here; the readers stay open until close().
		try (AutoCloseable streams = super.stream();) {
			checkRecords();
		}
	}

	@Override
	public void close() throws Exception {
		if (readerA == null && readerB == null)
			return;
		if (readerA != null) {
			try {
				readerA.close();
			} catch (Exception e) {
			} finally {
				readerA = null;
			}
		}

		if (readerB != null) {
			try {
				readerB.close();
			} catch (Exception e) {
			} finally {
				readerB = null;
			}
		}
	}
}
