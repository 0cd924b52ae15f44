/*
 * Shows the member's nickname, read from the "UserInfo" preferences with an empty default, and
 * routes two clicks: if_back closes the screen and if_friendRel starts Activity_MyFriends. With no
 * stored nickname the text is blank.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Invite friends: the member's nickname, and a row that opens the friends list.
 */
public class Activity_Invite_Friends extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, since Android refuses window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_friends);
		((TextView) findViewById(R.id.invite_friends)).setText(getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE).getString("nickname", ""));
		findViewById(R.id.if_back).setOnClickListener(this);
		findViewById(R.id.if_friendRel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.if_back:
			finish();
			break;
		case R.id.if_friendRel:
			startActivity(new Intent(this, Activity_MyFriends.class));
			break;
		default:
			break;
		}
	}
}
