/*
 * Shows the user_agreement layout with one click target, cs_Back, which closes the screen.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The user agreement, shown as the yonghuxieyi picture.
 */
public class Activity_User_agreement extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_agreement);
		findViewById(R.id.cs_Back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No id check is needed, because cs_Back is the only view given this listener.
		finish();
	}
}
