/*
 * Shows the member's shopping cart from the server as a list whose rows can be deleted or have
 * their quantity raised or lowered, with clear-all, checkout and browse actions as well.
 * onCreateView inflates the layout and initView wires the controls. The member code comes from the
 * "UserInfo" preferences, and getData loads the cart with a Volley GET into the static list that
 * MyAdapter reads by position. Each change is sent as a signed GET; on success=1 the handler
 * updates list and the views, and the delete and quantity handlers then fetch the cart again so
 * getPrice can recompute the total. The panels all_rel and all_rel2 are always switched as a pair,
 * one visible and the other gone.
 */
package com.example.temaizhu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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

/**
 * Acts as its own click listener for the clear-all, checkout and browse controls, which onClick
 * tells apart by view id; the row buttons get their listeners from MyAdapter instead.
 */
public class fragment_shop extends Fragment implements OnClickListener{
	/**
	 * Root of the inflated layout; initView and onCreateView look up the fragment's controls
	 * through it, so it has to be set before either lookup runs.
	 */
	private View view;
	/*自定义适配器*/
	public MyAdapter mAdapter;
	/*存放数据的list*/
	private static List<Map<String,Object>> list;
	/**
	 * 总价*/
	double amount=0.00;
	/*清空购物车*/
	private TextView clean;
	/*结算*/
	private TextView balance;
	/*存放图片的URL*/
	String[] imageUrl;
	/*list*/
	private ListView listView;
	/*购物车去逛逛的button*/
	private Button pay_btn;
	/*总价*/
	private TextView amount_price;
	/*用户memberID*/
	private String membercode;
	/*购物车选中的fid集合*/
	private String fid;
	/**
	 * Panel for the cart contents and total; initView shows it, and it is hidden when the cart
	 * turns out empty or the member code is missing.
	 */
	private RelativeLayout all_rel;
	/**
	 * Shown in place of all_rel in the same cases: no member code, an empty cart after loading or
	 * after deleting the last row, or a finished clear-all.
	 */
	private RelativeLayout all_rel2;
	private int testnum;
	
	
	/**
	 * initView must come before getData, because getData switches the panels at once when there is
	 * no member code.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view=inflater.inflate(R.layout.shop, container, false);
		
		initView();
		
		
		
		// If no "membercode" is stored, it comes back as "". getData then shows the empty-cart
		// panel and sends no request.
		SharedPreferences preferences=getActivity().getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
		/*获得用户memberID*/
		if(preferences!=null){
			
			membercode = preferences.getString("membercode", "");
			
		}
		
		
		getData();
		
		// listView is found after getData has queued its request; Volley delivers the response on
		// the main thread after this method returns, so the field is set by the time onResponse
		// gives it an adapter.
		listView = (ListView) view.findViewById(R.id.shopListview);
		
		
		return view;
	}
	
	
	/**
	 * Finds the controls in view and registers this fragment for clean, balance and pay_btn
	 * clicks.
	 */
	public void initView(){
		
		clean =  (TextView) view.findViewById(R.id.cleanTotal);
		
		balance = (TextView) view.findViewById(R.id.balance);
		
		clean.setOnClickListener(this);
		
		balance.setOnClickListener(this);
		
		
		/*去逛逛button*/
		pay_btn = (Button) view.findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
		
		/*商品的总价*/
		amount_price = (TextView) view.findViewById(R.id.amount_price);
		
		// Starts with the cart panel showing; getData or a later handler swaps to all_rel2 when
		// there is nothing to show.
		all_rel = (RelativeLayout) view.findViewById(R.id.all_rel);
		all_rel.setVisibility(View.VISIBLE);
		all_rel2 = (RelativeLayout) view.findViewById(R.id.all_rel2);
		all_rel2.setVisibility(View.GONE);
		
		
	}
	/*
	 * 得到购物车中用户全部商品信息*/
	private void getData() {
		
      
           // The static list is replaced on every load, so rows from an earlier load are dropped
           // before the request is sent; MyAdapter reads this same field.
           list=new ArrayList<Map<String,Object>>();
       
		
		// This exact string is what gets signed, and its parameter is repeated word for word in
		// the URL below so the server sees the same text.
		String str = "membercode="+membercode;
		
		/*判断membercode是否为空*/
		if(membercode == null || "".equals(membercode)){
			/*去购物的页面显示*/
			all_rel.setVisibility(View.GONE);
			all_rel2.setVisibility(View.VISIBLE);
		}else{
			// The cart query is signed with Md5.MD5.GetCapital, while the delete and quantity
			// requests use Md5.sortInfo.
			String sign = Md5.MD5.GetCapital(str);
			
			/*查询本次购物车所有商品信息——数量、价格*/
			String Url = Md5.HOST+"shopcart/findShopCartItems?"+"membercode="+membercode+
					"&sign="+sign;
			
			Log.d("TAG", "本次购物车创建的链接是:"+Url);
			
			/*网络请求*/
			RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
			
			StringRequest stringRequest = new StringRequest(Method.GET, Url, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.d("TAG", response);
					if (getActivity() == null) {
						return;/*回复到达前已离开购物车*/
					}
					// The body must be a JSON object with a "data" array whose elements each carry
					// fid, saleprice, itemname, src, buyqty and itemcode; a missing or mistyped
					// key throws JSONException, which stops parsing with the rows read so far left
					// in list and no adapter set.
					try {
						JSONObject jsonObject = new JSONObject(response);
						
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for(int i=0; i< jsonArray.length(); i++) {
							
							Map<String,Object> map = new HashMap<String, Object>();
							
							/*得到商品的fid*/
							int fid = jsonArray.getJSONObject(i).getInt("fid");
							// Here fid and buyqty go in as Integer and saleprice as Double, while
							// other handlers store Strings; every reader in this file calls
							// toString, so both forms work.
							map.put("fid", fid);
							/*得到商品的价格*/
							double saleprice = jsonArray.getJSONObject(i).getDouble("saleprice");
							map.put("saleprice", saleprice);
							/*得到商品的名字*/
							String itemname = jsonArray.getJSONObject(i).getString("itemname");
							map.put("itemname", itemname);
							/*得到商品的图片*/
							String src = jsonArray.getJSONObject(i).getString("src");
							map.put("src", src);
							/*得到商品的数量*/
							int buyqty = jsonArray.getJSONObject(i).getInt("buyqty");
							map.put("buyqty", buyqty);
							/*得到商品的itemcode*/
							String itemcode = jsonArray.getJSONObject(i).getString("itemcode");
							map.put("itemcode", itemcode);
							
							list.add(map);
							Log.d("TAG", "list填充数据成功~,"+list.size());
							
						}
						/*判断是否有数据*/
						if (list.size() == 0) {
							/*去购物的页面显示*/
							all_rel.setVisibility(View.GONE);
							all_rel2.setVisibility(View.VISIBLE);
						}
						
						/*计算总价*/
						getPrice(list);

						// imageUrl is indexed in step with list, since getView reads
						// imageUrl[position]; it has to be rebuilt whenever rows are removed.
						imageUrl = new String[list.size()];
						for(int i=0;i<list.size();i++){
							imageUrl[i]=list.get(i).get("src").toString();
						}
						/*初始化Adapter*/
						mAdapter = new MyAdapter(getActivity());
						// A new adapter is attached for each load; getCount reads list directly,
						// so the row count follows list.
						listView.setAdapter(mAdapter);
						
						mAdapter.notifyDataSetChanged();
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed load only logs; list stays empty and the panels keep their current
					// state.
					Log.e("error", error.getMessage(), error);
					
				}
				
			});
                  
			// Queued on the application-wide queue; the listener above runs later, when the reply
			// arrives.
			mQueue.add(stringRequest);
			
		}
		
		
	}
	
	 /**
     * 计算并且设定总价
     */
    public String getPrice(List<Map<String,Object>> lm) {
    	
    	// amount is a field shared by every caller, so it is zeroed first and each call totals
    	// only the list it is given; an empty list gives 0.00.
    	amount=0.00;

        // Always two decimals with at least one integer digit: 28.0 shows as "28.00", and 0.5 as
        // "0.50".
        DecimalFormat df = new DecimalFormat("#####0.00");
        double[] objects = new double[lm.size()];
        for(int i=0;i<lm.size();i++){
        	// Each line total is saleprice times buyqty. Going through toString works whether the
        	// map holds Doubles (from getData) or Strings (from the refresh queries). Example:
        	// 12.5 × 2 plus 3 × 1 makes 28.0.
        	objects[i] = Double.valueOf(lm.get(i).get("saleprice").toString()) * Double.valueOf(lm.get(i).get("buyqty").toString());
        	Log.d("TAG",objects[i]+"");
        }
       
        // Second pass adds up the line totals kept in objects; for 25.0 and 3.0, amount ends at
        // 28.0.
        for (int a = 0; a < objects.length; ++a) {
            amount += objects[a];
        }
        // The label gets the formatted text, while the returned string is the raw double, e.g.
        // "28.0"; the callers in this file ignore it.
        amount_price.setText(df.format(amount)+"");
       
        
        return amount+"";
    }
	
	/**
	 * Handles the three controls registered in initView, chosen by view id; other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.cleanTotal:
			
			/*清空购物车商品*/
			Toast.makeText(getActivity(), "清空全部~", Toast.LENGTH_LONG).show();
			/*得到列表中所有商品的ID*/
			
			String str = "membercode="+membercode;
			// Clear-all takes two requests: this first one fetches the cart again to collect the
			// fids the server holds now, and only its success leads to the delete request.
			final String sign = Md5.sortInfo(str);
			
			String myUrl = Md5.HOST+"shopcart/findShopCartItems?"+str+"&sign="+sign;
			Log.d("TAG", "查询所有商品信息的url:"+myUrl);
			
			/*进行详细传递网络请求*/
			RequestQueue mQueue2 = MyApplication.getMyApplication().getRequestQueue();
			StringRequest stringRequest = new StringRequest(Method.GET, myUrl, new Listener<String>() {
				
				@Override
				public void onResponse(String response) {
					
					try {
						JSONObject obj = new JSONObject(response);
						int success = obj.getInt("success");
						
						
						// Any other success value ends here without a message, and the cart is
						// left as it is.
						if (success == 1) {
							
							List<Map<String,Object>> listTog = new ArrayList<Map<String, Object>>();
							Log.d("TAG", "查询商品所有信息成功");
							
							//解析JsonArray - data信息
							JSONArray array = obj.getJSONArray("data");
							for(int i=0;i<array.length();i++){
								
								Map<String,Object> map = new HashMap<String,Object>();
								
								// fid is read through toString, so a numeric 17 becomes "17".
								String fid=array.getJSONObject(i).get("fid").toString();
								map.put("fid", fid);
								
								listTog.add(map);
								
							}
							// Builds a comma-led list: fids 17 and 23 give ",17,23", and the
							// substring below drops the first comma to give "17,23". An empty cart
							// leaves "" and sends no delete.
							String shopCartID="";
							//得到fid集合
							for (int i = 0; i < listTog.size(); i++) {
								shopCartID+=","+listTog.get(i).get("fid").toString();
							}
							
							/*请求删除全部购物车商品的网络请求*/
							if(!shopCartID.equals("")){
								String fids=shopCartID.substring(1,shopCartID.length());
								Log.d("TAG", fids);
								
								// The bulk delete sends buyqty as 0 with all fids in one request,
								// signed the same way as the single-row delete.
								String str = "fids="+fids+"&buyqty="+"0"+"&membercode="+membercode;
								
								String sign = Md5.sortInfo(str);
								String url = Md5.HOST+"shopcart/deleteShopCart?"+str+"&sign="+sign;
								
								Log.d("TAG", "删除购物车全部商品的url是:"+url);
								
								/*网络请求*/
								RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
								
								StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {

									@Override
									public void onResponse(String response) {
										
										try {
											JSONObject jsonObject = new JSONObject(response);
											
											int success = jsonObject.getInt("success");
											
											// 离开购物车后只删除，不再刷新页面
											if(success == 1 && getActivity() != null){
												
												Log.d("TAG", "删除成功！");
												
												/*清空集合里的数据*/
												list.clear();
												
												/*Adapter初始化，继续显示*/
												mAdapter = new MyAdapter(getActivity());
												// A fresh adapter over the emptied list clears the
												// rows on screen.
												listView.setAdapter(mAdapter);
												mAdapter.notifyDataSetChanged();
												
												/*去购物的页面显示*/
												all_rel.setVisibility(View.GONE);
												all_rel2.setVisibility(View.VISIBLE);
												
											}
											
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
								}, new Response.ErrorListener() {

									// Failures of the delete request are not reported to the user,
									// and the rows stay as they were.
									@Override
									public void onErrorResponse(
											VolleyError error) {
										
										
									}
								});
						               mQueue.add(stringRequest);
							}
								
								
								
						}
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}, new Response.ErrorListener() {

				// Failures of the first lookup are also dropped without a message.
				@Override
				public void onErrorResponse(VolleyError error) {

					
				}
				
			});
			mQueue2.add(stringRequest);
			
			
			
			
			
			
			
			break;

		// Opens the order screen with only code=shop as an extra; no cart data goes into the
		// intent.
		case R.id.balance://结算
			Toast.makeText(getActivity(), "点击后结算", Toast.LENGTH_LONG).show();
			
			Intent intent=new Intent(getActivity(),Activity_Firm_Order.class);
			intent.putExtra("code", "shop");
			getActivity().startActivity(intent);
			break;
			
		// Opens MainActivity with selectFragment set to 0.
		case R.id.pay_btn://去逛逛跳转至首页
			
			Toast.makeText(getActivity(), "点击后跳转至首页~", Toast.LENGTH_LONG).show();
			Intent intent1=new Intent(getActivity(),MainActivity.class);
			intent1.putExtra("selectFragment", 0);
			startActivity(intent1); 
			break;

		default:
			break;
		}
		
	}

	
	
	
	
	/*定义adapter*/
	private class MyAdapter extends BaseAdapter {
		
		/*加载布局*/
		private LayoutInflater inflater;
		/**
		 * The inflater comes from the activity that the fragment's handlers pass in.
		 */
		public MyAdapter(Context context) {

			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * The row count is read straight from the static list, so a change there shows after
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			
			return list.size();
		}

		/**
		 * Rows are reached by position into list instead, so this returns null and getItemId
		 * returns 0; nothing in this file calls either.
		 */
		@Override
		public Object getItem(int arg0) {
			
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			
			return 0;
		}

	
		/**
		 * Holds the row bound most recently in getView; addOnclick reads it right after binding,
		 * so the two calls must stay in that order.
		 */
		private ViewHolder holder;
		/**
		 * Reallocated on each getView call, with only the current position filled.
		 */
		private String[] fidStr;
		/**
		 * Options used for every row image: R.drawable.store when the URL is null or empty,
		 * caching in memory and on disc, and RGB_565 at two bytes a pixel.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.store)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		/*存放价格的数组*/
		private String[] priceStr;
		/**
		 * Binds one row. It reuses the holder stored as the view's tag when a recycled view comes
		 * in, and fills name, price, quantity and image from list and imageUrl at the same
		 * position. It then attaches the row's button listeners.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				holder = new ViewHolder();
				// Inflated with no parent, so the row is not attached here; the ListView adds the
				// returned view itself.
				convertView = this.inflater.inflate(R.layout.shop_item, null);
				/*填充item布局控件*/
				/*图片*/
				holder.shop_image = (ImageView) convertView.findViewById(R.id.shop_image);
				/*删除按钮*/
				holder.shopitemremove = (ImageView) convertView.findViewById(R.id.shopitemremove);
				/*减数量按钮*/
				holder.shop_reduce = (ImageView) convertView.findViewById(R.id.shop_reduce);
				/*增加数量按钮*/
				holder.increase = (ImageView) convertView.findViewById(R.id.increase);
				/*得到商品的名字*/
				holder.shopitemName = (TextView) convertView.findViewById(R.id.shopitemName);
				/*得到商品的价格*/
				holder.shopitemPrice = (TextView) convertView.findViewById(R.id.shopitemPrice);
				/*得到商品的数量*/
				holder.shop_quantity = (EditText) convertView.findViewById(R.id.shop_quantity);
			    // The tag keeps the looked-up controls with the view, so a recycled row skips
			    // findViewById.
			    convertView.setTag(holder);
			}else{
				
				holder = (ViewHolder) convertView.getTag();
			}
			
			/*得到各个商品的价格数组*/
			priceStr = new String[list.size()];
			
			/*设置fid数组*/
			fidStr = new String[list.size()];
			
			//把每一个商品的fid放到字符数组里面
			fidStr[position] = list.get(position).get("fid").toString();
			/*为商品绑定数据*/
			/*商品名字*/
			holder.shopitemName.setText(list.get(position).get("itemname").toString());
			/*商品价格*/
		    holder.shopitemPrice.setText(list.get(position).get("saleprice").toString());
			
			/*绑定商品数量*/
		    holder.shop_quantity.setText(list.get(position).get("buyqty").toString());
			
			/*图片*/
			imageLoader.displayImage(imageUrl[position], holder.shop_image, options);
			
			
			
			/*点击事件*/
			addOnclick(position);
			
			
			
			// A recycled view has its older button listeners replaced by this position's, since
			// setOnClickListener keeps only one listener per view.
			return convertView;
		}

		/*填充item空间的id*/
		public class ViewHolder{
			/*图片*/
			public ImageView shop_image;
			/*删除按钮*/
			public ImageView shopitemremove;
			/*减数量按钮*/
			public ImageView shop_reduce;
			/*增加数量按钮*/
			public ImageView increase;
			/*得到商品的名字*/
			public TextView shopitemName;
			/*得到商品的价格*/
			public TextView shopitemPrice;
			/*得到商品的数量*/
			public EditText shop_quantity;
		}
		
		/**
		 * 点击事件
		 * @param number
		 */
		public void addOnclick(final int number) {
			
			/*
			 * 1、集合
			 * 2、存放数据
			 * 3、修改数量或删除
			 * 4、重新计算总价*/
			final ArrayList<ImageView> reduceList = new ArrayList<ImageView>();
			
			// Each list gets list.size() copies of the current holder's views, so get(number)
			// returns this row's control; number is a position below getCount, so it is in range.
			final ArrayList<ImageView> increaseList = new ArrayList<ImageView>();
			
			final ArrayList<EditText> editList = new ArrayList<EditText>(); 
			
			final ArrayList<ImageView> removeList = new ArrayList<ImageView>(); 
			
			for (int i = 0; i < list.size(); i++) {
				/*添加*/
				reduceList.add(holder.shop_reduce);
				
				increaseList.add(holder.increase);
				
				editList.add(holder.shop_quantity);
				
				removeList.add(holder.shopitemremove);
				
			}
			/*
			 * 删除购物车的条目
			 * */
			
			removeList.get(number).setOnClickListener(new OnClickListener() {
				
				// Deletes this row on the server, sending its fid and current buyqty.
				@Override
				public void onClick(View arg0) {
					/*
					 * 拼接参数*/
					/**
					 * 得到每一个商品的fid*/
					String str = "fids="+list.get(number).get("fid").toString()+"&buyqty="
							+list.get(number).get("buyqty").toString()+"&membercode="+membercode;
					
					String sign = Md5.sortInfo(str);
					Log.d("TAG", "刪除按鈕的编码是:"+sign);
					String url = Md5.HOST+"shopcart/deleteShopCart?"+str+"&sign="+sign;
					Log.d("TAG", "购物车删除按钮的请求地址是:"+url);
					
					/*网络请求*/
					RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
					
					StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							
							try {
								JSONObject jsonObject = new JSONObject(response);
								
								int success = jsonObject.getInt("success");
								
								// On success the row is taken out locally by position, before the
								// total is refreshed from the server.
								if(success == 1){
									Log.d("TAG", jsonObject.getString("msg"));
									
									/*更新数据*/
									list.remove(number);
									// Rebuilt so it stays index-aligned with list: removing row 1
									// of three shifts the old row 2 to index 1, and its image goes
									// with it.
									imageUrl = new String[list.size()];
									for(int i=0;i<list.size();i++){
										imageUrl[i]=list.get(i).get("src").toString();
									}
									// Rows are redrawn from the shortened list without a new
									// adapter.
									mAdapter.notifyDataSetChanged();
									
									/*
									 * 更新操作后计算总价
									 * 并且请求数据库*/
									
									
									String str = "membercode="+membercode;
									
									// The total is not derived from the local rows; a fresh cart
									// query supplies the prices and quantities.
									String sign = Md5.MD5.GetCapital(str);
									
									String Url = Md5.HOST+"shopcart/findShopCartItems?"+"membercode="+membercode+"&sign="+sign;
									
									Log.d("TAG", "这里是重新请求数据查询商品价格和数量计算总价的url:"+Url);
									
									/*开始查询*/
									RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
									
									StringRequest stringRequest = new StringRequest(Method.GET, Url, new Listener<String>() {

										@Override
										public void onResponse(String response) {
											Log.d("TAG", response);
											try {
												JSONObject jsonObject = new JSONObject(response);
												
												int success = jsonObject.getInt("success");
												
												if(success == 1){
													
													// This local list hides the field and holds only
													// saleprice and buyqty as Strings, which is enough
													// for getPrice; the rows on screen are not touched.
													List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
													
													JSONArray jsonArray = jsonObject.getJSONArray("data");
													for(int i=0; i< jsonArray.length(); i++) {
														Map<String,Object> map = new HashMap<String, Object>();
														
														/*得到商品的价格*/
														String saleprice = jsonArray.getJSONObject(i).get("saleprice").toString();
														map.put("saleprice", saleprice);
														
														/*得到商品的数量*/
														String buyqty = jsonArray.getJSONObject(i).get("buyqty").toString();
														map.put("buyqty", buyqty);
														
														list.add(map);
														
													}
													
													// Recomputes the total from the server's copy of the
													// cart.
													getPrice(list);
													
													// When the last row has been deleted, the cart panel
													// gives way to the empty one.
													if (list.size() ==0) {
														
														/*去购物的页面显示*/
														all_rel.setVisibility(View.GONE);
														all_rel2.setVisibility(View.VISIBLE);
													}
													
													
												}
												
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}, new Response.ErrorListener() {

										// A failed refresh query leaves the total as it was.
										@Override
										public void onErrorResponse(
												VolleyError error) {
											
											
										}
									});
									
									mQueue.add(stringRequest);
									
									
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							
							// A failed delete only logs, and the row stays.
							Log.d("TAG", error.getMessage(), error);
							
						}
					});
					mQueue.add(stringRequest);
				
				}
			});
			/**
			 * 商品数量减少
			 */
			reduceList.get(number).setOnClickListener(new OnClickListener() {
				
				// Lowers this row's quantity by one on the server, keeping it at 1 or more.
				@Override
				public void onClick(View arg0) {
					
					// The quantity is read from the row's text field; text that is not a number
					// gives way to the line's quantity. Quantities stay at 1 or more: at 1, only a
					// message is shown.
					if (!editList.get(number).getText().toString().matches("\\d{1,9}")) {
						// The nine-digit limit keeps parseInt within int range, since 999999999 is
						// below 2147483647; an empty field or "-2" fails the match and is reset.
						editList.get(number).setText(list.get(number).get("buyqty").toString());
					}
					if (Integer.parseInt(editList.get(number).getText().toString()) > 1) 
					{
						Toast.makeText(getActivity(), "可以减掉数量", Toast.LENGTH_LONG).show();
						
						
						/*网络请求*/
						String str = "fid="+list.get(number).get("fid").toString()+
								"&buyqty="+(Integer.parseInt(editList.get(number).getText().toString()) - 1)+"&membercode="+membercode;
						
						// The new quantity is the field minus one, e.g. "3" sends buyqty=2; the
						// URL repeats the signed string's parameters in the same order, each
						// computed the same way.
						String sign = Md5.sortInfo(str);
						
						String url = Md5.HOST+"shopcart/updateBuyQty?"+"fid="+list.get(number).get("fid").toString()+
								"&buyqty="+(Integer.parseInt(editList.get(number).getText().toString()) - 1)+"&membercode="+membercode+"&sign="+sign;
						
						Log.d("TAG", "本次减少数量的url是:"+url);
						
						/*开始网络请求*/
						RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
						
						StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {

							@Override
							public void onResponse(String response) {
								
								try {
									JSONObject jsonObject = new JSONObject(response);
									
									int success = jsonObject.getInt("success");
									
									// Only success=1 changes anything on screen; any other value
									// logs the server's msg below.
									if(success == 1){
										Log.d("TAG", jsonObject.getString("msg"));
										
										
										// The field is lowered only after the server accepts the
										// change, again by one from its current text; the line keeps it.
										editList.get(number).setText(""+(Integer.parseInt(editList.get(number).getText().toString())-1));
										// The line now holds buyqty as a String, which getPrice
										// and getView read through toString.
										list.get(number).put("buyqty", editList.get(number).getText().toString());
										
										/*更新操作后计算总价
										 * 并且请求数据库*/
										
										
										String str = "membercode="+membercode;
										
										// Fetches the cart again so the total reflects the
										// server's prices and quantities.
										String sign = Md5.MD5.GetCapital(str);
										
										String Url = Md5.HOST+"shopcart/findShopCartItems?"+"membercode="+membercode+"&sign="+sign;
										
										Log.d("TAG", "这里是重新请求数据查询商品价格和数量计算总价的url:"+Url);
										
										/*开始查询*/
										RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
										
										StringRequest stringRequest = new StringRequest(Method.GET, Url, new Listener<String>() {

											@Override
											public void onResponse(String response) {
												Log.d("TAG", response);
												try {
													JSONObject jsonObject = new JSONObject(response);
													
													int success = jsonObject.getInt("success");
													
													if(success == 1){
														
														// Local list of price and quantity only, hiding the
														// field so the displayed rows stay as they are.
														List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
														
														JSONArray jsonArray = jsonObject.getJSONArray("data");
														for(int i=0; i< jsonArray.length(); i++) {
															Map<String,Object> map = new HashMap<String, Object>();
															
															/*得到商品的价格*/
															String saleprice = jsonArray.getJSONObject(i).get("saleprice").toString();
															map.put("saleprice", saleprice);
															
															/*得到商品的数量*/
															String buyqty = jsonArray.getJSONObject(i).get("buyqty").toString();
															map.put("buyqty", buyqty);
															
															list.add(map);
															
														}
														
														
														// Unlike the delete handler, this refresh does not
														// check for an empty cart, since a quantity change
														// leaves the row in place.
														getPrice(list);
														
														
														
													}
													
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												
												
											}
										});
										
										mQueue.add(stringRequest);
										
										
									}else{
										
										// The field keeps its old text when the server refuses.
										Log.d("TAG", jsonObject.getString("msg"));
										
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}, new Response.ErrorListener() {

							// Network failures here leave the field and total unchanged, without a
							// message.
							@Override
							public void onErrorResponse(VolleyError error) {
								
								
							}
						});
						
						mQueue.add(stringRequest);
						
						
					} else if(Integer.parseInt(editList.get(number).getText().toString()) <= 1){
						
						// Reached at 1 or 0, since only digits pass the check above; no request is
						// sent.
						Toast.makeText(getActivity(), "商品购买数量不能小于1 ~", Toast.LENGTH_LONG).show();
						
					}
					
				}
			});
			
			/**
			 * 商品数量增加
			 */
			increaseList.get(number).setOnClickListener(new OnClickListener() {
				
				// Raises this row's quantity by one on the server, up to 999.
				@Override
				public void onClick(View arg0) {
					
					// The same check as for the minus button, so the value parsed below is a whole
					// number from 0 to 999999999.
					if (!editList.get(number).getText().toString().matches("\\d{1,9}")) {
						editList.get(number).setText(list.get(number).get("buyqty").toString());
					}
					int quantity = Integer.parseInt(editList.get(number).getText().toString());
					
					// The cap applies to the current value: "998" sends buyqty=999, while "999"
					// only shows the message.
					if (quantity < 999) {
						
						/*增加数量的请求*/
						
						String str = "fid="+list.get(number).get("fid").toString()+
								"&buyqty="+(Integer.parseInt(editList.get(number).getText().toString()) + 1)+"&membercode="+membercode;
						
						// The signed string and the URL carry the same fid, buyqty and membercode,
						// in the same order.
						String sign = Md5.sortInfo(str);
						
						
						String url = Md5.HOST+"shopcart/updateBuyQty?"+"fid="+list.get(number).get("fid").toString()+
								"&buyqty="+(Integer.parseInt(editList.get(number).getText().toString()) + 1)+"&membercode="+membercode+"&sign="+sign;
						
						Log.d("TAG", "购物车添加数量的请求地址是:"+url);
						
						/*开始网络请求*/
						RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
						
						StringRequest stringRequest = new StringRequest(Method.GET, url, new Listener<String>() {

							@Override
							public void onResponse(String response) {
								
								try {
									JSONObject jsonObject = new JSONObject(response);
									
									int success = jsonObject.getInt("success");
									
									// The field changes only after success=1; other values log
									// msg.
									if(success == 1){
										
										Log.d("TAG", jsonObject.getString("msg"));
										
										// The field is raised only after the server confirms, from
										// its current text plus one; the line keeps it.
										editList.get(number).setText(""+(Integer.parseInt(editList.get(number).getText().toString())+1));
										// Stores the new text in the line, so later deletes send
										// it and a bad field falls back to it.
										list.get(number).put("buyqty", editList.get(number).getText().toString());
										
										
										/*更新操作后计算总价
										 * 并且请求数据库*/
										
										
										String str = "membercode="+membercode;
										
										// Queries the cart again for the total, as the other
										// handlers do.
										String sign = Md5.MD5.GetCapital(str);
										
										String Url = Md5.HOST+"shopcart/findShopCartItems?"+"membercode="+membercode+"&sign="+sign;
										
										Log.d("TAG", "这里是增加数量的重新请求数据查询商品价格和数量计算总价的url:"+Url);
										
										/*开始查询*/
										RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
										
										StringRequest stringRequest = new StringRequest(Method.GET, Url, new Listener<String>() {

											@Override
											public void onResponse(String response) {
												Log.d("TAG", response);
												try {
													JSONObject jsonObject = new JSONObject(response);
													
													int success = jsonObject.getInt("success");
													
													if(success == 1){
														
														// Local price-and-quantity list, used only by
														// getPrice.
														List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
														
														JSONArray jsonArray = jsonObject.getJSONArray("data");
														for(int i=0; i< jsonArray.length(); i++) {
															Map<String,Object> map = new HashMap<String, Object>();
															
															/*得到商品的价格*/
															String saleprice = jsonArray.getJSONObject(i).get("saleprice").toString();
															map.put("saleprice", saleprice);
															
															/*得到商品的数量*/
															String buyqty = jsonArray.getJSONObject(i).get("buyqty").toString();
															map.put("buyqty", buyqty);
															
															list.add(map);
															
														}
														
														
														getPrice(list);
														
														
														
													}
													
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												
												
											}
										});
										
										mQueue.add(stringRequest);
										
										
										
										
										
										
									}else{
										// A refusal from the server is logged and the field is
										// left unchanged.
										Log.d("TAG", jsonObject.getString("msg"));
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								
								// Transport errors are only logged.
								Log.d("TAG", error.getMessage(), error);
								
							}
						});
						
						mQueue.add(stringRequest);
						
						
					}  else if(quantity >= 999) {
						
							// Quantities of 999 or more get only a message, and no request is
							// sent.
							Toast.makeText(getActivity(), "商品购买数量大于999 ~", Toast.LENGTH_LONG).show();
						
					} 
					
				}
			});
			
			
		}
		
	}
	
	
	
	
	
	
	
}
