/*
 * Customer-service menu with a back control and six rows, all handled by one click listener that
 * initView registers. onCreate calls initView after setContentView so that findViewById can find
 * the views. Rows 1, 5 and 6 start the user agreement, help center and complaints activities. Rows
 * 2 to 4 only show a toast with their label, and rows 5 and 6 also show one before they navigate.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Activity_Contact_Service extends Activity implements
		OnClickListener {

	// contact_service相关控件
	private LinearLayout csBack;
	private RelativeLayout cs_1;
	private RelativeLayout cs_2;
	private RelativeLayout cs_3;
	private RelativeLayout cs_4;
	private RelativeLayout cs_5;
	private RelativeLayout cs_6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_service);
		initView();
	}

	/**
	 * Must run after setContentView; before that findViewById returns null and setOnClickListener
	 * would throw.
	 */
	public void initView() {
		csBack = (LinearLayout) findViewById(R.id.cs_Back);
		cs_1 = (RelativeLayout) findViewById(R.id.rel_cs_1);
		cs_2 = (RelativeLayout) findViewById(R.id.rel_cs_2);
		cs_3 = (RelativeLayout) findViewById(R.id.rel_cs_3);
		cs_4 = (RelativeLayout) findViewById(R.id.rel_cs_4);
		cs_5 = (RelativeLayout) findViewById(R.id.rel_cs_5);
		cs_6 = (RelativeLayout) findViewById(R.id.rel_cs_6);

		csBack.setOnClickListener(this);
		cs_1.setOnClickListener(this);
		cs_2.setOnClickListener(this);
		cs_3.setOnClickListener(this);
		cs_4.setOnClickListener(this);
		cs_5.setOnClickListener(this);
		cs_6.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_Back:
			finish();// 返回上一级页面
			break;
		case R.id.rel_cs_1:
			 //用户协议
			Intent intentserviceAgreement = new Intent(Activity_Contact_Service.this,Activity_User_agreement.class);
			startActivity(intentserviceAgreement);


			break;
		case R.id.rel_cs_2:
			// 在线客服
			Toast.makeText(this, "在线客服", Toast.LENGTH_LONG).show();
			break;
		case R.id.rel_cs_3:
			// 官方微信公众号
			Toast.makeText(this, "官方微信公众号", Toast.LENGTH_LONG).show();
			break;
		case R.id.rel_cs_4:
			// 官方网站
			Toast.makeText(this, "官方网站", Toast.LENGTH_LONG).show();
			break;
		case R.id.rel_cs_5:
			// 帮助中心
			Toast.makeText(this, "帮助中心", Toast.LENGTH_LONG).show();
			// Built with setClass instead of the two-argument constructor used for row 1; the
			// resulting explicit intent is the same.
			Intent intentHelp = new Intent();
			 intentHelp.setClass(Activity_Contact_Service.this,
			 Activity_Help_Center.class);
			 startActivity(intentHelp);
			 break;
		case R.id.rel_cs_6:
			// 投诉建议
			Toast.makeText(this, "投诉建议", Toast.LENGTH_LONG).show();
			Intent complaintIntent = new Intent();
			complaintIntent.setClass(Activity_Contact_Service.this,
					Activity_complaints.class);
			// As with the other rows, the menu stays on the back stack under the started screen.
			startActivity(complaintIntent);
			break;
		default:
			break;
		}

	}
}
