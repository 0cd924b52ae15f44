/*
 * Builds the home screen: it inflates the layout and puts a banner fragment into a frame. It then
 * sends one Volley GET for the index item list and fills a grid once the reply arrives. The
 * response listener parses the JSON "data" array into maps held in jsonList and copies each item's
 * image source into imageUrl. GridAdapter reads both lists by position, so they must stay the same
 * length and order. Tapping a grid item opens a detail screen with that item's code, and tapping
 * the title bar opens search. The grid stays empty until the request succeeds.
 */
package com.example.temaizhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fragment_home extends Fragment implements View.OnClickListener{
	
	/**
	 * Set in onCreateView before the request is sent; GridAdapter uses it for the image loader,
	 * and the adapter is only created later, in the response callback.
	 */
	private MyApplication mApp;
	private View view;
	private ImageView home_titlebar;
	private GridView h_grid;
    private RequestQueue queue;//volley 中的队列
    private List<Map<String,Object>> list;
    private List<Map<String,Object>> bitList;
    /**
     * Cleared on each onCreateView and refilled by the response listener; its index equals grid
     * position, which onItemClick and getView both rely on.
     */
    private List<Map<String,Object>> jsonList=new ArrayList<Map<String,Object>>();//含有value为Object类型的map才能装入jsonArray中的数据
	/**
	 * Image source for each item, at the same index as the matching entry in jsonList.
	 */
	private String[] imageUrl;
	int j;
	private FrameLayout frameLayout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		  view=inflater.inflate(R.layout.home,container,false);
		// initView has to run before the request and the item click listener below, because both
		// use the h_grid it looks up.
		initView();
		// BannerFragment is placed into R.id.frameLayout through the activity's fragment manager
		// each time this view is created, in place of the one an earlier view held.
		FragmentManager fm=getActivity().getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.replace(R.id.frameLayout, new BannerFragment());
		ft.commit();
		
		mApp=MyApplication.getMyApplication();
		
		// The list is a field that outlives the view, so without this clear a recreated view would
		// append a second copy of every item after the earlier ones.
		jsonList.clear();
        // The sign parameter is the Md5 helper's value over the exact query string "isindex=1", so
        // the query and the signed text must change together.
        String localUrl=Md5.HOST+"findIndexItems?isindex=1&sign="+Md5.MD5.GetCapital("isindex=1");
        queue= MyApplication.getMyApplication().getRequestQueue();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, localUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getActivity() is needed below as the adapter's context, so a reply for a
                // detached fragment is dropped here.
                if (getActivity() == null) {
                    return;//回复到达前已离开首页
                }
                //将获取到的json数据转化为jsonobject对象，然后从data中取json数组

                try {
					// A missing key or a malformed reply throws JSONException, which is only
					// printed; the grid is still set up below with whatever jsonList holds by
					// then.
					JSONArray array = new JSONObject(response).getJSONArray("data");

					for (int i = 0; i < array.length(); i++) {
					    Map<String,Object> map = new HashMap<String,Object>();
					    map.put("itemdesc", array.getJSONObject(i).getString("itemdesc"));
					    map.put("saleprice", array.getJSONObject(i).getDouble("saleprice"));
					    map.put("saleqty", array.getJSONObject(i).getInt("saleqty"));
					    map.put("itemname", array.getJSONObject(i).getString("itemname"));
					    map.put("marketprice", array.getJSONObject(i).getInt("marketprice"));
					    map.put("src", array.getJSONObject(i).getString("src"));
					    map.put("itemcode", array.getJSONObject(i).getString("itemcode"));
					    jsonList.add(map); //key和value添加到map中去
					    // The array is reallocated on each pass, so it ends sized to the final
					    // list length; for example, three items give a length-3 array, which the
					    // loop below fills.
					    imageUrl=new String[jsonList.size()];
					}
					for(int i=0;i<jsonList.size();i++){
				      imageUrl[i]=jsonList.get(i).get("src").toString();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
                
                // The adapter reads jsonList and imageUrl directly through the outer fragment
                // rather than holding copies of them.
                GridAdapter adapter=new GridAdapter(getActivity());
                adapter.notifyDataSetChanged();
                h_grid.setAdapter(adapter);
                h_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置点击效果为透明

               
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and no adapter is set in that case, so the grid shows
                // nothing.
                Log.e("TAG", error.getMessage(), error);
            }
        });

        queue.add(stringRequest);
       
		String signstr = "";
	     String result = Md5.MD5.GetCapital(signstr);
	     String bannerUrl=Md5.HOST+"findBanners?sign="+result;
	     Log.d("TAG","获取banner的链接:"+bannerUrl);
	     
       h_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			
				Intent intent=new Intent(getActivity(),Activity_Detail.class);
				// position indexes jsonList directly; this matches the grid because getCount
				// returns jsonList's size.
				intent.putExtra("itemcode",jsonList.get(position).get("itemcode").toString());
				startActivity(intent);
		}
	});
       
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	public void initView(){
		home_titlebar=(ImageView) view.findViewById(R.id.home_titlebar);
		h_grid=(GridView) view.findViewById(R.id.h_grid);
		home_titlebar.setOnClickListener(this);

	}
	/**
	 * Renders one grid cell per jsonList entry and reuses recycled cells through a ViewHolder kept
	 * in the view's tag.
	 */
	private class GridAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		private ViewHolder holder;
		/**
		 * Shows a placeholder drawable when the URI is empty, caches in memory and on disk, and
		 * decodes to RGB_565, which uses 2 bytes per pixel instead of the 4 that ARGB_8888 takes.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	      .showImageForEmptyUri(R.drawable.store)//URI为空时显示的图片
		  .cacheInMemory(true)//内存缓存图片
	      .cacheOnDisc(true)//磁盘缓存图片
	      .bitmapConfig(Bitmap.Config.RGB_565)
	      .build();

		
		
		public GridAdapter(Context context){
		     this.inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			
			return jsonList.size();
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
			// A recycled view already carries its holder in its tag, so the findViewById lookups
			// only run for newly inflated cells.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.home_item, null);
				holder.home_background_rel=(RelativeLayout) convertView.findViewById(R.id.home_background_rel);
			    holder.hi_name=(TextView) convertView.findViewById(R.id.hi_name);
			    holder.hi_price=(TextView) convertView.findViewById(R.id.hi_price);
			    holder.hi_saleqty=(TextView) convertView.findViewById(R.id.hi_saleqty);
			    holder.hi_marketprice=(TextView) convertView.findViewById(R.id.hi_marketprice);
			    holder.hi_image=(ImageView) convertView.findViewById(R.id.hi_image);
			    convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
		    // An alpha of 100 out of 255 leaves the background about 39% opaque.
		    holder.home_background_rel.getBackground().setAlpha(100);//背景半透明
			holder.hi_name.setText(jsonList.get(position).get("itemname").toString());
		    // saleprice was stored as a Double, so 12 shows as "12.0"; marketprice was read with
		    // getInt and shows as "12".
		    holder.hi_price.setText(jsonList.get(position).get("saleprice").toString());
		    holder.hi_saleqty.setText(jsonList.get(position).get("saleqty").toString());
		    holder.hi_marketprice.setText(jsonList.get(position).get("marketprice").toString());
		    // setFlags replaces the whole flag set of the paint with the strike-through flag.
		    holder.hi_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
		    
		      // The image URL is taken from imageUrl at the same position as the text fields.
		      mApp.getImageLoader().displayImage(imageUrl[position], holder.hi_image, options);
		    return convertView;
		}
		private class ViewHolder{
			 public RelativeLayout home_background_rel;
			 public TextView hi_name;
			 public TextView hi_price;
			 public TextView hi_saleqty;
			 public TextView hi_marketprice;
			 public ImageView hi_image;
		}
	
	}
	@Override
	public void onClick(View v) {
		
		// In the shown code, initView registers this listener only on the title bar.
		switch(v.getId()){
		  case R.id.home_titlebar:{
			  Log.d("TAG","跳转到搜索页面");
			  Toast.makeText(getActivity(), "跳转到搜索页面", Toast.LENGTH_LONG).show();
			  Intent intent=new Intent(getActivity(),Activity_Search.class);
			  startActivity(intent);
			  break;
		  } 
		}
		
	}

	
}
