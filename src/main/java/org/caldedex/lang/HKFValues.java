/*
 * Declares shared value constants: column visibility codes, edit and primary-key modes, input
 * widget kinds, button names, result messages, query and paging modes, data and file format tags,
 * request method tokens, line separators and regular expressions for filtering text by script.
 * Several groups reuse the same text, for example "default", "exit", "normal" and "java_all", so a
 * value only has meaning together with the setting it was stored under. Every constant is
 * implicitly public, static and final.
 */
package org.caldedex.lang;

public interface HKFValues
{
	/**
	 * The column kinds here are int codes 0, 1 and 2, while the three after them are strings, so
	 * each group is compared in its own type.
	 */
	public static final int TYPE_COLUMN_NORMAL = 0;// 普通值，有【新增】有编辑【编辑页面】有可以【查询页面】
	public static final int TYPE_COLUMN_HIDDEN = 1;// 隐藏值，无【新增】无【编辑】无【查询页面】
	public static final int TYPE_COLUMN_NOT_NEED = 2;// 可有可无，有【新增】(传递时可无)有编辑【编辑页面】有可以【查询页面】
	
	public static final String TYPE_COLUMN_NOT_UPDATE= "not_update";// 新增时普遍设为编辑为不可添加值，编辑时设为不可编辑
	public static final String TYPE_COLUMN_SET_BY_DB = "set_by_db";// 对于密码正常查询时没有，新增时默认为手工输入(当字段不为空时)，编辑时自动隐藏
	public static final String TYPE_COLUMN_UPDATE_BY_DB= "update_by_db";// 对于创建时间新增设为不可添加值，编辑设为不可编辑
	
	/**
	 * EDIT_WAY_DEFAULT and PK_WAY_DEFAULT share the text "default", so a value read back cannot
	 * tell which setting it came from.
	 */
	public static final String EDIT_WAY_DEFAULT = "default";
	public static final String EDIT_WAY_NO_EDIT = "no_edit";
	public static final String EDIT_WAY_NO_VIEW = "no_view";
	public static final String PK_WAY_DEFAULT = "default";
	public static final String PK_WAY_SEQUENCE = "sequence";
	public static final String PK_WAY_AUTO = "db_pk_auto";
	//表主键为id用于生成默认查询等
	public static final String ID_DB_PK = "id";
	public static final String DB_FUNCTION_SIGN = "#V#";
	
	/**
	 * INPUT_TYPE_DATE is "text_date", so a prefix test for "text" would match both it and
	 * INPUT_TYPE_TEXT; compare whole values instead.
	 */
	public static final String INPUT_TYPE_TEXT = "text";
	public static final String INPUT_TYPE_TEXTAREA = "textarea";
	public static final String INPUT_TYPE_HIDDEN = "hidden";
	public static final String INPUT_TYPE_OPTION = "option";
	public static final String INPUT_TYPE_DATE = "text_date";
	public static final String INPUT_TYPE_BUTTON = "button";
	
	//button
	public static final String BUTTON_ADD = "add";
	public static final String BUTTON_DELETE = "delete";
	public static final String BUTTON_UPDATE = "update";
	public static final String BUTTON_QUERY = "query";
	public static final String BUTTON_LOAD = "load";
	/**
	 * The value is spelled "cancle", and matching has to use exactly that text.
	 */
	public static final String BUTTON_CANCLE = "cancle";
	
	public static final String BUTTON_CLEAR = "clear";
	public static final String BUTTON_SELECT_ALL = "select_all";
	public static final String BUTTON_UN_SELECT = "select_un_select";
	public static final String BUTTON_RESET = "reset";
	public static final String BUTTON_EXPORT = "export";
	public static final String BUTTON_SUBMIT = "submit";
	public static final String BUTTON_COPY = "copy";
	public static final String BUTTON_COPY_WITH_TITLE = "copy_with_title";
	
	/** 该值与其它数据库中的数据重复，不能新增或者编辑 */
	public static final String MESSAAGE_NOT_NEED = "not_need";
	/**
	 * MESSAGE_EXIT and TYPE_EXIT further down both hold "exit".
	 */
	public static final String MESSAGE_EXIT = "exit";
	public static final String MESSAGE_NULL_VALUE = "null value";
	/**
	 * "true" and "false" equal the output of Boolean.toString, so Boolean.parseBoolean turns these
	 * two messages back into booleans, and any other message parses as false.
	 */
	public static final String MESSAGE_SUCCESS = "true";
	public static final String MESSAGE_FAILED = "false";
	public static final String MESSAGE_INVALID_ID = "invalid id";
	public static final String MESSAGE_INTERRUPT = "interrupt";
	public static final String MESSAGE_NORMAL = "normal";
	
	public static final String TYPE_EXIT = "exit";
	
	/** 展示的列表数据（并无分页）,我想要分页时，根据自己设定连接数据。。 */
	public static final String QUERY_TYPE_ALL = "java_all";
	/** 数据库中的所有数据，连接时，获取数据库中指定的数量（通常是50条），页面上分页时，连接的是自己和数据库约定的分页规则*/
	public static final String TYPE_QUERY_METHOD_BEGIN = "query_begin";
	/** 数据库中的所有数据，连接时，获取数据库中指定的数量（通常是50条），页面上分页时，连接是根据指定的字段信息和数据库确定的分页规则与数据库约定的重新查询规则*/
	public static final String TYPE_QUERY_METHOD_COLUMNS = "query_columns";
	/** 数据库中的所有数据，连接时，获取数据库中指定的数量（通常是50条），页面上分页时，连接是根据指定query返回的数据以比较方式作为重新查询规则*/
	public static final String TYPE_QUERY_METHOD_END = "query_end";
	/** 通常为获取一个实体的值，每次单独查询只获取一个字段的值。 */
	public static final String type_QUERY_METHOD_COLUMN = "query_column";
	
	/**
	 * GET and POST are the standard HTTP method names; the two HKF tokens are five characters
	 * each, and the first has a space before the slash.
	 */
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_HKF = "HKF /";
	public static final String METHOD_HKF2 = "HKF2/";
	
	/**
	 * These query codes are numeric strings, so compare them with equals: a prefix test on "1"
	 * would also match "10", "11" and "12".
	 */
	public static final String TYPE_QUERY_EQUALS = "1";
	public static final String TYPE_QUERY_BETWEEN_BEGIN = "31";
	public static final String TYPE_QUERY_BETWEEN_END = "32";
	public static final String TYPE_QUERY_COLUMNS_LIKE = "10";
	public static final String TYPE_QUERY_COLUMNS_LIKE_START = "11";
	public static final String TYPE_QUERY_COLUMNS_LIKE_END = "12";
	
	/**
	 * Three tags use hyphens ("java-list", "java-null", "java-object") and the rest use
	 * underscores, so each literal has to be copied exactly.
	 */
	public static final String TYPE_DATA_LIST = "java-list";
	public static final String TYPE_DATA_ARRAY_LIST = "java_array_list";
	public static final String TYPE_DATA_MAP_LIST = "java_map_list";
	public static final String TYPE_DATA_BEAN_LIST = "java_bean_list";
	public static final String TYPE_DATA_JSON = "json";
	public static final String TYPE_DATA_NULL = "java-null";
	public static final String TYPE_DATA_OBJECT = "java-object";
	public static final String TYPE_DATA_ARRAY2D = "java_array2d";
	/**
	 * TYPE_DATA_NORMAL and TYPE_ENCRYPT_NORMAL are both "normal", as are MESSAGE_NORMAL and
	 * NOTE_TYPE_NORMAL.
	 */
	public static final String TYPE_DATA_NORMAL = "normal";
	public static final String TYPE_ENCRYPT_NORMAL = "normal";
	
	public static final String TYPE_FILE_XLSX = "xlsx";
	public static final String TYPE_FILE_EXCEL = "xls";
	public static final String TYPE_FILE_TEXT = "txt";
	public static final String TYPE_FILE_CSV = "csv";
	public static final String TYPE_FILE_HTML = "html";
	public static final String TYPE_FILE_ORACLE = "oracle";
	public static final String TYPE_FILE_SQL_SERVER = "sql_server";
	public static final String TYPE_FILE_XML = "xml";
	/**
	 * The JSON file tag is "js", not "json"; TYPE_DATA_JSON above is the constant that holds
	 * "json".
	 */
	public static final String TYPE_FILE_JSON = "js";
	public static final String TYPE_FILE_SQL = "sql";
	
	/**
	 * A single carriage return, char 13, held as a one-character string.
	 */
	public static final String STRING_END_FLAG = String.valueOf((char)13);
	
	public static final String TYPE_FILTER_ENGLISH = "English";
	public static final String TYPE_FILTER_CHINESE = "Chinese";
	public static final String TYPE_FILTER_JAPANESE = "Japanese";
	public static final String NOTE_TYPE_ENTITY = "entity";
	public static final String NOTE_TYPE_COLLECTION = "collection";
	public static final String NOTE_TYPE_NORMAL = "normal";
	
	/**
	 * The patterns are meant for whole-string matching with String.matches and need at least one
	 * character: "中文" matches MATCHES_CHINESE, while an empty string or "中a" does not. The Chinese
	 * class also accepts the fullwidth comma and the ideographic enumeration comma.
	 */
	public static final String MATCHES_CHINESE = "[一-龥，、]+";
	public static final String MATCHES_ENGLISH = "[a-zA-Z\\- _]+";
	/**
	 * The hiragana and katakana classes add the middle dot and the slash; the katakana class also
	 * allows a space and the long vowel mark ー.
	 */
	public static final String MATCHES_HIRAGANA = "[ぁ-ん·/]+";
	public static final String MATCHES_KATAKANA = "[ァ-ン ·ー/]+";
	/**
	 * Lowercase ASCII letters plus hyphen, space, underscore and slash; a single uppercase letter
	 * makes the whole match fail.
	 */
	public static final String MATCHES_LOW_LETTER = "[a-z\\- _/]+";
	
	/**
	 * A carriage return followed by a line feed, chars 13 and 10.
	 */
	public static final String POST_VALUE_FLAG = new String(new char[]{(char)13,(char)10});
	
	//分页类型
	public static final String TYPE_PAGE_DB_ALL = "db_all";//检索所有所有有查询规则(不处理查询规则，处理其它分页参数)
	/**
	 * Holds the same text, "java_all", as QUERY_TYPE_ALL above.
	 */
	public static final String TYPE_PAGE_JAVA_ALL= "java_all";//查询数据库
	public static final String TYPE_PAGE_JAVA_PHYSIC = "java_physic_page";//重新计算页面记录数(在某一页面时，如果没有数据了，并且当前为最后一页，则取前一页数据)
	
}
