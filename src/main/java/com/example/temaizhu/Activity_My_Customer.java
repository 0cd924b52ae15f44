/*
 * Shows the signed-in member's customers, split into three levels chosen by three tab headers, and
 * opens a customer's trade detail when a row is tapped. onCreate binds the views and reads
 * membercode from the "UserInfo" preferences, then loads level 1. Each tab click recolours the
 * labels and calls getData with its level. getData signs the query, sends it through the app's
 * Volley queue, parses data.list into tmz_mycustomer beans, and then swaps listCust and a fresh
 * customerAdapter in together. Row clicks and the adapter both index into listCust.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.bean.tmz_mycustomer;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名： Activity_My_Customer
 * 描述： 我的顾客
 */
public class Activity_My_Customer extends Activity implements View.OnClickListener {
	private List<Map<String, Object>> list, itemList;
	private RelativeLayout mc_one_rel, mc_two_rel, mc_three_rel;
	private LinearLayout mc_Back;
	private TextView mc_one_text, mc_two_text, mc_three_text;
	private ListView my_customerListView;
	private String membercode;
	/**
	 * Rows currently on screen; null until the first reply arrives. Until then no adapter is set,
	 * so no row can be clicked and getCount is never asked.
	 */
	private List<tmz_mycustomer> listCust;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_customer);
		initView();

		// membercode must be read before getData(1), because the request string embeds it. If the
		// key is absent, the default "" is sent as "membercode=".
		SharedPreferences sp = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		if (sp != null) {
			membercode = sp.getString("membercode", "");
		}

		// Level 1 matches the tab that initView colours as selected.
		getData(1);

		my_customerListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getApplicationContext(),
								Activity_My_Customer_Detail.class);
						// position indexes listCust, which is the list the current adapter draws,
						// because onResponse replaces both at the same time.
						intent.putExtra("friendcode",
								listCust.get(position).getMembercode());
						startActivity(intent);
					}
				});
	}

	/**
	 * 描述：初始化控件
	 * */
	public void initView() {
		my_customerListView = (ListView) findViewById(R.id.my_customerListView);
		mc_Back = (LinearLayout) findViewById(R.id.mc_Back);
		mc_Back.setOnClickListener(this);
		mc_one_rel = (RelativeLayout) findViewById(R.id.mc_one_rel);
		mc_two_rel = (RelativeLayout) findViewById(R.id.mc_two_rel);
		mc_three_rel = (RelativeLayout) findViewById(R.id.mc_three_rel);
		mc_one_rel.setOnClickListener(this);
		mc_two_rel.setOnClickListener(this);
		mc_three_rel.setOnClickListener(this);

		// #f15353 marks the selected tab and #666666 the others; onClick keeps to the same scheme.
		mc_one_text = (TextView) findViewById(R.id.mc_one_text);
		mc_two_text = (TextView) findViewById(R.id.mc_two_text);
		mc_three_text = (TextView) findViewById(R.id.mc_three_text);

		// 初始文本颜色
		mc_one_text.setTextColor(Color.parseColor("#f15353")); // 初始颜色设置为红色
		mc_two_text.setTextColor(Color.parseColor("#666666")); // 初始颜色设置为默认
		mc_three_text.setTextColor(Color.parseColor("#666666")); // 初始颜色设置为默认
	}

	/**
	 * Requests the first page, up to 10 entries, of customers at the given level (1 to 3 from
	 * the tabs). The sign is computed over params as built, so any new parameter must be added to params
	 * before signing.
	 */
	public void getData(int level) {
		// The reply fills a list of its own, which replaces listCust only with the new adapter, so
		// the rows shown stay as they are until then.
		final List<tmz_mycustomer> list = new ArrayList<tmz_mycustomer>();
		// For example, membercode "abc" and level 2 give
		// "membercode=abc&level=2&pagenumber=1&pagesize=10".
		String params = "membercode=" + membercode + "&level=" + level
				+ "&pagenumber=1&pagesize=10";
		// The sign is derived from exactly this string, and the URL then carries the same params
		// followed by &sign=.
		String sign = Md5.sortInfo(params);
		String url = Md5.HOST + "invitation/pageFriends?" + params + "&sign="
				+ sign;
		Log.d("TAG", "查询一级顾客的url:" + url);
		// The app's one request queue; a level's reply still pending is cancelled by the next
		// tab click below, so it cannot add its rows to another level.
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							// The reply must look like {"data":{"list":[...]}}; a missing key
							// throws JSONException and the screen is left unchanged.
							JSONObject object = new JSONObject(response);
							JSONObject dataJson = object.getJSONObject("data");
							JSONArray jsonArray = dataJson
									.getJSONArray("list");
							for (int i = 0; i < jsonArray.length(); i++) {
								tmz_mycustomer customer = new tmz_mycustomer();
								// Each entry needs createtime, nickname and membercode. If one is
								// missing, the exception leaves the loop and the whole page is
								// dropped, not just that entry.
								customer.setCreatetime(jsonArray
										.getJSONObject(i)
										.getString("createtime"));
								customer.setNickname(jsonArray.getJSONObject(i)
										.getString("nickname"));
								customer.setMembercode(jsonArray
										.getJSONObject(i)
										.getString("membercode"));
								list.add(customer);
							}
							// Assign before building the adapter, since customerAdapter reads the
							// listCust field on every call rather than holding its own copy.
							listCust = list;
							customerAdapter adapter = new customerAdapter(
									getApplicationContext());
							my_customerListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// A failed request changes nothing, so the previous level's rows stay visible.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// cancelAll runs before the new request is tagged and added, so only earlier requests
		// tagged with this activity are dropped.
		mQueue.cancelAll(this);
		stringRequest.setTag(this);
		mQueue.add(stringRequest);
	}

	/** 顾客列表适配器 */
	private class customerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Holds the holder of the row being bound; it is reassigned on every getView call.
		 */
		private ViewHolder holder;

		public customerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return listCust.size();
		}

		@Override
		public Object getItem(int position) {
			// The row click reads listCust by position, so it does not depend on getItem or
			// getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder in its tag, so the inflate and lookups
			// run only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.my_customer_item, null);
				holder.mc_name = (TextView) convertView
						.findViewById(R.id.mc_name);
				holder.mc_time = (TextView) convertView
						.findViewById(R.id.mc_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mc_name.setText(listCust.get(position).getNickname());
			holder.mc_time.setText(listCust.get(position).getCreatetime());
			return convertView;
		}

		private class ViewHolder {
			private TextView mc_name, mc_time;
		}
	}

	@Override
	public void onClick(View view) {
		// Each tab case colours its own label red and the other two grey, then reloads the list
		// for its level.
		switch (view.getId()) {
		case R.id.mc_Back:
			finish();
			break;
		case R.id.mc_one_rel:
			mc_one_text.setTextColor(Color.parseColor("#f15353"));
			mc_two_text.setTextColor(Color.parseColor("#666666"));
			mc_three_text.setTextColor(Color.parseColor("#666666"));
			getData(1);
			break;
		case R.id.mc_two_rel:
			mc_one_text.setTextColor(Color.parseColor("#666666"));
			mc_two_text.setTextColor(Color.parseColor("#f15353"));
			mc_three_text.setTextColor(Color.parseColor("#666666"));
			getData(2);
			break;
		case R.id.mc_three_rel:
			mc_one_text.setTextColor(Color.parseColor("#666666"));
			mc_two_text.setTextColor(Color.parseColor("#666666"));
			mc_three_text.setTextColor(Color.parseColor("#f15353"));
			getData(3);
			break;
		default:
			break;
		}
	}
}
