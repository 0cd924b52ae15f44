/*
 * Checks the home tab, tab switching and the selectFragment extra by starting MainActivity and
 * waiting for fragment views to appear or disappear. One case changes tabs while cart replies are
 * still pending.
 */
package com.example.temaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

public class HomeTest extends ShopTestBase {

	@Test
	public void homeGridShowsIndexItemsAndOpensDetail() throws Exception {
		int dispatchers = dispatchers();
		MainActivity main = start(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.h_grid);
		awaitRows(grid, 6);
		assertEquals("连衣裙", text(row(grid, 0), R.id.hi_name));
		assertEquals("89.9", text(row(grid, 0), R.id.hi_price));
		assertEquals("蓝牙耳机", text(row(grid, 5), R.id.hi_name));
		// Same bound as the categories test: at most one new Volley queue's four dispatchers.
		assertTrue("one request queue for the app", dispatchers() - dispatchers <= 4);
		// The banner pager must be present on the home tab.
		assertNotNull(main.findViewById(R.id.viewPager));

		shadowOf(grid).performItemClick(1);
		Intent detail = next(main);
		assertEquals(Activity_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("2001", detail.getStringExtra("itemcode"));
	}

	@Test
	public void tabsSwitchFragmentsAndSelectFragmentPicksTheFirst() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.assortment).performClick();
		await(() -> main.findViewById(R.id.leftListview) != null);
		main.findViewById(R.id.shop).performClick();
		// The categories list must be gone once the cart shows, since replace removes the previous
		// fragment.
		await(() -> main.findViewById(R.id.shopListview) != null && main.findViewById(R.id.leftListview) == null);
		main.findViewById(R.id.home).performClick();
		await(() -> main.findViewById(R.id.h_grid) != null);

		Intent intent = new Intent(main, MainActivity.class).putExtra("selectFragment", 3);
		MainActivity personal = start(MainActivity.class, intent);
		await(() -> personal.findViewById(R.id.UserProfile) != null && personal.findViewById(R.id.h_grid) == null);
	}

	/**
	 * Removing a cart row starts a request. Three tab switches, each committed at once, then
	 * replace the cart fragment before the replies land, and the personal tab must still be
	 * showing afterwards.
	 */
	@Test
	public void leavingATabBeforeItsRepliesArriveIsHarmless() throws Exception {
		loggedIn("M1001", "小张");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("selectFragment", 2));
		ListView cart = (ListView) main.findViewById(R.id.shopListview);
		awaitRows(cart, 2);
		row(cart, 1).findViewById(R.id.shopitemremove).performClick();
		for (int tab : new int[] { R.id.home, R.id.assortment, R.id.personal }) {
			main.findViewById(tab).performClick();
			main.getSupportFragmentManager().executePendingTransactions();
		}
		settle();
		assertNotNull(main.findViewById(R.id.UserProfile));
	}
}
