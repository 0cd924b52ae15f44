/*
 * Withdrawal screen with two actions. The back icon finishes the activity, and the confirm button
 * only shows a long toast; no request is sent and no state is kept.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Activity_Brokerage_Withdraw extends Activity implements
		OnClickListener {

	// brokerage_withdraw相关控件
	private ImageView bwback;// 返回按钮
	private TextView confirm_withdraw;//确认提现按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.brokerage_withdraw);

		// 初始换控件
		bwback = (ImageView)findViewById(R.id.bwBack);
		confirm_withdraw=(TextView)findViewById(R.id.confirm_withdraw);
		bwback.setOnClickListener(this);
		confirm_withdraw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {
		case R.id.bwBack:
			finish();// 按钮按下返回上一级页面
			break;
		case R.id.confirm_withdraw:
			// The toast is the only effect, so every tap shows it again.
			Toast.makeText(this, "佣金已提现，佣金将打入您指定的支付宝，请耐心等待~", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}

	}
}
