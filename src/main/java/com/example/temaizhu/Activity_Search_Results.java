/*
 * Runs a product search and lists the results. The search text arrives in the launching intent.
 * getData signs and sends a GET request for the first five matches, sorted by the current sort
 * field. Its reply callback parses the matches into row maps and a parallel array of image URLs,
 * stores both on the activity, and installs a new MyAdapter that reads them. The sort tabs
 * recolour themselves, change sortfield and search again, while the text button repeats the search
 * with the last chosen sort.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Search_Results extends Activity implements View.OnClickListener{
	private ListView srView;
	private ImageView srBack,srJiantou;
	private TextView srEdit,srText,srmultiple,srnews,srsales,srprices;
	private Boolean flag=true;
	/**
	 * Starts as the sales sort and keeps the last tab chosen, so the sr_text button searches again
	 * in that same order.
	 */
	String sortfield= "saleqty";
	/**
	 * Parallel to list: imageUrl[i] is the picture of list.get(i). Both are replaced together in
	 * the reply callback, so the adapter never indexes past the end of one of them.
	 */
	String[] imageUrl;
	/**
	 * Null until the first successful reply; the adapter is only installed after this is set, so
	 * getCount never sees null.
	 */
	private List<Map<String, Object>> list;
	String itemname="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_results);
		initView();
		
		Intent intent = getIntent();  
		if (intent!=null) {
			// If the "str" extra is absent, itemname is null, and String.valueOf at the getData
			// call below turns it into the text "null" for the request.
			itemname= intent.getStringExtra("str");
			 srEdit.setText(itemname);
			  // srEdit is declared as a TextView but initView fills it with an EditText, so both
			  // casts hold; the selection puts the cursor after the prefilled text.
			  Editable ea=(Editable)srEdit.getText(); 
			   ((EditText)srEdit).setSelection(ea.length()); 
		}
		getData(String.valueOf(itemname), sortfield);
	}
	
	/**
	 * The page is fixed: category 0, ascending, page 1, five items. For "tea" sorted by sales, the
	 * signed text is
	 * "itemname=tea&categoryid=0&sortfield=saleqty&sortway=ASC&pagenumber=1&pagesize=5". The URL
	 * sends the same pairs in the same order, with the name passed through Md5.encode, and then
	 * appends the sign.
	 */
	public void getData(String itemname,String sortfield){
		String sortInfo = "itemname=" + itemname + "&categoryid=" + 0 +"&sortfield=" + sortfield + "&sortway=" + "ASC" +"&pagenumber=" + 1 + "&pagesize=" + 5;
		String sign = Md5.sortInfo(sortInfo);
		// The search text is encoded in the URL, while the sign covers it as typed.
		String Url = Md5.HOST + "category/pageCategoryItems?itemname=" + Md5.encode(itemname) + "&categoryid=" + 0 +"&sortfield=" + sortfield + "&sortway=" + "ASC" +"&pagenumber=" + 1 + "&pagesize=" + 5 + "&sign=" +sign;
		Log.d("TAG", "本次搜索商品的链接是:"+ Url);
		// A fresh list on every call drops the previous results, so a new search or tab replaces
		// the shown page rather than appending to it; it replaces the shown one with the adapter.
		final List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		// The app's one request queue; a reply still pending is cancelled by the next search or
		// tab, so the newest one wins.
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
		    new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
		        	// Volley delivers this listener on the main thread, which lets it set the
		        	// adapter on srView directly.
		        	try {
		       		   JSONObject jsonObject = new JSONObject(response);
		       		   // The reply must have the shape {"data":{"list":[...]}}, and every item
		       		   // must carry all seven keys read below. Any missing key throws, and the
		       		   // catch leaves the previous results on screen, because the fields are only
		       		   // replaced after the loop.
		       		   JSONObject object = jsonObject.getJSONObject("data");
		       		   JSONArray items = object.getJSONArray("list");
		       		   for(int i = 0;i < items.length();i++){
		       			  Map<String, Object> data=new HashMap<String, Object>();
		       			  data.put("itemdesc", items.getJSONObject(i).getString("itemdesc"));
		       			  // Prices are kept as Double and the count as Integer, so the adapter's
		       			  // toString shows a price of 12 as "12.0".
		       			  data.put("saleprice", items.getJSONObject(i).getDouble("saleprice"));
		       			  data.put("saleqty", items.getJSONObject(i).getInt("saleqty"));
		       			  data.put("itemname", items.getJSONObject(i).getString("itemname"));
		       			  data.put("marketprice", items.getJSONObject(i).getDouble("marketprice"));
		       			  data.put("src",items.getJSONObject(i).getString("src"));
		       			  data.put("itemcode",items.getJSONObject(i).getString("itemcode"));
						  list.add(data);
						  Log.d("TAG", "list集合的长度是:"+list.size());
					}
		       		   // Built after parsing, so its indexes match list exactly; a reply with an
		       		   // empty list gives a zero-length array and an empty ListView.
		       		   String[] images=new String[list.size()];
		       		   for (int i = 0; i < list.size(); i++) {
		          			images[i]=list.get(i).get("src").toString();
					}
		       		   // MyAdapter reads this outer field, not the local list; assigning it here
		       		   // together with imageUrl keeps the two in step.
		       		   Activity_Search_Results.this.list=list;
		       		   imageUrl=images;
		       		  
		       		   // A new adapter is made for each reply, and setAdapter makes the ListView
		       		   // read the new data.
		       		   MyAdapter myAdapter=new MyAdapter(getApplicationContext());
		       		   srView.setAdapter(myAdapter);
		       		   myAdapter.notifyDataSetChanged();
		       	 } catch (JSONException e) {
		       		 e.printStackTrace();
		       	 }
		        }
		    },new Response.ErrorListener() {
		        @Override
		         public void onErrorResponse(VolleyError error) {
		            Log.d("TAG", error.getMessage(), error);
		         }
		    });
		  // Cancels earlier requests tagged with this activity. It must run before the new request
		  // is tagged and queued, or the new request would be cancelled too.
		  mQueue.cancelAll(this);
		  stringRequest.setTag(this);
		  mQueue.add(stringRequest);
	}
	
	
	public void initView(){
		srView=(ListView) findViewById(R.id.sr_listview);
		srBack=(ImageView) findViewById(R.id.sr_back);
		srEdit=(EditText) findViewById(R.id.sr_edit);
		srText=(TextView) findViewById(R.id.sr_text);
		srmultiple=(TextView) findViewById(R.id.sr_multiple);
		srnews=(TextView) findViewById(R.id.sr_news);
		srsales=(TextView) findViewById(R.id.sr_sales);
		srprices=(TextView) findViewById(R.id.sr_prices);
		srJiantou=(ImageView) findViewById(R.id.sr_jiantou);
		
		srBack.setOnClickListener(this);
		srEdit.setOnClickListener(this);
		srText.setOnClickListener(this);
		srmultiple.setOnClickListener(this);
		srnews.setOnClickListener(this);
		srsales.setOnClickListener(this);
		srprices.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		   // Each sort tab paints itself the highlight colour and the other three grey, resets the
		   // arrow icon, stores its sort field and searches with the current text. Only the price
		   // tab uses the red arrow. The direction stays ascending for every tab, since getData
		   // always sends ASC.
		   switch (v.getId()) {
			case R.id.sr_back:
				finish();
				break;
			case R.id.sr_text:
				// Repeats the search with whatever is now typed, keeping the current sortfield.
				getData(srEdit.getText().toString(), sortfield);
				break;
			case R.id.sr_multiple:
				srmultiple.setTextColor(Color.parseColor("#f15353"));
				srnews.setTextColor(Color.parseColor("#666666"));
				srsales.setTextColor(Color.parseColor("#666666"));
				srprices.setTextColor(Color.parseColor("#666666"));
				srJiantou.setBackgroundResource(R.drawable.jiantou);
				// The combined tab sends the literal value "0" as its sort field.
				sortfield="0";
				Log.d("TAG", "============按綜合搜索商品=============");
				getData(srEdit.getText().toString(), sortfield);
				break;
			case R.id.sr_news:
				srmultiple.setTextColor(Color.parseColor("#666666"));
				srnews.setTextColor(Color.parseColor("#f15353"));
				srsales.setTextColor(Color.parseColor("#666666"));
				srprices.setTextColor(Color.parseColor("#666666"));
				srJiantou.setBackgroundResource(R.drawable.jiantou);
				sortfield="isnew";
				Log.d("TAG", "============按最新搜索商品=============");
				getData(srEdit.getText().toString(), sortfield);
				break;
			case R.id.sr_sales:
				srmultiple.setTextColor(Color.parseColor("#666666"));
				srnews.setTextColor(Color.parseColor("#666666"));
				srsales.setTextColor(Color.parseColor("#f15353"));
				srprices.setTextColor(Color.parseColor("#666666"));
				srJiantou.setBackgroundResource(R.drawable.jiantou);
				sortfield="saleqty";
				Log.d("TAG", "============按销量搜索商品=============");
				getData(srEdit.getText().toString(), sortfield);
				break;
			case R.id.sr_prices:
				srmultiple.setTextColor(Color.parseColor("#666666"));
				srnews.setTextColor(Color.parseColor("#666666"));
				srsales.setTextColor(Color.parseColor("#666666"));
				srprices.setTextColor(Color.parseColor("#f15353"));
				srJiantou.setBackgroundResource(R.drawable.jiantou_red);
				sortfield="saleprice";
				Log.d("TAG", "============按价格搜索商品=============");
				getData(srEdit.getText().toString(), sortfield);
				break;

			default:
				break;
			}
	}
	
	/**
	 * An inner class, so it reads the activity's list and imageUrl as they are when each row is
	 * drawn, not a copy taken at construction.
	 */
	class MyAdapter extends BaseAdapter{
		ImageLoader imageLoader = ImageLoader.getInstance();  
		/**
		 * Rows with an empty image URL show the store drawable. Loaded bitmaps are cached in
		 * memory and on disk and decoded as RGB_565, at two bytes per pixel.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
	    .showImageForEmptyUri(R.drawable.store)  
	    .cacheInMemory(true)//设置在内存中缓存  
	    .cacheOnDisc(true)  
	    .bitmapConfig(Bitmap.Config.RGB_565)  
	    .build();
   
		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			inflater=LayoutInflater.from(context);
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
		@Override
		public View getView(final int position, View convertView, ViewGroup group) {
			
			// Recycles rows: the child views are looked up once, when a row view is first
			// inflated, and are then kept in its tag so reused rows skip findViewById.
			if (convertView==null) {
				holder=new ViewHold();
				convertView=inflater.inflate(R.layout.search_results_item, null);
				holder.results_showImage=(ImageView) convertView.findViewById(R.id.results_showImage);
				holder.results_showName=(TextView) convertView.findViewById(R.id.results_showName);
				holder.results_showPrice=(TextView) convertView.findViewById(R.id.results_showPrice);
				holder.results_show_mar=(TextView) convertView.findViewById(R.id.results_show_mar);
				convertView.setTag(holder);
			}else {
				holder=(ViewHold) convertView.getTag();
			}
			
			//绑定数据
			imageLoader.displayImage(imageUrl[position], holder.results_showImage, options);
			// Binding runs on every call, new or recycled, so a reused view always shows the item
			// at position; the prices print as the Double text noted in the parser.
			holder.results_showName.setText(list.get(position).get("itemname").toString());
			holder.results_showPrice.setText(list.get(position).get("saleprice").toString());
			holder.results_show_mar.setText(list.get(position).get("marketprice").toString());
			holder.results_show_mar.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
			
			return convertView;
		}
	
		/**
		 * Shared by every getView call; it only holds the holder of the row being bound at that
		 * moment.
		 */
		private ViewHold holder;
		class ViewHold {
			public ImageView results_showImage;
			public TextView results_showName;
			public TextView results_showPrice;
			public TextView results_show_mar;
		}
		
	}
	
	/**
	 * Stores the flag under the key "boolean" in the private "search_status" file; commit writes
	 * synchronously on the calling thread.
	 */
	public void writeSharedPreferences(boolean flag) {
		SharedPreferences preferences = getSharedPreferences("search_status", Context.MODE_PRIVATE);
		 		   SharedPreferences.Editor editor = preferences.edit();
		 		   editor.putBoolean("boolean", flag);
		 		   editor.commit();
	}

}
