/*
 * Exercises brand management as the manager: the brand list screen, its operate screen for adding
 * and deleting, the swipe menu for renaming and deleting, and dragging to reorder. The helper open
 * signs in, moves to the goods tab and waits for the four brands that start in the backend. Each
 * test then checks both the list texts and the backend's brands table.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class BrandsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		// The backend is reset once for the class, and each test opens its own brand list from a
		// fresh sign-in.
		StubBackend.reset();
	}

	/** Brands: add and delete in the operate screen, rename and delete from the swipe menu, drag to reorder. */
	@Test
	public void brandsAreAddedRenamedDeletedAndReordered() {
		GlPpglAty brands = open();
		ListView lv = (ListView) brands.findViewById(R.id.lv);
		brands.findViewById(R.id.add_zu).performClick();
		GlPpczAty operate = Jobs.next(brands, GlPpczAty.class);
		ListView ol = (ListView) operate.findViewById(R.id.lv);
		// The operate screen loads the same four brands. Each added name raises the count by one,
		// from 4 to 5 and then to 6.
		Looping.until(() -> ol.getAdapter().getCount() == 4);
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Fresh Farm");
		Looping.until(() -> ol.getAdapter().getCount() == 5);
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Old Mill");
		Looping.until(() -> ol.getAdapter().getCount() == 6);
		// A brand that goods use stays; the unused one goes.
		ol.getAdapter().getView(0, null, ol).performClick();
		operate.findViewById(R.id.shanchu_tv).performClick();
		Jobs.yes();
		Looping.until(() -> "“Sunny”已被商品使用，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("“Sunny”已被商品使用，不能删除", ShadowToast.getTextOfLatestToast());
		// Row 0 is tapped a second time before row 5, the newly added Old Mill, so the delete
		// takes Old Mill alone. The list that follows still has Sunny and no Old Mill.
		ol.getAdapter().getView(0, null, ol).performClick();
		ol.getAdapter().getView(5, null, ol).performClick();
		operate.findViewById(R.id.shanchu_tv).performClick();
		Jobs.yes();
		Looping.until(() -> ol.getAdapter().getCount() == 5);
		operate.findViewById(R.id.back_ll).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 5);
		// The four starting brands plus Fresh Farm remain, in the order they were added.
		assertEquals(Arrays.asList("Sunny", "Crisp Co", "Clear Spring", "HomeCare", "Fresh Farm"), Jobs.texts(lv, R.id.item2_tv));

		Jobs.swipeMenu(lv, 4, "修改");
		Jobs.answer("Fresh Farm Co");
		Looping.until(() -> Jobs.texts(lv, R.id.item2_tv).contains("Fresh Farm Co"));
		assertNotNull(StubBackend.store().find("brands", "value", "Fresh Farm Co"));

		// Dragging from index 4 to index 0 puts Fresh Farm Co first and moves the other four down
		// one place.
		Jobs.drag(lv, 4, 0);
		Looping.until(() -> "Fresh Farm Co".equals(Jobs.texts(lv, R.id.item2_tv).get(0)));
		assertEquals(Arrays.asList("Fresh Farm Co", "Sunny", "Crisp Co", "Clear Spring", "HomeCare"), Jobs.texts(lv, R.id.item2_tv));

		Jobs.swipeMenu(lv, 0, "删除");
		Jobs.yes();
		Looping.until(() -> lv.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("Sunny", "Crisp Co", "Clear Spring", "HomeCare"), Jobs.texts(lv, R.id.item2_tv));
		assertNull(StubBackend.store().find("brands", "value", "Fresh Farm Co"));
	}

	/** The add dialog refuses an empty name; the backend refuses a name used twice. */
	@Test
	public void emptyOrTakenNamesAreRefused() {
		GlPpglAty brands = open();
		brands.findViewById(R.id.add_zu).performClick();
		GlPpczAty operate = Jobs.next(brands, GlPpczAty.class);
		ListView ol = (ListView) operate.findViewById(R.id.lv);
		Looping.until(() -> ol.getAdapter().getCount() == 4);
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("  ");
		// The blank name is refused in the dialog itself, so a single idle of the main looper is
		// enough before the toast is read. No backend round trip is waited on.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(operate.getString(R.string.内容不能为空), ShadowToast.getTextOfLatestToast());
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Sunny");
		Looping.until(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ol.getAdapter().getCount());
		// Only rows with seller_id 1001 are counted. Four means neither the blank name nor the
		// repeated "Sunny" reached the store.
		assertEquals(4, StubBackend.store().table("brands").stream().filter(b -> b.get("seller_id").getAsLong() == 1001).count());
	}

	/**
	 * Returns once the brand list shows four rows. Both tests depend on the backend's starting
	 * brands and on no earlier changes.
	 */
	private static GlPpglAty open() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_ppgl_rl).performClick();
		GlPpglAty brands = Jobs.next(home, GlPpglAty.class);
		ListView lv = (ListView) brands.findViewById(R.id.lv);
		Looping.until(() -> lv.getAdapter().getCount() == 4);
		return brands;
	}
}
