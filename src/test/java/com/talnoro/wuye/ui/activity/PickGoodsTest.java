/*
 * Drives the goods picker opened for store 501 in 订货 mode. Goods are chosen through the category
 * tab, the brand filter and the brand tab. The test checks the bar's count and sum and reads the
 * local GWPD_TASKINFO cart table to see what was saved. A second test checks that a search result
 * is paged and that the footer pull loads the rest. Both tests share one backend reset.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.db.DbHelper;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PickGoodsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Store visit → 订货: by category, the brand filter, the brand tab (with the goods image), the 订购记录 tab; picks land in the local cart. */
	@Test
	public void pickGoodsByCategoryAndBrandIntoTheCart() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
				new Intent(home, ProductActivity.class).putExtra("id", "501").putExtra("dingtui", "订货")).setup().get();

		// fenlei, pinpai and dFragment are the picker's tab fragments, so these lists are found in
		// the fragments' views rather than the activity's.
		ListView cats = product.fenlei.getView().findViewById(R.id.lv_erjifenlei);
		assertTrue(Looping.until(() -> cats.getAdapter().getCount() == 3));
		Jobs.row(cats, 1).performClick(); // Snacks
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 2));
		Jobs.row(goods, 1).performClick(); // Crisp Potato Chips Original, 120.0 a box
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_num)).setText("3");
		// 3 boxes at 120.0 give 360.00, which the dialog shows before the quantity is confirmed.
		assertEquals("360.00", Jobs.text(dialog.findViewById(R.id.tv_hejitui)));
		dialog.findViewById(R.id.tv_sure).performClick();
		Looping.until(() -> true);

		// tv_sum counts cart lines, not units: one line of three boxes reads 1, and two lines
		// later read 2.
		assertEquals("1", Jobs.text(product, R.id.tv_sum));
		assertEquals("360.00", Jobs.text(product, R.id.tv_price));

		product.fenlei.getView().findViewById(R.id.gv_pinpaishaixuan).performClick(); // 品牌筛选
		PinPaiShaiXuanActivity filter = Jobs.next(product, PinPaiShaiXuanActivity.class);
		ListView filterBrands = filter.findViewById(R.id.lv_list);
		assertTrue(Looping.until(() -> filterBrands.getAdapter().getCount() == 4));
		// Picking a brand in the filter screen fills the brand tab's goods list, which is checked
		// through product.pinpai.
		Jobs.row(filterBrands, 0).findViewById(R.id.tv_name).performClick(); // Sunny
		ListView brandGoods = product.pinpai.getView().findViewById(R.id.lv_ding);
		assertTrue(Looping.until(() -> brandGoods.getAdapter().getCount() == 2)); // its two colas

		product.findViewById(R.id.rb_pinpai).performClick();
		ListView brands = product.pinpai.getView().findViewById(R.id.lv_pinpai);
		assertTrue(Looping.until(() -> brands.getAdapter().getCount() == 4));
		Jobs.row(brands, 3).findViewById(R.id.tv_name).performClick(); // HomeCare
		assertTrue(Looping.until(() -> brandGoods.getAdapter().getCount() == 1));
		Jobs.row(brandGoods, 0).performClick(); // Dish Soap 15.0 a piece
		Dialog soap = ShadowDialog.getLatestDialog();
		((EditText) soap.findViewById(R.id.tv_num)).setText("2");
		// Tapping the dialog's image opens the image viewer while the dialog is still up; the
		// quantity is confirmed afterwards.
		soap.findViewById(R.id.iv_imgtui).performClick();
		Jobs.started(product);
		assertFalse(Jobs.next(product, PhoteView2Aty.class).isFinishing()); // the zoomable image viewer
		soap.findViewById(R.id.tv_sure).performClick();
		Looping.until(() -> true);

		product.findViewById(R.id.rb_dinggoujilu).performClick();
		ListView history = product.dFragment.getView().findViewById(R.id.lv_ding);
		// The ordering-history tab must list six rows for this store.
		assertTrue(Looping.until(() -> history.getAdapter().getCount() == 6));

		// The cart is read straight from the local table, ordered by rowid so the lines come back
		// in the order they were added.
		Cursor cart = DbHelper.getInstance().getEntry("GWPD_TASKINFO", new String[] {"sku_id", "shu_liang", "price"},
				"id=?", new String[] {"501"}, null, null, "rowid", null);
		assertEquals(2, cart.getCount());
		cart.moveToFirst();
		// Prices are kept in cents: 120.0 a box is stored as 12000.0. Chips at 3 × 120.00 plus
		// soap at 2 × 15.00 give the 390.00 checked below.
		assertEquals("104 3 12000.0", cart.getString(0) + " " + cart.getString(1) + " " + cart.getString(2));
		cart.moveToNext();
		assertEquals("106 2 1500.0", cart.getString(0) + " " + cart.getString(1) + " " + cart.getString(2));
		assertEquals("2", Jobs.text(product, R.id.tv_sum));
		assertEquals("390.00", Jobs.text(product, R.id.tv_price));

		// Lines picked on two tabs have their own keys: one more box of chips leaves the soap line as it was.
		product.findViewById(R.id.tv_look).performClick();
		DingGouQingDanAcitivity review = Jobs.next(product, DingGouQingDanAcitivity.class);
		// Row 0 of the review list is the chips line.
		Jobs.row(review.findViewById(R.id.lv_refresh_listview), 0).findViewById(R.id.iv_increase).performClick();
		Looping.until(() -> true);
		cart = DbHelper.getInstance().getEntry("GWPD_TASKINFO", new String[] {"sku_id", "shu_liang"}, "id=?", new String[] {"501"},
				null, null, "rowid", null);
		cart.moveToFirst();
		// 4 chips and still 2 soap: the increase changed only its own line.
		assertEquals("104 4", cart.getString(0) + " " + cart.getString(1));
		cart.moveToNext();
		assertEquals("106 2", cart.getString(0) + " " + cart.getString(1));

		// a scanned barcode: the picker shows that goods
		product.findViewById(R.id.iv_saomiao).performClick();
		Jobs.scan(product, "6900000000106");
		// The category tab's goods list is reused, and the scan must narrow it to the one matching
		// goods.
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 1
				&& Jobs.text(Jobs.row(goods, 0), R.id.tv_name).startsWith("HomeCare Dish Soap")));
	}

	/** A search shows five goods a page: pulling up on the category tab adds the sixth match. */
	@Test
	public void searchPagesShowEveryMatch() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
				new Intent(home, ProductActivity.class).putExtra("id", "501").putExtra("dingtui", "订货")).setup().get();
		ListView goods = product.fenlei.getView().findViewById(R.id.lv_ding);
		// Six goods are listed before searching, so seeing six again later confirms that the
		// second page brought back the rest.
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));

		EditText search = product.findViewById(R.id.et_serach);
		search.setText("69000000001"); // every barcode of the seller's six goods
		// An Enter key-down is what starts the search here.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Five of the six matches fit on the first page.
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 5));
		// The footer refresh is called on the fragment directly, in place of a drag gesture.
		product.fenlei.onFooterRefresh((PullToRefreshView) product.fenlei.getView().findViewById(R.id.main_pull_refresh_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull waits a second before it loads
		assertTrue(Looping.until(() -> goods.getAdapter().getCount() == 6));
	}
}
