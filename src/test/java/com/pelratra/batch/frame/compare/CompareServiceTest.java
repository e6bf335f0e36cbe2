/*
 * Drives CompareService through its configuration, adaptor dispatch, one-to-one and one-to-many
 * comparison, and level counting. Settings come from a map that is passed to initialize after
 * Gray.inject. Each adaptor is a Recorder subclass that logs every call into the shared calls
 * list, and the tests compare that list against the expected order. The engines are ExampleEngine
 * and the local Groups engine, fed small comma-separated files written to a temporary folder.
 * Because calls and Groups.seen are static, each test clears them before the steps it checks.
 */
package com.pelratra.batch.frame.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.handler.AbstractOTMEngine;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;
import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareAdaptorType;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.batch.frame.example.ExampleAdaptor;
import com.pelratra.batch.frame.example.ExampleEngine;
import com.pelratra.batch.frame.example.ExampleError;
import com.pelratra.batch.frame.example.ExampleErrorType;
import com.pelratra.batch.frame.example.ExampleParams;
import com.pelratra.batch.frame.example.ExampleTrade;
import com.pelratra.frame.Gray;
import com.pelratra.frame.dao.DaoService;
import com.pelratra.gray.api.exception.SystemException;
import com.pelratra.gray.api.options.Options;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompareServiceTest {

	/**
	 * Shared by every Recorder instance and by the stubbed data source, so entries from several
	 * adaptors interleave in call order.
	 */
	static final List<String> calls = new ArrayList<>();

	/** 记录每次调用的适配器：类名 编码 方法 */
	public static class Recorder extends AbstractCompareAdaptor {
		/**
		 * Each entry is the simple class name, the adaptor's code field and the call, for example
		 * Main C3 download.
		 */
		void record(String call) {
			calls.add(getClass().getSimpleName() + " " + code + " " + call);
		}

		protected <T extends AbstractCompareParams> T prepose(T t, String date) {
			record("prepose " + date);
			return t;
		}

		protected <T extends AbstractCompareParams> File download(T t, boolean apply) {
			record("download");
			return new File("d");
		}

		protected <T extends AbstractCompareParams> File[] downloads(T t, boolean apply) {
			record("downloads");
			return new File[0];
		}

		protected String[] analysis(String str, int line) {
			record("analysis " + str + " " + line);
			return new String[] { str };
		}

		protected <T extends AbstractCompareParams> List<? extends AbstractTransDataBean> platform(T t, String s, String e) {
			record("platform " + s + "-" + e);
			return Collections.emptyList();
		}

		protected <T extends AbstractCompareParams, E extends Enum<? extends AbstractErrorTypeEnum>> List<? extends AbstractTransDataBean> doubts(T t, E type) {
			record("doubts " + type);
			return Collections.emptyList();
		}

		protected <T extends AbstractCompareParams> void handler(T t, CompareResult r) {
			record("handler " + r.getCount());
		}

		protected <T extends AbstractCompareParams> void finished(T t, CompareResult r) {
			record("finished " + r.getCount());
		}
	}

	/**
	 * Empty subclasses, so the recorded class name shows which configured adaptor the service
	 * picked.
	 */
	public static class Host extends Recorder {}
	public static class Pmc extends Recorder {}
	public static class Main extends Recorder {}
	public static class Platform extends Recorder {}

	/** 一对多引擎：记录每组记录到达的方法 */
	public static class Groups extends AbstractOTMEngine {
		/**
		 * Each entry tells which deal method saw a group: 1 for a key found in both files, with
		 * the size of its B group; 2 for an A-only key; 3 for a B-only group.
		 */
		static final List<String> seen = new ArrayList<>();

		public void initialize(List<FileColumnField> rules) {}

		/**
		 * A paired group returns null, and the result does not count that as an error.
		 */
		public AbstractCheckError<?> deal1(String[] p, List<String[]> s) {
			seen.add("1 " + p[0] + " " + s.size());
			return null;
		}

		public AbstractCheckError<?> deal2(String[] p) {
			seen.add("2 " + p[0]);
			return new ExampleError(p[0], null, CompareErrorLevel.DOUBT, ExampleErrorType.PLATFORM_ONLY);
		}

		public AbstractCheckError<?> deal3(List<String[]> s) {
			seen.add("3 " + s.get(0)[0] + " " + s.size());
			return new ExampleError(s.get(0)[0], null, CompareErrorLevel.FATAL, ExampleErrorType.CHANNEL_ONLY);
		}
	}

	/**
	 * Configures three compare blocks, 1, 3 and 4, with no block 2. The column list has spaces
	 * around AMOUNT that the service must trim, and block 4 uses the example adaptor.
	 */
	static Map<String, Object> settings(Path dir) {
		Map<String, Object> m = new HashMap<>();
		m.put("check.file.path", dir.resolve("work/sub").toString());
		m.put("check.column.field", "KEY,TXN_NO, AMOUNT ,STATUS");
		m.put("check.sms.head", "HEAD");
		m.put("check.sms.level", 2);
		m.put("compare.1.code", "C1");
		m.put("compare.1.adaptor.host", Host.class);
		m.put("compare.1.adaptor.pmc", Pmc.class);
		m.put("compare.3.code", "C3");
		m.put("compare.3.step.length", 4);
		m.put("compare.3.adaptor.main", Main.class);
		m.put("compare.3.adaptor.platform", Platform.class);
		m.put("compare.4.code", "DEMO");
		m.put("compare.4.adaptor.main", ExampleAdaptor.class);
		m.put("compare.4.platform.file", "platform.txt");
		m.put("compare.4.channel.file", "channel.txt");
		return m;
	}

	static CompareService init(Map<String, Object> settings) throws Exception {
		CompareService service = new CompareService();
		Gray.inject(service);
		service.initialize(new Options(settings));
		return service;
	}

	static ExampleParams params(String code, CompareAdaptorType type) {
		return new ExampleParams(code, "20261217", "1", type);
	}

	static File write(Path dir, String name, String... lines) throws Exception {
		return Files.write(dir.resolve(name), Arrays.asList(lines)).toFile();
	}

	@Test
	void loadsSettingsAndRefusesWrongOnes(@TempDir Path dir) throws Exception {
		CompareService service = init(settings(dir));
		assertEquals(Arrays.asList(FileColumnField.KEY, FileColumnField.TXN_NO, FileColumnField.AMOUNT, FileColumnField.STATUS), service.getFields());
		// With the columns KEY, TXN_NO, AMOUNT, STATUS the service reports sort index 1, and C3
		// takes its step length 4 from compare.3.step.length. Initialize also creates the nested
		// work/sub folder.
		assertEquals(1, service.sortIndex());
		assertEquals(4, service.getStepLength("C3"));
		assertTrue(dir.resolve("work/sub").toFile().isDirectory());
		calls.clear();
		// Each pair of code and adaptor type reaches its own configured class, as the four entries
		// below show in order.
		service.prepose(params("C1", CompareAdaptorType.HOST), "d");
		service.prepose(params("C1", CompareAdaptorType.PMC), "d");
		service.prepose(params("C3", CompareAdaptorType.MAIN), "d");
		service.prepose(params("C3", CompareAdaptorType.PLATFORM), "d");
		assertEquals(Arrays.asList("Host C1 prepose d", "Pmc C1 prepose d", "Main C3 prepose d", "Platform C3 prepose d"), calls);
		// C1 configures only host and pmc adaptors, so asking for MAIN fails with the no-adaptor
		// message.
		Exception e = assertThrows(Exception.class, () -> service.download(params("C1", CompareAdaptorType.MAIN), true));
		assertTrue(e.getMessage().startsWith("不存在对应的适配器"), e.getMessage());

		Map<String, Object> wrong = settings(dir);
		// An empty list, a list with KEY twice and a list without KEY are each refused at
		// initialize.
		for (String field : new String[] { "", "KEY,TXN_NO,KEY", "TXN_NO,AMOUNT" }) {
			wrong.put("check.column.field", field);
			assertThrows(SystemException.class, () -> init(wrong), field);
		}
		// The column list is made valid again, so the only bad setting left is a class that is not
		// an adaptor, and its name appears in the message.
		wrong.put("check.column.field", "KEY");
		wrong.put("compare.3.adaptor.main", String.class);
		assertTrue(assertThrows(SystemException.class, () -> init(wrong)).getMessage().contains("java.lang.String"));
	}

	@Test
	void handsEachCallToTheAdaptor(@TempDir Path dir) throws Exception {
		CompareService service = init(settings(dir));
		// The private ds field is replaced by reflection with a DaoService that logs open and
		// close, which shows which calls run inside a data source scope.
		Field ds = CompareService.class.getDeclaredField("ds");
		ds.setAccessible(true);
		ds.set(service, new DaoService() {
			public AutoCloseable selectDefaultDataSource() {
				calls.add("open");
				return () -> calls.add("close");
			}
		});
		calls.clear();
		ExampleParams p = params("C3", CompareAdaptorType.MAIN);
		// The fourth constructor argument comes back from getCount, so handler and finished both
		// record 7.
		CompareResult r = new CompareResult(CompareAdaptorType.MAIN, null, 0, 7);
		assertSame(p, service.prepose(p, "D"));
		assertEquals(new File("d"), service.download(p, true));
		assertEquals(0, service.downloads(p, true).length);
		assertEquals("x", service.analysis(p, "x", 5)[0]);
		service.platform(p, "000000", "035959");
		service.doubts(p, ExampleErrorType.MISMATCH);
		service.handler(p, r);
		service.finished(p, r);
		// Only doubts runs between open and close; every other call passes straight to the MAIN
		// adaptor of C3.
		assertEquals(Arrays.asList("Main C3 prepose D", "Main C3 download", "Main C3 downloads", "Main C3 analysis x 5",
				"Main C3 platform 000000-035959", "open", "Main C3 doubts MISMATCH", "close", "Main C3 handler 7", "Main C3 finished 7"), calls);
	}

	@Test
	void comparesOneToOne(@TempDir Path dir) throws Exception {
		CompareService service = init(settings(dir));
		// A holds K1 and K2; B holds K1, K2 with amount 3 instead of 2, and K3. ExampleEngine
		// therefore yields MISMATCH for K2 and CHANNEL_ONLY for K3, so the count is 2.
		File a = write(dir, "a.txt", "K1,X1,1,S", "K2,X2,2,S");
		File b = write(dir, "b.txt", "K1,X1,1,S", "K2,X2,3,S", "K3,X3,1,S");
		ExampleParams p = params("DEMO", CompareAdaptorType.MAIN);

		// With the flags true and false, the errors stay in the in-memory list and neither an
		// error file nor an output file is written.
		CompareResult r = service.compare(p, ExampleEngine.class, a, b, true, false);
		assertEquals("HEAD", r.getHead());
		assertEquals(2, r.getCount());
		assertEquals(Arrays.asList(ExampleErrorType.MISMATCH, ExampleErrorType.CHANNEL_ONLY),
				Arrays.asList(r.getResult().get(0).getType(), r.getResult().get(1).getType()));
		assertNull(r.getError());
		assertNull(r.getOutput());
		assertFalse(new File(dir.toFile(), "b.err").exists());

		// With the flags false and true and a path, the errors go to a two-line file and the
		// output file holds the single matched pair, K1.
		r = service.compare(p, ExampleEngine.class, a, b, false, true, dir.resolve("r.txt").toString());
		assertEquals(Arrays.asList("X1,X1,1,S"), Files.readAllLines(r.getOutput().toPath()));
		assertEquals(2, Files.readAllLines(r.getError().toPath()).size());

		// A missing B file is refused with IllegalArgumentException before any comparing.
		assertThrows(IllegalArgumentException.class, () -> service.compare(p, ExampleEngine.class, a, new File(dir.toFile(), "none")));
		File bad = write(dir, "bad.txt", "K1,X1,1,S", "K2,X2,2");
		// The second row of bad.txt has three columns instead of four, and the message names the
		// file and row as bad.txt(2).
		Exception e = assertThrows(Exception.class, () -> service.compare(p, ExampleEngine.class, a, bad));
		assertTrue(e.getMessage().startsWith("文件格式错误: bad.txt(2)"), e.getMessage());
	}

	@Test
	void balancesOneToMany(@TempDir Path dir) throws Exception {
		CompareService service = init(settings(dir));
		// Grouped by key: K1 has two B rows, K2 is only in A, K3 is only in B and K4 has two B
		// rows, which gives the four entries in key order.
		File a = write(dir, "a.txt", "K1,X,1,S", "K2,X,1,S", "K4,X,1,S");
		File b = write(dir, "b.txt", "K1,X,1,S", "K1,Y,1,S", "K3,X,1,S", "K4,X,1,S", "K4,Y,1,S");
		Groups.seen.clear();
		CompareResult r = service.balance(params("DEMO", CompareAdaptorType.MAIN), Groups.class, a, b);
		assertEquals(Arrays.asList("1 K1 2", "2 K2", "3 K3 1", "1 K4 2"), Groups.seen);
		// Only deal2 and deal3 return errors, so two of the four groups are counted and two lines
		// reach the error file.
		assertEquals(2, r.getCount());
		assertEquals(2, Files.readAllLines(r.getError().toPath()).size());
	}

	@Test
	void countsEachLevelOnItsOwn(@TempDir Path dir) throws Exception {
		CompareService service = init(settings(dir));
		// A hand-built collection result with five errors at the levels FATAL, ERROR, DOUBT,
		// MODIFY and FATAL. Handler for code DEMO goes to ExampleAdaptor, which counts each level
		// separately, giving 2, 1, 1, 1.
		CompareResult r = new CompareResult();
		r.setCollection(true);
		List<AbstractCheckError<?>> errors = new ArrayList<>();
		for (CompareErrorLevel level : new CompareErrorLevel[] { CompareErrorLevel.FATAL, CompareErrorLevel.ERROR,
				CompareErrorLevel.DOUBT, CompareErrorLevel.MODIFY, CompareErrorLevel.FATAL })
			errors.add(new ExampleError("K", null, level, null));
		r.setResult(errors);
		service.handler(params("DEMO", CompareAdaptorType.MAIN), r);
		assertEquals(Arrays.asList(2, 1, 1, 1), Arrays.asList(r.getFatal(), r.getErrors(), r.getDoubt(), r.getModified()));
	}
}
