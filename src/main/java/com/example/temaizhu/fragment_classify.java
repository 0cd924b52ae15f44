/*
 * Shows a two-pane category browser. The left list holds categories fetched once when the view is
 * built. The right list holds one page of items for the current category, fetched again whenever a
 * category row or one of four sort labels is tapped. The fields categoryid, sortfield, pagenumber
 * and pagesize hold the current query; each handler changes some of them and passes all four to
 * getrightData. Replies come through the app's shared Volley queue and are parsed into lists of
 * maps. getrightData swaps rightlist and urlImage together and installs a fresh adapter, and
 * tapping an item opens Activity_Detail with that item's itemcode.
 */
package com.example.temaizhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the click listener for the search icon and the four sort labels, all
 * registered in initView; onClick tells them apart by view id.
 */
public class fragment_classify extends Fragment implements View.OnClickListener
{
	private View view;
	private ListView leftView;
	private ListView rightView;
	/**
	 * One map per category with keys fid, categoryname and fatherid; each getleftData reply
	 * appends to this list, so onCreateView clears it first.
	 */
	private List<Map<String, Object>> leftList = new ArrayList<Map<String, Object>>();
	/**
	 * One map per item with keys itemdesc, saleprice, saleqty, itemname, marketprice, src and
	 * itemcode; a parsed reply replaces the whole list rather than editing it in place.
	 */
	private List<Map<String, Object>> rightlist = new ArrayList<Map<String, Object>>();
	private ImageView classfy_image;
	/**
	 * Set in getleftData to the application-wide queue, which getrightData also fetches on its
	 * own.
	 */
	private RequestQueue queue;
	private TextView cl_multiple, cl_news, cl_sales, cl_prices;
	// 分类id
	private String categoryid;
	// 排序类型
	private String sortfield;
	// 页数
	private String pagenumber;
	// 每页数目
	private String pagesize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.classify, container, false);
		initView();
		// The field outlives a destroyed view, so without this clear a recreated view would show
		// every category twice.
		leftList.clear();
		getleftData();
		// 初始默认显示时加载的数据
		categoryid = "1";
		sortfield = "saleprice";
		pagenumber = "1";
		pagesize = "5";
		// The first load uses page size 5 sorted by saleprice, while a later category tap uses
		// size 10 sorted by saleqty.
		getrightData(categoryid, sortfield, pagenumber, pagesize);
		// Installed over an empty rightlist, so getCount is 0 and getView never reads urlImage,
		// which stays null until the first reply.
		RightViewAdapter rightadapter = new RightViewAdapter(getActivity());
		rightView.setAdapter(rightadapter);

		leftView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Each case does the same thing: the id is the row position plus one, so tapping
				// row 3 sends categoryid "4", sortfield saleqty, page 1 and size 10. The id comes
				// from the position, not from the fid stored in leftList. A row past position 11
				// matches no case and sends nothing.
				switch (position)
				{
				case 0:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 1:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 2:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 3:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 4:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 5:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 6:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 7:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 8:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 9:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 10:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				case 11:
					categoryid = Integer.toString(position + 1);
					sortfield = "saleqty";
					pagenumber = String.valueOf(1);
					pagesize = String.valueOf(10);
					getrightData(categoryid, sortfield, pagenumber, pagesize);
					break;
				}
			}
		});

		// 点击右边的ListView跳转到详情页面
		rightView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(getActivity(),
						Activity_Detail.class);
				// The position indexes rightlist directly, which holds because the visible adapter
				// is always built after rightlist was last replaced.
				intent.putExtra("itemcode", rightlist.get(position)
						.get("itemcode").toString());
				getActivity().startActivity(intent);
			}
		});
		return view;
	}

	// 初始化页面的函数
	public void initView()
	{
		// Must run after the layout is inflated into view, since every lookup searches that tree.
		leftView = (ListView) view.findViewById(R.id.leftListview);
		rightView = (ListView) view.findViewById(R.id.rightListview);
		classfy_image = (ImageView) view.findViewById(R.id.classfy_image);

		cl_multiple = (TextView) view.findViewById(R.id.cl_multiple);
		cl_news = (TextView) view.findViewById(R.id.cl_news);
		cl_sales = (TextView) view.findViewById(R.id.cl_sales);
		cl_prices = (TextView) view.findViewById(R.id.cl_prices);
		// All five views share this fragment's onClick.
		cl_multiple.setOnClickListener(this);
		cl_news.setOnClickListener(this);
		cl_sales.setOnClickListener(this);
		cl_prices.setOnClickListener(this);
		classfy_image.setOnClickListener(this);

	}

	// 左边列表的适配器
	private class LeftAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		/**
		 * Reassigned on each getView call, so it is only meaningful inside the call that set it.
		 */
		private ViewHolder holder;

		public LeftAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return leftList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Clicks read the lists by position instead of going through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// A recycled row already carries its ViewHolder as its tag, which saves the
			// findViewById lookups.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.classify_leftlistview_item, null);
				holder.classifyName = (TextView) convertView
						.findViewById(R.id.classifyName);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Throws if a row map lacks categoryname; every map built in getleftData has it.
			holder.classifyName.setText(leftList.get(position)
					.get("categoryname").toString());
			return convertView;
		}

		private class ViewHolder
		{
			public TextView classifyName;
		}
	}

	// 右边列表的适配器
	private class RightViewAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		public RightViewAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		// 初始化
		ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * The image loader is the library's shared instance. Empty image URIs show the store
		 * drawable, images are cached in memory and on disk, and RGB_565 uses two bytes per pixel
		 * with no alpha.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.store).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		private ViewHolder holder;

		public class ViewHolder
		{
			private TextView showName;
			private TextView showPrice;
			private ImageView showImage;
			private TextView show_mar;
		}

		@Override
		public int getCount()
		{
			return rightlist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.classify_rightlistview_item, null);
				holder.showName = (TextView) convertView
						.findViewById(R.id.showName);
				holder.showPrice = (TextView) convertView
						.findViewById(R.id.showPrice);
				holder.showImage = (ImageView) convertView
						.findViewById(R.id.showImage);
				holder.show_mar = (TextView) convertView
						.findViewById(R.id.show_mar);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The prices are stored as Double, so the text follows Double.toString: a price of 12
			// shows as "12.0".
			holder.showName.setText(rightlist.get(position).get("itemname")
					.toString());
			holder.showPrice
					.setText(rightlist.get(position).get("saleprice").toString());
			holder.show_mar.setText(rightlist.get(position).get("marketprice")
					.toString());
			// Draws the market price struck through beside the sale price.
			holder.show_mar.getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			// urlImage is read at the same position as rightlist, so both arrays must have the
			// same length and order.
			imageLoader
					.displayImage(urlImage[position], holder.showImage, options);
			return convertView;
		}

	}

	/**
	 * Image URLs in rightlist order; null until the first successful right-list reply.
	 */
	public String[] urlImage;

	// 获得左侧TextView的数据
	public void getleftData()
	{
		// The signed string must carry exactly the same parameter and value as the query string,
		// so a change to one must be made to the other.
		String url = Md5.HOST + "category/findCategorysByFatherId?fatherid=0"
				+ "&sign=" + Md5.MD5.GetCapital("fatherid=0");
		queue = MyApplication.getMyApplication().getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						// The null check comes before any view is touched, because building an
						// adapter needs the activity.
						if (getActivity() == null)
						{
							return;// 回复到达前已离开分类页面
						}
						try
						{
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							// getInt and getString throw JSONException when a key is missing,
							// which stops the loop; rows parsed before that stay in leftList.
							for (int i = 0; i < jsonArray.length(); i++)
							{
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("fid", jsonArray.getJSONObject(i)
										.getInt("fid"));
								map.put("categoryname", jsonArray
										.getJSONObject(i)
										.getString("categoryname"));
								map.put("fatherid", jsonArray.getJSONObject(i)
										.getInt("fatherid"));
								leftList.add(map);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						// The adapter is built outside the try, so a reply that failed partway
						// still shows the rows parsed so far. setAdapter alone makes the list read
						// the data.
						LeftAdapter leftadapter = new LeftAdapter(getActivity());
						leftadapter.notifyDataSetChanged();
						leftView.setAdapter(leftadapter);
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Log.e("TAG", error.getMessage(), error);
					}
				});
		queue.add(request);
	}

	// 获得右侧部分的数据
	public void getrightData(String categoryid, String sortfield,
			String pagenumber, String pagesize)
	{
		// The reply fills a list of its own, which replaces rightlist only with the new adapter, so
		// the rows shown stay as they are until then.
		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Md5.sortInfo derives the sign from this string, so it must hold the same four values as
		// the url built below.
		String str = "categoryid=" + categoryid + "&sortfield=" + sortfield
				+ "&pagenumber=" + pagenumber + "&pagesize=" + pagesize;
		String sign = Md5.sortInfo(str);
		Log.d("TAG", "加密后的字段是:" + sign);
		String url = Md5.HOST + "category/pageCategoryItems?categoryid="
				+ categoryid + "&sortfield=" + sortfield + "&pagenumber="
				+ pagenumber + "&pagesize=" + pagesize + "&sign=" + sign;
		Log.d("TAG", "本次给右边的view提供数据创建的链接是:" + url);
		// 应用共用的volley请求队列; 上一个未到的回复被取消, 不会混入本次的列表
		RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
		// The URL is fetched by GET and the listeners below are called with the reply.
		StringRequest mStringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						if (getActivity() == null)
						{
							return;// 回复到达前已离开分类页面
						}
						Log.d("TAG", response);
						try
						{
							JSONObject mJsonObject = new JSONObject(response);
							JSONObject dataObject = mJsonObject
									.getJSONObject("data");
							JSONArray jsonArray = dataObject
									.getJSONArray("list");
							JSONObject jsonObject;
							// A missing key in any item throws before rightlist is touched, so the
							// whole reply is discarded.
							for (int i = 0; i < jsonArray.length(); i++)
							{
								jsonObject = jsonArray.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("itemdesc", jsonObject
										.getString("itemdesc"));
								map.put("saleprice", jsonObject
										.getDouble("saleprice"));
								map.put("saleqty", jsonObject.getInt("saleqty"));
								map.put("itemname", jsonObject
										.getString("itemname"));
								map.put("marketprice", jsonObject
										.getDouble("marketprice"));
								map.put("src", jsonObject.getString("src"));
								map.put("itemcode", jsonObject
										.getString("itemcode"));
								list.add(map);
							}
							// urlImage[i] must line up with rightlist.get(i), because getView
							// indexes both by the same position; both are replaced together here.
							String[] images = new String[list.size()];
							for (int i = 0; i < list.size(); i++)
							{
								images[i] = list.get(i).get("src")
										.toString();
							}
							// The swap happens only after every item parsed; on a JSONException
							// the old rows and images stay on screen.
							rightlist = list;
							urlImage = images;
							RightViewAdapter rightadapter = new RightViewAdapter(
									getActivity());
							// A new adapter makes the list re-read rightlist from position 0.
							rightView.setAdapter(rightadapter);
							rightadapter.notifyDataSetChanged();
						}
						catch (JSONException e)
						{
							// A failed parse leaves rightlist, urlImage and the shown adapter
							// unchanged.
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Log.d("TAG", error.getMessage(), error);
					}
				});
		// Cancelling comes before the new request is tagged and queued, otherwise it would cancel
		// itself. Only requests tagged with this fragment are cancelled, so the untagged category
		// request is left alone.
		mQueue.cancelAll(this);
		mStringRequest.setTag(this);
		mQueue.add(mStringRequest);
	}

	// 设置右边Views的布局的点击事件
	@Override
	public void onClick(View v)
	{
		// Each sort case highlights the tapped label, dims the other three, and requests again
		// with the current category, page and size.
		switch (v.getId())
		{
		case R.id.classfy_image:
			Toast.makeText(getActivity(), "点击分类页面的搜索按钮，跳转到搜索页面", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(getActivity(), Activity_Search.class);
			startActivity(intent);
			break;
		// 综合默认排序
		case R.id.cl_multiple:
			cl_multiple.setTextColor(Color.parseColor("#f15353"));
			cl_news.setTextColor(Color.parseColor("#666666"));
			cl_sales.setTextColor(Color.parseColor("#666666"));
			cl_prices.setTextColor(Color.parseColor("#666666"));
			// Sent to the server as "0" for the combined order.
			sortfield = "0";
			getrightData(categoryid, sortfield, pagenumber, pagesize);
			break;
		// 上新排序
		case R.id.cl_news:
			cl_multiple.setTextColor(Color.parseColor("#666666"));
			cl_news.setTextColor(Color.parseColor("#f15353"));
			cl_sales.setTextColor(Color.parseColor("#666666"));
			cl_prices.setTextColor(Color.parseColor("#666666"));
			// The isnew order keeps the category chosen on the left.
			sortfield = "isnew";
			getrightData(categoryid, sortfield, pagenumber, pagesize);
			break;
		// 销量排序
		case R.id.cl_sales:
			cl_multiple.setTextColor(Color.parseColor("#666666"));
			cl_news.setTextColor(Color.parseColor("#666666"));
			cl_sales.setTextColor(Color.parseColor("#f15353"));
			cl_prices.setTextColor(Color.parseColor("#666666"));
			// Same sort that a category tap sets, but page and size are whatever the last request
			// used.
			sortfield = "saleqty";
			getrightData(categoryid, sortfield, pagenumber, pagesize);
			break;
		// 价格排序
		case R.id.cl_prices:
			cl_multiple.setTextColor(Color.parseColor("#666666"));
			cl_news.setTextColor(Color.parseColor("#666666"));
			cl_sales.setTextColor(Color.parseColor("#666666"));
			cl_prices.setTextColor(Color.parseColor("#f15353"));
			// Also the sort used by the first load in onCreateView.
			sortfield = "saleprice";
			getrightData(categoryid, sortfield, pagenumber, pagesize);
			break;

		// No other registered view reaches this switch.
		default:
			break;
		}
	}
}
