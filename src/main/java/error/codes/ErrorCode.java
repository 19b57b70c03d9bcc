/*
 * Defines a fixed set of error constants, each carrying a numeric code that callers read through
 * the public code field or getCode(). The numbers are grouped by leading digits into areas such as
 * login, license, database, request validation, runtime, analysis terminals and miscellaneous. The
 * single constructor keeps only the number, so the Chinese text beside each code lives in source
 * alone and no method returns it. The enum holds no mutable state, and its constants are created
 * once when the class is loaded.
 */
package error.codes;

public enum ErrorCode {

	// 1~4为请求状态及各种错误等
	SUCCESS(200,"请求成功"),
	Fail(400,"请求失败"),

	// 10类为登录错误
	PASSWORD_NOT_MATCH(100000,"密码不匹配"),
	SMS_CODE_NOT_MATCH(100001,"验证码不匹配"),
	SMS_ERROR(100002,"验证码处理错误"),
	USER_ASSIGN_FAIL(100003,"用户分配失败"),
	USER_EXISTS(100004,"用户已存在"),
	PASSWORD_ERROR(100005,"旧密码错误"),
	ACCOUNT_NOT_EXIST(100006,"用户名或手机号不存在"),
    USER_ROLE_MISMATCH(100007,"登录用户角色不匹配"),
	WEI_XIN_USER_MISMATCH_SYS_USER(100008,"微信用户与系统用户匹配失败"),
	USER_ALREADY_LOGIN(100009,"用户已登录"),
	NO_PERMISSION(100010,"用户权限不足"),
	PHONE_EXIST(100011,"该手机号已被注册，请直接登录"),
	PHONE_NOT_EXIST(100012,"该手机号未注册，请先注册"),
	PHONE_PASSWORD_NOT_MATCH(100013,"账号密码错误，请重新填写"),
	ACCOUNT_IS_APPROVE(100014,"账号审核中"),
	ACCOUNT_NOT_AGREE(100015,"账号审核被拒绝"),
	PASSWORD_FORMAT_ERROR(100016,"密码格式错误"),
	SMS_TIME_OUT(100017,"验证码过期"),
	ROLE_KEY_NOT_EXIST(100018,"用户角色不存在" ),
	USER_DEVICE_BIND_EXIST(100019,"用户已绑定其它设备，请先解绑" ),
	PRODUCT_SECRET_MISMATCH(100020, "应用AK/SK校验失败"),
	PRODUCT_KEY_EXIST(100021, "当前产品已存在"),
	DEVICE_NOT_EXIST(100022, "当前设备不存在"),
	USER_DEVICE_NOT_BIND(100023, "绑定关系不存在"),
	USERNAME_PATTERN_NOT_MATCH(100024, "用户名不满足要求，合法字符：大小写字母、数字、下划线，且不以下划线开头，长度3-24位"),
	PASSWORD_PATTERN_NOT_MATCH(100025, "密码不符合要求，数字、大写字母、小写字母、特殊符号中至少三种组合,不能有中文、空格和表情，8-24位"),
	APPLICATION_EXIST(100026, "当前应用已存在"),
	SEND_SMS_MORETHAN_TEN(100027, "验证码一天只能发送十条"),
	USERNAME_PASSWORD_NOT_MATCH(100028, "账号或密码错误"),
	USERNAME_PASSWORD_REACH_MAX(100029, "登录失败次数过多，请5分钟后重试"),
	/**
	 * Unlike USERNAME_PASSWORD_REACH_MAX, this text carries a %d placeholder for the minute count
	 * instead of a fixed 5.
	 */
	APP_USERNAME_PASSWORD_REACH_MAX(100030, "登录失败次数过多，请%d分钟后重试"),
	SMS_CODE_ERROR_REACH_MAX(100031, "验证码错误次数过多，请5分钟后重试"),

    // 11类为license授权错误
	LIC_SERVICE_ERROR(110000,"License服务器异常"),
	LIC_NOT_MATCH(110001,"License不匹配"),
	LIC_INVALID(110002,"License基础模块未授权或过期"),
	LIC_REACH_MAX(110003,"License达到最大人数限制"),

    // 20类为用户中心平台错误
	USER_CENTER_NOT_EXIST(20007,"用户中心平台不存在该用户"),
	USER_CENTER_EXIST(20003,"用户中心平台存在该用户"),

	// 2类为数据库错误
	DB_NOT_MATCH(200000,"数据库找不到匹配的数据"),
	DB_ERROR(200001,"数据库异常错误"),
	DB_EXIST(200002,"数据库已存在的数据"),
	DB_INSERT_ERROR(200003,"数据库插入失败"),
	DB_UPDATE_ERROR(200004,"数据库更新失败"),
	DB_DELETE_ERROR(200005,"数据库删除失败"),
	DB_UNIQUE_KEY_ERROR(200006,"数据库唯一键存在，操作失败"),

	// 2001类为业务层错误
	PATIENT_EXIST(200101,"病患已存在列表"),
	PATIENT_ADD_ERROR(200102,"病患已添加"),
	PATIENT_NOT_EXIST(200103,"病患不存在"),


	//3类为请求错误
	LACK_PARAMS(300000,"缺少必要参数"),
	INVALID_PARAMS(300001,"参数不合法"),
	NOT_NULL(300002,"不能为NULL"),
	NOT_EMPTY(300003,"不能为空"),
	RANGE_ERROR(300004,"范围错误"),
	LENGTH_ERROR(300005,"长度错误"),
	NOT_BLANK(300006,"不能为空"),
	VALID_ERROR(300007,"数据操作失败"),
	PASSWORD_RETRY_ERROR(300008,"密码重试次数过多，锁定5分钟"),
	MD5_VALID_ERROR(300008,"MD5校验失败"),
	INTERFACE_RETRY_ERROR(300009,"接口调用失败次数过多，锁定5分钟"),

	// 4类为系统运行时错误
	CALL_ERROR(400000,"远程调用错误"),
	FILE_UPLOAD_ERROR(400001,"文件上传错误"),
	EXCEED_ERROR(400002,"溢出错误"),
	STOCK_OVERFLOW(400003,"库存溢出"),
	STOCK_LACK(400004,"库存缺少"),
	ENCODE_ERROR(400005,"编码错误"),
	DECODE_ERROR(400006,"解码错误"),
	WEIXIN_ERROR(400007,"微信请求错误"),
	CHANGE_STATUS_ERROR(400010,"状态流转错误"),
	FILE_DELETE_ERROR(400008,"文件删除失败"),
	INVALID_REQUEST(400009,"不合法的请求"),
	DIR_CREATE_ERROR(400010,"文件夹创建失败"),
	LOCKING(400011,"锁定中，无法操作"),
	FILE_CREATE_ERROR(400012,"文件创建失败"),
	No_SERVICE_AVAILABLE(400013,"无可用服务"),
	FILE_PROCESS_ERROR(400014,"文件处理失败"),
	CONCURRENT_GET_LOCK_ERROR(400015,"分布式锁获取失败"),
	CONCURRENT_RELEASE_LOCK_ERROR(400016,"分布式锁释放失败"),
	FILE_NOT_EXIST_ERROR(400017,"文件不存在"),
	ENUM_NOT_EXIST_ERROR(400018,"枚举类型不存在"),
	FILE_ALREADY_EXIST(400019,"已存在此名称文件，请勿重复上传"),
	JOB_NUMBER_ALREADY_EXIST(400020,"当前工号已存在，请重新录入"),

	// 5类为报告错误
    REPORT_CREATE_ERROR(500001,"报告创建失败"),

	// 6类业务错误
	USER_TOKEN_BUCKET_USED_UP(600000,"用户人数已达上限"),

    FILE_UNZIP_ERROR(700000,"文件解压失败"),
    CREATE_ORDER_ERROR(800000,"创建支付订单失败"),
    PAY_CALLBACK_ERROR(800001,"支付回调失败"),

	// 9类杂项错误
	MISSING_REQUEST_PARAM(999996,"请求参数缺失"),
	UNKNOWN_CODE(999997,"未知错误code"),
	VIOLATION_CODE(999998,"违规错误"),
	UNKNOWN_ERROR(999999,"未知错误"),


	// 12类错误码
	CONFIG_NULL_ERROR(120001,"配置信息不存在"),
	NAME_REPEAT_ERROR(120002,"当前名称（%s）已存在，请重新录入"),
	NAS_FTP_ACCOUNT_ERROR(120003,"nas服务器用户数据错误，请检查默认用户数据配置"),
	DEVICE_SERIAL_ID_REPEAT(120004,"设备序列号已存在，请勿重复导入"),

	// 13类错误码
	AGENT_NOT_ONLINE(130001, "客户端不在线，请稍后重试"),
	BASIC_FILE_ERROR(130002, "请检查手术室软件cmsIp和deviceId是否配置正确"),
	CRON_EXPRESSION_ERROR(130003, "请输入正确的Cron表达式"),
	RESTORE_PARAMS_ERROR(130004, "此项备份已失败，无法还原"),
	READ_YAML_ERROR(130005, "读取yml文件失败，请检查安装包"),
	DB_CONNECT_ERROR(130006, "数据库连接失败，请检查数据库配置是否正确"),
	SOLAR_TOKEN_ERROR(130007, "向Solar系统获取token失败"),
	XINKEWEI_TOKEN_ERROR(130008, "获取token失败"),
	CHINA_MOBILE_ONLINE_ERROR(130009, "获取设备在线信息失败，原因：%s"),
	CHINA_MOBILE_LOCATION_ERROR(130010, "获取设备定位信息失败，原因：%s"),
	LICENSE_ANALYSIS_ERROR(130011, "License文件解析失败"),
	LICENSE_EXPIRE(130012, "License文件已过期"),
	LICENSE_REPEAT(130013, "请勿重复导入相同的License文件"),
	LICENSE_TYPE_NOT_MATCH(130014, "License文件与当前业务类型(5G远程沟通/直播)不匹配"),
	CALL_ROOM_USED_TIME_INTERFACE_ERROR(130015, "调用房间已使用时间接口失败:%s"),
	CALL_RESET_ROOM_USED_TIME_INTERFACE_ERROR(130016, "调用重置房间使用时间接口失败:%s"),
	LICENSE_FILE_TYPE_NOT_MATCH(130017, "License文件类型不匹配"),
	LICENSE_HARDWARE_ID_NOT_MATCH(130018, "License与当前医护工作站不匹配"),
	CALL_CREATE_ROOM_USER_ERROR(130019, "调用创建房间接口失败:%s"),
	MAIN_SERVER_SYNC_ADD_ERROR(130020, "主服务器同步添加医院失败:%s"),
	MAIN_SERVER_SYNC_MODIFY_ERROR(130021, "主服务器同步修改医院失败:%s"),
	MAIN_SERVER_SYNC_DELETE_ERROR(130022, "主服务器同步删除医院失败"),
	DEVICE_OFFLINE_ERROR(130023, "当前设备不在线，请稍后重试"),
	ROOM_SERVICE_COMMUNICATION_ERROR(130024, "服务器与房间服务通信失败，请检查网络"),
	USER_SERVICE_COMMUNICATION_ERROR(130025, "服务器与用户中心通信失败，请检查网络"),
	USER_REGISTER_ERROR(130026, "创建高级阅片用户失败：%s"),
	USER_DELETE_ERROR(130027, "高级阅片用户删除失败:%s"),

	//22类分析端错误
	UPLOAD_DATA_FAILED(2200001,"心电数据文件同步失败"),
	UPLOAD_CONFIG_FAILED(2200002,"心电配置文件同步失败"),
	LACK_MD5_PARAMS(2200003,"缺少MD5参数"),
	STUDY_EXIST_FROM_MD5(2200004,"基于MD5值，找到了已存在的病例"),
	ENDPOINT_KEY_NOT_EXIST(2200005,"分析终端KEY不存在"),
	ENDPOINT_NOT_EXIST(2200006,"分析终端不存在"),
	ENDPOINT_WS300_LOGIN_ERROR(2200007, "登录WS300失败"),
	ENDPOINT_WS300_CREATE_STUDY_ERROR(2200008, "创建病例失败"),
	ENDPOINT_WS300_READ_REPORT_ERROR(2200009, "读取报告失败");

    /**
     * Public and final, so the number can be read directly as well as through getCode(). Every
     * constant passes an int literal that is boxed to Integer, so the field is never null.
     */
    public final Integer code;

	// the description is accepted but not stored
	ErrorCode(Integer code, String description) {
        this.code = code;
	}

	/**
	 * Unboxes code to a primitive int, for callers that compare numbers with == or switch on them
	 * rather than holding an Integer.
	 */
	public final int getCode(){
		return code;
	}
}
