/*
 * Confirms an order by showing the delivery address, listing the cart items with images and their
 * total, and submitting the order. The address comes from the address extra, or from
 * member/defaultAddress when that extra is absent. getdata then loads the cart from
 * shopcart/findShopCartItems, fills list and imageUrl, totals it through getPrice and sets a new
 * MaAdapter, which reads list and imageUrl from the outer activity. Submitting joins the cart fids
 * with commas and calls trade/saveTrade with addmap's fid as addressid. A success reply opens
 * Activity_Payment with the total and reloads the cart, and every request runs on the shared
 * Volley queue with a sign from Md5.
 */
package com.example.temaizhu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Firm_Order extends Activity implements OnClickListener {

	private ImageView fo_back;
	private TextView fo_consignee_name, fo_phone_num, fo_address_message;
	private Button fo_submit_order;
	private ListView fo_listview;
	private RelativeLayout fo_add_rel;
	/**
	 * One map per cart item, with keys fid, saleprice, itemname, src, buyqty and itemcode. It
	 * stays empty until a cart reply succeeds, and submitting while it is empty only shows a
	 * toast.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	public String membercode;
	/**
	 * Address map with keys consignee, fid, mobilecode, province, town and address, filled from
	 * the Intent or from the default-address reply. Its fid is sent as addressid, and while it is
	 * null, submitting is refused.
	 */
	Map<String, Object> addmap;
	private TextView amount_price;
	/**
	 * Last total set by getPrice, passed as the price extra to Activity_Payment.
	 */
	double amount;
	/**
	 * Image links in the same order as list, so MaAdapter can read imageUrl[position].
	 */
	String[] imageUrl;
    public String detail_quantity;
    public String itemcode;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.firm_order);
		initView();
		// 获取membercode
	    SharedPreferences sharedPreferences = getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			membercode = sharedPreferences.getString("membercode", "");
		}
		// 选择地址页面选中的地址，没有时拉取默认地址
		addmap = (Map<String, Object>) getIntent().getSerializableExtra("address");
		if (addmap == null) {
			selectAddressInfo();
		} else {
			fo_consignee_name.setText(String.valueOf(addmap.get("consignee")));
			fo_phone_num.setText(String.valueOf(addmap.get("mobilecode")));
			// Province, town and address are joined with no separator, so province A, town B and
			// address C show as ABC.
			fo_address_message.setText(String.valueOf(addmap.get("province"))
					+ String.valueOf(addmap.get("town")) + String.valueOf(addmap.get("address")));
		}
		// The cart is loaded whichever way the address was found.
		getdata();

	}

	public void initView() {
		fo_listview = (ListView) findViewById(R.id.fo_listview);
		fo_consignee_name = (TextView) findViewById(R.id.fo_consignee_name);
		fo_phone_num = (TextView) findViewById(R.id.fo_phone_num);
		fo_address_message = (TextView) findViewById(R.id.fo_address_message);
		fo_submit_order = (Button) findViewById(R.id.fo_submit_order);
		fo_submit_order.setOnClickListener(this);
		fo_add_rel = (RelativeLayout) findViewById(R.id.fo_add_rel);
		fo_add_rel.setOnClickListener(this);
		fo_back = (ImageView) findViewById(R.id.fo_back);
		fo_back.setOnClickListener(this);
		amount_price = (TextView) findViewById(R.id.amount_price);
	}

	// 计算商品总价并显示
	public String getPrice(List<Map<String, Object>> lm) {
		// Reset first so a repeated call does not add onto the previous total.
		amount = 0f;
		// Example: items 12.5 by 2 and 10.0 by 1 give 35.0, which this pattern shows as 35.00,
		// while the method returns the unformatted 35.0.
		DecimalFormat df = new DecimalFormat("#####0.00");

		double[] prices = new double[lm.size()];

		for (int i = 0; i < lm.size(); i++) {
			// Values are parsed from their toString, so both the Double price and the Integer
			// quantity stored by getdata work. A missing key throws NullPointerException.
			prices[i] = Double
					.valueOf(lm.get(i).get("saleprice").toString())
					* Double.valueOf(lm.get(i).get("buyqty").toString());
			Log.d("TAG", prices[i] + "");
		}
		// 由数组计算总价
		for (int i = 0; i < prices.length; i++) {
			amount += prices[i];
		}
		amount_price.setText(df.format(amount));
		return amount + "";
	}

	// 拉取用户地址数据的方法
	public void selectAddressInfo() {
		String sign;
		// This request is signed with Md5.MD5.GetCapital over membercode alone, while the other
		// requests here use Md5.sortInfo. The membercode goes into the URL unencoded.
		String userInfo = "membercode=" + membercode;
		sign = Md5.MD5.GetCapital(userInfo);
		String url = Md5.HOST + "member/defaultAddress?membercode="
				+ membercode + "&sign=" + sign;
		Log.d("TAG", "用户的默认地址是:" + url);
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", "默认地址测试");
						Log.d("TAG", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getInt("success") == 1) {
								// In org.json, JSONObject.NULL equals null, so a data value of
								// JSON null takes the else branch. A reply with no data key
								// throws, and the exception is only printed.
								if (!jsonObject.get("data").equals(null)) {
									Log.d("TAG", "测试测试");
									JSONObject json = jsonObject
											.getJSONObject("data");
									// Uses the same keys as the Intent map, so the display and
									// submit code read either source alike.
									addmap = new HashMap<String, Object>();
									addmap.put("consignee", json.get("consignee"));
									addmap.put("fid", json.get("fid"));
									addmap.put("mobilecode", json.get("mobilecode"));
									addmap.put("province", json.get("province"));
									addmap.put("town", json.get("town"));
									addmap.put("address", json.get("address"));
									
									if(addmap != null){
										fo_consignee_name.setText(String.valueOf(addmap
												.get("consignee")));
										fo_phone_num.setText(String.valueOf(addmap
												.get("mobilecode")));
										String add = String.valueOf(addmap
												.get("province"))
												+ String.valueOf(
														addmap.get("town"))
												+ String.valueOf(
														addmap
																.get("address"));
										fo_address_message.setText(add);
									}
									


								} else {
									// Placeholders are shown and addmap stays null, so a later
									// submit asks for an address.
									Log.d("TAG", "没有默认地址时改变");
									fo_consignee_name.setText(" (暂无收货人姓名)");
									fo_phone_num.setText(" (暂无收货人电话)");
									fo_address_message.setText("(暂无收货人地址)");
									Toast.makeText(getApplicationContext(), "请填写收货地址~",
											Toast.LENGTH_LONG).show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		mQueue.add(stringRequest);
	}

	// 拉取购物车数据
	public void getdata() {

		String sign;
		String userInfo = "membercode=" + membercode;
		sign = Md5.sortInfo(userInfo);
		String url = Md5.HOST + "shopcart/findShopCartItems?"
				+ "membercode=" + membercode + "&sign=" + sign;
		Log.d("TAG", "我的订单拉取购物车数据的 url是:" + url);
		// 新的列表在回复到达后才与新的适配器一起换上
		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getInt("success") == 1) {
								JSONArray array = jsonObject
										.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("fid",
											array.getJSONObject(i).getInt(
													"fid"));
									map.put("saleprice", array
											.getJSONObject(i).getDouble(
													"saleprice"));
									map.put("itemname", array
											.getJSONObject(i).getString(
													"itemname"));
									//拿到了图片链接
									map.put("src", array
											.getJSONObject(i).getString(
													"src"));
									map.put("buyqty", array
											.getJSONObject(i).getInt("buyqty"));
									map.put("itemcode", array
											.getJSONObject(i).getString("itemcode"));
									list.add(map);

								}
								// Updates amount and amount_price before the rows appear.
								getPrice(list);
								imageUrl = new String[list.size()];
								for(int i = 0;i<list.size();i++){
									imageUrl[i] = list.get(i).get("src").toString();
								}

								// Must be set before the adapter is built, since MaAdapter reads
								// the outer list for its count and rows.
								Activity_Firm_Order.this.list = list;
								MaAdapter adapter = new MaAdapter(
										getApplicationContext());
								fo_listview.setAdapter(adapter);

							}
						} catch (JSONException e) {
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
		case R.id.fo_back:
			finish();
			break;
		case R.id.fo_add_rel:
			// 进入选择地址的界面
			Intent intent = new Intent(Activity_Firm_Order.this,
					Activity_SelectAdress.class);
			startActivity(intent);

			break;
		case R.id.fo_submit_order:
			// 验证是否有数据
			String fidString = "";
			// Each fid gets a leading comma, so fids 5 and 8 build ,5,8 and the substring below
			// makes 5,8. An empty list leaves the empty string.
			for (int i = 0; i < list.size(); i++) {
				fidString += "," + list.get(i).get("fid").toString();
			}

			if (!fidString.equals("")) {
				fidString = fidString.substring(1, fidString.length());
				if (addmap != null) {
				 String sign;
				 // The same string feeds Md5.sortInfo for the sign and also becomes the query
				 // itself, with its values not encoded.
				 String userInfo = "membercode=" + membercode
						 + "&addressid=" + addmap.get("fid") + "&cartids=" + fidString;
				 sign = Md5.sortInfo(userInfo);
				 String url = Md5.HOST	+ "trade/saveTrade?" + userInfo + "&sign=" + sign;
				 Log.d("TAG", "提交订单的url是:" + url);
				 RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
				 StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
						 new Response.Listener<String>() {
							 @Override
							 public void onResponse(String response) {
								 try {
									 JSONObject jsonObject = new JSONObject(response);
									 if (jsonObject.getInt("success") == 1) {
										 Log.d("TAG", jsonObject.getString("msg"));
										 Intent apIntent = new Intent(getApplicationContext(),Activity_Payment.class);
										 // amount is the total from the most recent getPrice call,
										 // sent as a double.
										 apIntent.putExtra("price", amount);
										 startActivity(apIntent);
										 // Reloads the cart after the order is saved, and list
										 // changes only once that new reply arrives.
										 getdata();
									 } else {
										 Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
									 }
								 } catch (JSONException e) {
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
                 
				} else {
					Toast.makeText(getApplicationContext(), "请先填写默认地址~",
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this, "订单是空的哦，快去选购商品吧~", Toast.LENGTH_LONG)
						.show();
			}

			break;
		default:
			break;
		}
	}

	public class MaAdapter extends BaseAdapter {
		ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * Rows with an empty image link show the store drawable. Images are cached in memory and
		 * on disk and decoded as RGB_565.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.store)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		private LayoutInflater inflater;
		/**
		 * Holds only the holder of the row being bound, and is reassigned on every getView call.
		 */
		private ViewHolder holder;

		public MaAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its views looked up once, while a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.firm_order_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.fo_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.fo_name);
				holder.price = (TextView) convertView
						.findViewById(R.id.fo_price);
				holder.number = (TextView) convertView
						.findViewById(R.id.fo_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).get("itemname")
					.toString());
			holder.price.setText(list.get(position).get("saleprice")
					.toString());
			holder.number.setText(list.get(position).get("buyqty")
					.toString());
			
			// imageUrl and list are rebuilt in the same reply, so the same position points to the
			// same item.
			imageLoader.displayImage(imageUrl[position], holder.image, options);
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public TextView price;
			public TextView number;
		}
	}

	/**
	 * Inflates the same firm_order_item row and holder fields as MaAdapter, and counts rows from
	 * the outer list.
	 */
	public class DetailAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ViewHolder holder;

		public DetailAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				View view = inflater.inflate(
						R.layout.firm_order_item, null);
				holder.image = (ImageView) view
						.findViewById(R.id.fo_image);
				holder.name = (TextView) view
						.findViewById(R.id.fo_name);
				holder.price = (TextView) view
						.findViewById(R.id.fo_price);
				holder.number = (TextView) view
						.findViewById(R.id.fo_number);
				view.setTag(holder);
			}

			return null;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public TextView price;
			public TextView number;
		}
	}
    
}
