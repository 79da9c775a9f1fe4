/*
 * Checks the attendance screen for a salesperson, who reaches it through the home tile, and for a
 * manager, who has it started directly. Each test fixes a location and signs in. It clicks the
 * clock-in row and, for the salesperson, the clock-out row, then reads the rows that the backend
 * stored in its attendance table.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
	}

	@Before
	public void fresh() {
		// The backend is reset before each test, because both tests add attendance rows and each
		// one counts rows from zero.
		StubBackend.reset();
	}

	@Test
	public void salespersonClocksInAndOut() {
		// This location is set before sign-in, and the stored latitude is later compared against
		// 22.5431 within 1e-3.
		Jobs.at(22.5431, 114.0579);
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		Jobs.tile(home, "考勤打卡");
		Jobs.started(home);
		KqAty kq = Jobs.afternoon(() -> Jobs.next(home, KqAty.class));
		assertTrue(Looping.until(() -> "Li Ming".equals(Jobs.text(kq, R.id.kq_name))));
		String clock = Jobs.text(kq, R.id.sb_time);
		// The first two characters of the shown time must parse as an hour of 14 or more, which
		// only a 24-hour display can show in the afternoon.
		assertTrue(clock + " is no 24-hour clock", Integer.parseInt(clock.substring(0, 2)) >= 14);

		kq.findViewById(R.id.sb_rl1).performClick();
		List<JsonObject> rows = StubBackend.store().table("attendance");
		// After clock-in, one row is stored and the screen's event state reads 2. After clock-out,
		// two rows are stored and it reads 3.
		assertTrue(Looping.until(() -> rows.size() == 1 && kq.getEventstate() == 2));
		assertEquals(22.5431, rows.get(0).get("lat").getAsDouble(), 1e-3);
		// The expected label follows the stored is_norm flag: "1" gives 正常, and any other value
		// gives 迟到, or 早退 for clock-out.
		assertEquals(kq.getString("1".equals(rows.get(0).get("is_norm").getAsString()) ? R.string.正常 : R.string.迟到),
				Jobs.text(kq, R.id.sb_state));

		kq.findViewById(R.id.xb_rl1).performClick();
		assertTrue(Looping.until(() -> rows.size() == 2 && kq.getEventstate() == 3));
		assertEquals(kq.getString("1".equals(rows.get(1).get("is_norm").getAsString()) ? R.string.正常 : R.string.早退),
				Jobs.text(kq, R.id.xb_state));
	}

	@Test
	public void managerReachesAttendance() {
		Jobs.at(22.5431, 114.0579);
		// the manager's default grid has no attendance tile; it is started as that tile starts it
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.MANAGER, Jobs.MANAGER_PWD);
		// The screen is built directly with an intent to KqAty, the same way the tile would start
		// it.
		KqAty kq = Robolectric.buildActivity(KqAty.class, new Intent(home, KqAty.class)).setup().get();
		assertTrue(Looping.until(() -> "Wang Fang".equals(Jobs.text(kq, R.id.kq_name))));
		kq.findViewById(R.id.sb_rl1).performClick();
		assertTrue(Looping.until(() -> StubBackend.store().table("attendance").size() == 1));
	}
}
