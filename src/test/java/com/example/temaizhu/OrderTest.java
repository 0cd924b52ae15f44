package com.example.temaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.payment.PaymentService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Cart, confirm order, addresses and payment. */
public class OrderTest extends ShopTestBase {

	@Test
	public void cartChangesQuantitiesWithinBoundsRemovesAndClears() throws Exception {
		int dispatchers = dispatchers();
		loggedIn("M1001", "小张");
		final MainActivity main = start(MainActivity.class, new Intent().putExtra("selectFragment", 2));
		final ListView list = (ListView) main.findViewById(R.id.shopListview);
		awaitRows(list, 2);
		final View top = main.getWindow().getDecorView();
		assertEquals("138.90", text(top, R.id.amount_price));

		View first = row(list, 0); // 针织开衫 59.5 x 2
		assertEquals("针织开衫", text(first, R.id.shopitemName));
		first.findViewById(R.id.increase).performClick();
		await(() -> text(top, R.id.amount_price).equals("198.40"));
		assertEquals("3", text(first, R.id.shop_quantity));

		View second = row(list, 1); // 零钱包 19.9 x 1
		second.findViewById(R.id.shop_reduce).performClick();
		assertEquals("商品购买数量不能小于1 ~", ShadowToast.getTextOfLatestToast());
		((EditText) second.findViewById(R.id.shop_quantity)).setText("999");
		second.findViewById(R.id.increase).performClick();
		assertEquals("商品购买数量大于999 ~", ShadowToast.getTextOfLatestToast());

		second.findViewById(R.id.shopitemremove).performClick();
		await(() -> list.getAdapter().getCount() == 1 && text(top, R.id.amount_price).equals("178.50"));
		View left = row(list, 0); // drawn again after the removal
		assertEquals("3", text(left, R.id.shop_quantity));
		((EditText) left.findViewById(R.id.shop_quantity)).setText(""); // unreadable: the line's quantity counts
		left.findViewById(R.id.increase).performClick();
		await(() -> text(top, R.id.amount_price).equals("238.00"));
		left.findViewById(R.id.shop_reduce).performClick();
		await(() -> text(top, R.id.amount_price).equals("178.50"));
		assertEquals("3", text(row(list, 0), R.id.shop_quantity));

		main.findViewById(R.id.balance).performClick();
		assertEquals("shop", next(main).getStringExtra("code"));
		main.findViewById(R.id.cleanTotal).performClick();
		await(() -> main.findViewById(R.id.all_rel2).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue("one request queue for the app", dispatchers() - dispatchers <= 4);
		main.findViewById(R.id.pay_btn).performClick();
		assertEquals(0, next(main).getIntExtra("selectFragment", -1));
	}

	@Test
	public void loggedOutCartShowsGoShopping() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent().putExtra("selectFragment", 2));
		await(() -> main.findViewById(R.id.all_rel2) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.all_rel2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.all_rel).getVisibility());
	}

	@Test
	public void confirmOrderSubmitsTheCartAndOpensPayment() throws Exception {
		loggedIn("M1001", "小张");
		final Activity_Firm_Order order = start(Activity_Firm_Order.class);
		final View top = order.getWindow().getDecorView();
		ListView lines = (ListView) order.findViewById(R.id.fo_listview);
		awaitRows(lines, 2);
		await(() -> text(top, R.id.fo_consignee_name).equals("张三"));
		assertEquals("上海长宁区愚园路100号", text(top, R.id.fo_address_message));
		assertEquals("138.90", text(top, R.id.amount_price));

		order.findViewById(R.id.fo_submit_order).performClick();
		await(() -> org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity() != null);
		Intent payment = next(order);
		assertEquals(Activity_Payment.class.getName(), payment.getComponent().getClassName());
		assertEquals(138.9, payment.getDoubleExtra("price", 0), 0.001);
		awaitRows(lines, 0); // the lines left the cart into the trade
		order.findViewById(R.id.fo_submit_order).performClick();
		assertEquals("订单是空的哦，快去选购商品吧~", ShadowToast.getTextOfLatestToast());

		order.findViewById(R.id.fo_add_rel).performClick();
		assertEquals(Activity_SelectAdress.class.getName(), next(order).getComponent().getClassName());
	}

	@Test
	public void confirmOrderWithoutAddressIsRefused() throws Exception {
		loggedIn("M1003", "小王");
		Activity_Firm_Order order = start(Activity_Firm_Order.class);
		awaitRows(order.findViewById(R.id.fo_listview), 1);
		awaitToast("请填写收货地址~");
		order.findViewById(R.id.fo_submit_order).performClick();
		assertEquals("请先填写默认地址~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addressesListEditAndAdd() throws Exception {
		loggedIn("M1001", "小张");
		Activity_SelectAdress select = start(Activity_SelectAdress.class);
		ListView list = (ListView) select.findViewById(R.id.select_listview);
		awaitRows(list, 2);
		assertEquals("浙江杭州市西湖区文三路200号", text(row(list, 1), R.id.sai_address));
		org.robolectric.Shadows.shadowOf(list).performItemClick(1);
		final Activity_Firm_Order chosen = start(Activity_Firm_Order.class, next(select));
		awaitRows(chosen.findViewById(R.id.fo_listview), 2);
		settle();
		assertEquals("浙江西湖区文三路200号", text(chosen.getWindow().getDecorView(), R.id.fo_address_message));
		row(list, 0).findViewById(R.id.compile_rel).performClick();
		Intent edit = next(select);
		assertEquals("1", edit.getStringExtra("fid"));

		Activity_Edit_Address editor = start(Activity_Edit_Address.class, edit);
		assertEquals("上海 上海市", text(editor.getWindow().getDecorView(), R.id.ea_address));
		assertEquals("愚园路100号", text(editor.getWindow().getDecorView(), R.id.ea_detailAddress));
		fill(editor, R.id.ea_detailAddress, "愚园路8号");
		fill(editor, R.id.ea_Name, "");
		editor.findViewById(R.id.ea_achieve).performClick();
		assertEquals("姓名，手机号或地址不能为空!", ShadowToast.getTextOfLatestToast());
		fill(editor, R.id.ea_Name, "张 三丰");
		editor.findViewById(R.id.ea_achieve).performClick();
		awaitToast("地址信息更新成功~");
		assertTrue(editor.isFinishing());
		assertEquals(Activity_SelectAdress.class.getName(), next(editor).getComponent().getClassName());

		select.findViewById(R.id.add_Address_rel).performClick();
		assertEquals(Activity_AddAddress.class.getName(), next(select).getComponent().getClassName());
		Activity_AddAddress add = start(Activity_AddAddress.class);
		fill(add, R.id.add_Name, "王五");
		add.findViewById(R.id.add_achieve).performClick(); // phone, area and address are empty
		assertEquals("详细地址不能为空!", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.check_image).performClick(); // ticked as default
		addAddress(add, "13800000009", "广东深圳", "深南大道1号 3楼");
		addAddress(start(Activity_AddAddress.class), "13800000010", "上海", "延安西路1号");

		ListView again = (ListView) start(Activity_SelectAdress.class).findViewById(R.id.select_listview);
		awaitRows(again, 4);
		assertEquals("张 三丰", text(row(again, 0), R.id.sai_addressee));
		assertEquals("上海上海市长宁区愚园路8号", text(row(again, 0), R.id.sai_address));
		assertEquals("广东深圳广东深圳广东深圳深南大道1号 3楼", text(row(again, 2), R.id.sai_address));
		assertEquals("上海上海上海延安西路1号", text(row(again, 3), R.id.sai_address));
		Activity_Firm_Order order = start(Activity_Firm_Order.class);
		await(() -> text(order.getWindow().getDecorView(), R.id.fo_consignee_name).equals("王五"));
		assertEquals("广东深圳广东深圳深南大道1号 3楼", text(order.getWindow().getDecorView(), R.id.fo_address_message));
	}

	/** Submits the form and sees it return to the address list. */
	private static void addAddress(Activity_AddAddress add, String phone, String area, String detail) throws Exception {
		fill(add, R.id.add_Name, "王五");
		fill(add, R.id.add_phone, phone);
		fill(add, R.id.add_address, area);
		fill(add, R.id.detail_address, detail);
		add.findViewById(R.id.add_achieve).performClick();
		await(add::isFinishing);
		assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity_SelectAdress.class.getName(), next(add).getComponent().getClassName());
	}

	@Test
	public void unpaidPaymentSaysSo() {
		Activity_Payment payment = start(Activity_Payment.class, new Intent().putExtra("price", 138.9));
		assertEquals("138.90", text(payment.getWindow().getDecorView(), R.id.pay_price));
		payment.findViewById(R.id.payment_zhifu).performClick();
		assertEquals("支付未完成，订单尚未付款", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(payment));
	}

	/** The payment service answering paid; lies among the tests alone. */
	@Implements(PaymentService.class)
	public static class PaidService {
		@Implementation
		protected static boolean pay(Context context, double amount) {
			return true;
		}
	}

	@Test
	@Config(shadows = PaidService.class, instrumentedPackages = "com.example.payment")
	public void paidPaymentOpensSuccessWhichOpensMyOrders() {
		Activity_Payment payment = start(Activity_Payment.class, new Intent().putExtra("price", 49.0));
		payment.findViewById(R.id.payment_zhifu).performClick();
		Intent succeed = next(payment);
		assertEquals(Activity_Shop_Succeed.class.getName(), succeed.getComponent().getClassName());
		Activity_Shop_Succeed done = start(Activity_Shop_Succeed.class, succeed);
		done.findViewById(R.id.check_order_detail).performClick();
		assertEquals(Activity_MyOrder.class.getName(), next(done).getComponent().getClassName());
	}
}
