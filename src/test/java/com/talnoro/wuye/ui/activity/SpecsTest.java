/*
 * Drives the manager's spec screens end to end against StubBackend. It goes from the home screen
 * into the spec list, adds a spec on its operate screen, and opens that spec's values screen to
 * add and delete values. It then renames and deletes through swipe menus on both lists. Each step
 * waits with Looping.until on adapter counts or row texts, because the lists reload
 * asynchronously, and some checks read StubBackend's store directly. The backend is reset once for
 * the class, so the single test starts from the two seeded specs, Volume and Flavour.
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

import java.util.Arrays;
import java.util.Collections;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class SpecsTest {
	@BeforeClass
	public static void backend() {
		// The backend is started and reset once per class, not per test, so any data a test leaves
		// behind stays for the next test in this class.
		StubBackend.start();
		StubBackend.reset();
	}

	/** Specs and their values: add, rename and delete on both levels. */
	@Test
	public void specsAndTheirValuesAreAddedRenamedAndDeleted() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_gggl_rl).performClick();
		GlGgglAty1 specs = Jobs.next(home, GlGgglAty1.class);
		ListView lv = (ListView) specs.findViewById(R.id.lv);
		// Waits for the two seeded specs; the later counts of 3 and then 2 are measured from this
		// baseline.
		Looping.until(() -> lv.getAdapter().getCount() == 2);

		specs.findViewById(R.id.add_zu).performClick();
		GlGgczAty1 operate = Jobs.next(specs, GlGgczAty1.class);
		ListView ol = (ListView) operate.findViewById(R.id.lv);
		Looping.until(() -> ol.getAdapter().getCount() == 2);
		operate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Size");
		// The new spec shows in the operate list first; the spec list behind it shows it only
		// after back_ll returns to it.
		Looping.until(() -> ol.getAdapter().getCount() == 3);
		operate.findViewById(R.id.back_ll).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("Volume", "Flavour", "Size"), Jobs.texts(lv, R.id.item2_tv));

		// Position 2 is the third row, the just-added Size, and the id argument mirrors that
		// position.
		lv.performItemClick(null, 2, 2);
		GlGgglAty2 values = Jobs.next(specs, GlGgglAty2.class);
		ListView vl = (ListView) values.findViewById(R.id.lv);
		values.findViewById(R.id.add_zu).performClick();
		GlGgczAty2 valuesOperate = Jobs.next(values, GlGgczAty2.class);
		ListView vol = (ListView) valuesOperate.findViewById(R.id.lv);
		valuesOperate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Small");
		// The values screen for the new spec starts empty, so the count goes to 1 and then 2 as
		// Small and Large are added.
		Looping.until(() -> vol.getAdapter().getCount() == 1);
		valuesOperate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Large");
		Looping.until(() -> vol.getAdapter().getCount() == 2);
		// Clicking the first row, Small, marks it for shanchu_tv, and Jobs.yes confirms, which
		// leaves only Large.
		vol.getAdapter().getView(0, null, vol).performClick();
		valuesOperate.findViewById(R.id.shanchu_tv).performClick();
		Jobs.yes();
		Looping.until(() -> vol.getAdapter().getCount() == 1);
		valuesOperate.findViewById(R.id.back_ll).performClick();
		Looping.until(() -> vl.getAdapter().getCount() == 1);
		assertEquals(Collections.singletonList("Large"), Jobs.texts(vl, R.id.item2_tv));

		Jobs.swipeMenu(vl, 0, "修改");
		Jobs.answer("Big");
		Looping.until(() -> Jobs.texts(vl, R.id.item2_tv).contains("Big"));
		// Checks that the rename reached the spec_values table and not only the list row.
		assertEquals("Big", StubBackend.store().find("spec_values", "value", "Big").get("value").getAsString());
		Jobs.swipeMenu(vl, 0, "删除");
		Jobs.yes();
		Looping.until(() -> vl.getAdapter().getCount() == 0);
		// Deleting the only value empties the list and removes the row from spec_values.
		assertNull(StubBackend.store().find("spec_values", "value", "Big"));

		// Row 2 is still Size: 修改 renames it and 删除 removes it, which brings the list back to the
		// two seeded specs.
		Jobs.swipeMenu(lv, 2, "修改");
		Jobs.answer("Pack size");
		Looping.until(() -> Jobs.texts(lv, R.id.item2_tv).contains("Pack size"));
		Jobs.swipeMenu(lv, 2, "删除");
		Jobs.yes();
		Looping.until(() -> lv.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("Volume", "Flavour"), Jobs.texts(lv, R.id.item2_tv));
		assertNull(StubBackend.store().find("specs", "descrip", "Pack size"));
	}
}
