/*
 * Drives the two-level category screens as the manager. The test adds a top category, then opens
 * Drinks' sub-categories, where it adds, tries to delete a used one, renames, drags and deletes.
 * Last, it renames and deletes the new top category. Each operate screen returns to its list
 * through back_ll, after which the list shows the change.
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
public class CategoriesTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Categories and their sub-categories: add, rename, delete (not while goods use them), reorder. */
	@Test
	public void categoriesAndSubCategoriesAreAddedRenamedDeletedAndReordered() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_sp).performClick();
		home.findViewById(R.id.gl_flgl_rl).performClick();
		GlFlglAty1 top = Jobs.next(home, GlFlglAty1.class);
		ListView lv = (ListView) top.findViewById(R.id.lv);
		// Three top categories start in the backend: Drinks, Snacks and Household.
		Looping.until(() -> lv.getAdapter().getCount() == 3);

		top.findViewById(R.id.add_zu).performClick();
		GlFlczAty1 topOperate = Jobs.next(top, GlFlczAty1.class);
		ListView tol = (ListView) topOperate.findViewById(R.id.lv);
		Looping.until(() -> tol.getAdapter().getCount() == 3);
		topOperate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Dairy");
		Looping.until(() -> tol.getAdapter().getCount() == 4);
		topOperate.findViewById(R.id.back_ll).performClick();
		Looping.until(() -> lv.getAdapter().getCount() == 4);
		// The new category goes last, after the three existing ones.
		assertEquals(Arrays.asList("Drinks", "Snacks", "Household", "Dairy"), Jobs.texts(lv, R.id.item2_tv));

		// Sub-categories of Drinks: the parent id is passed on to the list and its operate screen.
		lv.performItemClick(null, 0, 0);
		GlFlglAty2 sub = Jobs.next(top, GlFlglAty2.class);
		ListView sl = (ListView) sub.findViewById(R.id.lv);
		Looping.until(() -> sl.getAdapter().getCount() == 2);
		sub.findViewById(R.id.add_zu).performClick();
		GlFlczAty2 subOperate = Jobs.next(sub, GlFlczAty2.class);
		ListView sol = (ListView) subOperate.findViewById(R.id.lv);
		Looping.until(() -> sol.getAdapter().getCount() == 2);
		subOperate.findViewById(R.id.xinjian_tv).performClick();
		Jobs.answer("Juice");
		Looping.until(() -> sol.getAdapter().getCount() == 3);
		// Index 1 is Water. Goods use it, so the delete is refused, and the count stays at 3 with
		// Juice still present.
		sol.getAdapter().getView(1, null, sol).performClick();
		subOperate.findViewById(R.id.shanchu_tv).performClick();
		Jobs.yes();
		Looping.until(() -> "分类“Water”下有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		subOperate.findViewById(R.id.back_ll).performClick();
		Looping.until(() -> sl.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("Soft drinks", "Water", "Juice"), Jobs.texts(sl, R.id.item2_tv));
		// Juice's stored pid is checked against 1, the parent id this test expects for Drinks.
		assertEquals(1, StubBackend.store().find("categories", "descrip", "Juice").get("pid").getAsLong());

		Jobs.swipeMenu(sl, 2, "修改");
		Jobs.answer("Juices");
		Looping.until(() -> Jobs.texts(sl, R.id.item2_tv).contains("Juices"));
		// The rename is awaited first, so the drag moves Juices from index 2 to index 0, ahead of
		// Soft drinks and Water.
		Jobs.drag(sl, 2, 0);
		Looping.until(() -> "Juices".equals(Jobs.texts(sl, R.id.item2_tv).get(0)));
		assertEquals(Arrays.asList("Juices", "Soft drinks", "Water"), Jobs.texts(sl, R.id.item2_tv));
		Jobs.swipeMenu(sl, 0, "删除");
		Jobs.yes();
		Looping.until(() -> sl.getAdapter().getCount() == 2);
		assertNull(StubBackend.store().find("categories", "descrip", "Juices"));

		// Index 3 of the top list is Dairy, added earlier. It is renamed and then deleted, which
		// brings the list back to its three starting entries.
		Jobs.swipeMenu(lv, 3, "修改");
		Jobs.answer("Dairy products");
		Looping.until(() -> Jobs.texts(lv, R.id.item2_tv).contains("Dairy products"));
		Jobs.swipeMenu(lv, 3, "删除");
		Jobs.yes();
		Looping.until(() -> lv.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("Drinks", "Snacks", "Household"), Jobs.texts(lv, R.id.item2_tv));
	}
}
