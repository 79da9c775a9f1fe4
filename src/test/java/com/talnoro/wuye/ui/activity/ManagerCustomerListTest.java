/*
 * Checks the customer list's search box and its filter screens against the four customers left
 * after the backend reset. A search is run by sending Enter to the field, and it is cleared the
 * same way. Filtering goes from the list to GlSxkh1Aty and then to a group or area picker. Picking
 * a row finishes the filter screen, and the list underneath is expected to reload with the
 * narrowed rows. The group filter is set back to its "all" row before the area filter is tried, so
 * the final single row reflects the area choice alone.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Customers tab → customer list: search by name, then filter by group and by area. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCustomerListTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void listSearchAndFilterByGroupAndArea() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		home.findViewById(R.id.gl_rb_kh).performClick();
		Looping.until(() -> home.findViewById(R.id.khlb_rl) != null);
		home.findViewById(R.id.khlb_rl).performClick();
		GlKhlbAty list = Jobs.next(home, GlKhlbAty.class);
		ListView lv = list.findViewById(R.id.gl_khlb_lv);
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 4));

		EditText search = list.findViewById(R.id.gl_khlb_et);
		search.setText("Green");
		// The search runs on an Enter key-down sent to the field. The list is then expected to
		// narrow from four rows to the single match.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 1));
		TextView name = lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_gl_kulb_name);
		assertEquals("Green Mart", name.getText().toString());
		search.setText("");
		// Clearing the text and sending Enter again puts the search back to empty. No wait
		// follows, so the next steps rely on the counts asserted after each filter.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxkh1Aty filter = Jobs.next(list, GlSxkh1Aty.class);
		filter.findViewById(R.id.gl_fenzu_rl).performClick();
		GlSxkhfzAty groups = Jobs.next(filter, GlSxkhfzAty.class);
		ListView glv = Jobs.listIn(groups);
		// The adapter is set only after the groups load, so it is null-checked. Three rows means
		// the "all" entry plus the two groups.
		assertTrue(Looping.until(() -> glv.getAdapter() != null && glv.getAdapter().getCount() == 3));
		glv.getAdapter().getView(1, null, glv).performClick(); // Gold (after 全部)
		// Picking a group closes the filter screen. The list is then expected to show the two
		// customers in that group.
		assertTrue(Looping.until(() -> filter.isFinishing()));
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 2));

		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxkh1Aty filter2 = Jobs.next(list, GlSxkh1Aty.class);
		filter2.findViewById(R.id.gl_fenzu_rl).performClick();
		GlSxkhfzAty groups2 = Jobs.next(filter2, GlSxkhfzAty.class);
		ListView glv2 = Jobs.listIn(groups2);
		assertTrue(Looping.until(() -> glv2.getAdapter() != null && glv2.getAdapter().getCount() == 3));
		// Picking the "all" row clears the group choice, so the area filter below applies on its
		// own.
		glv2.getAdapter().getView(0, null, glv2).performClick(); // 全部
		assertTrue(Looping.until(() -> filter2.isFinishing()));
		list.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxkh1Aty filter3 = Jobs.next(list, GlSxkh1Aty.class);
		filter3.findViewById(R.id.gl_quyu_rl).performClick();
		GlSxkhqyAty areas = Jobs.next(filter3, GlSxkhqyAty.class);
		ListView alv = Jobs.listIn(areas);
		assertTrue(Looping.until(() -> alv.getAdapter() != null && alv.getAdapter().getCount() == 3));
		// Row 2 is the last of the three area rows. Only one customer is expected in that area.
		alv.getAdapter().getView(2, null, alv).performClick(); // South route
		assertTrue(Looping.until(() -> filter3.isFinishing()));
		assertTrue(Looping.until(() -> lv.getAdapter().getCount() == 1));
		TextView only = lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_gl_kulb_name);
		assertEquals("Harbour Restaurant", only.getText().toString());
	}
}
