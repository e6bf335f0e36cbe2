/*
 * Runs FileRecordsOTOChecker over two small files with ExampleEngine, then moves its error file
 * into a folder and its output file onto a new path. The test calls change and changeOutput before
 * checking. After checking, errors takes a folder and keeps the name b.err, while outputs takes a
 * full file name and creates the missing new folder. Neither file is left next to the inputs.
 */
package com.pelratra.batch.frame.compare.core.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.batch.frame.example.ExampleEngine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileCheckerRulesTest {

	@Test
	void movesItsFilesIntoAFolderOrOntoAName(@TempDir Path dir) throws Exception {
		File a = Files.write(dir.resolve("a.txt"), Arrays.asList("K1,X1,1,S", "K2,X2,1,S")).toFile();
		File b = Files.write(dir.resolve("b.txt"), Arrays.asList("K1,X1,1,S", "K3,X3,1,S")).toFile();
		ExampleEngine engine = new ExampleEngine();
		engine.initialize(Arrays.asList(FileColumnField.KEY, FileColumnField.TXN_NO, FileColumnField.AMOUNT, FileColumnField.STATUS));
		File folder = Files.createDirectory(dir.resolve("moved")).toFile();
		try (FileChecker checker = new FileRecordsOTOChecker(a, b, 4, 0, engine)) {
			checker.change();
			checker.changeOutput();
			// K1 matches, K2 is only in A and K3 is only in B, which gives two errors and one
			// output line.
			checker.checking();
			assertEquals(2, checker.count());
			File errors = checker.errors(folder.getPath());
			assertEquals(new File(folder, "b.err"), errors);
			assertEquals(2, Files.readAllLines(errors.toPath()).size());
			File outputs = checker.outputs(dir.resolve("new/result.txt").toString());
			assertEquals(dir.resolve("new/result.txt").toFile(), outputs);
			assertEquals(Arrays.asList("K1,X1,1,S"), Files.readAllLines(outputs.toPath()));
			assertTrue(!new File(dir.toFile(), "b.err").exists() && !new File(dir.toFile(), "b.out").exists());
		}
	}
}
