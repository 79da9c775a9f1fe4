/*
 * Declares shared string constants that name keys and fields, grouped by purpose: request method,
 * paging, database column traits, page field layout, functional flags, entity data transfer, query
 * objects, generation, parameters and database results. As interface fields they are implicitly
 * public, static and final, so any implementing class can use them unqualified. Code that matches
 * these names compares the string values, so the literal text, not the constant's name, is what
 * has to match.
 */
package org.caldedex.lang;

public interface HKFKeys
{
	public static final String METHOD = "method";
	
	/**
	 * A separate key from ALL_ROWS_RELOAD ("all_rows_reload") even though the two share a prefix.
	 */
	public static final String ALL_ROWS = "all_rows";
	public static final String ID = "id";
	public static final String NOW_PAGE = "now_page";//刷新时数据的当前页
	
	//数据库中的字段和特点(所有字段用数据库字段)
	public static final String DB_COLUMN = "db_column";
	public static final String FK = "fk";//是否外键
	public static final String IS_PK = "is_pk";
	public static final String PK_WAY = "pk_way";
	/**
	 * The constant's name and its value are spelled differently; stored data and lookups use the
	 * value text "can_empty".
	 */
	public static final String CAN_EMPTRY = "can_empty";
	public static final String MATCHES = "matches";
	public static final String COLUMN_NAME = "column_name";//数据库中字段名。
	public static final String DB_TYPE_NAME = "db_type_name";
	public static final String COLUMN_CLASS = "column_class";
	/**
	 * The value is the literal "defalut_value", so any map or configuration entry has to use
	 * exactly that spelling to match.
	 */
	public static final String DEFAULT_VALUE = "defalut_value";
	public static final String TYPE_COLUMN = "type_column";
	public static final String EDIT_WAY = "edit_way";
	public static final String AUTHORITY_MODULE = "authority_module";
	public static final String AUTHORITY_FUNCTION = "authority_function";
	public static final String SPLIT_COLUMN = "split_column";
	public static final String SPLIT_STRING = "split_string";
	
	//页面上字段写法
	public static final String IS_NEED = "is_need";
	public static final String TITLE_KEY = "title_key";
	public static final String READONLY = "readonly";
	public static final String TYPE = "type";//如：datepicker，需要指定页面使用的控件
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	/**
	 * These values drop the SWING_ prefix, so the keys read "grid_width" and "resize_way".
	 */
	public static final String SWING_GRID_WIDTH = "grid_width";
	public static final String SWING_RESIZE_WAY = "resize_way";
	public static final String DATE_FORMAT = "date_format";//日期 字段
	public static final String FATHER_ID = "father_id";
	public static final String HAS_TITLE = "has_title";//是否有标题
	public static final String LABEL = "label";//显示名
	
	//功能
	public static final String FLAG = "flag";
	public static final String CHARSET = "charset";
	public static final String IS_USED = "is_used";//是否有使用权限
	public static final String VALIDATE_RESULT = "validate_result";
	public static final String RESPONSE_CHARSET = "response_charset";
	public static final String LOAD_ADAPTER = "load_adapter";
	public static final String TIMEOUT = "timeout";
	public static final String USE_TIME = "use_time";
	public static final String IS_SIMPLE = "is_simple";
	public static final String DB_FUNCTION = "db_function";
	/**
	 * Unlike the other lowercase keys, these two keep header-style capitalisation, "Content-type"
	 * and "Cookie".
	 */
	public static final String CONTENT_TYPE = "Content-type";
	public static final String COOKIE = "Cookie";
	public static final String NAME = "name";//如用户名，密码的字段名称
	public static final String VALUE = "value";
	public static final String VALUES = "values";
	public static final String COOKIE_KEEP = "cookie_keep";
	public static final String URL = "url";
	public static final String MESSAGE = "message";//字段检验不通过时的页面提示
	public static final String MAXLENGTH = "maxlength";
	
	//实体数据传递
	public static final String RESULT_DATA = "result_data";
	public static final String TYPE_DATA = "type_data";
	/**
	 * The value is "encrypt", without the type_ prefix that the constant's name carries.
	 */
	public static final String TYPE_ENCRYPT = "encrypt";
	public static final String RESULT_COUNT = "result_count";
	public static final String PAGE = "page";
	public static final String RESULT_EFFECTS = "result_effects";
	public static final String ADD_SQL = "add_sql";
	public static final String TYPE_QUERY = "type_query";
	public static final String SAVE_FILE = "save_file";
	public static final String RESULT_FLAG = "result_flag";
	
	//pagination
	public static final String PAGE_ROWS = "rows";
	public static final String SORT_FLAG = "sort_flag";
	public static final String SORT_CLASS = "sort_class";
	public static final String BEGIN_ROW = "begin_row";
	public static final String SPLIT_ROWS = "split_rows";
	public static final String SKIP_ROWS = "skip_rows";
	public static final String TYPE_SEND = "type_send";
	/**
	 * The value's word order is the reverse of the name: it is "page_type", not "type_page".
	 */
	public static final String TYPE_PAGE = "page_type";
	public static final String ADD_ROLE = "add_role";
	public static final String DELETE_ROLE = "delete_role";
	public static final String UPDATE_ROLE = "update_role";
	public static final String QUERY_ROLE = "query_role";
	public static final String ALL_ROWS_RELOAD = "all_rows_reload";//是否重新分页查询 all_rows_reload
	
	//query object
	public static final String CONDITION_COLUMNS = "condition_columns";
	public static final String QUERY_SQL = "query_sql";
	public static final String COUNT_SQL = "count_sql";
	
	//generate object
	public static final String POOL_NAME = "pool_name";
	
	//parameters
	public static final String PARAMETERS = "parameters";
	
	//db
	public static final String UPDATE_SQL = "update_sql";
	public static final String RESPONSE_CODE = "response_code";
	public static final String UPDATE_COUNT = "update_count";
	public static final String P_PREPARE = "p_prepare";
	public static final String P_OUTS = "p_outs";
	public static final String P_NO_PARAMS = "p_no_params";
	public static final String P_NO_RESULT = "p_no_result";
	
	//hydra
	public static final String ACTION_COMMAND = "action_command";
	
}
