/*
 * Screen for entering a new delivery address and submitting it to the server. onCreate loads the
 * layout, wires click handlers through initView, then reads membercode from the "UserInfo"
 * preferences, falling back to an empty string. Clicking check_image toggles flag, which is later
 * sent as isdefault 1 or 0. When the finish control is clicked, check_info must pass first; then
 * the field values are signed, URL-encoded and sent as a GET request through the application's
 * shared Volley queue.
 */
package com.example.temaizhu;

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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_AddAddress extends Activity implements OnClickListener {

	//AddManage相关控件
	private ImageView back;//返回上一级控件
	private TextView achieve;//完成并返回上一级控件
	private EditText add_Name;//收货人姓名EditText
	private EditText add_phone;//收货人手机号码EditText
	private EditText add_address;//省市区EditText
	private EditText detail_address;//详细地址EditText
	private ImageButton check_image;//设置默认地址的按钮
	/**
	 * Read once in onCreate; if the preference is absent it stays "" and is still signed and sent
	 * as an empty value.
	 */
	private String membercode;//用户的membercode，用于设置用户名的唯一变量

	/**
	 * False means "not default". Each check_image click flips it and swaps the drawable, so the
	 * picture always matches the isdefault value that will be sent.
	 */
	private boolean flag = false;// 对设置默认地址按钮的状态标记
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_address);
		initView();
		
		SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);// 获取本地存储数据的Sp对象
		if (sp != null) {
			membercode = sp.getString("membercode", "");
		}
	
		
	}
	
	//初始化控件的函数
	public void initView(){
		back = (ImageView)findViewById(R.id.backAdd_Address);
		achieve = (TextView)findViewById(R.id.add_achieve);
		add_Name = (EditText)findViewById(R.id.add_Name);
		add_phone = (EditText)findViewById(R.id.add_phone);
		add_address = (EditText)findViewById(R.id.add_address);
		detail_address = (EditText)findViewById(R.id.detail_address);
		check_image = (ImageButton)findViewById(R.id.check_image);
		
		//需要点击的事件绑定
		back.setOnClickListener(this);
		add_address.setOnClickListener(this);
		check_image.setOnClickListener(this);
		achieve.setOnClickListener(this);
	}
	
	public void getData(String membercode,String consignee,String mobilecode,String province,String city,String town,String address)
	{
	}
	//检查填写的数据是否为空
	public boolean check_info()
	{
		// Every field is checked rather than stopping at the first empty one, so several toasts
		// can queue up. Only an exact "" counts as empty; text made only of spaces passes.
		boolean fl = true;
		if(add_Name.getText().toString().equals(""))
		{
			Toast.makeText(getApplicationContext(), "收货人姓名不能为空!", Toast.LENGTH_LONG).show();
			fl = false;
		}
		if(add_phone.getText().toString().equals(""))
		{
			Toast.makeText(getApplicationContext(), "收货人手机不能为空!", Toast.LENGTH_LONG).show();
			fl = false;
		}
		if(add_address.getText().toString().equals(""))
		{
			Toast.makeText(getApplicationContext(), "所在地区不能为空!", Toast.LENGTH_LONG).show();
			fl = false;
		}
		if(detail_address.getText().toString().equals(""))
		{
			Toast.makeText(getApplicationContext(), "详细地址不能为空!", Toast.LENGTH_LONG).show();
			fl = false;
		}		
		return fl;
	}
	@Override
	public void onClick(View v) {
		// All four views registered in initView share this listener, so the view id picks the
		// action.
		switch (v.getId()) 
		{
			case R.id.backAdd_Address:
				//处理返回上一级
				finish();
				break;
			// Only shows a toast; the region text still comes from whatever is typed into
			// add_address.
			case R.id.add_address:
				//处理省市区选择
				Toast.makeText(getApplicationContext(), "点击后进入省市区选择页面", Toast.LENGTH_LONG).show();
				break;
			case R.id.check_image:
			
				//设置是否为默认地址		
				if (flag == false) {
					check_image
							.setBackgroundResource(R.drawable.check_true);
					
					flag = true;
				}
				else if (flag == true)
				{
					check_image
							.setBackgroundResource(R.drawable.check_false);
					

					flag = false;
				}
				break;
			case R.id.add_achieve:
				// A failed check sends nothing and leaves the screen as it is.
				if (!check_info()) {
					break;
				}
				//MD5验证加密+http请求
				//收货人姓名，收货人电话，省市区，详细地址，
				//consignee:收货人姓名
				//mobilecode:收货人电话
				//province:省份
				//city:城市，可以与省份相同
				//town:县或街道
				//isdefalut:是否设为默认地址（0代表不设为默认地址，1代表设为默认地址）
				String consignee = add_Name.getText().toString();
				String mobilecode = add_phone.getText().toString();
				String area = add_address.getText().toString();
				// The one area text is sent as province, city and town alike, e.g. area "X" gives
				// province=X&city=X&town=X.
				String town = area;
				String detail = detail_address.getText().toString();
				// The string to sign holds the raw field values, while the URL below holds the
				// URL-encoded ones. Both must list the same parameters with the same values; e.g.
				// flag true gives isdefault=1 in both.
				String hand_over = "consignee="+consignee+"&membercode="+membercode+"&mobilecode="+mobilecode+
									"&province="+area+"&city="+area+
									"&town="+town+"&address="+detail+"&isdefault="+(flag ? 1 : 0);
				// Any parameter added to or removed from hand_over must be mirrored in url, or the
				// sign will no longer match the request.
				String sign =Md5.sortInfo(hand_over);
				String url = Md5.HOST + "member/newAddress?" + "consignee="+encode(consignee)+"&membercode="+encode(membercode)+
									"&mobilecode="+encode(mobilecode)+"&province="+encode(area)+"&city="+encode(area)+
									"&town="+encode(town)+"&address="+encode(detail)+"&isdefault="+(flag ? 1 : 0) + "&sign="+ sign;
				Log.d("TAG", "新增地址的url:"+url);
				
				// On success the address list opens.
				RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
				// Volley delivers both listeners on the main thread, so showing a Toast and
				// starting an activity from them is allowed.
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.d("TAG", response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
									// A response without msg or success throws a JSONException,
									// which is caught below, so no navigation happens. Any success
									// value other than 1 leaves the user on this screen after the
									// toast.
									if (jsonObject.getInt("success") == 1) {
										startActivity(new Intent(getApplicationContext(), Activity_SelectAdress.class));
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// A network failure is only logged; the user sees no message.
								Log.d("TAG", error.getMessage(), error);
							}
						});

				mQueue.add(stringRequest);
				
			default:
				break;
		}
		
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding. UTF-8 is supported
	 * on every Java platform, so the checked exception is rethrown unchecked and does not happen
	 * in practice.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
