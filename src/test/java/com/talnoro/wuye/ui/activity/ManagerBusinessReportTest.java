/*
 * Tests the manager's 经营报表 report, GlJybbAty. Before each test the stub data is reset. The report
 * helper seeds a paid order and a return through Sales.paidOrderAndReturn, opens the tile and
 * waits until the order count reads "1". One test checks today's totals and then filters the
 * report to yesterday. The other removes the profit right and checks that the profit row is
 * hidden.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.backend.StubBackend;

/** Home tile 经营报表: today's totals from stored orders, returns and payments, a date filter, profit only with right 300100003. */
@RunWith(RobolectricTestRunner.class)
public class ManagerBusinessReportTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void freshData() {
		// Reset before each test so each one sees the same data from a single paidOrderAndReturn.
		StubBackend.reset();
	}

	private static GlJybbAty report(HomeGroupFragmentActivity home) {
		Sales.paidOrderAndReturn();
		Jobs.tile(home, "经营报表");
		GlJybbAty report = Jobs.next(home, GlJybbAty.class);
		View v = report.getWindow().getDecorView();
		// A gl_xsdd value of "1" shows that today's figures have loaded.
		assertTrue(Looping.until(() -> "1".equals(Jobs.text(v, R.id.gl_xsdd))));
		return report;
	}

	/**
	 * month is zero-based, as Calendar.MONTH gives it. The helper waits until the dialog has
	 * closed before the next click.
	 */
	private static void pickDate(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Looping.until(() -> !d.isShowing());
	}

	@Test
	public void todaysFiguresAndDateFilter() {
		GlJybbAty report = report(Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD));
		View v = report.getWindow().getDecorView();
		// The seeded data gives sales of 192.00 and a refund of 96.00, and the income total equals
		// the sales figure.
		assertEquals("192.00", Jobs.text(v, R.id.gl_xsje));
		assertEquals("1", Jobs.text(v, R.id.gl_thd));
		assertEquals("96.00", Jobs.text(v, R.id.gl_tkje));
		assertEquals("1", Jobs.text(v, R.id.gl_xdkh));
		assertEquals("192.00", Jobs.text(v, R.id.gl_srze));
		assertEquals(View.VISIBLE, v.findViewById(R.id.rl_xslr).getVisibility());
		// Profit is not given a fixed value. It must be a possibly negative number with two
		// decimals.
		assertTrue(Jobs.text(v, R.id.gl_xslr).matches("-?\\d+\\.\\d\\d"));

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		report.findViewById(R.id.xsdd_shaixuan).performClick();
		GlSxbbAty filter = Jobs.next(report, GlSxbbAty.class);
		filter.findViewById(R.id.gl_start_rl).performClick();
		// Start and end are both set to yesterday, a day with no seeded activity, so the order
		// count and sales drop to zero.
		pickDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		filter.findViewById(R.id.gl_end_rl).performClick();
		pickDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		filter.findViewById(R.id.add_zu).performClick();
		assertTrue(Looping.until(() -> "0".equals(Jobs.text(v, R.id.gl_xsdd)) && "0.00".equals(Jobs.text(v, R.id.gl_xsje))));
	}

	@Test
	public void profitHiddenWithoutTheRight() {
		// Overwriting the manager's menu value removes the profit right. Sales still show, but
		// rl_xslr is GONE and gl_xslr stays empty.
		StubBackend.store().find("accounts", "emp_acct", Jobs.MANAGER).addProperty("menu", "104010043");
		GlJybbAty report = report(Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD));
		View v = report.getWindow().getDecorView();
		assertEquals("192.00", Jobs.text(v, R.id.gl_xsje));
		assertEquals(View.GONE, v.findViewById(R.id.rl_xslr).getVisibility());
		assertEquals("", Jobs.text(v, R.id.gl_xslr));
	}
}
