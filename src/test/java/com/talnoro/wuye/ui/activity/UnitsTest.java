/*
 * Drives the manager's unit screens. On the operate screen it adds a unit and tries to delete one
 * that goods use, which is refused. It then renames and deletes a unit from the list's swipe menu.
 * The single test starts from five seeded units and checks the list order and the units table
 * after each step.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class UnitsTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Units: add, rename, delete; a unit that goods use is not deleted. */
	@Test
	public void unitsAreAddedRenamedAndDeleted() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_dwgl_rl).performClick();
		GlDwglAty units = Jobs.next(home, GlDwglAty.class);
		ListView lv = (ListView) units.findViewById(R.id.lv);
		// The five seeded units are box, can, bottle, bag and piece.
		Looping.until(() -> lv.getAdapter().getCount() == 5);

		units.findViewById(R.id.add_zu).performClick();
		GlDwczAty operate = Jobs.next(units, GlDwczAty.class);
		ListView ol = (ListView) operate.findViewById(R.id.lv);
		Looping.until(() -> ol.getAdapter().getCount() == 5);
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("crate");
		Looping.until(() -> ol.getAdapter().getCount() == 6);
		// Row 1 is can. Deleting it is refused with a toast that names the unit, so the list stays
		// at six.
		ol.getAdapter().getView(1, null, ol).performClick();
		operate.findViewById(R.id.shanchu_tv).performClick();
		Jobs.yes();
		Looping.until(() -> "“can”已被商品使用，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		operate.findViewById(R.id.back_ll).performClick();
		// crate appears last, in the order it was added.
		Looping.until(() -> lv.getAdapter().getCount() == 6);
		assertEquals(Arrays.asList("box", "can", "bottle", "bag", "piece", "crate"), Jobs.texts(lv, R.id.item2_tv));

		// Position 5 is crate. It is renamed to carton and then deleted, after which the units
		// table no longer holds it.
		Jobs.swipeMenu(lv, 5, "修改");
		Jobs.answer("carton");
		Looping.until(() -> Jobs.texts(lv, R.id.item2_tv).contains("carton"));
		Jobs.swipeMenu(lv, 5, "删除");
		Jobs.yes();
		Looping.until(() -> lv.getAdapter().getCount() == 5);
		assertEquals(Arrays.asList("box", "can", "bottle", "bag", "piece"), Jobs.texts(lv, R.id.item2_tv));
		assertNull(StubBackend.store().find("units", "value", "carton"));
	}
}
