package com.example.temaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.temaizhu.util.MyAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre and the screens behind its rows. */
public class PersonalTest extends ShopTestBase {

	private static void opens(Activity from, int control, Class<?> screen) {
		from.findViewById(control).performClick();
		assertEquals(screen.getName(), next(from).getComponent().getClassName());
	}

	/** The device's media store, which the camera intent asks to scan its output file. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void personalRowsOpenTheirScreensAndCropSetsHeadPortrait() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		loggedIn("M1001", "小张");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("selectFragment", 3));
		await(() -> main.findViewById(R.id.personalName) != null);
		assertEquals("小张", text(main.getWindow().getDecorView(), R.id.personalName));
		assertEquals("暂无微信号", text(main.getWindow().getDecorView(), R.id.personalWeiXin));
		opens(main, R.id.userloging, Activity_UserLogin.class);
		opens(main, R.id.UserProfile, Activity_UserInfo.class);
		opens(main, R.id.MyOrder, Activity_MyOrder.class);
		opens(main, R.id.InviteFriends, Activity_Invite_Friends.class);
		opens(main, R.id.MyCustomer, Activity_My_Customer.class);
		opens(main, R.id.MyCommission, Activity_My_Brokerage.class);
		opens(main, R.id.SystemMessages, Activity_System_Message.class);
		opens(main, R.id.ContactSupport, Activity_Contact_Service.class);

		main.findViewById(R.id.HeadPortrait).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next(main).getAction());
		main.findViewById(R.id.HeadPortrait).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());

		Fragment personal = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		personal.onActivityResult(fragment_personal.PHOTO_RESULT, Activity.RESULT_OK, new Intent().putExtra("other", 1));
		Bitmap cropped = Bitmap.createBitmap(25, 25, Bitmap.Config.ARGB_8888);
		personal.onActivityResult(fragment_personal.PHOTO_RESULT, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		ImageView head = (ImageView) main.findViewById(R.id.HeadPortrait);
		assertSame(cropped, ((BitmapDrawable) head.getDrawable()).getBitmap());
	}

	@Test
	public void userInfoShowsProfileAndStoresTheEnteredValue() {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
				.putString("nickname", "小张").putString("sex", "男").putInt("age", 30).putString("weicode", "wx_zhang")
				.putString("alipaycode", "zhang@alipay").putString("province", "上海").putString("city", "上海市")
				.putString("town", "长宁区").commit();
		Activity_UserInfo info = start(Activity_UserInfo.class);
		View top = info.getWindow().getDecorView();
		assertEquals("30", text(top, R.id.userAge));
		assertEquals("上海上海市长宁区", text(top, R.id.userAddress));
		assertEquals("zhang@alipay", text(top, R.id.userZhiFuBao));

		info.findViewById(R.id.rel_uName).performClick();
		MyAlertDialog dialog = (MyAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("昵称", shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.change_edit)).setText("大张");
		dialog.findViewById(R.id.change_bt).performClick();
		assertEquals("大张", text(top, R.id.userName));
		assertEquals("大张", info.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("nickname", ""));
		assertTrue(!dialog.isShowing());

		info.findViewById(R.id.rel_uWeiXin).performClick(); // an empty entry becomes "defult"
		ShadowDialog.getLatestDialog().findViewById(R.id.change_bt).performClick();
		assertEquals("defult", info.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("weicode", ""));
		info.findViewById(R.id.userBack).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void myOrdersListTradesAndOpenTheirDetail() throws Exception {
		loggedIn("M1002", "小李");
		Activity_MyOrder orders = start(Activity_MyOrder.class);
		ListView list = (ListView) orders.findViewById(R.id.Payment_Listview);
		awaitRows(list, 2);
		assertEquals("TN100003", text(row(list, 0), R.id.xiadan));
		assertEquals("2026-06-01 09:30:00", text(row(list, 1), R.id.times));
		assertEquals("49.0", text(row(list, 1), R.id.mp_price));
		shadowOf(list).performItemClick(0);
		Intent detail = next(orders);
		assertEquals("5001", detail.getStringExtra("itemcode"));

		Activity_Order_Detail od = start(Activity_Order_Detail.class, detail);
		View top = od.getWindow().getDecorView();
		await(() -> text(top, R.id.od_status).equals("交易成功"));
		assertEquals("洗面奶", text(top, R.id.od_name));
		assertEquals("2", text(top, R.id.od_buyqty));
		assertEquals("70.0", text(top, R.id.od_orderamount));
		assertEquals("浙江杭州市西湖区教工路8号", text(top, R.id.od_u_address));
		assertEquals("TN100003", text(top, R.id.od_tradeno));
	}

	@Test
	public void inviteFriendsOpensTheFriendsList() throws Exception {
		loggedIn("M1001", "小张");
		Activity_Invite_Friends invite = start(Activity_Invite_Friends.class);
		assertEquals("小张", text(invite.getWindow().getDecorView(), R.id.invite_friends));
		opens(invite, R.id.if_friendRel, Activity_MyFriends.class);
		ListView friends = (ListView) start(Activity_MyFriends.class).findViewById(R.id.my_customerListView);
		awaitRows(friends, 5);
		assertEquals("小李", text(row(friends, 0), R.id.my_name));
		assertEquals("13800000006", text(row(friends, 4), R.id.my_phone));
	}

	@Test
	public void customersByLevelOpenTheirTrades() throws Exception {
		loggedIn("M1001", "小张");
		final Activity_My_Customer customers = start(Activity_My_Customer.class);
		final ListView list = (ListView) customers.findViewById(R.id.my_customerListView);
		awaitRows(list, 2);
		assertEquals("小王", text(row(list, 1), R.id.mc_name));
		customers.findViewById(R.id.mc_two_rel).performClick();
		shadowOf(list).performItemClick(1); // level 1 stays until level 2 arrives
		assertEquals("M1003", next(customers).getStringExtra("friendcode"));
		await(() -> list.getAdapter().getCount() == 2 && text(row(list, 0), R.id.mc_name).equals("小赵"));
		customers.findViewById(R.id.mc_one_rel).performClick();
		customers.findViewById(R.id.mc_three_rel).performClick(); // only the newest level shows
		await(() -> list.getAdapter().getCount() == 1 && text(row(list, 0), R.id.mc_name).equals("小孙"));
		settle();
		assertEquals(1, list.getAdapter().getCount());
		customers.findViewById(R.id.mc_one_rel).performClick();
		awaitRows(list, 2);
		shadowOf(list).performItemClick(0);
		Intent detail = next(customers);
		assertEquals("M1002", detail.getStringExtra("friendcode"));

		ListView trades = (ListView) start(Activity_My_Customer_Detail.class, detail).findViewById(R.id.mcd_ListView);
		awaitRows(trades, 2);
		assertEquals("2026-06-15 18:45:00", text(row(trades, 0), R.id.mcd_time));
		assertEquals("129.0", text(row(trades, 0), R.id.mcd_money));
		assertEquals("49.0", text(row(trades, 1), R.id.mcd_money));
	}

	@Test
	public void commissionOpensWithdrawWhoseConfirmShowsItsToast() {
		Activity_My_Brokerage brokerage = start(Activity_My_Brokerage.class);
		opens(brokerage, R.id.tixian, Activity_Brokerage_Withdraw.class);
		Activity_Brokerage_Withdraw withdraw = start(Activity_Brokerage_Withdraw.class);
		withdraw.findViewById(R.id.confirm_withdraw).performClick();
		assertEquals("佣金已提现，佣金将打入您指定的支付宝，请耐心等待~", ShadowToast.getTextOfLatestToast());
		brokerage.findViewById(R.id.mb_Back).performClick();
		assertTrue(brokerage.isFinishing());
	}

	@Test
	public void messagesContactServiceAndItsPages() {
		Activity_System_Message messages = start(Activity_System_Message.class);
		messages.findViewById(R.id.sm_Back).performClick();
		assertTrue(messages.isFinishing());

		Activity_Contact_Service contact = start(Activity_Contact_Service.class);
		opens(contact, R.id.rel_cs_1, Activity_User_agreement.class);
		contact.findViewById(R.id.rel_cs_2).performClick();
		assertEquals("在线客服", ShadowToast.getTextOfLatestToast());
		opens(contact, R.id.rel_cs_5, Activity_Help_Center.class);
		opens(contact, R.id.rel_cs_6, Activity_complaints.class);

		Activity_User_agreement agreement = start(Activity_User_agreement.class);
		agreement.findViewById(R.id.cs_Back).performClick();
		assertTrue(agreement.isFinishing());
		Activity_Help_Center help = start(Activity_Help_Center.class);
		help.findViewById(R.id.hc_Back).performClick();
		assertTrue(help.isFinishing());
		Activity_complaints complaints = start(Activity_complaints.class);
		complaints.findViewById(R.id.cp_Back).performClick();
		assertTrue(complaints.isFinishing());
	}
}
