package com.pelratra.batch.frame.compare;

import com.pelratra.batch.frame.compare.core.checker.FileChecker;
import com.pelratra.batch.frame.compare.core.checker.FileRecordsOTMChecker;
import com.pelratra.batch.frame.compare.core.checker.FileRecordsOTOChecker;
import com.pelratra.batch.frame.compare.core.handler.AbstractOTMEngine;
import com.pelratra.batch.frame.compare.core.handler.AbstractOTOEngine;
import com.pelratra.batch.frame.compare.core.modal.AbstractErrorTypeEnum;
import com.pelratra.batch.frame.compare.core.modal.AbstractTransDataBean;
import com.pelratra.batch.frame.compare.modal.AbstractCompareParams;
import com.pelratra.batch.frame.compare.modal.CompareAdaptorType;
import com.pelratra.batch.frame.compare.modal.CompareResult;
import com.pelratra.batch.frame.compare.util.CompareConstant;
import com.pelratra.batch.frame.compare.util.FileColumnField;
import com.pelratra.frame.Gray;
import com.pelratra.frame.Service;
import com.pelratra.frame.dao.DaoService;
import com.pelratra.gray.api.exception.SystemException;
import com.pelratra.gray.api.options.Options;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>统一对账管理类</p>
 */
public class CompareService extends Service {
	
	private static final Logger log = LoggerFactory.getLogger(CompareService.class);
	
	/** 主流水对账适配器 */
	private Map<String, AbstractCompareAdaptor> adaptorsM = new HashMap<>();
	/** 核心流水对账适配器 */
	private Map<String, AbstractCompareAdaptor> adaptorsH = new HashMap<>();
	/** PMC流水对账适配器 */
	private Map<String, AbstractCompareAdaptor> adaptorsP = new HashMap<>();
	/** 平台账务对账适配器 */
	private Map<String, AbstractCompareAdaptor> adaptorsB = new HashMap<>();
	
	/** 每一个对帐对应字段步长（用户账务文件拆分步长） */
	private Map<String, Integer> stepLength = new HashMap<>();
	
	/** 对账一对多核心引擎集合 */
	private volatile Map<Class<? extends AbstractOTMEngine>, AbstractOTMEngine> otms = new HashMap<>();
	/** 对账一对一核心引擎集合 */
	private volatile Map<Class<? extends AbstractOTOEngine>, AbstractOTOEngine> otos = new HashMap<>();
	/** 标准对账文件字段集合 */
	private List<FileColumnField> fields;
	/** 持久层对象 */
	@Resource
	private DaoService ds;
	/** 默认工作文件夹路径 */
	private String path;
	/** 对账短信输出内容头 */
	private String head;
	/** 报警级别 */
	private int level;
	/** 对账文件KEY字段属性在字段集合中的索引 */
	private int index;
	/** 对账完成后是否删除子文件 */
	private boolean delSubfiles = false;
	
	@Override
	public String getName() {
		return "统一对账服务";
	}

	@Override
	public void initialize(Options options) throws Exception{
		reload(options);
	}

	@Override
	public void reload(Options options) throws Exception {
		//简易配置参数
		this.head = options.get("check.sms.head");
		// This value has no default, unlike the other settings read here.
		this.level = options.get("check.sms.level");
		// Sub-files are kept unless check.delete.sub is set to true.
		this.delSubfiles = options.get("check.delete.sub", false);
		//程序工作文件夹默认路径
		this.path = options.get("check.file.path", CompareConstant.DEFAULT_DIR);
		// An empty path is rejected, because every working file is placed under it.
		if(this.path == null || this.path.isEmpty())
			throw new SystemException("参数配置有误 [check.file.path]：对账系统文件的储存主路径不能为空");
		//创建程序工作文件夹
		File f = new File(this.path);
		// The working folder is created on load when missing, and any missing parent folders are
		// created with it.
		if(!f.exists()) 
			f.mkdirs();
		//加载对账公共配置
		loadCommon(options);
		//加载适配器
		loadAdaptors(options);
	}
	
	/**
	 * <p>加载对账公共配置</p>
	 * 
	 * @param options
	 * @throws Exception
	 */
	private void loadCommon(Options options) throws Exception {
		//加载标准对账字段属性集合
		String field = options.get("check.column.field", null);
		if(field == null || field.isEmpty())
			throw new SystemException("参数配置有误 [check.column.field]：标准对账文件字段属性不能为空");
		List<FileColumnField> fields = new ArrayList<>();
		// Entries are separated by a comma with optional spaces or tabs around it, so "KEY,TXN_NO",
		// "KEY, TXN_NO" and "KEY ,TXN_NO" all split into two names.
		String[] split = field.split("[ \t]*,[ \t]*");
		for(String f : split) {
			FileColumnField value = FileColumnField.valueOf(f);
			if(value == null)
				throw new SystemException(new StringBuilder("参数配置有误 [check.column.field]：不支持的字段属性-[").append(f).append("]").toString());
			// A repeated field name is rejected, so every field name maps to exactly one column
			// index.
			if(fields.contains(value))
				throw new SystemException(new StringBuilder("参数配置有误 [check.column.field]：重复的字段属性-[").append(f).append("]").toString());
			fields.add(value);
		}
		this.fields = fields;
		// KEY is mandatory because every checker is built with this index. Its position in the
		// configured list, not its name, is what the engines receive.
		this.index = this.fields.indexOf(FileColumnField.KEY);
		if(this.index == -1)
			throw new SystemException("参数配置有误：不存在勾兑依赖字段属性 [KEY]");
	}
	
	/**
	 * <p>加载适配器</p>
	 * 
	 * @param options
	 * @throws Exception
	 */
	private void loadAdaptors(Options options) throws Exception {
		//对账适配器的集合
		Map<String, AbstractCompareAdaptor> adaptorsP = new HashMap<>();
		// The four adaptor maps and the step lengths are built locally and assigned to the fields
		// only after every slot has loaded. An exception part way through leaves the previously
		// loaded adaptors in use, although loadCommon has already replaced fields and index by then.
		Map<String, AbstractCompareAdaptor> adaptorsH = new HashMap<>();
		Map<String, AbstractCompareAdaptor> adaptorsM = new HashMap<>();
		Map<String, AbstractCompareAdaptor> adaptorsB = new HashMap<>();
		//每一个对帐对应字段步长（用户账务文件拆分步长）
		Map<String, Integer> stepLength = new HashMap<>();
		//加载适配器配置
		int count = options.get("compare.count", 50);
		// Slots are read from compare.1 up to compare.count inclusive, 50 by default. Adaptors are
		// initialized with this.fields, so loadCommon must have run before this loop.
		for(int i = 1; i <= count; i++) {
			String prefix = new StringBuilder("compare.").append(i).toString();
			String code = options.get(new StringBuilder(prefix).append(".code").toString(), null);
			// A slot without a code is skipped, so slot numbers may have gaps. A code repeated in
			// a later slot overwrites the earlier slot's entries.
			if(code == null)
				continue;
			String name = options.get(new StringBuilder(prefix).append(".name").toString(), null);
			int sl = options.get(new StringBuilder(prefix).append(".step.length").toString(), 0);
			// A step length is recorded for every code, even one with no adaptor configured, and
			// it defaults to 0.
			stepLength.put(code, sl);
			//获取通道流水适配器
			Class<? extends AbstractCompareAdaptor> clazzP = options.get(new StringBuilder(prefix).append(".adaptor.pmc").toString(), null);
			if(clazzP != null) {
				// Generic bounds are not checked at runtime, so a configured class outside the
				// AbstractCompareAdaptor hierarchy is rejected here before it is instantiated.
				if(!AbstractCompareAdaptor.class.isAssignableFrom(clazzP))
					throw new SystemException(new StringBuilder("通道流水对账适配器必需是AbstractCompareAdaptor的派生类：").append(clazzP.getName()).toString());
				log.debug("加载通道流水对账适配器：{}-{}", code, name);
				//实例化适配器对象并注入属性
				AbstractCompareAdaptor adaptorP = clazzP.newInstance();
				// Injection runs before initialize, so initialize can already use the injected
				// members. The same order is used for every adaptor kind and for the engines.
				Gray.inject(adaptorP);
				//初始化适配器
				adaptorP.initialize(fields, prefix, options);
				//添加到集合
				adaptorsP.put(code, adaptorP);
			}
			//获取核心流水适配器
			Class<? extends AbstractCompareAdaptor> clazzH = options.get(new StringBuilder(prefix).append(".adaptor.host").toString(), null);
			if(clazzH != null) {
				if(!AbstractCompareAdaptor.class.isAssignableFrom(clazzH))
					throw new SystemException(new StringBuilder("核心流水对账适配器必需是AbstractCompareAdaptor的派生类：").append(clazzH.getName()).toString());
				log.debug("加载核心流水对账适配器：{}-{}", code, name);
				//实例化适配器对象并注入属性
				AbstractCompareAdaptor adaptorH = clazzH.newInstance();
				Gray.inject(adaptorH);
				//初始化适配器
				adaptorH.initialize(fields, prefix, options);
				//添加到集合
				adaptorsH.put(code, adaptorH);
			}
			//获取主流水适配器
			Class<? extends AbstractCompareAdaptor> clazzM = options.get(new StringBuilder(prefix).append(".adaptor.main").toString(), null);
			if(clazzM != null) {
				if(!AbstractCompareAdaptor.class.isAssignableFrom(clazzM))
					throw new SystemException(new StringBuilder("主流水对账适配器必需是AbstractCompareAdaptor的派生类：").append(clazzM.getName()).toString());
				log.debug("加载主流水对账适配器：{}-{}", code, name);
				//实例化适配器对象并注入属性
				AbstractCompareAdaptor adaptorM = clazzM.newInstance();
				Gray.inject(adaptorM);
				//初始化适配器
				adaptorM.initialize(fields, prefix, options);
				//添加到集合
				adaptorsM.put(code, adaptorM);
			}
			//平台账务对账
			Class<? extends AbstractCompareAdaptor> clazzB = options.get(new StringBuilder(prefix).append(".adaptor.platform").toString(), null);
			if(clazzB != null) {
				if(!AbstractCompareAdaptor.class.isAssignableFrom(clazzB))
					throw new SystemException(new StringBuilder("平台对账适配器必需是AbstractCompareAdaptor的派生类：").append(clazzB.getName()).toString());
				log.debug("加载平台对账适配器：{}-{}", code, name);
				//实例化适配器对象并注入属性
				AbstractCompareAdaptor adaptorB = clazzB.newInstance();
				Gray.inject(adaptorB);
				//初始化适配器
				adaptorB.initialize(fields, prefix, options);
				//添加到集合
				adaptorsB.put(code, adaptorB);
			}
		}
		//将适配器集合填充到成员变量
		this.adaptorsP = adaptorsP;
		this.adaptorsH = adaptorsH;
		this.adaptorsM = adaptorsM;
		this.adaptorsB = adaptorsB;
		//每一个对帐对应字段步长（用户账务文件拆分步长）
		this.stepLength = stepLength;
	}
	
	/**
	 * <p>依据{@link #adaptorsP}，{@link #adaptorsH}，{@link #adaptorsM}，{@link #adaptorsB}集合，
	 * 获取对账适配器</p>
	 * 
	 * @param code 适配器编码
	 * @param type 对账流水文件类型
	 * 
	 * @return 返回系统对账适配器
	 * @throws Exception
	 */
	private AbstractCompareAdaptor getAdaptor(String code, CompareAdaptorType type) throws Exception {
		//校验参数
		if(code == null || code.trim().isEmpty())
			throw new IllegalArgumentException(new StringBuilder("不支持的适配器编码：").append(code).toString());
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = null;
		//判断是否有对应流水来源的适配器
		if(CompareAdaptorType.HOST == type)
			adaptor = this.adaptorsH.get(code);
		else if(CompareAdaptorType.PMC == type)
			adaptor = this.adaptorsP.get(code);
		else if(CompareAdaptorType.MAIN == type)
			adaptor = this.adaptorsM.get(code);
		else if(CompareAdaptorType.PLATFORM == type)
			adaptor = this.adaptorsB.get(code);
		//判断是否获取到对应的流水对账适配器
		if (adaptor == null)
			throw new Exception(new StringBuilder("不存在对应的适配器：[TYPE: ").append(type).append("\tCODE: ").append(code).append("]").toString());
		return adaptor;
	}

	/**
	 * <p>获取程序工作文件夹默认路径</p>
	 *
	 * @see #path
	 * @return
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * <p>获取标准对账文件字段集合</p>
	 * 
	 * @see #fields
	 *
	 * @return
	 */
	public List<FileColumnField> getFields() {
		return fields;
	}

	/**
	 * <p>获取每一个对帐对应字段步长（用户账务文件拆分步长）</p>
	 * 
	 * @see #stepLength
	 * 
	 * @param code
	 * @return
	 */
	public int getStepLength(String code) {
		// The code must be one loaded by loadAdaptors. An unknown code yields null, and unboxing it
		// throws NullPointerException.
		return stepLength.get(code);
	}

	/**
	 * <p>获取对账完成后是否删除子文件</p>
	 *
	 * @return
	 */
	public boolean isDelSubfiles() {
		return delSubfiles;
	}

	/**
	 * <p>获取排序索引</p>
	 * 
	 * @see #index
	 * 
	 * @return
	 */
	public int sortIndex() {
		// Returns KEY's position counted from one. For example, if KEY is the third configured
		// field, index is 2 and this returns 3.
		return this.index + 1;
	}

	/**
	 * <p>获取字段在字段集合中的索引</p>
	 * 
	 * @param field 字段
	 * @return 返回字段在字段集合中的索引
	 */
	public int getIndex(FileColumnField field) {
		// Returns -1 when the field is not configured.
		return getFields().indexOf(field);
	}
	
	/**
	 * <p>依据{@link #otos} 集合，获取或创建一对一勾兑核心引擎</p>
	 * 
	 * @see AbstractOTOEngine
	 * 
	 * @param clazz
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private AbstractOTOEngine getOTO(Class<? extends AbstractOTOEngine> clazz) throws InstantiationException, IllegalAccessException{
		// Engines are cached per class and created on first use with the field list current at
		// that moment. reload does not clear this cache, so a cached engine keeps the fields it
		// was initialized with.
		AbstractOTOEngine engine = otos.get(clazz);
		if(engine == null) {
			//实例化对象
			engine = clazz.newInstance();
			//注入托管属性
			Gray.inject(engine);
			//初始化
			engine.initialize(fields);
			//添加到集合
			otos.put(clazz, engine);
		}
		return engine;
	}

	/**
	 * <p>依据{@link #otms} 集合，获取或创建一对多勾兑核心引擎</p>
	 *
	 * @see AbstractOTMEngine
	 * 
	 * @param clazz
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private AbstractOTMEngine getOTM(Class<? extends AbstractOTMEngine> clazz) throws InstantiationException, IllegalAccessException{
		AbstractOTMEngine engine = otms.get(clazz);
		if(engine == null) {
			//实例化对象
			engine = clazz.newInstance();
			//注入托管属性
			Gray.inject(engine);
			//初始化
			engine.initialize(fields);
			//添加到集合
			otms.put(clazz, engine);
		}
		return engine;
	}

	/**
	 * <p>对账前处理</p>
	 * 
	 * @param t
	 * @param date
	 * @return
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 */
	public <T extends AbstractCompareParams> T prepose(T t, String date) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器进行对账文件预处理
		return adaptor.prepose(t, date);
	}
	
	/**
	 * <p>对账文件下载</p>
	 * 
	 * @param t
	 * @param apply
	 * @return
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 */
	public <T extends AbstractCompareParams> File download(T t, boolean apply) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器进行对账文件下载
		return adaptor.download(t, apply);
	}

	/**
	 * <p>对账文件下载（多个文件）</p>
	 * 
	 * @param t
	 * @param apply
	 * @return
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 */
	public <T extends AbstractCompareParams> File[] downloads(T t, boolean apply) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器进行对账文件下载
		return adaptor.downloads(t, apply);
	}
	
	/**
	 * <p>对账文件解析</p>
	 * 
	 * @param t
	 * @param str
	 * @param line
	 * @return
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 */
	public <T extends AbstractCompareParams> String[] analysis(T t, String str, int line) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器对账文件拆分进行拆分
		return adaptor.analysis(str, line);
	}

	/**
	 * <p>平台账务数据获取</p>
	 * 
	 * @param t
	 * @param start
	 * @param end
	 * @return
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 * @see AbstractTransDataBean
	 */
	public <T extends AbstractCompareParams> List<? extends AbstractTransDataBean> platform(T t, String start, String end) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器进行账务拉取
		return adaptor.platform(t, start, end);
	}

	/**
	 * <p>疑似错误账务数据处理</p>
	 * <p>数据库资源获取，销毁，异常处理</p>
	 * 
	 * <p>获取疑似错账</p>
	 * 
	 * @param t
	 * @param type
	 * @return
	 * 
	 * @see AbstractTransDataBean
	 * @see AbstractCompareAdaptor
	 * @see AbstractCompareAdaptor#doubts(AbstractCompareParams, Enum)
	 */
	public <T extends AbstractCompareParams, E extends Enum<? extends AbstractErrorTypeEnum>> List<? extends AbstractTransDataBean> doubts(T t, E type) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//自动资源回收
		try(AutoCloseable ac = ds.selectDefaultDataSource()){
			//进入适配器进行疑似错账流水拉取
			return adaptor.doubts(t, type);
		}
	}
	
	/**
	 * <p>统一对账结果处理</p>
	 * 
	 * @param t
	 * @param r
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 * @see AbstractCompareAdaptor#handler(AbstractCompareParams, CompareResult)
	 */
	public <T extends AbstractCompareParams> void handler(T t, CompareResult r) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进入适配器进行统一对账结果处理
		adaptor.handler(t, r);
	}

	/**
	 * <p>对账完毕</p>
	 * 
	 * @param t
	 * @param r
	 * @throws Exception
	 * 
	 * @see AbstractCompareAdaptor
	 * @see AbstractCompareAdaptor#finished(AbstractCompareParams, CompareResult)
	 */
	public <T extends AbstractCompareParams> void finished(T t, CompareResult r) throws Exception {
		//实例化适配器对象
		AbstractCompareAdaptor adaptor = getAdaptor(t.getCode(), t.getType());
		//进行统一对账完成逻辑
		adaptor.finished(t, r);
	}
	
	/**
	 * <p>对账文件一对一文件勾兑</p>
	 * <p>默认输出差错账流水，不以集合形式返回差错</p>
	 * 
	 * @param t 对账参数
	 * @param clazz 配置的一对一勾兑引擎
	 * @param a 对账主文件A
	 * @param b 申请对账文件B
	 * @return
	 * @throws Exception
	 * 
	 * @see CompareResult
	 */
	public <T extends AbstractCompareParams> CompareResult compare(T t, Class<? extends AbstractOTOEngine> clazz, File a, File b) throws Exception {
		// By default the result is not returned as a collection, error records are written out,
		// and the result path is taken from b.
		return compare(t, clazz, a, b, false, true);
	}
	
	/**
	 * <p>对账文件一对一文件勾兑，结果文件路径取文件B的路径</p>
	 * 
	 * @param t 对账参数
	 * @param clazz 配置的一对一勾兑引擎
	 * @param a 对账主文件A
	 * @param b 申请对账文件B
	 * @param collection 是否以集合形式返回差错
	 * @param output 是否输出差错账流水
	 * @return
	 * @throws Exception
	 * 
	 * @see CompareResult
	 */
	public <T extends AbstractCompareParams> CompareResult compare(T t, Class<? extends AbstractOTOEngine> clazz, File a, File b, boolean collection, boolean output) throws Exception {
		// The result file location defaults to b's path.
		return compare(t, clazz, a, b, collection, output, b.getPath());
	}

	/**
	 * <p>对账文件一对一文件勾兑</p>
	 * 
	 * @param t
	 * @param clazz
	 * @param a
	 * @param b
	 * @param collection
	 * @param output
	 * @param pathname
	 * 
	 * @return {@link CompareResult}
	 * @throws Exception
	 */
	public <T extends AbstractCompareParams> CompareResult compare(T t, Class<? extends AbstractOTOEngine> clazz, File a, File b, boolean collection, boolean output, String pathname) throws Exception {
		//参数校验
		if(t == null) throw new NullPointerException("The parameter \"t\" is null.");
		if(a == null || b == null) throw new NullPointerException("The parameter \"a\" or \"b\" is null.");
		// Both inputs must be existing regular files. A missing path or a directory is rejected
		// before the checker opens anything.
		if(!a.isFile() || !b.isFile()) throw new IllegalArgumentException("Parameter \"a\" or \"b\" is not a file.");
		//创建文件勾兑对象
		try(FileChecker checker = new FileRecordsOTOChecker(a, b, this.fields.size(), this.index, getOTO(clazz), pathname)){
			//调整差错返回形式和输出开关
			if(collection != checker.isCollection())
				checker.change();
			// change() and changeOutput() flip the checker's own current setting, so each is
			// called only when it differs from the requested value. Calling them unconditionally
			// would invert the request.
			if(output != checker.isOutput())
				checker.changeOutput();
			//流水类对账按TXN_NO定位
			CompareAdaptorType type = t.getType();
			// Only HOST, PMC and MAIN files are positioned by the TXN_NO column together with the
			// KEY index. PLATFORM and any other type keep the checker's default positioning.
			switch(type) {
				case HOST:
				case PMC:
				case MAIN:
					// getIndex returns -1 when TXN_NO is not among the configured fields, and that
					// value is passed on as is.
					checker.position(getIndex(FileColumnField.TXN_NO), this.index);
					break;
				default:
					break;
			}
			//开始对账
			log.info("开始执行一对一文件勾兑：{} >><< {}", a.getName(), b.getName());
			// Timing covers only checking(), not checker construction or result building.
			long start = System.currentTimeMillis();
			//进行对账
			checker.checking();
			//设置时间
			long end = System.currentTimeMillis();
			// The count is read after checking() has finished, and it sets the alert figure in the
			// result. Outputs are read only when output is on. Errors come either as a collection
			// or through errors(null), depending on the final collection setting.
			int count = checker.count();
			log.info("文件勾兑执行完成，差错量：{}，总耗时：{} ms", count, (end - start));
			//构建器对账统计
			CompareResult result = new CompareResult(type, this.head, this.level, count);
			//设置输出结果
			if(checker.isOutput())
				result.setOutput(checker.outputs(null));
			//设置差错返回形式
			result.setCollection(checker.isCollection());
			//返回结果
			if(checker.isCollection())
				result.setResult(checker.errors());
			else
				result.setError(checker.errors(null));
			//返回对象
			return result;
		}
	}
	
	/**
	 * <p>对账文件一对多文件勾兑</p>
	 * <p>默认不输出差错账流水，不以集合形式返回差错</p>
	 * 
	 * @param t 对账参数
	 * @param clazz 配置的一对多勾兑引擎
	 * @param a 对账主文件A
	 * @param b 申请对账文件B
	 * @return
	 * @throws Exception
	 * 
	 * @see CompareResult
	 */
	public <T extends AbstractCompareParams> CompareResult balance(T t, Class<? extends AbstractOTMEngine> clazz, File a, File b) throws Exception {
		// By default the result is not returned as a collection and error records are not written
		// out, unlike the one-to-one default.
		return balance(t, clazz, a, b, false, false);
	}
	
	/**
	 * <p>对账文件一对多文件勾兑，结果文件路径取文件B的路径</p>
	 * 
	 * @param <T>
	 * @param t 对账参数
	 * @param clazz 配置的一对多勾兑引擎
	 * @param a 对账主文件A
	 * @param b 申请对账文件B
	 * @param collection 是否以集合形式返回差错
	 * @param output true输出差错，false则不输出
	 * @return
	 * @throws Exception
	 * 
	 * @see CompareResult
	 */
	public <T extends AbstractCompareParams> CompareResult balance(T t, Class<? extends AbstractOTMEngine> clazz, File a, File b, boolean collection, boolean output) throws Exception {
		// The result file location defaults to b's path.
		return balance(t, clazz, a, b, collection, output, b.getPath());
	}
	
	/**
	 * <p>对账文件一对多文件勾兑</p>
	 * 
	 * @param t
	 * @param clazz
	 * @param a
	 * @param b
	 * @param collection
	 * @param output
	 * @param pathname
	 * 
	 * @return {@link CompareResult}
	 * @throws Exception
	 */
	public <T extends AbstractCompareParams> CompareResult balance(T t, Class<? extends AbstractOTMEngine> clazz, File a, File b, boolean collection, boolean output, String pathname) throws Exception {
		//参数判空
		if(t == null) throw new NullPointerException("The parameter \"t\" is null.");
		// Unlike compare, only null is checked here. Existence and file type are left to the
		// checker.
		if(a == null || b == null) throw new NullPointerException("The parameter \"a\" or \"b\" is null.");
		//创建文件勾兑对象
		try(FileChecker checker = new FileRecordsOTMChecker(a, b, this.fields.size(), this.index, getOTM(clazz), pathname)){
			//调整差错返回形式和输出开关
			if(collection != checker.isCollection())
				checker.change();
			if(output != checker.isOutput())
				checker.changeOutput();
			//开始对账
			log.info("开始执行一对多文件勾兑：{} >><< {}", a.getName(), b.getName());
			long start = System.currentTimeMillis();
			//进行对账
			checker.checking();
			//设置时间
			long end = System.currentTimeMillis();
			int count = checker.count();
			log.info("文件勾兑执行完成，差错量：{}，总耗时：{} ms", count, (end - start));
			//构建器对账统计
			CompareResult result = new CompareResult(t.getType(), this.head, this.level, count);
			//设置输出结果
			if(checker.isOutput())
				result.setOutput(checker.outputs(null));
			//设置差错返回形式
			result.setCollection(checker.isCollection());
			//返回结果
			if(checker.isCollection())
				result.setResult(checker.errors());
			else
				result.setError(checker.errors(null));
			//返回对象
			return result;
		}
	}

}
