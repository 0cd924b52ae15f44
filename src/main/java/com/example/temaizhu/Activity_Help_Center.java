/*
 * Help center screen without a title bar, showing the help_center layout. Its only interaction is
 * the hc_Back row, which finishes the activity to return to the previous screen.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

public class Activity_Help_Center extends Activity implements OnClickListener{
    
	private LinearLayout hcBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_center);
		initView();
	}

	/**
	 * Registers this activity as the listener so that onClick handles the back row.
	 */
	public void initView(){
		hcBack = (LinearLayout) findViewById(R.id.hc_Back);
		hcBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hc_Back:
			finish();
			break;

		default:
			break;
		}
	}

}
