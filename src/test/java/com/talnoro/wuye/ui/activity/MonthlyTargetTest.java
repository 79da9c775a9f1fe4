/*
 * Signs in as a salesperson, records one deal through the backend, opens the monthly target screen
 * from the management grid and checks its finished share, then picks a day in the previous month
 * and expects that month's share to read zero. The backend is started and emptied once for the
 * whole class.
 */
package com.talnoro.wuye.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.talnoro.wuye.Jobs;
import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MonthlyTargetTest {
	@BeforeClass
	public static void backend() {
		StubBackend.start();
		StubBackend.reset();
	}

	@Test
	public void targetShowsThisMonthsFinishedShareAndAnotherMonthOnPick() {
		HomeGroupFragmentActivity home = Jobs.signIn(Jobs.SALES, Jobs.SALES_PWD);
		// The deal goes straight to the backend rather than through screens, so this month already
		// has finished sales when the target screen first loads.
		Jobs.call("/wap/deal.DealMgr/createDeal",
				"{\"aapDealsBean\":{\"buyerId\":501},\"aapDealOrdersList\":[{\"skuId\":101,\"amount\":2,\"dimType\":1}]}");
		GridView grid = home.findViewById(R.id.guanli_gv);
		grid.getChildAt(1).performClick();
		AtyRenwuMubiao target = Jobs.next(home, AtyRenwuMubiao.class);
		TextView share = target.findViewById(R.id.wanchenglv_tv);
		assertTrue(Looping.until(() -> "0.38%".equals(share.getText().toString())));
		assertEquals("Monthly sales target", Jobs.text(target, R.id.renwumingcheng_tv));

		// Calendar rolls the year when needed: in January, adding -1 to the month gives December
		// of the previous year; the zero-based month is passed to the date picker as it stands.
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		target.findViewById(R.id.time_select_tv).performClick();
		Jobs.pickDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
		assertTrue(Looping.until(() -> "0.00%".equals(share.getText().toString())));
	}
}
