/*
 * Compares record files and reports their differences. A subclass's checking() calls stream() to
 * open writers, then passes each difference to error() and each record it keeps to output(). In
 * collection mode, the default, errors go into an in-memory list that errors() returns; otherwise
 * each error is written as a row to the error file. The result file is written only when output
 * mode is on. Both files are named from one pathname by changing its suffix, and count() counts
 * differences in either mode.
 */
package com.pelratra.batch.frame.compare.core.checker;

import com.pelratra.batch.frame.compare.core.io.NormalFileWriter;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.CompareErrorLevel;
import com.pelratra.batch.frame.compare.util.CompareConstant;
import com.pelratra.batch.frame.util.TaskUtils;
import com.pelratra.gray.api.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件比较器顶级基类（抽象类）
 * 定义了一系列文件比较作业所用到到公共模板；
 * 比较的结果模式分为收集和不收集两种；
 * （1）收集：将比较结果（差异）收集并暂存在内存List列表中，用于sdk，例如：报告的生成
 * （2）不收集：将比较结果进行逐条的流写对日志文件中，用于task批处理
 *
 * {@link FileRecordsOTOChecker} 用于两个文件按行一对一（one-to-one）的比较
 * {@link FileRecordsOTMChecker} 用于两个文件按唯一ID归类按行对多行（one-to-many）的比较
 */
public abstract class FileChecker implements AutoCloseable {
    /** 错误收集列表 */
    private List<AbstractCheckError<?>> errors;
    /** 输出文件（out） */
    private File out;
    /** 错误文件（error） */
    private File error;
    /** 输出类 */
    private NormalFileWriter streamO;
    /** 错误类 */
    private NormalFileWriter streamE;
    /** 是否收集差异,默认收集 */
    private boolean collection = true;
    /** 是否输出结果,默认否 */
    private boolean output = false;
    /** 记录來源位置 */
    private int from;
    /** 记录輸出位置 */
    private int to;
    /* 差異计数器. */
    private int count = 0;

    /**
     * Leaves the error list and both files unset; only the pathname constructor creates them.
     */
    public FileChecker() {}

    /**
     * @param pathname : 路径全名（相对/绝对）
     */
    public FileChecker(String pathname) {
        // Both files keep the pathname's base and differ only in suffix, so one path names a pair
        // of sibling error and result files.
        this.error = new File(TaskUtils.changeSuffix(pathname, CompareConstant.DEFAULT_SUFFIX_ERROR));
        this.out = new File(TaskUtils.changeSuffix(pathname, CompareConstant.DEFAULT_SUFFIX_RESULT));
        this.errors = new ArrayList<>();
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * change 将错误结果输出方式改变，默认直接收集错误（collection）
     */
    public void change() {
        // Toggles rather than sets, so two calls restore collection mode; choose the mode before
        // stream() runs, because stream() opens the error writer only when collection is off.
        this.collection = !this.collection;
    }

    public boolean isOutput() {
        return output;
    }

    /**
     * changeOutput 将最终结果输出到文件
     */
    public void changeOutput() {
        this.output = !this.output;
    }

    /**
     * position 游标改变
     * @param from
     * @param to
     */
    public void position(int from, int to) {
        // Sets a column copy done on each output line: with position(0, 3), line[3] takes
        // line[0]'s value before it is written; equal values, such as the default zeros, turn it
        // off.
        this.from = from;
        this.to = to;
    }

    /* 执行比较. */
    public abstract void checking() throws Exception;

    public List<AbstractCheckError<?>> errors() {
        return this.errors;
    }

    /**
     * errors 错文件改名/迁移
     * @param pathname 新的文件pathname（绝对/相对）
     * @return
     */
    public File errors(String pathname) {
    	return renameTo(this.error, pathname);
    }

    protected void add() {
        this.count++;
    }

    /**
     * count 差异结果计数
     * @return
     */
    public int count() {
    	return this.count;
    }

    /**
     * outputs 输出文件改名/迁移
     * @param pathname 新的文件pathname（绝对/相对）
     * @return
     */
    public File outputs(String pathname) {
    	return renameTo(this.out, pathname);
    }

    /**
     * Returns the moved File, or the unchanged file when pathname is blank or the rename fails, so
     * callers should use the returned value instead of assuming the move happened.
     */
    private File renameTo(File file, String pathname) {
        if (pathname == null || pathname.trim().isEmpty())
            return file;

        File target = new File(pathname);
        // A directory target is an existing directory, or a path ending in a separator, which is
        // created when missing.
        if (target.isDirectory() || pathname.endsWith("/") || pathname.endsWith(File.separator)) {
            if (!target.exists())
                target.mkdirs();

            File dest = new File(pathname, file.getName());
            if (file.renameTo(dest))
                return dest;
            return file;
        } else {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists())
                parent.mkdirs();
            if (file.renameTo(target))
                return target;
            return file;
        }
    }

    /**
     * error 错误注入
     * @param error 错误比较详情
     * @throws IOException
     */
    protected void error(AbstractCheckError<?> error) throws IOException {
        if (isCollection()) {
            // collection
            this.errors.add(error);
        } else {
            // not collection [key,platform,errorlevel,errortype,json]
            CompareErrorLevel level = error.getLevel();
            AbstractErrorTypeEnum type = error.getType();
            // Each error row has five columns: key, platform, level, type and the whole error as
            // JSON; a missing level or type is written as a null column.
            String[] array =
                new String[] {error.getKey(), error.getPlatform(), level == null ? null : level.toString(),
                    type == null ? null : type.toString(), JsonUtils.objectToJson(error)};
            this.streamE.write(array);
        }
        this.add();
    }

    protected void output(List<String[]> lines) throws IOException {
        if (!isOutput() || lines == null || lines.isEmpty())
            return;
        for (String[] line : lines)
            output(line);
    }

    protected void output(String[] line) throws IOException {
        if (line == null || line.length <= 0)
            return;
        if (!isOutput())
            return;
        // This writes into the caller's own array, so the copied column stays changed after the
        // call returns.
        if (from != to)
            line[to] = line[from];
        this.streamO.write(line);
    }

    protected AutoCloseable stream() throws IOException {
        if (!isCollection()) {
            // Existing files are deleted and created again so that each run starts from an empty
            // file.
            if (error.exists())
                error.delete();
            error.createNewFile();
            this.streamE = new NormalFileWriter(error, true);
            this.streamE.setSymbol(CompareConstant.DEFAULT_SYMBOL_ERROR_W);
        }

        if (isOutput()) {
            if (out.exists())
                out.delete();
            out.createNewFile();
            this.streamO = new NormalFileWriter(out, true);
            this.streamO.setSymbol(CompareConstant.DEFAULT_SYMBOL_WRITE);
        }

        // The returned handle closes both writers, swallows close errors and nulls each field, so
        // a failure on one writer still lets the other close and a second close does nothing.
        return new AutoCloseable() {
            @Override
            public void close() throws Exception {
                if (streamE == null && streamO == null)
                    return;
                if (streamE != null) {
                    try {
                        streamE.close();
                    } catch (Exception e) {
                    } finally {
                        streamE = null;
                    }
                }
                if (streamO != null) {
                    try {
                        streamO.close();
                    } catch (Exception e) {
                    } finally {
                        streamO = null;
                    }
                }
            }
        };
    }
}
