/*
 * Merges two files ordered by the key column, pairing each A row with the run of consecutive B
 * rows that share its key. The engine's deal1 judges a matched A row with its B group, deal2 an A
 * row with no match, and deal3 a group of unmatched B rows. A non-null result is reported as an
 * error. Records without an error are written to the result file from side A or side B, as outputA
 * chooses.
 */
package com.pelratra.batch.frame.compare.core.checker;

import com.pelratra.batch.frame.compare.core.handler.AbstractOTMEngine;
import com.pelratra.batch.frame.compare.core.io.FileReader;
import com.pelratra.batch.frame.compare.core.io.SortedFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一对多/一条一行记录比较器（FileReader）
 */
public class FileRecordsOTMChecker extends FileChecker {

	FileReader readerA;
	FileReader readerB;
	int key;
	AbstractOTMEngine handler;
	boolean outputA;

	public FileRecordsOTMChecker() {}

	/**
	 * The error and result files are named from file2's path by default.
	 */
	public FileRecordsOTMChecker(File file1, File file2, int size, int key, AbstractOTMEngine handler)
			throws Exception {
		this(file1, file2, size, key, handler, file2.getPath());
	}

	public FileRecordsOTMChecker(File file1, File file2, int size, int key, AbstractOTMEngine handler,
			String pathname) throws Exception {
		this(file1, file2, size, key, handler, pathname, false);
	}

	public FileRecordsOTMChecker(File file1, File file2, int size, int key, AbstractOTMEngine handler,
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
		List<String[]> arrays = new ArrayList<>();
		// The merge needs both inputs ordered by the key column in String order, where "10" sorts
		// before "9". Trace A=[1,3], B=[1,1,2]: both key-1 B rows collect in arrays; then B=2
		// gives k<0 with arrays filled, so deal1(A1,[B1,B1]) runs. A=3 against B=2 gives k>0 and
		// deal3([B2]), and the tail sends A3 to deal2.
		while (arrayA != null && arrayB != null) {
			int k = arrayA[key].compareTo(arrayB[key]);
			if (k == 0) {
				arrays.add(arrayB);
				arrayB = readerB.read();
				// When B runs out right after a match, control falls through so the collected
				// group still reaches deal1 below.
				if (null != arrayB)
					continue;
			}
			// A non-empty group means A's key matched earlier, so it is settled before k is
			// checked; A advances while B stays at the same row for the next comparison.
			if (!arrays.isEmpty()) {
				deal1(arrayA, arrays);
				arrays.clear();
				arrayA = readerA.read();
				continue;
			} else if (k < 0) {
				deal2(arrayA);
				arrayA = readerA.read();
				continue;
			} else {
				List<String[]> _arrays = new ArrayList<>();
				String _key = arrayB[key];
				do {
					_arrays.add(arrayB);
					arrayB = readerB.read();
				} while (null != arrayB && _key.equals(arrayB[key]));
				deal3(_arrays);
			}
		}
		if (arrayA != null) {
			do {
				deal2(arrayA);
				arrayA = readerA.read();
			} while (arrayA != null);
		} else if (arrayB != null) {
			// Leftover B rows are grouped by key in a HashMap, so keys reach deal3 in hash order,
			// not file order, and rows with one key form one group even when they are not
			// adjacent.
			Map<String, List<String[]>> map = new HashMap<>();
			do {
				List<String[]> list = map.get(arrayB[key]);
				if (list == null)
					list = new ArrayList<>();
				list.add(arrayB);
				map.put(arrayB[key], list);
				arrayB = readerB.read();
			} while (arrayB != null);
			for (String _key : map.keySet()) {
				List<String[]> list = map.get(_key);
				deal3(list);
			}
		}
	}

	private void deal3(List<String[]> arrays) throws Exception {
		AbstractCheckError<?> error = handler.deal3(arrays);
		if (error != null) {
			error(error);
		} else if (!isOutputA())
			output(arrays);
	}

	private void deal2(String[] array) throws Exception {
		AbstractCheckError<?> error = handler.deal2(array);
		if (error != null) {
			error(error);
		} else if (isOutputA())
			output(array);
	}

	private void deal1(String[] array, List<String[]> arrays) throws Exception {
		AbstractCheckError<?> error = handler.deal1(array, arrays);
		if (error != null) {
			error(error);
		}
		// 无差异或差异要求输出时：outputA为true输出A，否则输出B
		if (error == null || error.isOutput()) {
			if (isOutputA())
				output(array);
			else
				output(arrays);
		}
	}

	@Override
	public void checking() throws Exception {
		if (this.readerA == null || this.readerB == null)
			throw new NullPointerException("\"reader1\" or \"reader2\" is null");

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
