/*
 * Shows an address handed over in the launching Intent in editable fields and sends the edited
 * version to the server's member/updateAddress endpoint with a sign. onCreate calls initView first
 * because the field setters below need the views bound. The membercode comes from the UserInfo
 * preferences, while fid, province, city and town come from the Intent and are sent back
 * unchanged. A reply with success 1 opens Activity_SelectAdress and closes this screen; any other
 * success value shows the server's msg in a toast.
 */
package com.example.temaizhu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Edit_Address extends Activity implements OnClickListener {

	private ImageView back;
	private TextView delete_text, submit;
	private RelativeLayout check_rel;
	private ImageButton ea_check_image;
	private EditText ea_Name, ea_phone, ea_address, ea_detailAddress;
	private String fid, membercode, consignee, mobilecode, province, city,
			town, address;

	/**
	 * Toggled by taps on check_rel. It only picks which drawable ea_check_image shows and is not
	 * part of the submitted data.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_address);
		initView();
		// 获取membercode
		SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// Empty when no membercode is stored, and it is then still sent as an empty value.
			membercode = sharedPreferences.getString("membercode", "");
		}
		Intent intent = getIntent();
		if (intent != null) {
			// Any missing extra leaves its field null. setText shows nothing for a null value, but
			// the concatenation below would show the text null.
			fid = intent.getStringExtra("fid");
			consignee = intent.getStringExtra("consignee");
			mobilecode = intent.getStringExtra("mobilecode");
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			town = intent.getStringExtra("town");
			address = intent.getStringExtra("address");

		}
		ea_Name.setText(consignee);
		ea_phone.setText(mobilecode);
		// Province and city are joined with one space for display only. Edits made here count for
		// the empty check, but the request sends the province and city fields instead.
		ea_address.setText(province + " " + city);
		ea_detailAddress.setText(address);
	}

	@SuppressLint("CutPasteId")
	public void initView() {
		back = (ImageView) findViewById(R.id.backAdd_Address);
		delete_text = (TextView) findViewById(R.id.delete_Text);
		submit = (TextView) findViewById(R.id.ea_achieve);

		check_rel = (RelativeLayout) findViewById(R.id.check_rel);
		ea_check_image = (ImageButton) findViewById(R.id.ea_check_image);

		ea_Name = (EditText) findViewById(R.id.ea_Name);
		ea_phone = (EditText) findViewById(R.id.ea_phone);
		ea_address = (EditText) findViewById(R.id.ea_address);
		ea_detailAddress = (EditText) findViewById(R.id.ea_detailAddress);

		back.setOnClickListener(this);
		delete_text.setOnClickListener(this);
		submit.setOnClickListener(this);
		check_rel.setOnClickListener(this);
	}

	/**
	 * 检查必须填写的四项
	 */
	public boolean checkNotNull() {
		// This local flag shadows the field of the same name. The result is false if any of the
		// four fields is empty, and text of only spaces counts as filled.
		boolean flag = true;

		if (ea_Name.getText().toString().equals("")
				|| ea_phone.getText().toString().equals("")
				|| ea_address.getText().toString().equals("")
				|| ea_detailAddress.getText().toString().equals("")) {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		String sign, url;
		switch (v.getId()) {
		case R.id.backAdd_Address:
			finish();
			break;
		case R.id.delete_Text:
			Toast.makeText(Activity_Edit_Address.this, "点击后删除", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.check_rel:
			// Each tap flips flag and swaps ea_check_image between check_true and check_false.
			if (flag == false) {
				ea_check_image.setBackgroundResource(R.drawable.check_true);
				flag = true;
			} else if (flag == true) {
				ea_check_image.setBackgroundResource(R.drawable.check_false);
				flag = false;
			}
			break;
		case R.id.ea_achieve:
			// 提交地址信息
			if (checkNotNull()) {
				// Raw values joined in a fixed order feed Md5.sortInfo for the sign, while the URL
				// carries each value run through Md5.encode.
				String userInfo = "fid=" + fid + "&membercode=" + membercode
						+ "&consignee=" + ea_Name.getText().toString()+ "&mobilecode="
						+ ea_phone.getText().toString()+ "&address="+ea_detailAddress.getText().toString()+"&province="+province
						+ "&city="+city+"&town="+town;
				sign = Md5.sortInfo(userInfo);
				url = Md5.HOST + "member/updateAddress?fid=" + Md5.encode(fid)
						+ "&membercode=" + Md5.encode(membercode) + "&consignee="
						+ Md5.encode(ea_Name.getText().toString()) + "&mobilecode="
						+ Md5.encode(ea_phone.getText().toString()) + "&address="+Md5.encode(ea_detailAddress.getText().toString())+"&province="+Md5.encode(province)
						+ "&city="+Md5.encode(city)+"&town="+Md5.encode(town)+ "&sign=" + sign;
				Log.d("TAG", "本次更新地址信息的链接是:" + url);
				// Uses the app-wide Volley queue. Volley delivers both callbacks on the main
				// thread, so views and toasts can be touched there.
				RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.d("TAG", response);

								try {
									JSONObject jsonObject = new JSONObject(
											response);
									// A reply without an integer success field throws
									// JSONException, which is only printed, so the user sees no
									// message.
									if (jsonObject.getInt("success") == 1) {
										Toast.makeText(
												getApplicationContext(),
												"地址信息更新成功~", Toast.LENGTH_LONG)
												.show();
										Intent intent = new Intent(
												getApplicationContext(),
												Activity_SelectAdress.class);
										startActivity(intent);
										finish();
									} else {
										Toast.makeText(
												getApplicationContext(),
												jsonObject.getString("msg"),
												Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Network and HTTP errors are only logged, and the screen stays
								// open with no feedback.
								Log.d("TAG", error.getMessage(), error);
							}
						});
				mQueue.add(stringRequest);

			} else {
				// Reached whenever checkNotNull returns false, and no request is sent.
				Toast.makeText(getApplicationContext(), "姓名，手机号或地址不能为空!",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
