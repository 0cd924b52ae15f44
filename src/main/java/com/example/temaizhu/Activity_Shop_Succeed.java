/*
 * Shows the purchase-success screen: the back icon closes it, and the order-detail text opens
 * Activity_MyOrder.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity_Shop_Succeed extends Activity implements View.OnClickListener {
     private ImageView back_shopSucceed;
     private TextView check_order_detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_succeed);
		initView();
	}
	
	public void initView(){
		back_shopSucceed=(ImageView) findViewById(R.id.back_shopSucceed);
		check_order_detail=(TextView) findViewById(R.id.check_order_detail);
		back_shopSucceed.setOnClickListener(this);
		check_order_detail.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// initView registers the two views handled here; any other id falls through to default.
		switch (v.getId()) {
		case R.id.back_shopSucceed:
			finish();
			break;
		case R.id.check_order_detail:
			// This screen is not finished here, so pressing back from the order list returns to
			// it.
			intent = new Intent();
			intent.setClass(this, Activity_MyOrder.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
