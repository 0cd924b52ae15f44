/*
 * Fills six text views from the "UserInfo" preferences and lets four of them be edited. Each
 * editable row calls change, which opens MyAlertDialog; its callback shows the entered value and
 * writes it back under the same key. Age and address are display-only.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.temaizhu.util.MyAlertDialog;

/**
 * User profile from the "UserInfo" preferences; a text row opens MyAlertDialog and the value
 * entered is shown and stored back.
 */
public class Activity_UserInfo extends Activity implements View.OnClickListener {
	/**
	 * Opened once in onCreate and reused by change for every write.
	 */
	private SharedPreferences sp;
	private TextView userName, userWeiXin, userSex, userAge, userAddress, userZhiFuBao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userinfo);
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		userName = (TextView) findViewById(R.id.userName);
		userWeiXin = (TextView) findViewById(R.id.userWeiXin);
		userSex = (TextView) findViewById(R.id.userSex);
		userAge = (TextView) findViewById(R.id.userAge);
		userAddress = (TextView) findViewById(R.id.userAddress);
		userZhiFuBao = (TextView) findViewById(R.id.userZhiFuBao);
		userName.setText(sp.getString("nickname", ""));
		userWeiXin.setText(sp.getString("weicode", ""));
		userSex.setText(sp.getString("sex", ""));
		// Age is stored as an int, so an absent value shows as "0", not blank.
		userAge.setText(String.valueOf(sp.getInt("age", 0)));
		// Province, city and town are joined with no separator, so "A", "B" and "C" show as "ABC".
		userAddress.setText(sp.getString("province", "") + sp.getString("city", "")
				+ sp.getString("town", ""));
		userZhiFuBao.setText(sp.getString("alipaycode", ""));
		// Only these five views get the listener; the age and address rows do nothing when
		// clicked.
		findViewById(R.id.userBack).setOnClickListener(this);
		findViewById(R.id.rel_uName).setOnClickListener(this);
		findViewById(R.id.rel_uWeiXin).setOnClickListener(this);
		findViewById(R.id.rel_uSex).setOnClickListener(this);
		findViewById(R.id.rel_uZhiFuBao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userBack:
			finish();
			break;
		case R.id.rel_uName:
			change("昵称", "nickname", userName);
			break;
		case R.id.rel_uWeiXin:
			change("微信号", "weicode", userWeiXin);
			break;
		case R.id.rel_uSex:
			change("性别", "sex", userSex);
			break;
		case R.id.rel_uZhiFuBao:
			change("支付宝", "alipaycode", userZhiFuBao);
			break;
		default:
			break;
		}
	}

	/**
	 * name goes to MyAlertDialog, key names the preference to overwrite and field is the view to
	 * refresh. key and field are final so the anonymous listener can capture them.
	 */
	private void change(String name, final String key, final TextView field) {
		new MyAlertDialog(this, name, new MyAlertDialog.OnCustomDialogListener() {
			@Override
			public void showDialog(String value) {
				field.setText(value);
				// commit writes synchronously before the callback returns, and its boolean result
				// is not checked.
				sp.edit().putString(key, value).commit();
			}
		}).show();
	}
}
