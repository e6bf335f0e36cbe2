package com.pelratra.gray.api.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the framework's FileUtils: file merging.
 */
public class FileUtils {

	/**
	 * Appends the inputs' contents to output in their order, then deletes the inputs when delete
	 * is true.
	 */
	public static boolean mergeFiles(boolean delete, File output, File... inputs) throws IOException {
		try (OutputStream out = new FileOutputStream(output, true)) {
			for (File input : inputs)
				Files.copy(input.toPath(), out);
		}
		if (delete)
			for (File input : inputs)
				Files.delete(input.toPath());
		return true;
	}
}
