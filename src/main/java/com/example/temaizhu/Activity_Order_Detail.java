/*
 * Shows one order. Status, buyer, address, trade number and time come from intent extras set by
 * the caller, while the item's name, price and quantity are fetched from
 * shopcart/findShopCartQuick by membercode and itemcode. The status text is chosen from statusid,
 * and all views are written only when the reply's success equals 1. The total is computed locally
 * from price times quantity.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.bean.tmz_tradeitem;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名： Activity_Order_Detail
 * 描述： 订单详情
 */
public class Activity_Order_Detail extends Activity implements View.OnClickListener {
	private LinearLayout od_Back;
	private TextView od_status, od_name, od_price, od_buyqty, od_numbers,
			od_u_name, od_u_phone, od_u_address, od_orderamount, od_tradeno,
			od_createtime;

	/**
	 * Each successful reply appends one item, and only index 0 is ever displayed.
	 */
	private List<tmz_tradeitem> list = new ArrayList<tmz_tradeitem>();
	/**
	 * 0 when the extra is missing; 0 matches no case, so the status view keeps its layout text.
	 */
	private int statusid = 0;
	/**
	 * These "" defaults are replaced by null for any string extra the intent lacks, because
	 * getStringExtra returns null.
	 */
	private String createtime = "", itemcode = "", consignee = "",
			province = "", city = "", town = "", address = "", mobilecode = "",
			tradeno = "", membercode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_details);

		Intent intent = getIntent();
		if (intent != null) {
			statusid = intent.getIntExtra("statusid", 0);
			itemcode = intent.getStringExtra("itemcode");
			createtime = intent.getStringExtra("createtime");
			consignee = intent.getStringExtra("consignee");
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			town = intent.getStringExtra("town");
			address = intent.getStringExtra("address");
			mobilecode = intent.getStringExtra("mobilecode");
			tradeno = intent.getStringExtra("tradeno");
		}
		SharedPreferences sp = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		if (sp != null) {
			membercode = sp.getString("membercode", "");
		}
		// Views must be bound before getData, since the response writes to them.
		initView();
		getData();
	}

	/**
	 * 描述：初始化控件
	 * */

	public void initView() {
		od_Back = (LinearLayout) findViewById(R.id.od_Back);
		od_Back.setOnClickListener(this);

		od_status = (TextView) findViewById(R.id.od_status);
		od_name = (TextView) findViewById(R.id.od_name);
		od_price = (TextView) findViewById(R.id.od_price);
		od_buyqty = (TextView) findViewById(R.id.od_buyqty);
		od_numbers = (TextView) findViewById(R.id.od_numbers);
		od_u_name = (TextView) findViewById(R.id.od_u_name);
		od_u_phone = (TextView) findViewById(R.id.od_u_phone);
		od_u_address = (TextView) findViewById(R.id.od_u_address);
		od_orderamount = (TextView) findViewById(R.id.od_orderamount);
		od_tradeno = (TextView) findViewById(R.id.od_tradeno);
		od_createtime = (TextView) findViewById(R.id.od_createtime);
	}

	/**
	 * 查询订单详情
	 * */
	public void getData() {
		// Only membercode and itemcode are sent, and they are signed in this order.
		String urlParams = "membercode=" + membercode + "&itemcode=" + itemcode;
		String sign = Md5.sortInfo(urlParams);
		String url = Md5.HOST + "shopcart/findShopCartQuick?" + urlParams
				+ "&sign=" + sign;
		Log.d("TAG", "本次查询订单详情的URL是:" + url);

		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A reply without "success" throws and is swallowed, so no view is
							// filled.
							int success = jsonObject.getInt("success");
							if (success == 1) {
								// Only -5 to -1 and 1 to 5 have a text; any other value leaves the
								// status view unchanged.
								switch (statusid) {
								case -5:
									od_status.setText("交易关闭");
									break;
								case -4:
									od_status.setText("退款中");
									break;
								case -3:
									od_status.setText("退货中");
									break;
								case -2:
									od_status.setText("取消");
									break;
								case -1:
									od_status.setText("作废");
									break;
								case 1:
									od_status.setText("录入");
									break;
								case 2:
									od_status.setText("支付");
									break;
								case 3:
									od_status.setText("发货");
									break;
								case 4:
									od_status.setText("待收货");
									break;
								case 5:
									od_status.setText("交易成功");
									break;
								}
								tmz_tradeitem item = new tmz_tradeitem();
								JSONObject dataJsonObject = jsonObject
										.getJSONObject("data");
								item.setFid(dataJsonObject.getInt("fid"));
								item.setSaleprice(dataJsonObject
										.getDouble("saleprice"));
								item.setItemname(dataJsonObject
										.getString("itemname"));
								item.setSrc(dataJsonObject.getString("src"));
								item.setBuyqty(dataJsonObject.getInt("buyqty"));
								item.setItemcode(dataJsonObject
										.getString("itemcode"));
								list.add(item);
								od_name.setText(list.get(0).getItemname());
								od_price.setText(String.valueOf(list.get(0)
										.getSaleprice()));
								od_buyqty.setText(String.valueOf(list.get(0)
										.getBuyqty()));
								// Both the quantity field and od_numbers show buyqty.
								od_numbers.setText(String.valueOf(list.get(0)
										.getBuyqty()));
								od_u_name.setText(consignee);
								od_u_phone.setText(mobilecode);
								// The parts are joined with no separator, so "A", "B", "C" and "D"
								// display as "ABCD".
								od_u_address.setText(province + city + town
										+ address);
								// Total = saleprice × buyqty in double arithmetic; for example,
								// 12.5 × 2 shows as "25.0".
								od_orderamount.setText(String.valueOf(list
										.get(0).getSaleprice()
										* list.get(0).getBuyqty()));
								od_tradeno.setText(tradeno);
								od_createtime.setText(createtime);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// A failed request leaves every field as the layout defines it.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View view) {
		// Only the back view is wired to this listener.
		switch (view.getId()) {
		case R.id.od_Back:
			finish();
			break;
		}
	}

}
