/*
 * Holds the table and column name strings shared by DbHelper's schema and by queries, with one
 * nested class per table. Several constant names differ from their column strings, for example
 * GUIGE is sku_vname and BAOJIAID is sku_id, so code should refer to the constants instead of
 * retyping names.
 */
package com.galdevia.db;

public class DbTable {

	public static final class GWPD_TASKINFO {

		/**
		 * DbHelper's CREATE and DROP statements spell this name literally, so any change here must
		 * be repeated there.
		 */
		public static final String TABLE_NAME = "GWPD_TASKINFO";

		public static final String GOODSID = "goods_id";
		public static final String GOODSNAME = "goods_name";
		public static final String IMAGEPATH = "image_path";
		public static final String SHULIANG = "shu_liang";
		public static final String OPRICE = "oprice";
		public static final String BEIZUL = "beizhul";
		public static final String DANWEI = "danwei";
		public static final String GUIGE = "sku_vname";
		public static final String BAOJIAID = "sku_id";
		public static final String PRICE = "price";

		public static final String ID = "id";

		public static final String LINGORZHENG = "dimType";
		public static final String PRICEHEJI = "priceheji";

		public static final String QIPILIANG = "qipiliang";
		public static final String ONEPRICE = "diyijieti";
		public static final String TWOPRICE = "dierjieti";
		public static final String THREEPRICE = "disanjieti";
		public static final String FOURPRICE = "disijieti";
        public static final String TWOQIPILIANG = "dierqipiliang";
        public static final String THREEQIPILIANG = "disanqipiliang";
        public static final String FOURQIPILIANG = "disiqipiliang";
        public static final String SHIFOUZHESUAN = "shifouzhesuan";
        /**
         * A new or renamed column reaches existing databases only after DATABASE_VERSION in
         * DbHelper is raised.
         */
        public static final String KEYID = "keyid";

	}

	public static final class GWPD_TIME {

		public static final String TABLE_NAME = "GWPD_TIME";

		public static final String SHOPSID = "shop_id";
		public static final String TIME = "time";
	}

}
