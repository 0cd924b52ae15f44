/*
 * Lists one customer's trades: the date and order amount of each trade. friendcode comes from the
 * launching intent and membercode from the "UserInfo" preferences. getData signs a query to
 * invitation/pageTradeFriends and sends it on the shared Volley queue. The reply fills itemList
 * with maps keyed "createtime" and "orderamount", and only then is customerAdapter set, which
 * reads itemList on each call.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名： Activity_My_Customer_Detail
 * 描述： 顾客详情
 * */
public class Activity_My_Customer_Detail extends Activity implements
		View.OnClickListener {
	/**
	 * Null until the first reply is parsed, which is why the adapter is created only after the
	 * list is filled.
	 */
	private List<Map<String, Object>> itemList;
	private ListView mcd_ListView;
	private ImageView mcd_Back;
	/**
	 * friendcode comes from the "friendcode" extra set by Activity_My_Customer; if absent it stays
	 * null and is concatenated into the request as the text "null".
	 */
	private String membercode, friendcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_customer_detail);
		initView();

		SharedPreferences sp = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		if (sp != null) {
			membercode = sp.getString("membercode", "");
		}
		Intent intent = getIntent();
		if (intent != null) {
			friendcode = intent.getStringExtra("friendcode");
		}
		// The adapter is set once the reply has filled itemList.
		getData();
	}

	/**
	 * 描述：初始化控件
	 * */
	public void initView() {
		mcd_ListView = (ListView) findViewById(R.id.mcd_ListView);
		mcd_Back = (ImageView) findViewById(R.id.mcd_Back);
		mcd_Back.setOnClickListener(this);
	}

	/**
	 * 获取顾客交易详情请求
	 * */
	public void getData() {
		// Only the first page of up to 10 trades is asked for; no other page is requested.
		String params = "membercode=" + membercode + "&friendcode=" + friendcode
				+ "&pagenumber=1&pagesize=10";
		String sign = Md5.sortInfo(params);
		String url = Md5.HOST + "invitation/pageTradeFriends?" + params
				+ "&sign=" + sign;
		Log.d("TAG", "当前客户详情的url是:" + url);
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							// Same reply shape as the customer list: data.list. Any missing key
							// aborts the parse, and no adapter is set.
							JSONArray jsonArray = new JSONObject(response)
									.getJSONObject("data").getJSONArray("list");
							itemList = new ArrayList<Map<String, Object>>();
							for (int i = 0; i < jsonArray.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("createtime", jsonArray.getJSONObject(i).getString("createtime"));
								// Stored as a Double, so the row shows Double.toString: 12.5 shows
								// as "12.5" and 10 shows as "10.0".
								map.put("orderamount", jsonArray.getJSONObject(i).getDouble("orderamount"));
								itemList.add(map);
							}
							// Set only after the loop completes, so getCount always sees a filled
							// itemList.
							mcd_ListView.setAdapter(new customerAdapter(Activity_My_Customer_Detail.this));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// On failure nothing is set, so the list stays empty.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mcd_Back:
			finish();
			break;

		default:
			break;
		}
	}

	/** 顾客交易详情适配器 */
	private class customerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Rows keep no holder, so these fields are looked up again and overwritten on every
		 * getView call.
		 */
		private TextView mcd_time, mcd_money;

		public customerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.my_customer_detail_item, null);
			}
			mcd_time = (TextView) convertView.findViewById(R.id.mcd_time);
			mcd_money = (TextView) convertView.findViewById(R.id.mcd_money);
			// Keys match those written in onResponse; toString renders the stored String and
			// Double values.
			mcd_time.setText(itemList.get(position).get("createtime").toString());
			mcd_money.setText(itemList.get(position).get("orderamount").toString());
			return convertView;
		}

	}

}
