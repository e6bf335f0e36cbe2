/*
 * Runs one comparison of two text files through a FileRecordsOTOChecker and reports whether its
 * error and output files exist afterwards. The anonymous engine supplies three callbacks that turn
 * records into errors keyed by the record's first column, all at DOUBT level. The checker must be
 * configured first (change when isCollection, changeOutput when not isOutput), then checking runs,
 * and only then are errors(null) and outputs(null) fetched. Try-with-resources closes the checker
 * before the existence checks are printed.
 */
package com.pelratra.batch.frame.compare.test;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.checker.FileChecker;
import com.pelratra.batch.frame.compare.core.checker.FileRecordsOTOChecker;
import com.pelratra.batch.frame.compare.core.handler.AbstractOTOEngine;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;
import com.pelratra.batch.frame.compare.util.FileColumnField;

import java.io.File;
import java.util.List;

class FileCheckerTest {

	/**
	 * Each constant is assigned by the callback of the same number in the engine below.
	 */
	static enum CompareErrorType implements AbstractErrorTypeEnum {
		DEAL1, DEAL2, DEAL3;

		@Override
		public String getDesc() {
			return null;
		}
	}

	public static void main(String[] args) {
		File a = new File("C:\\Users\\sampleuser\\Desktop\\a.txt");
		File b = new File("C:\\Users\\sampleuser\\Desktop\\b.txt");

		File errors = null;
		File outputs = null;
		try (FileChecker fc = new FileRecordsOTOChecker(a, b, 5, 1, new AbstractOTOEngine() {

			@Override
			public void initialize(List<FileColumnField> fields) {
			}

			@Override
			public AbstractCheckError<?> deal3(String[] array) throws Exception {
				// deal3 builds an error for every array it is given; an empty array fails at
				// array[0] and the exception propagates out of the callback.
				AbstractCheckError<CompareErrorType> e = new AbstractCheckError<CompareErrorType>() {
					private static final long serialVersionUID = 1L;
					CompareErrorType type;

					@Override
					public CompareErrorType getType() {
						return type;
					}

					@Override
					public void setType(CompareErrorType type) {				}
				};
				e.setKey(array[0]);
				e.setType(CompareErrorType.DEAL3);
				e.setLevel(CompareErrorLevel.DOUBT);
				return e;
			}

			// deal2 behaves like deal3 but tags the error DEAL2.
			public AbstractCheckError<?> deal2(String[] array) throws Exception {
				AbstractCheckError<CompareErrorType> e = new AbstractCheckError<CompareErrorType>() {
					private static final long serialVersionUID = 1L;
					CompareErrorType type;

					@Override
					public CompareErrorType getType() {
						return type;
					}

					@Override
					public void setType(CompareErrorType type) {

					}
				};
				e.setKey(array[0]);
				e.setType(CompareErrorType.DEAL2);
				e.setLevel(CompareErrorLevel.DOUBT);
				return e;
			};

			// deal1 compares only column index 1: ["k1","100"] against ["k1","100"] returns null,
			// meaning no error, while ["k1","100"] against ["k1","200"] yields an error keyed
			// "k1".
			public AbstractCheckError<?> deal1(String[] array1, String[] array2) throws Exception {
				if (array1[1].equals(array2[1])) {
					return null;
				} else {
					AbstractCheckError<CompareErrorType> e = new AbstractCheckError<CompareErrorType>() {
						private static final long serialVersionUID = 1L;
						CompareErrorType type;

						@Override
						public CompareErrorType getType() {
							return type;
						}

						@Override
						public void setType(CompareErrorType type) {

						}
					};
					e.setKey(array1[0]);
					e.setType(CompareErrorType.DEAL1);
					e.setLevel(CompareErrorLevel.DOUBT);
					return e;
				}
			};

		});) {
			// These two configuration steps come before checking, so the run uses the adjusted
			// mode and output settings.
			if (fc.isCollection()) {
				fc.change();
			}
			if (!fc.isOutput()) {
				fc.changeOutput();
			}
			fc.checking();
			errors = fc.errors(null);
			outputs = fc.outputs(null);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		System.out.println("Exists errors: " + errors.exists());
		System.out.println("Exists outputs: " + outputs.exists());
	}
}
