/*
 * Lists the logged-in member's orders and opens one in Activity_Order_Detail. onCreate reads
 * membercode from the "UserInfo" preferences, then getData sends a signed GET for the first page
 * of trades. The reply is parsed into listTrade and a fresh orderAdapter is attached. Both the
 * adapter and the item click listener index listTrade, so row n on screen is listTrade.get(n).
 * Until a reply is parsed the list has no adapter and nothing can be clicked, and a failed request
 * leaves the screen as it was.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.bean.tmz_tradeinfo;
import com.example.temaizhu.bean.tmz_tradeitem;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名： Activity_MyOrder
 * 描述： 我的订单；点击订单进入订单详情
 */
public class Activity_MyOrder extends Activity implements View.OnClickListener {
	private ListView Payment_Listview;
	/**
	 * Shared by the adapter and the click listener; a parsed reply swaps in a new list rather than
	 * clearing this one.
	 */
	private List<tmz_tradeinfo> listTrade = new ArrayList<tmz_tradeinfo>();
	private String membercode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myorder);
		findViewById(R.id.orderBack).setOnClickListener(this);
		Payment_Listview = (ListView) findViewById(R.id.Payment_Listview);
		membercode = getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
				.getString("membercode", "");
		getData();

		Payment_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches listTrade order because orderAdapter draws row n from
				// listTrade.get(n).
				tmz_tradeinfo trade = listTrade.get(position);
				Intent intent = new Intent(getApplicationContext(), Activity_Order_Detail.class);
				intent.putExtra("statusid", trade.getStatusid());
				// Only the first child's item code is passed on; the other children of a
				// multi-item trade are not.
				intent.putExtra("itemcode", trade.getChilds().get(0).getItemcode());
				intent.putExtra("createtime", trade.getCreatetime());
				intent.putExtra("consignee", trade.getConsignee());
				intent.putExtra("province", trade.getProvince());
				intent.putExtra("city", trade.getCity());
				intent.putExtra("town", trade.getTown());
				intent.putExtra("address", trade.getAddress());
				intent.putExtra("mobilecode", trade.getMobilecode());
				intent.putExtra("tradeno", trade.getTradeno());
				startActivity(intent);
			}
		});
	}

	/**
	 * 查询会员的订单
	 * */
	public void getData() {
		// Fixed to page 1 with a page size of 10, and nothing here asks for a later page.
		String params = "membercode=" + membercode + "&pagenumber=1&pagesize=10";
		// The sign is Md5.sortInfo over the same params: the pairs are sorted by name (membercode,
		// pagenumber, pagesize, already in that order here), joined with '&', hashed to upper-case
		// hex MD5 and appended last.
		String url = Md5.HOST + "trade/pageTrades?" + params + "&sign=" + Md5.sortInfo(params);
		Log.d("TAG", "查询我的订单的url:" + url);
		// Uses the application's shared Volley queue instead of building one per screen.
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							// Expects a body shaped {"data":{"list":[...]}}; every entry needs
							// each field read below, or a JSONException ends parsing.
							JSONArray jsonArray = new JSONObject(response)
									.getJSONObject("data").getJSONArray("list");
							listTrade = new ArrayList<tmz_tradeinfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								tmz_tradeinfo trade = new tmz_tradeinfo();
								trade.setTradeno(json.getString("tradeno"));
								trade.setCreatetime(json.getString("createtime"));
								trade.setOrderamount(json.getDouble("orderamount"));
								trade.setStatusid(json.getInt("statusid"));
								trade.setConsignee(json.getString("consignee"));
								trade.setProvince(json.getString("province"));
								trade.setCity(json.getString("city"));
								trade.setTown(json.getString("town"));
								trade.setAddress(json.getString("address"));
								trade.setMobilecode(json.getString("mobilecode"));
								List<tmz_tradeitem> childs = new ArrayList<tmz_tradeitem>();
								JSONArray items = json.getJSONArray("childs");
								for (int j = 0; j < items.length(); j++) {
									tmz_tradeitem item = new tmz_tradeitem();
									item.setItemcode(items.getJSONObject(j).getString("itemcode"));
									childs.add(item);
								}
								trade.setChilds(childs);
								listTrade.add(trade);
							}
							// Volley delivers the reply on the main thread, so setting the adapter
							// here is allowed; a new adapter per reply shows the new list.
							Payment_Listview.setAdapter(new orderAdapter(getApplicationContext()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the list keeps whatever it showed
						// before.
						Log.d("TAG", error.getMessage(), error);
					}
				});
		mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.orderBack) {
			finish();
		}
	}

	/** 订单列表适配器 */
	private class orderAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public orderAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listTrade.size();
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
			// Reuses a recycled row when the ListView offers one, so only new rows are inflated.
			// The amount goes through String.valueOf, so 89.9 shows as "89.9", not "89.90".
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myorder_payment, null);
			}
			((TextView) convertView.findViewById(R.id.xiadan)).setText(listTrade.get(position).getTradeno());
			((TextView) convertView.findViewById(R.id.times)).setText(listTrade.get(position).getCreatetime());
			((TextView) convertView.findViewById(R.id.mp_price)).setText(String.valueOf(listTrade.get(position).getOrderamount()));
			return convertView;
		}
	}
}
