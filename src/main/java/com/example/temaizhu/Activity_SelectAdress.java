/*
 * Lists the member's saved delivery addresses and opens the screens that use them. onCreate reads
 * the member code from the "UserInfo" preferences and calls getdata. getdata's reply callback
 * appends one map per address to list, rebuilds four parallel arrays for province, city, town and
 * street, and installs a new MyAdapter. Tapping a row passes that row's map to
 * Activity_Firm_Order. Tapping the row's edit area passes its fields to Activity_Edit_Address, and
 * the add area opens Activity_AddAddress.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SelectAdress extends Activity implements View.OnClickListener {
	private ImageView backAdd_Address;
	private RelativeLayout add_Address_rel;
	private ListView select_listview;
	/**
	 * Created once with the activity and never cleared, so each call to getdata appends rows to
	 * those already present.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Empty when "UserInfo" holds no stored code; the request is then sent with "membercode=" and
	 * nothing after it.
	 */
	private String membercode;// 会员号
	/**
	 * These arrays are rebuilt from the whole list after each reply, so index i in each one
	 * describes list.get(i); getView and the edit button rely on that.
	 */
	String province[]=null;
	String city[]=null;
	String town[]=null;
	String address[]=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_address);
		initView();
		   
        SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        if (preferences != null) {
        		membercode = preferences.getString("membercode", "");
              }
		getdata();
	}

	public void initView() {
		backAdd_Address = (ImageView) findViewById(R.id.backAdd_Address);
		backAdd_Address.setOnClickListener(this);
		add_Address_rel = (RelativeLayout) findViewById(R.id.add_Address_rel);
		add_Address_rel.setOnClickListener(this);
		select_listview = (ListView) findViewById(R.id.select_listview);
		select_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a row opens the order screen with the address tapped.
				Intent it = new Intent( Activity_SelectAdress.this
						.getApplicationContext(), Activity_Firm_Order.class);
				// The row map is a HashMap holding only Strings and Integers, so the cast to
				// Serializable holds; putting a value into the map that is not serializable would
				// break this extra.
				it.putExtra("address", (java.io.Serializable) list.get(position));
				startActivity(it);
			}
		});
		
	}
    /*查询已有地址*/
	public void getdata() {
		// With member code "M1", the signed text is "membercode=M1&fid=0". The URL repeats those
		// pairs and appends the sign; fid 0 is sent on every query.
		String sortInfo = "membercode=" + membercode + "&fid=" + 0;
		String sign = Md5.sortInfo(sortInfo);
		String Url = Md5.HOST + "member/findAddress?" + "membercode="+ membercode +"&fid=" + 0 +"&sign=" +sign;
		Log.d("TAG", "本次查询地址信息的链接是:" + Url);
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", "本次查询的地址信息是:" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// "data" must be an array, and each entry must carry all sixteen keys
							// read below. A missing key throws, and the catch then skips the
							// arrays and the adapter, but entries appended before the failing one
							// stay in list.
							JSONArray addresses = jsonObject.getJSONArray("data");
							for (int i = 0; i < addresses.length(); i++) {
								Map<String, Object> data = new HashMap<String, Object>();
								// fid and isdefault are kept as Integer and the other fields as
								// String.
								data.put("fid", addresses.getJSONObject(i).getInt("fid"));
								data.put("fuuid",addresses.getJSONObject(i).getString("fuuid"));
								data.put("desc",addresses.getJSONObject(i).getString("desc"));
								data.put("updatetime",addresses.getJSONObject(i).getString("updatetime"));
								data.put("isdefault",addresses.getJSONObject(i).getInt("isdefault"));
								data.put("consignee",addresses.getJSONObject(i).getString("consignee"));
								data.put("mobilecode",addresses.getJSONObject(i).getString("mobilecode"));
								data.put("updateuser",addresses.getJSONObject(i).getString("updateuser"));
								data.put("country",addresses.getJSONObject(i).getString("country"));
								data.put("city", addresses.getJSONObject(i).getString("city"));
								data.put("createtime", addresses.getJSONObject(i).getString("createtime"));
								data.put("createuser", addresses.getJSONObject(i).getString("createuser"));
								data.put("address", addresses.getJSONObject(i).getString("address"));
								data.put("province",addresses.getJSONObject(i).getString("province"));
								data.put("town",addresses.getJSONObject(i).getString("town"));
								data.put("membercode",addresses.getJSONObject(i).getString("membercode"));
								list.add(data);
								Log.d("TAG","获取到list数据"+list.size()+"list数据是:"+list.get(i).get("consignee").toString());
							}
							// Sized to the whole list, not just this reply, so rows appended by an
							// earlier call keep their entries.
							province=new String[list.size()];//省
							city=new String[list.size()];//市
							town=new String[list.size()];//镇
							address=new String[list.size()];//地址
							for (int i = 0; i < list.size(); i++) {
								province[i]=list.get(i).get("province").toString();
								city[i]=list.get(i).get("city").toString();
								town[i]=list.get(i).get("town").toString();
								address[i]=list.get(i).get("address").toString();
							}
							// A fresh adapter is made for each reply; it reads list and the arrays
							// directly, so nothing is passed to it but the context.
							MyAdapter mAdapter = new MyAdapter( getApplicationContext());
							select_listview.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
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

	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter( Context context) {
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

		/**
		 * Recycles row views through the holder tag, binds the consignee and phone, and joins the
		 * four address parts with no separator, so "P", "C", "T", "12 Road" shows as "PCT12 Road".
		 * It then calls addOnclick, which reads the holder field and so must run after that field
		 * is set for this row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup group) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.select_address_item,
						null);
				holder.sai_check_rel = (RelativeLayout) convertView.findViewById(R.id.sai__rel);
				holder.sai_image = (ImageView) convertView.findViewById(R.id.sai_image);
				holder.sai_compile = (ImageView) convertView.findViewById(R.id.sai_compile);
				holder.sai_addressee = (TextView) convertView.findViewById(R.id.sai_addressee);
				holder.sai_phoneNumber = (TextView) convertView.findViewById(R.id.sai_phoneNumber);
				holder.sai_address = (TextView) convertView.findViewById(R.id.sai_address);
				holder.compile_rel=(RelativeLayout) convertView.findViewById(R.id.compile_rel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
				holder.sai_addressee.setText(list.get(position).get("consignee").toString());
				holder.sai_phoneNumber.setText(list.get(position).get("mobilecode").toString());
				holder.sai_address.setText(province[position]+city[position]+town[position]+address[position]);
				
				addOnclick(position);
			return convertView;
		}

		private ViewHolder holder;

		private class ViewHolder {
			public RelativeLayout sai_check_rel,compile_rel;
			public ImageView sai_image;
			public ImageView sai_compile;
			public TextView sai_addressee,sai_phoneNumber,sai_address;
		}
		
		/*按钮监听*/
		public void addOnclick(final int position) {
			List<RelativeLayout> listCheck=new ArrayList<RelativeLayout>();
			List<ImageView>		 listImage=new ArrayList<ImageView>();
			List<RelativeLayout> listCompile=new ArrayList<RelativeLayout>();
			List<TextView> 		listAddressee=new ArrayList<TextView>();
			List<TextView>		 listPhoneNumber=new ArrayList<TextView>();
			List<TextView>		 listAddress=new ArrayList<TextView>();
			
			// Every entry in these lists is the same current holder's views, so get(position)
			// always yields this row's edit area, provided position is below the list size.
			for(int i=0;i<list.size();i++){
				listCheck.add(holder.sai_check_rel);
				listImage.add(holder.sai_image);
				listCompile.add(holder.compile_rel);
				listAddressee.add(holder.sai_addressee);
				listPhoneNumber.add(holder.sai_phoneNumber);
				listAddress.add(holder.sai_address);
			}
			// The listener captures position, not the views, and reads list and the arrays only
			// when tapped.
			listCompile.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent (Activity_SelectAdress.this.getApplicationContext(), Activity_Edit_Address.class);
					// fid is stored as an Integer and passed on as text, so 7 becomes "7".
					intent.putExtra("fid",list.get(position).get("fid").toString());//fid
					intent.putExtra("consignee",list.get(position).get("consignee").toString());//收货人
					intent.putExtra("mobilecode",list.get(position).get("mobilecode").toString());//联系方式
					intent.putExtra("province",province[position]);//省
					intent.putExtra("city",city[position]);//市
					intent.putExtra("town",town[position]);//镇
					intent.putExtra("address",address[position]);//详细地址
					startActivity(intent);
					
				}
			});
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The back icon shows a toast and finishes. The add area shows a toast and opens
		// Activity_AddAddress, leaving this screen on the back stack.
		switch (v.getId()) {
		case R.id.backAdd_Address:
			Toast.makeText(this, "返回上一个页面~", Toast.LENGTH_LONG).show();
			finish();
			break;
		case R.id.add_Address_rel:
			Toast.makeText(this, "点击后跳转添加收货地址~", Toast.LENGTH_LONG).show();
			intent = new Intent(this, Activity_AddAddress.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
