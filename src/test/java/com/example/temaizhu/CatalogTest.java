/*
 * Exercises the categories tab, the search screens and the item detail screen against known
 * catalogue data. It checks row counts, which item leads under each sort, the item code a click
 * passes on, and the totals the detail and order screens compute. Several steps click before a
 * reply arrives, to check that shown rows stay usable and that a late reply for an older request
 * does not replace a newer one.
 */
package com.example.temaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Categories, search and item detail. */
public class CatalogTest extends ShopTestBase {

	/**
	 * Twelve categories on the left; the right list already shows the first category's three items
	 * without a click.
	 */
	@Test
	public void categoriesListItemsPerCategoryAndSortOrder() throws Exception {
		int dispatchers = dispatchers();
		MainActivity main = start(MainActivity.class, new Intent().putExtra("selectFragment", 1));
		ListView left = (ListView) main.findViewById(R.id.leftListview);
		final ListView right = (ListView) main.findViewById(R.id.rightListview);
		awaitRows(left, 12);
		assertEquals("女装", text(row(left, 0), R.id.classifyName));
		assertEquals("图书", text(row(left, 11), R.id.classifyName));
		awaitRows(right, 3);
		assertEquals("牛仔短裤", text(row(right, 0), R.id.showName));

		shadowOf(left).performItemClick(1); // 男装, by sales
		await(() -> right.getAdapter().getCount() == 2 && text(row(right, 0), R.id.showName).equals("休闲裤"));
		// The price sort re-orders the same two items and puts the 29.9 one first.
		main.findViewById(R.id.cl_prices).performClick();
		await(() -> right.getAdapter().getCount() == 2 && text(row(right, 0), R.id.showName).equals("纯棉T恤"));
		assertEquals("29.9", text(row(right, 0), R.id.showPrice));
		// The newest-first sort keeps the same leading item for this category.
		main.findViewById(R.id.cl_news).performClick();
		await(() -> right.getAdapter().getCount() == 2 && text(row(right, 0), R.id.showName).equals("纯棉T恤"));

		// Under this sort, row 1 is item 2002.
		shadowOf(right).performItemClick(1);
		assertEquals("2002", next(main).getStringExtra("itemcode"));

		main.findViewById(R.id.cl_sales).performClick();
		shadowOf(right).performItemClick(0); // the rows shown stay until the new ones arrive
		assertEquals("2001", next(main).getStringExtra("itemcode"));
		shadowOf(left).performItemClick(0);
		shadowOf(left).performItemClick(2); // 鞋靴: only the newest category's reply shows
		await(() -> right.getAdapter().getCount() == 2 && text(row(right, 0), R.id.showName).equals("运动凉鞋"));
		settle();
		// Category 0 has 3 rows and category 2 has 2, so a count still at 2 after settling shows
		// the older reply was dropped.
		assertEquals(2, right.getAdapter().getCount());
		// A default Volley RequestQueue starts four network dispatchers, so a rise of at most four
		// allows no more than one new queue.
		assertTrue("one request queue for the app", dispatchers() - dispatchers <= 4);
		main.findViewById(R.id.classfy_image).performClick();
		assertEquals(Activity_Search.class.getName(), next(main).getComponent().getClassName());
	}

	/**
	 * The search screen refuses empty text itself, then hands the text to Activity_Search_Results
	 * in the "str" extra and finishes.
	 */
	@Test
	public void searchRefusesEmptyTextThenSortsAndSearchesAgain() throws Exception {
		Activity_Search search = start(Activity_Search.class);
		search.findViewById(R.id.search_text).performClick();
		assertEquals("搜索内容不能为空~", ShadowToast.getTextOfLatestToast());
		fill(search, R.id.search_edit, "裤");
		search.findViewById(R.id.search_text).performClick();
		Intent intent = next(search);
		assertEquals("裤", intent.getStringExtra("str"));
		assertTrue(search.isFinishing());

		final Activity_Search_Results results = start(Activity_Search_Results.class, intent);
		final ListView list = (ListView) results.findViewById(R.id.sr_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
				&& text(row(list, 0), R.id.results_showName).equals("休闲裤"));
		results.findViewById(R.id.sr_prices).performClick();
		list.layout(0, 0, 480, 800); // the results shown stay until the new ones arrive
		await(() -> list.getAdapter().getCount() == 3 && text(row(list, 0), R.id.results_showName).equals("牛仔短裤"));
		// Under the price sort the three matches run from the 39.9 item first to 纸尿裤 last.
		assertEquals("纸尿裤", text(row(list, 2), R.id.results_showName));
		assertEquals("39.9", text(row(list, 0), R.id.results_showPrice));

		fill(results, R.id.sr_edit, "鞋");
		results.findViewById(R.id.sr_text).performClick();
		await(() -> list.getAdapter().getCount() == 2 && text(row(list, 1), R.id.results_showName).equals("运动凉鞋"));
		results.findViewById(R.id.sr_multiple).performClick(); // by fid
		await(() -> list.getAdapter().getCount() == 2 && text(row(list, 0), R.id.results_showName).equals("帆布鞋"));
		// A raw '+' reads as a space in a query string, so this search finds its one item only if
		// the text is encoded.
		fill(results, R.id.sr_edit, "C++");
		results.findViewById(R.id.sr_text).performClick();
		await(() -> list.getAdapter().getCount() == 1 && text(row(list, 0), R.id.results_showName).equals("C++入门"));
		results.findViewById(R.id.sr_back).performClick();
		assertTrue(results.isFinishing());
	}

	/**
	 * Unlike Activity_Search, the results screen accepts empty text, and that search fills five
	 * rows.
	 */
	@Test
	public void searchShowsAtMostFiveItems() throws Exception {
		final Activity_Search_Results results = start(Activity_Search_Results.class, new Intent().putExtra("str", "包"));
		final ListView list = (ListView) results.findViewById(R.id.sr_listview);
		awaitRows(list, 2);
		fill(results, R.id.sr_edit, "");
		results.findViewById(R.id.sr_text).performClick();
		awaitRows(list, 5);
	}

	/**
	 * Detail loads item 1001, and reduce stops at 1. The total is quantity times the 89.9 sale
	 * price, shown with two decimals.
	 */
	@Test
	public void detailQuantityTotalAddToCartAndBuyNow() throws Exception {
		loggedIn("M1002", "小李");
		final Activity_Detail detail = start(Activity_Detail.class, new Intent().putExtra("itemcode", "1001"));
		await(() -> text(detail.getWindow().getDecorView(), R.id.detail_name).equals("连衣裙"));
		assertEquals("89.9", text(detail.getWindow().getDecorView(), R.id.detail_saleprice));
		assertEquals("159.0", text(detail.getWindow().getDecorView(), R.id.detail_marketprice));
		assertEquals("120", text(detail.getWindow().getDecorView(), R.id.detail_saleqty));

		detail.findViewById(R.id.detail_reduce).performClick(); // already 1: stays 1
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.detail_quantity));
		detail.findViewById(R.id.detail_increase).performClick();
		detail.findViewById(R.id.detail_increase).performClick();
		assertEquals("3", text(detail.getWindow().getDecorView(), R.id.detail_quantity));
		// 3 × 89.9 = 269.70.
		assertEquals("269.70", text(detail.getWindow().getDecorView(), R.id.detail_total));
		detail.findViewById(R.id.detail_reduce).performClick();
		assertEquals("179.80", text(detail.getWindow().getDecorView(), R.id.detail_total));
		fill(detail, R.id.detail_quantity, ""); // unreadable: counts as 1
		detail.findViewById(R.id.detail_increase).performClick();
		// The blank quantity reads as 1 and goes up to 2, so the total is back at 2 × 89.9 =
		// 179.80.
		assertEquals("179.80", text(detail.getWindow().getDecorView(), R.id.detail_total));

		detail.findViewById(R.id.ShoppingTrolley).performClick();
		awaitToast("加入购物车成功");
		detail.findViewById(R.id.BuyNow).performClick();
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent order = next(detail);
		assertEquals(Activity_Firm_Order.class.getName(), order.getComponent().getClassName());

		Activity_Firm_Order firm = start(Activity_Firm_Order.class, order);
		final ListView lines = (ListView) firm.findViewById(R.id.fo_listview);
		awaitRows(lines, 1);
		// One line of 4, the 2 put in the cart plus the 2 bought now, and 4 × 89.9 = 359.60.
		assertEquals("4", text(row(lines, 0), R.id.fo_number));
		assertEquals("359.60", text(firm.getWindow().getDecorView(), R.id.amount_price));

		// An unknown item code loads nothing, so neither button may add anything or start a
		// screen.
		Activity_Detail unknown = start(Activity_Detail.class, new Intent().putExtra("itemcode", "9999"));
		settle();
		unknown.findViewById(R.id.ShoppingTrolley).performClick(); // nothing loaded: nothing to add
		unknown.findViewById(R.id.BuyNow).performClick();
		settle();
		assertEquals(null, next(unknown));
	}
}
