/*
 * Shows the signed-in member's friends as a list fetched from the server. onCreate reads
 * membercode from the UserInfo preferences, then getData builds a query, signs it with
 * Md5.sortInfo and queues a Volley GET. The response handler parses data.list into tmz_myfriend
 * objects in listFriend, the field that the inner adapter reads to fill each row.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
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

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.bean.tmz_myfriend;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MyFriends extends Activity{

	private List<tmz_myfriend> listFriend;
	private ListView my_customerListView;
	private String membercode;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.myfriends);
		
		SharedPreferences userInfo = getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		
		if (userInfo != null){
			// If the key is missing, membercode takes the default passed here.
			membercode = userInfo.getString("membercode","");
		}
		// initView must run before getData, because the response handler sets an adapter on
		// my_customerListView.
		initView();
		getData();
	}
	
	public void initView(){
		my_customerListView = (ListView)findViewById(R.id.my_customerListView);
	}

	public void getData(){
		// A fresh list on each call; the response handler appends to it and MyAdapter reads it.
		listFriend = new ArrayList<tmz_myfriend>();
		// Only the first page of ten friends is requested. The same string is signed and sent, so
		// the sign matches the parameters.
		String temp = "membercode=" + membercode
				+"&pagenumber=1&pagesize=10";
		// sign the query parameters
		String sign = Md5.sortInfo(temp);
		
		final String url = Md5.HOST + "invitation/allFriends?" + temp + "&sign=" + sign;
		Log.d("TAG", "本次查询我的好友的信息的链接是:" + url);
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						try {
							JSONObject json = new JSONObject(response);
							JSONObject data = json.getJSONObject("data");
							JSONArray list = data.getJSONArray("list");
							// Each element needs all four string fields. A missing one throws
							// JSONException, which skips the adapter, so nothing is shown.
							for(int i = 0;i < list.length();i++){
								tmz_myfriend myfriend = new tmz_myfriend();
								myfriend.setCreatetime(list.getJSONObject(i).getString("createtime"));
								myfriend.setNickname(list.getJSONObject(i).getString("nickname"));
								myfriend.setMobilecode(list.getJSONObject(i).getString("mobilecode"));
								myfriend.setMembercode(list.getJSONObject(i).getString("membercode"));
								listFriend.add(myfriend);
							}
							// The adapter is built only after parsing, so the list is complete
							// when the ListView first reads it.
							MyAdapter adapter = new MyAdapter(Activity_MyFriends.this.getApplicationContext());
							my_customerListView.setAdapter(adapter);
					    	adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored; the list stays empty and no adapter is set.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		mQueue.add(stringRequest);
	}
 	
	private class MyAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		/**
		 * One holder field is shared and reassigned on every getView call.
		 */
		private ViewHolder holder;
		private class ViewHolder {
			private TextView my_name ,my_phone;
			private ImageView my_image;
		}
		
		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listFriend.size();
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
			
			// A new row is inflated only when no recycled view is passed in; the holder is stored
			// as the view's tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.myfriend_item, null);
				
				holder.my_name = (TextView) convertView.findViewById(R.id.my_name);
				holder.my_phone = (TextView) convertView.findViewById(R.id.my_phone);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// For example, position 2 shows the third friend's nickname and mobile code.
			holder.my_name.setText(listFriend.get(position).getNickname());
			holder.my_phone.setText(listFriend.get(position).getMobilecode());
			
			return convertView;
		}

	}

}
