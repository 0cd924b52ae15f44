/*
 * Product detail screen. onCreate binds the views, reads membercode into mbcode, then takes
 * itemcode from the launching intent and fetches the product with GetData. The signed GET response
 * fills map and the name, price, stock and total views. The plus and minus buttons edit the
 * quantity field, and GetTotal recomputes the total from the sale price text shown on screen. Both
 * the cart button and the buy button send the skuid from map and the current quantity text to the
 * same cart endpoint.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Detail extends Activity implements OnClickListener {

	// Detail页面的相关控件
	private ImageView back;// 返回上一页按钮
	private ImageView detail_reduce;// 减号按钮
	private ImageView detail_increase;// 加号按钮
	private TextView ShoppingTrolley;// 添加购物车按钮
	private TextView BuyNow;// 立即购买按钮
	private EditText detail_quantity;// 购买的数量的EditText控件
	private TextView detail_saleprice;// 商品的销售价格
	private TextView detail_marketprice;// 商品的市场价格（删除线价格）
	private TextView detail_saleqty;// 商品的库存=可售数量
	private TextView detail_total;// 商品的总价
	private TextView detail_name;// 商品的名字

	// Detail页面的变量控件
	DecimalFormat df = new DecimalFormat("######0.00");// 保留2位小数

	/**
	 * Null if the launching intent lacks the extra; GetData then signs "itemcode=null", and encode
	 * also sends "null".
	 */
	private String itemcode;// 传入的商品的商品码，有了商品码才能GetData到商品的信息
	private Map<String, Object> map;// 从商品信息API中获取后存入map中的数据(map用于存储单个的商品信息)
	/**
	 * Stays "" if the preference is absent and is then sent as an empty membercode.
	 */
	public String mbcode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);
		
		initView();
		
		SharedPreferences sp = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);// 获取本地存储数据的Sp对象
		if (sp != null) {
			mbcode = sp.getString("membercode", "");
		}

		Intent i = getIntent();
		if (i != null) {
			itemcode = i.getStringExtra("itemcode");
			// The request is asynchronous, so the views keep their layout defaults until the
			// response arrives.
			GetData(itemcode);
		}

	}

	public void initView() {

		back = (ImageView) findViewById(R.id.backDetail);
		ShoppingTrolley = (TextView) findViewById(R.id.ShoppingTrolley);
		BuyNow = (TextView) findViewById(R.id.BuyNow);

		back.setOnClickListener(this);
		ShoppingTrolley.setOnClickListener(this);
		BuyNow.setOnClickListener(this);

		detail_total = (TextView) findViewById(R.id.detail_total);
		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_saleprice = (TextView) findViewById(R.id.detail_saleprice);
		detail_marketprice = (TextView) findViewById(R.id.detail_marketprice);
		detail_saleqty = (TextView) findViewById(R.id.detail_saleqty);

		detail_reduce = (ImageView) findViewById(R.id.detail_reduce);
		detail_reduce.setOnClickListener(this);
		detail_increase = (ImageView) findViewById(R.id.detail_increase);
		detail_increase.setOnClickListener(this);
		detail_quantity = (EditText) findViewById(R.id.detail_quantity);// 购买的数量的EditText控件

	}

	// 获取数据(单个商品的信息)
	public void GetData(String itemcode) {
		// 参数商品码拼接MD5进行验证后添加参数为商品信息URL

		String add = "itemcode=" + itemcode;
		// The signature covers only the raw itemcode, while the URL carries its encoded form.
		String md5 = Md5.sortInfo(add);
		String url = Md5.HOST+"item/findItem?itemcode="+encode(itemcode)+"&sign="+md5;
		Log.d("TAG", "本次获取商品信息的链接是:"+url);
		
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						JSONObject json_1;
						try {
							json_1 = new JSONObject(response);
							// All values come from the nested "data" object. If any key used below
							// is missing, getString or getDouble throws, the catch logs it, and
							// the views are not updated.
							JSONObject json_2 = json_1.getJSONObject("data");
							
							// The map stays null until this response arrives; the cart buttons do
							// nothing until then.
							map = new HashMap<String, Object>();
							
							map.put("itemdesc", json_2.getString("itemdesc"));
							map.put("saleprice", json_2.getDouble("saleprice"));
							map.put("propids", json_2.getString("propids"));
							map.put("saleqty", json_2.getString("saleqty"));
							map.put("propinfos", json_2.getString("propinfos"));
							map.put("itemname", json_2.getString("itemname"));
							map.put("marketprice", json_2.getDouble("marketprice"));
							map.put("itemdetails", json_2.getString("itemdetails"));
							map.put("src", json_2.getString("src"));
							map.put("itemcode", json_2.getString("itemcode"));
							// Read with get(...).toString() so that both numeric and string skuid
							// values become text.
							map.put("skuid", json_2.get("skuid").toString());
							
							Log.d("TAG", "获取到商品信息的Map集合长度是:"+map.size());
							
							//更新下方商品的数据
							detail_name.setText(map.get("itemname").toString());
							// saleprice is stored as a Double, so the view shows its toString,
							// e.g. 12.5 shows as "12.5". The plus and minus handlers later parse
							// this text back with Double.valueOf.
							detail_saleprice.setText(map.get("saleprice").toString());

							detail_marketprice.setText(map.get("marketprice").toString());
							detail_marketprice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线，原价打折
							detail_saleqty.setText(map.get("saleqty").toString());
							// Starts as the price of one unit.
							detail_total.setText(map.get("saleprice").toString());	
							
							
						}  catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("TAG", error.getMessage(), error);
					}
				});
		mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backDetail:
			finish();// 返回上一级页面
			break;

		case R.id.detail_reduce:// 减号减一后更新“总价”的View
			// Quantity never goes below 1, and the total is not recalculated when it is already 1.
			// An empty or non-numeric field counts as 1.
			if (!detail_quantity.getText().toString().matches("\\d{1,9}")) {
				detail_quantity.setText(String.valueOf(1));
			}
			if (Integer.parseInt(detail_quantity.getText().toString()) <= 1) {
				detail_quantity.setText(String.valueOf(1));
			} else {
				// E.g. 3 becomes 2, then the total is set to price × 2.
				detail_quantity.setText(String.valueOf(Integer
						.parseInt(detail_quantity.getText().toString()) - 1));
				// 点击减号键值变化后更新总价
				GetTotal(
						Double.valueOf(detail_saleprice.getText().toString()),
						Integer.parseInt(detail_quantity.getText().toString()));
			}
			break;
		case R.id.detail_increase:// 加号加一后更新“总价”的View
			// Same guard as for minus; e.g. "abc" becomes 1 and then 2. The value 999999999
			// increments to the ten-digit 1000000000, so the next click fails the match, resets
			// the field to 1 and shows 2.
			if (!detail_quantity.getText().toString().matches("\\d{1,9}")) {
				detail_quantity.setText(String.valueOf(1));
			}
			detail_quantity.setText(String.valueOf(Integer
					.parseInt(detail_quantity.getText().toString()) + 1));
			// 点击加号键值变化后更新总价
			GetTotal(
					Double.valueOf(detail_saleprice.getText().toString()),
					Integer.parseInt(detail_quantity.getText().toString()));
			break;
			
		case R.id.ShoppingTrolley:// 添加购物车action	
			if (map == null) {
				break;// 商品信息还没有取到
			}
			//MD5加密商品码和用户id
			String params2 = "membercode="+mbcode+"&skuid="+map.get("skuid").toString()+"&buyqty="+detail_quantity.getText().toString();
			String sign2 = Md5.sortInfo(params2);
			String url2 = Md5.HOST+"shopcart/addShopCart?membercode="+encode(mbcode)+"&skuid="+encode(map.get("skuid").toString())+"&buyqty="+
							encode(detail_quantity.getText().toString())+"&sign="+sign2;
			Log.d("TAG", "本次添加购物车的链接是:"+url2);
			//发送http请求
			RequestQueue mQueue2 = MyApplication.getMyApplication().getRequestQueue();
			StringRequest stringRequest2 = new StringRequest(Request.Method.GET, url2,
					new Response.Listener<String>() {
					
						public void onResponse(String response) {
							Log.d("TAG", response);
							JSONObject json1;
							try {
								json1 = new JSONObject(response);
								// success is read as a string and parsed; only the value 1 shows
								// msg, and any other value shows nothing.
								if (Integer.parseInt(json1.getString("success"))==1)
								{
									//加入成功则提示用户
									Toast.makeText(getApplicationContext(), json1.getString("msg"), Toast.LENGTH_LONG).show();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					},new Response.ErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("TAG", error.getMessage(), error);
							
						}
						
					});
			mQueue2.add(stringRequest2);	
			break;
		// Uses the same cart endpoint as ShoppingTrolley and opens the order page only when
		// success is 1; on failure the server's message is shown.
		case R.id.BuyNow:// 立即购买action,MD5之后提交并且加入购物车，并且跳转至确认订单界面
			if (map == null) {
				break;// 商品信息还没有取到
			}
			// Signed and encoded exactly as for ShoppingTrolley.
			String params3 = "membercode="+mbcode+"&skuid="+map.get("skuid").toString()+"&buyqty="+detail_quantity.getText().toString();
			String sign3= Md5.sortInfo(params3);
			String url3 = Md5.HOST+"shopcart/addShopCart?membercode="+encode(mbcode)+"&skuid="+encode(map.get("skuid").toString())+"&buyqty="+encode(detail_quantity.getText().toString())+"&sign="+sign3;
			Log.d("TAG", "本次添加购物车的链接是:"+url3);
			
			//发送http请求
			RequestQueue mQueue3 = MyApplication.getMyApplication().getRequestQueue();
			StringRequest stringRequest3 = new StringRequest(Request.Method.GET, url3,
					new Response.Listener<String>() {
					
						public void onResponse(String response) {
							Log.d("TAG", response);
							JSONObject json1;
							try {
								json1 = new JSONObject(response);
								if (Integer.parseInt(json1.getString("success"))==1)
								{
									//加入成功则跳转到确认订单界面
									Log.d("TAG","立即购买提交成功，加入购物车并跳转到我的订单准备拉去数据");
									Intent intent4	=new Intent();
									// This activity is not finished, so going back from the order
									// page returns to the product.
									intent4.setClass(getApplicationContext(), Activity_Firm_Order.class);
									startActivity(intent4);
								} else {
									Toast.makeText(getApplicationContext(), json1.getString("msg"), Toast.LENGTH_LONG).show();
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},new Response.ErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("TAG", error.getMessage(), error);
						}
						
					});
			mQueue3.add(stringRequest3);	
			
			break;
			
		default:
			break;
		}
	}

	// 获得商品的总价保留两位小数
	public void GetTotal(double price, int number) {
		// E.g. price 19.9 and number 3 give 59.7, which is shown as "59.70"; df rounds away any
		// tiny binary error from the multiplication.
		double total = price * number;
		detail_total.setText(df.format(total));

	}

	/**
	 * Same helper as on the address screen: a null value is encoded as the text "null", and the
	 * UTF-8 exception is rethrown unchecked.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
