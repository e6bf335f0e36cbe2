package com.pelratra.batch.frame.compare;

import com.pelratra.batch.frame.compare.core.checker.AbstractCheckError;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.gray.api.options.Options;

import java.io.File;
import java.util.List;

/**
 * 三方对账顶层抽象适配器实现
 */
public abstract class AbstractCompareAdaptor {

    // 对账通道标识
    protected String code;
    // 对账通道名称描述
    protected String name;
    // 可扩展字段集合
    protected List<FileColumnField> fields;

    /**
     * 初始化适配器实现，设置字段集合后读取业务块配置
     *
     * @param fields  可扩展字段集合
     * @param prefix  当前业务块配置前缀
     * @param options 当前业务块配置信息
     * @throws Exception 初始化配置失败
     */
    protected final void initialize(List<FileColumnField> fields, String prefix, Options options) throws Exception {
        // The fields must be assigned before delegating, so an overriding initialize(prefix,
        // options) can already read them.
        this.fields = fields;
        this.initialize(prefix, options);
    }

    /**
     * 从配置中读取{@code prefix.code}与{@code prefix.name}
     *
     * @param prefix  当前业务块配置前缀
     * @param options 当前业务块配置信息
     * @throws Exception 初始化配置失败
     */
    protected void initialize(String prefix, Options options) throws Exception {
        // With prefix "blockA" this reads "blockA.code" and "blockA.name". A configured value that
        // is not a String throws ClassCastException.
        code = options.get(prefix + ".code");
        name = options.get(prefix + ".name");
    }

    /**
     * 核心业务对账前预处理(默认无需实现)
     *
     * @param t    当前批量对账任务参数
     * @param date 对账日期
     * @return 默认返回null
     * @throws Exception 业务预处理失败
     */
    protected <T extends AbstractCompareParams> T prepose(T t, String date) throws Exception {
        // The base methods here return null, so subclasses override only the steps their channel
        // needs. Callers of these hooks must accept a null result.
        return null;
    }

    /**
     * 下载对账文件到本地目录(默认无需实现)
     *
     * @param t     当前批量对账任务参数
     * @param apply 下载标识
     * @return 默认返回null
     * @throws Exception 下载失败
     */
    protected <T extends AbstractCompareParams> File download(T t, boolean apply) throws Exception {
        return null;
    }

    /**
     * 下载多个对账文件到本地目录(默认无需实现)
     *
     * @param t     当前批量对账任务参数
     * @param apply 下载标识
     * @return 默认返回null
     * @throws Exception 下载失败
     */
    protected <T extends AbstractCompareParams> File[] downloads(T t, boolean apply) throws Exception {
        return null;
    }

    /**
     * 解析对账文件中的单行数据(默认无需实现)
     *
     * @param str  行内容
     * @param line 行号
     * @return 默认返回null
     * @throws Exception 解析失败
     */
    protected String[] analysis(String str, int line) throws Exception {
        return null;
    }

    /**
     * 查询平台交易数据
     */
    protected abstract <T extends AbstractCompareParams> List<? extends AbstractTransDataBean> platform(T params, String start,
            String end) throws Exception;

    /**
     * 按错误类型查询疑点交易数据
     */
    protected abstract <T extends AbstractCompareParams, E extends Enum<? extends AbstractErrorTypeEnum>> List<? extends AbstractTransDataBean> doubts(T params,
            E type) throws Exception;

    /**
     * 处理对账结果
     *
     * @param params  对账批量参数上下文
     * @param compare 对账结果
     */
    protected abstract <T extends AbstractCompareParams> void handler(T params, CompareResult compare);

    /**
     * 按错误级别累加对账结果统计
     *
     * @param e 对账错误
     * @param r 对账结果
     */
    protected <E extends AbstractCheckError<? extends AbstractErrorTypeEnum>> void statistical(E e, CompareResult r) {
        // Each error adds exactly one to a single counter. For example, two FATAL errors and one
        // DOUBT error give fatal +2 and doubt +1. A null level throws NullPointerException from
        // the enum switch.
        switch (e.getLevel()) {
            case FATAL:
                r.setFatal(r.getFatal() + 1);
                break;
            case ERROR:
                r.setErrors(r.getErrors() + 1);
                break;
            case DOUBT:
                r.setDoubt(r.getDoubt() + 1);
                break;
            case MODIFY:
                r.setModified(r.getModified() + 1);
                break;
            // Levels outside these four are not counted in any total.
            default:
                break;
        }
    }

    /**
     * 对账块处理完毕后的回调(默认无操作)
     *
     * @param t 当前批量对账任务参数
     * @param r 对账结果
     */
    protected <T extends AbstractCompareParams> void finished(T t, CompareResult r) {}

}
