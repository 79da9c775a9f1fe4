package lc.com.wup;

public final class R {

	// 应用程序属性类
	public static final class string {
		public static final int app_name = 0x7f080036;
	}
}
