/*
 * Exercises TaskUtils and AnalysisTransDataBean on small files in a temporary folder. The tests
 * cover standardizing a raw file, writing trades per time window, sorting, merging, filtering and
 * reading error files, changing suffixes, and turning beans into records. Trades use the
 * two-column FIELDS list, so each one renders as txnNo,amount.
 */
package com.pelratra.batch.frame.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.util.AnalysisTransDataBean;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.batch.frame.compare.util.FileFieldAnnotation;
import com.pelratra.batch.frame.example.ExampleTrade;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TaskUtilsTest {

	static final List<FileColumnField> FIELDS = Arrays.asList(FileColumnField.KEY, FileColumnField.AMOUNT);

	static File write(Path dir, String name, String... lines) throws Exception {
		return Files.write(dir.resolve(name), Arrays.asList(lines)).toFile();
	}

	static List<String> read(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	@Test
	void standardizesLineByLine(@TempDir Path dir) throws Exception {
		// The first entry, a|1, becomes a,1 with its position 1 appended. The empty entry and the
		// bad one, for which the converter returns null, are dropped. The fourth entry is trimmed
		// first, giving b,2,4, and the old content of the target is replaced.
		File src = write(dir, "src.txt", "a|1", "", "bad", "  b|2  ");
		File target = write(dir, "std.sdd", "old");
		TaskUtils.convertingToStandardFile(src, target,
				p -> p[0].equals("bad") ? null : new String[] { p[0].replace('|', ','), p[1] });
		assertEquals(Arrays.asList("a,1,1", "b,2,4"), read(target));
	}

	@Test
	void writesTradesByTimeWindow(@TempDir Path dir) throws Exception {
		List<String> windows = new ArrayList<>();
		List<File> files = TaskUtils.transDataWrittenToFile(t -> {
			windows.add(t[0] + "-" + t[1]);
			return "020000".equals(t[0]) ? Arrays.asList(new ExampleTrade("d", "T1", "030000", "5", "S")) : null;
		}, 2, dir.toString(), "trade.txt", FIELDS);
		// Step 2 gives 12 windows, from 000000-015959 to 220000-235959. Windows that return null
		// write nothing, so only the 020000 window leaves a file, named trade_020000-035959.txt.
		assertEquals(12, windows.size());
		assertEquals(Arrays.asList("000000-015959", "020000-035959", "040000-055959"), windows.subList(0, 3));
		assertEquals("220000-235959", windows.get(11));
		assertEquals(Arrays.asList(new File(dir.toFile(), "trade_020000-035959.txt")), files);
		assertEquals(Arrays.asList("T1,5"), read(files.get(0)));
		assertEquals(1, dir.toFile().list().length);

		windows.clear();
		files = TaskUtils.transDataWrittenToFile(t -> {
			windows.add(t[0] + "-" + t[1]);
			return Arrays.asList(new ExampleTrade("d", "T2", "120000", "7", "S"));
		}, 5, dir.toString(), "all", FIELDS);
		// Step 5 yields a single call with null start and end, which ExampleAdaptor.platform reads
		// as the whole day.
		assertEquals(Arrays.asList("null-null"), windows);
		assertEquals(Arrays.asList("T2,7"), read(files.get(0)));
	}

	@Test
	void sortsMergesAndFiltersRecordFiles(@TempDir Path dir) throws Exception {
		File in = write(dir, "in.txt", "x,b,2", "y,a,9", "z,c,1");
		File sorted = new File(dir.toFile(), "in.seq");
		// Index 2 orders the lines by their second column, a, b, c, so the index counts from 1.
		assertEquals(true, TaskUtils.sort(in, sorted, 2));
		assertEquals(Arrays.asList("y,a,9", "x,b,2", "z,c,1"), read(sorted));

		TaskUtils.merge(sorted, Collections.singletonList(new String[] { "w", "d", "0" }));
		TaskUtils.merge(sorted, Arrays.asList(new ExampleTrade("d", "T9", "000000", "3", "S")), FIELDS);
		// Both merge forms append after the existing sorted lines: array rows are joined with
		// commas, and beans are rendered through FIELDS.
		assertEquals(Arrays.asList("y,a,9", "x,b,2", "z,c,1", "w,d,0", "T9,3"), read(sorted));
		assertThrows(IllegalArgumentException.class, () -> TaskUtils.merge(new File(dir.toFile(), "none"), new ArrayList<String[]>()));

		File one = write(dir, "1.txt", "a"), two = write(dir, "2.txt", "b");
		File joined = write(dir, "joined.txt", "old");
		// Passing true deletes the source files once their lines have replaced the old target
		// content.
		TaskUtils.merge(true, joined, Arrays.asList(one, two));
		assertEquals(Arrays.asList("a", "b"), read(joined));
		assertFalse(one.exists() || two.exists());

		File kept = new File(dir.toFile(), "kept.txt");
		// Rows whose first column is x or T9 are dropped, and the rest keep their order.
		TaskUtils.removeLine(sorted, kept, r -> r[0].equals("x") || r[0].equals("T9"));
		assertEquals(Arrays.asList("y,a,9", "z,c,1", "w,d,0"), read(kept));

		File err = write(dir, "e.err", "k1|p1|ERROR|T|{}", "", "k2|p2|FATAL|T|{}", "k3| |DOUBT|T|{}");
		// Rows are split on |, the blank row is skipped and FATAL is filtered out. K3 passes the
		// filter, but its blank platform is not returned, which leaves only p1.
		assertEquals(Arrays.asList("p1"), TaskUtils.readErrorFile(err, r -> !"FATAL".equals(r[2]), 1));

		// The last extension is replaced, a missing dot is added, and a path without an extension
		// gets the suffix appended.
		assertEquals("a/b.seq", TaskUtils.changeSuffix("a/b.txt", "seq"));
		assertEquals("a/b.out", TaskUtils.changeSuffix("a/b", ".out"));
	}

	@Test
	void turnsBeansIntoRecords() throws Exception {
		ExampleTrade trade = new ExampleTrade("d", "T1", "010000", "9.50", null);
		// The null status and the DATE column, which ExampleTrade does not map, both render as
		// empty; KEY and TXN_NO both give T1.
		assertArrayEquals(new String[] { "9.50", "", "T1", "", "T1" }, AnalysisTransDataBean.analyzing(trade,
				Arrays.asList(FileColumnField.AMOUNT, FileColumnField.STATUS, FileColumnField.TXN_NO, FileColumnField.DATE, FileColumnField.KEY)));
		AbstractTransDataBean joined = new AbstractTransDataBean() {
			@FileFieldAnnotation(mapping = FileColumnField.AMOUNT)
			String amount = "1";
			@FileFieldAnnotation(mapping = FileColumnField.CONCAT)
			String record = "a,,b,";

			public String getTxnNo() {
				return null;
			}

			public String getTxnDate() {
				return null;
			}

			public String getSharding() {
				return null;
			}
		};
		// A CONCAT field holds the whole record: a,,b, splits into four values with the empty ones
		// kept, and the AMOUNT value 1 does not appear.
		assertArrayEquals(new String[] { "a", "", "b", "" }, AnalysisTransDataBean.analyzing(joined, FIELDS));
	}
}
