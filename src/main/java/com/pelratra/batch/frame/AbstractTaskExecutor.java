package com.pelratra.batch.frame;

import com.pelratra.frame.task.BatchTaskAction;
import com.pelratra.frame.task.modal.AbstractBatchTaskParams;
import com.pelratra.frame.task.modal.TaskStatusEnum;
import com.pelratra.gray.api.code.ErrorCode;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务处理基类实现
 *
 * @param <T> 批量任务对应的业务参数
 */
public abstract class AbstractTaskExecutor<T extends AbstractBatchTaskParams> extends BatchTaskAction<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractTaskExecutor.class);

    protected final String REDIS_DIR = "TASK:";

    /**
     * 获取处理器名称
     *
     * @return 任务名称
     */
    protected abstract String getName();

    /**
     * 执行方法
     *
     * @throws Exception
     */
    protected abstract void execute() throws Exception;

    /**
     * 执行批量任务
     *
     * @throws Exception
     */
    @Override
    public final void run() throws Exception {
        // The status is set to RUNNING before execute() so that any success, failed or pending
        // call made inside execute() overrides it. No exception is caught here, so if execute()
        // throws, the status stays RUNNING.
        log.debug("=====执行任务===== [{}]", getName());
        running();
        execute();
    }

    /**
     * 判断{@link #bean}是否为空
     *
     * @return false-为空
     */
    protected boolean valid() {
        // The no-argument check always records FAILED when bean is missing.
        return this.valid(TaskStatusEnum.FAILED);
    }

    /**
     * 校验{@link #bean}
     *
     * @param status 指定错误处理状态
     * @return false-为空
     */
    protected boolean valid(TaskStatusEnum status) {
        // A null bean sets the given status and a fixed message. Callers should stop when this
        // returns false.
        if (this.bean == null) {
            this.status = status;
            this.setMessage("任务依赖运行参数无效 [bean=null]");
            return false;
        }
        return true;
    }

    /**
     * 校验指定文件是否有效
     *
     * @param f 指定被校验的文件
     * @return false-文件不存在
     */
    protected boolean valid(File f) {
        // A null reference, a missing path and a directory are all rejected. Each marks the task
        // FAILED with the same message.
        if (f == null || !f.exists() || !f.isFile()) {
            this.failed("目标对账文件对象不存在或非文件");
            return false;
        }
        return true;
    }

    /**
     * 设置任务执行成功标识
     */
    protected final void success() {
        this.success(false, null);
    }

    /**
     * 设置任务执行成功标识
     *
     * @param message 响应消息
     */
    protected final void success(String message) {
        this.success(false, message);
    }

    /***
     * 标识任务执行成功并决定是否释放内部业务参数资源
     * @param nullable true-释放资源 false-不释放
     */
    protected final void success(boolean nullable) {
        this.success(nullable, null);
    }

    /**
     * 设置任务执行成功标识
     *
     * @param nullable true-释放资源 false-不释放
     * @param message  响应消息
     */
    protected final void success(boolean nullable, String message) {
        // Passing true drops the reference to bean, so a later valid() call returns false.
        if (nullable) this.bean = null;
        this.status = TaskStatusEnum.SUCCESS;
        // A null message replaces any earlier message, so success() clears a progress message left
        // by running(message).
        this.setMessage(message);
    }

    /**
     * 设置任务执行失败标识
     */
    protected final void failed() {
        // Only the status changes here; any message set earlier is kept.
        this.status = TaskStatusEnum.FAILED;
    }

    /**
     * 设置任务执行失败标识
     *
     * @param message 失败消息
     */
    protected final void failed(String message) {
        this.failed();
        this.setMessage(message);
    }

    /**
     * 设置任务执行失败标识
     *
     * @param code 错误编码
     */
    protected final void failed(ErrorCode code) {
        this.failed();
        this.setMessage(code);
    }

    /**
     * 设置任务执行失败标识
     *
     * @param e 异常
     */
    protected final void failed(Throwable e) {
        this.failed();
        this.setMessage(e);
    }

    /**
     * 设置任务执行中标识
     */
    protected final void running() {
        this.status = TaskStatusEnum.RUNNING;
    }

    /**
     * 设置任务执行中标识
     *
     * @param message 执行进度描述
     */
    protected final void running(String message) {
        this.running();
        this.setMessage(message);
    }

    /**
     * 设置挂起标识
     */
    protected final void pending() {
        this.status = TaskStatusEnum.PENDING;
    }

    /**
     * 设置挂起标识
     *
     * @param message 挂起描述
     */
    protected final void pending(String message) {
        this.pending();
        this.setMessage(message);
    }

    /**
     * 设置挂起标识
     *
     * @param code 错误编码
     */
    protected final void pending(ErrorCode code) {
        this.pending();
        this.setMessage(code);
    }

    /**
     * 设置任务处理描述消息
     *
     * @param code 异常编码
     */
    protected final void setMessage(ErrorCode code) {
        // The code and its text are joined with a hyphen, so code 1001 with message "timeout"
        // gives "1001-timeout". A null code throws NullPointerException.
        this.setMessage(new StringBuilder(String.valueOf(code.getCode())).append("-").append(code.getMessage()).toString());
    }

    /**
     * 设置任务处理描述消息
     *
     * @param e 抛出的异常
     */
    protected final void setMessage(Throwable e) {
        // An exception built without a message yields a null message here.
        this.setMessage(e.getMessage());
    }

    /**
     * 设置任务处理描述消息
     *
     * @param message 描述信息
     */
    protected final void setMessage(String message) {
        this.message = message;
    }
}
