/*
 * Builds a one-row VIP-level adapter from JSON with Gson, shows it with MyDialog.ShowListDialog,
 * clicks that row and checks that the callback receives the row's vip_star and vip_name.
 */
package com.talnoro.wuye.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnoro.wuye.ui.adapter.SpztAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Picking a row of a list dialog hands back that row's id and name. */
@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {
	@Test
	public void vipListRowIsDelivered() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The JSON has the vip_list shape, so vip_star "3" and vip_name "Gold" should come back
		// joined as "3 Gold".
		SpztAdapter.Spzt bean = new Gson().fromJson("{\"vip_list\":[{\"vip_star\":\"3\",\"vip_name\":\"Gold\"}]}", SpztAdapter.Spzt.class);
		ListView lv = new ListView(activity);
		lv.setAdapter(new SpztAdapter(activity, bean));
		List<String> picked = new ArrayList<>();
		MyDialog.ShowListDialog(activity, lv, (id, name) -> picked.add(id + " " + name));
		// Position 0 is the only row, and the click goes straight to the item-click listener set
		// on the list, with no row view and id 0.
		lv.performItemClick(null, 0, 0);
		assertEquals("[3 Gold]", picked.toString());
	}
}
