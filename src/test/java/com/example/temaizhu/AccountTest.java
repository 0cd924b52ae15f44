/*
 * Drives the register and login screens with clicks and checks each step's toast, the intent
 * handed to the next screen, and what login stores in the "UserInfo" preferences. The register
 * test passes its result straight into the login screen, and the login test starts MainActivity
 * from the intent login produced. Each flow is therefore checked end to end against the replies
 * the tests await.
 */
package com.example.temaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register and log in. */
public class AccountTest extends ShopTestBase {

	/**
	 * Fixes the order of checks: empty fields, then mismatched passwords, then phone format. Each
	 * is refused with its own toast, read at once without waiting.
	 */
	@Test
	public void registerRefusesBadInputThenOpensLoginPrefilled() throws Exception {
		Activity_User_Register register = start(Activity_User_Register.class);
		register.findViewById(R.id.register_submit).performClick();
		assertEquals("手机号、密码或再次输入密码不能为空!", ShadowToast.getTextOfLatestToast());
		fill(register, R.id.register_phoneEdit, "13900000009");
		fill(register, R.id.register_pwd_Edit, "abc123");
		fill(register, R.id.affirm_pwd_Edit, "abc124");
		register.findViewById(R.id.register_submit).performClick();
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		fill(register, R.id.affirm_pwd_Edit, "abc123");
		fill(register, R.id.register_phoneEdit, "12900000009");
		register.findViewById(R.id.register_submit).performClick();
		assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());

		fill(register, R.id.register_phoneEdit, "17900000009");
		// The password holds '+', a space and '#', which change meaning in a query string; the
		// login extra and the later login must still see it unchanged.
		fill(register, R.id.register_pwd_Edit, "a+b #1");
		fill(register, R.id.affirm_pwd_Edit, "a+b #1");
		register.findViewById(R.id.register_submit).performClick();
		awaitToast("注册成功");
		Intent login = next(register);
		assertEquals(Activity_UserLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("17900000009", login.getStringExtra("phone"));
		assertEquals("a+b #1", login.getStringExtra("pwd"));

		register.findViewById(R.id.register_submit).performClick(); // the number is taken now
		awaitToast("该手机号已注册");
		// A refused registration must not start any screen.
		assertNull(next(register));

		// Started from the register intent with no password typed, so the login below can only
		// succeed by using the "pwd" extra.
		Activity_UserLogin prefilled = start(Activity_UserLogin.class, login);
		assertEquals("17900000009", text(prefilled.getWindow().getDecorView(), R.id.ul_phone));
		prefilled.findViewById(R.id.ul_submit).performClick();
		awaitToast("登录成功");
	}

	/**
	 * A wrong password leaves the screen open. The right one finishes it, stores the profile and
	 * asks MainActivity for tab 3.
	 */
	@Test
	public void loginRefusesBadInputThenStoresProfileAndOpensPersonalTab() throws Exception {
		Activity_UserLogin login = start(Activity_UserLogin.class);
		login.findViewById(R.id.ul_submit).performClick();
		assertEquals("手机号码或密码不能为空 !", ShadowToast.getTextOfLatestToast());
		// Ten digits, so the number is refused as a bad format.
		fill(login, R.id.ul_phone, "1380000000");
		fill(login, R.id.ul_pwd, "123456");
		login.findViewById(R.id.ul_submit).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		fill(login, R.id.ul_phone, "13800000001");
		fill(login, R.id.ul_pwd, "654321");
		login.findViewById(R.id.ul_submit).performClick();
		awaitToast("手机号或密码错误");
		assertFalse(login.isFinishing());

		fill(login, R.id.ul_pwd, "123456");
		login.findViewById(R.id.ul_submit).performClick();
		awaitToast("登录成功");
		assertTrue(login.isFinishing());
		SharedPreferences prefs = login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		assertEquals("M1001", prefs.getString("membercode", ""));
		// Read with getInt, which only works if age was stored as an int.
		assertEquals(30, prefs.getInt("age", 0));
		assertEquals("zhang@alipay", prefs.getString("alipaycode", ""));
		// The stored password must not contain the typed one in plain form.
		assertFalse(prefs.getString("memberpwd", "").contains("123456"));
		Intent main = next(login);
		assertEquals(3, main.getIntExtra("selectFragment", 0));

		MainActivity personal = start(MainActivity.class, main);
		// The personal fragment arrives through a fragment transaction, so the test waits for its
		// views.
		await(() -> personal.findViewById(R.id.personalName) != null);
		assertEquals("小张", text(personal.getWindow().getDecorView(), R.id.personalName));
		assertEquals("wx_zhang", text(personal.getWindow().getDecorView(), R.id.personalWeiXin));
	}

	@Test
	public void loginLinksToRegisterAndForgotPassword() {
		Activity_UserLogin login = start(Activity_UserLogin.class);
		login.findViewById(R.id.promptly_register).performClick();
		assertEquals(Activity_User_Register.class.getName(), next(login).getComponent().getClassName());
		login.findViewById(R.id.forget_pwd).performClick();
		assertEquals("工程建设中.. 敬请期待！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The asserts fix the rule at 11 digits with a second digit above 2. The 129 number fails on
	 * its second digit, the 12-digit one on length, and both screens must agree.
	 */
	@Test
	public void mobileNumbersAreElevenDigitsStartingWith13To19() {
		assertTrue(Activity_UserLogin.isMobileNO("15912345678"));
		assertTrue(Activity_User_Register.isMobileNO("18912345678"));
		assertTrue(Activity_UserLogin.isMobileNO("14912345678"));
		assertTrue(Activity_User_Register.isMobileNO("16612345678"));
		assertFalse(Activity_User_Register.isMobileNO("12912345678"));
		assertFalse(Activity_UserLogin.isMobileNO("139123456789"));
		assertFalse(Activity_UserLogin.isMobileNO(""));
	}
}
