/*
 * Commission screen that only navigates: mb_Back closes it and tixian starts
 * Activity_Brokerage_Withdraw.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * My commission; its withdraw control opens the withdraw screen.
 */
public class Activity_My_Brokerage extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_brokerage);
		findViewById(R.id.mb_Back).setOnClickListener(this);
		findViewById(R.id.tixian).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both controls share this listener; any other view id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.mb_Back:
			finish();
			break;
		case R.id.tixian:
			// This screen is not finished, so leaving the withdraw screen returns here.
			startActivity(new Intent(this, Activity_Brokerage_Withdraw.class));
			break;
		default:
			break;
		}
	}
}
