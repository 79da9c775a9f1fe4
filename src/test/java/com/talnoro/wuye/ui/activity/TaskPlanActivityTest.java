/*
 * Opens TaskPlanActivity directly after a salesperson signs in and checks the month plan it loads:
 * owner, turnover target, note and route grid. It then blanks the plan's visits in the backend and
 * sends the NIANYUE broadcast with a year and a month. The screen reloads and the route grid ends
 * up empty.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class TaskPlanActivityTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	/** Nothing in the app opens it; opened after a salesman's sign-in, it shows his plan for this month. */
	@Test
	public void showsThisMonthsPlan() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		TaskPlanActivity plan = Robolectric.buildActivity(TaskPlanActivity.class, new Intent(home, TaskPlanActivity.class))
				.setup().get();
		TextView owner = plan.findViewById(R.id.tv_fzr);
		// The owner field fills once the plan arrives, and the other fields are read only after
		// that.
		assertTrue(Looping.until(() -> owner.getText().length() > 0));
		assertEquals("Li Ming", owner.getText().toString());
		// The target is shown with 元 appended.
		assertEquals("50000元", Jobs.text(plan, R.id.tv_yye));
		assertEquals("Focus on drinks", Jobs.text(plan, R.id.tv_beizhu));
		assertEquals(2, ((GridView) plan.findViewById(R.id.gv_xianlu)).getAdapter().getCount());

		// a month without routes after one with routes empties the grid
		StubBackend.store().find("month_tasks", "emp_no", 7).addProperty("visits", "");
		// The broadcast's year and month make the screen reload. With visits blanked in
		// month_tasks, the new plan has no routes.
		plan.sendBroadcast(new Intent("NIANYUE").putExtra("nian", "2025").putExtra("yue", "01"));
		assertTrue(Looping.until(() -> ((GridView) plan.findViewById(R.id.gv_xianlu)).getAdapter().getCount() == 0));
	}
}
