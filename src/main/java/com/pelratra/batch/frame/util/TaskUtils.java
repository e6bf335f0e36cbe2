package com.pelratra.batch.frame.util;

import com.pelratra.batch.frame.compare.core.cmd.SortFile;
import com.pelratra.batch.frame.compare.core.io.FileWriter;
import com.pelratra.batch.frame.compare.core.io.NormalFileReader;
import com.pelratra.batch.frame.compare.core.io.NormalFileWriter;
import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.util.AnalysisTransDataBean;
import com.pelratra.batch.frame.compare.util.CompareConstant;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.gray.api.handler.GetParamsHandlerX;
import com.pelratra.gray.api.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title com.pelratra.batch.frame.util.TaskUtils
 * @Description 关于本次循环任务的工具类
 */
public class TaskUtils {
	
	/**
	 * 修改文件后缀
	 * 
	 * @param pathname
	 *            文件地址
	 * @param suffix
	 *            文件后缀
	 * @return 新文件地址
	 */
	public static String changeSuffix(String pathname, String suffix) {
		// A suffix without a leading dot gets one, and is trimmed only in this case: "seq" becomes
		// ".seq".
		if (!suffix.startsWith(".")) {
			suffix = new StringBuilder(".").append(suffix.trim()).toString();
		}
		// Everything from the file name's last dot onward is replaced: ("a/b.txt", ".seq") gives
		// "a/b.seq", and ("a.d/b", ".seq") gives "a.d/b.seq".
		if (new File(pathname).getName().contains(".")) {
			return String.format("%s%s", pathname.substring(0, pathname.lastIndexOf(".")), suffix);
		} else {
			return String.format("%s%s", pathname, suffix);
		}
	}

	/**
	 * 将资源数据追加到新文件
	 * 
	 * @param file
	 *            目标文件
	 * @param records
	 *            需要追加的数据
	 * @param fields
	 *            字段规则
	 * @return
	 * @throws Exception
	 */
	public static boolean merge(File file, List<? extends AbstractTransDataBean> records,
			List<FileColumnField> fields) throws Exception {
		// Null or empty records write nothing and still count as success.
		if (records != null && !records.isEmpty()) {
			List<String[]> lines = AnalysisTransDataBean.analyzing(records, fields);
			return merge(file, lines);
		} else {
			return true;
		}
	}

	/**
	 * 将数据直接追加到文件
	 * 
	 * @param file
	 *            目标文件
	 * @param lines
	 *            需要追加的数据
	 * @return
	 * @throws Exception
	 */
	public static boolean merge(File file, List<String[]> lines) throws Exception {
		if (file == null)
			throw new NullPointerException("The parameter \"file\" is null.");
		// The file must already exist as a regular file, because lines are appended to it rather
		// than creating it.
		if (!file.isFile())
			throw new IllegalArgumentException("Parameter \"file\" is not a file.");
		if (lines != null && !lines.isEmpty()) {
			try (NormalFileWriter write = new NormalFileWriter(file, true);) {
				write.write(lines);
			}
		}
		return true;
	}
	
	/**
	 * 合并文件
	 * 
	 * @param delete
	 *            是否最终删除（除最终文件外，其他文件皆会被删除）
	 * @param output
	 *            最终文件
	 * @param inputs
	 *            需要合并的多个文件
	 * @return
	 * @throws Exception
	 */
	public static boolean merge(boolean delete, File output, List<File> inputs) throws Exception {
		return merge(delete, output, inputs.toArray(new File[inputs.size()]));
	}

	/**
	 * 合并文件
	 * 
	 * @param delete
	 *            是否最终删除（除最终文件外，其他文件皆会被删除）
	 * @param output
	 *            最终文件
	 * @param inputs
	 *            需要合并的多个文件
	 * @return
	 * @throws Exception
	 */
	public static boolean merge(boolean delete, File output, File... inputs) throws Exception {
		// The output is deleted first so the result holds only the inputs; with zero inputs it
		// returns true and no output file is left.
		if (output == null || inputs == null)
			throw new NullPointerException("The parameter \"output\" or \"inputs\" is null.");
		// 确保最终文件的唯一性
		if (output.exists()) {
			output.delete();
		}
		// 如果输入文件的数量为0，则直接返回成功
		if (inputs.length < 1)
			return true;
		// 合并文件
		return FileUtils.mergeFiles(delete, output, inputs);
	}

	/**
	 * 排序
	 * 
	 * @param input
	 *            源文件
	 * @param output
	 *            输出文件
	 * @param index
	 *            排序索引
	 * @return
	 * @throws Exception
	 */
	public static boolean sort(File input, File output, int index) throws Exception {
		if (input == null || output == null)
			throw new NullPointerException("The parameter \"input\" or \"output\" is null.");
		if (!input.isFile())
			throw new IllegalArgumentException("Parameter \"input\" is not a file.");
		// 排序命令执行对象
		SortFile sf = new SortFile(input, output);
		// 排序命令行指令
		sf.setCommands(index <= 0 ? 1 : index, CompareConstant.DEFAULT_SYMBOL_SORT);
		// 执行排序命令
		if (sf.execute() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 将源文件逐行转换后写入标准化文件
	 * 
	 * @param src
	 *            源文件
	 * @param target
	 *            保存结果的目标文件
	 * @param getter
	 *            获取一行文本并转换为数组的方法。
	 * @throws Exception
	 */
	public static void convertingToStandardFile(File src, File target,
			GetParamsHandlerX<String[], String[] /* 文本，行号（String.valueOf） */ > getter) throws Exception {
		// ==========================================
		// Step 1 确保目标文件不存在。
		if (target.exists()) {
			// Removed up front because toStandardFile appends, and leftover content would
			// otherwise stay in the result.
			target.delete();
		}
		// ==========================================
		try (LineNumberReader reader = new LineNumberReader(new InputStreamReader(new FileInputStream(src),
				CompareConstant.DEFAULT_CHARSET));) {
			boolean flag = true;
			while (flag) {
				List<String[]> lines = new ArrayList<>();
				// ====================================================
				// Step 2 读取配置行数，并转换。
				int size = CompareConstant.DEFAULT_LINE_READ;
				// Reads at most DEFAULT_LINE_READ physical lines per batch, and blank lines count
				// against this limit. The final batch may be empty, but it is still passed to
				// toStandardFile.
				while (size-- > 0) {
					String line = reader.readLine();
					// 文件读取结束的情况
					if (line == null) {
						flag = false;
						break;
					}
					line = line.trim();
					// 跳过空行
					if (line.isEmpty())
						continue;
					// 转换并存放
					String[] args = getter
							.get(new String[] { line, String.valueOf(reader.getLineNumber()) });
					// A null or empty conversion result drops the line silently.
					if (args != null && args.length != 0) {
						lines.add(args);
					}
				}
				// ====================================================
				// Step 3 保存到新文件
				toStandardFile(lines, target);
			}

		}
	}

	/**
	 * <p>
	 * 将交易数据保存为文件。
	 * </p>
	 * <p>
	 * <ul>
	 * <li>获取的交易数据应该包含所需的可能是能能涉及到的字段。
	 * </ul>
	 * 
	 * 
	 * @param getter
	 *            获取交易数据
	 * @param length
	 *            每次切割的小时数。 <br>
	 *            为2的时候，按2个小时切割<br>
	 *            不支持的长度则不切割<br>
	 * @param path
	 *            存放文件的路径
	 * @param name
	 *            文件名称
	 * @param fields
	 *            文件字段规则
	 * @return
	 * @throws Exception
	 */
	public static List<File> transDataWrittenToFile(
			GetParamsHandlerX<List<? extends AbstractTransDataBean>, String[] /*
																				 * 开始时间HHmmss（可为空），结束时间HHmmss（可为空）
																				 */> getter,
			int length, String path,
			String name/* 文件名 */, List<FileColumnField> fields) throws Exception {
		// ==================================================================
		// Step. 1 创建交易数据获取器。
		// 当被切割的时候，开始时间与结束时间都不为空。
		if (getter == null || fields == null)
			return null;
		// ==================================================================
		// Step. 2 创建文件
		if (path == null || name == null)
			return null;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Splits at the last dot: "trade.txt" gives _name "trade" and suffix ".txt". A name
		// without a dot gets no suffix.
		final String suffix, _name;
		if (name.contains(".")) {
			suffix = name.substring(name.lastIndexOf("."));
			_name = name.substring(0, name.lastIndexOf("."));
		} else {
			suffix = "";
			_name = name;
		}
		TimeSegmentationExecutor<File> executor = new TimeSegmentationExecutor<>();
		return executor.execute(new GetParamsHandlerX<File, String[]>() {

			@Override
			public File get(String[] t) throws Exception {
				String start = t[0];
				String end = t[1];

				// Built before the full-day times are nulled, so every file name carries its
				// window, e.g. "trade_000000-015959.txt".
				String subname = String.format("%s_%s-%s%s", _name, start, end, suffix);
				// ==================================================================
				// Step. 1 修改开始时间与结束时间
				if ("000000".equals(start) && "235959".equals(end)) {// 不进行切割
					start = null;
					end = null;
				}
				// ==================================================================
				// Step. 2 获取交易数据
				List<? extends AbstractTransDataBean> beans = getter.get(new String[] { start, end });
				// ==================================================================
				// Step. 3 解析交易数据
				List<String[]> records = AnalysisTransDataBean.analyzing(beans, fields);

				// ==================================================================
				// Step. 4 保存到文件
				File f = new File(path, subname);
				if (f.exists()) {
					// Cleared because toStandardFile appends to this file.
					f.delete();
				}
				toStandardFile(records, f);

				// ==================================================================
				// Step. 5 返回：是否获取到数据
				if (f.length() <= 0L) {
					f.delete();
					return null;
				}
				return f;
			}

		}, length);
	}

	/**
	 * <p>
	 * 删除满足条件的行，其余行写入输出文件。（标准化后文件）
	 * </p>
	 * <p>
	 * 可抽象为删除操作。
	 * </p>
	 * 
	 * @param input
	 *            被读取的文件
	 * @param output
	 *            输出的文件
	 * @param getter
	 *            参数：一行记录（分割后）；<br>
	 *            返回，是否删除<br>
	 * @throws Exception
	 */
	public static void removeLine(File input, File output, GetParamsHandlerX<Boolean, String[]> getter) throws Exception {
		// ==========================================
		// Step 1 确保目标文件不存在。
		if (output.exists()) {
			// Cleared because every batch is appended to the output.
			output.delete();
		}
		// ==========================================
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(input), CompareConstant.DEFAULT_CHARSET));) {
			boolean flag = true;
			while (flag) {
				List<String[]> records = new ArrayList<>();
				// ====================================================
				// Step 2 读取配置行数，并转换。
				int size = CompareConstant.DEFAULT_LINE_READ;
				while (size-- > 0) {
					String line = reader.readLine();
					// 文件读取结束的情况
					if (line == null) {
						flag = false;
						break;
					}
					line = line.trim();
					// 跳过空行
					if (line.isEmpty())
						continue;
					// 分割
					String[] args = line.split(CompareConstant.DEFAULT_SYMBOL_SPLIT, -1);
					// 不予以保存，直接抛弃即可。
					if (getter.get(args))
						continue;
					// 存放
					records.add(args);
				}
				// ====================================================
				// Step 3 保存到新文件
				toStandardFile(records, output);
			}
		}
	}

	/**
	 * 读取错误文件。（一个文件只对应一个错误码）<br>
	 * 内部调用 {@link #readErrorFile(File, GetParamsHandlerX, int, String)}，并设置默认分割字符。<br>
	 * 
	 * @param file
	 *            目标文件
	 * @param getter
	 *            参数一行，返回是否获取
	 * @param index
	 *            索引
	 * @return
	 * @throws Exception
	 */
	public static List<String> readErrorFile(File file, GetParamsHandlerX<Boolean, String[]> getter, int index)
			throws Exception {
		// Uses CompareConstant's error-file separator, which is applied as a split pattern.
		return readErrorFile(file, getter, index, CompareConstant.DEFAULT_SYMBOL_ERROR_R);
	}

	/**
	 * 读取错误文件。（一个文件只对应一个错误码）
	 * 
	 * @param file
	 *            目标文件
	 * @param getter
	 *            参数一行，返回是否获取
	 * @param index
	 *            索引
	 * @param symbol
	 *            分隔符
	 * @return
	 * @throws Exception
	 */
	public static List<String> readErrorFile(File file, GetParamsHandlerX<Boolean, String[]> getter, int index,
			String symbol) throws Exception {
		try (NormalFileReader reader = new NormalFileReader(file);) {
			reader.setSymbol(symbol);
			List<String> list = new ArrayList<>();
			while (true) {
				String[] line = reader.read();
				if (line == null) {
					break;
				}
				if (getter.get(line)) {
					// The index must be valid for every line the getter accepts.
					String str = line[index];
					// Blank values are skipped. Kept values are added untrimmed.
					if (str == null || str.trim().isEmpty())
						continue;
					list.add(str);
				}
			}
			return list;
		}
	}

	/**
	 * 写入到新的标准文件
	 * 
	 * @param lines
	 *            数据
	 * @param file
	 *            文件
	 * @throws Exception
	 */
	public static void toStandardFile(List<String[]> lines, File file) throws Exception {
		// Null is written as an empty list. Writing always appends, so callers remove an old file
		// before the first call.
		if (lines == null) {
			lines = new ArrayList<>();
		}
		try (FileWriter fw = new NormalFileWriter(file, true);) {
			fw.write(lines);
		}
	}

}
