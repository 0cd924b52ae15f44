/*
 * Shows the personal page: it fills the name and "weicode" fields from the "UserInfo" shared
 * preferences and sends taps on each row to that row's activity. It also lets the user set a
 * profile picture. Picking a picture works as a chain of activity results. A dialog sends the user
 * either to a content chooser (PHOTO_ZOOM) or to the camera, which writes to a file named by
 * imageDir (TAKE_PHOTO). onActivityResult passes either image to photoZoom, which starts a square
 * crop. The cropped bitmap returned under PHOTO_RESULT is then shown in HeadPortrait.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class fragment_personal extends Fragment implements View.OnClickListener{
	
	private View view;
	/**
	 * File name under the external storage root; it is set before the camera starts and read back
	 * in onActivityResult to find the photo.
	 */
	private String imageDir = "temp.jpg";
    private RelativeLayout UserProfile;
    private RelativeLayout MyOrder;
    private RelativeLayout InviteFriends;
    private RelativeLayout MyCustomer;
    private RelativeLayout MyCommission;
    private RelativeLayout SystemMessages;
    private RelativeLayout ContactSupport;
    private ImageView HeadPortrait;
    private TextView userloging;
    private TextView personalName;
    private TextView personalWeiXin;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.personal,container,false);
		initView();
		// addInformation runs after initView, because it writes to the two text views that
		// initView looks up.
		addInformation();
		return view;
	}
	
    public void addInformation(){
    	// When a key is absent, the default string passed to getString is shown instead.
    	SharedPreferences preference=getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    	Toast.makeText(getActivity(), preference.getString("nickname","aaa"), Toast.LENGTH_LONG).show();
    	personalName.setText(preference.getString("nickname","暂无昵称"));
    	personalWeiXin.setText(preference.getString("weicode","暂无微信号"));
    }
	
	
	/**
	 * Looks up each row and the avatar image and registers this fragment as their click listener;
	 * onClick then dispatches on the view id.
	 */
	public void initView(){
		UserProfile=(RelativeLayout) view.findViewById(R.id.UserProfile);
		MyOrder=(RelativeLayout) view.findViewById(R.id.MyOrder);
		InviteFriends=(RelativeLayout) view.findViewById(R.id.InviteFriends);
		MyCustomer=(RelativeLayout) view.findViewById(R.id.MyCustomer);
		MyCommission=(RelativeLayout) view.findViewById(R.id.MyCommission);
		SystemMessages=(RelativeLayout) view.findViewById(R.id.SystemMessages);
		ContactSupport=(RelativeLayout) view.findViewById(R.id.ContactSupport);
		HeadPortrait=(ImageView) view.findViewById(R.id.HeadPortrait);
		personalName=(TextView) view.findViewById(R.id.personalName);
    	personalWeiXin=(TextView) view.findViewById(R.id.personalWeiXin);
		userloging=(TextView) view.findViewById(R.id.userloging);
		userloging.setOnClickListener(this);
		UserProfile.setOnClickListener(this);
		MyOrder.setOnClickListener(this);
		InviteFriends.setOnClickListener(this);
		MyCustomer.setOnClickListener(this);
		MyCommission.setOnClickListener(this);
		SystemMessages.setOnClickListener(this);
		ContactSupport.setOnClickListener(this);
		HeadPortrait.setOnClickListener(this);
		
	}
	
	/**
	 * Request codes for the three activity results; onActivityResult matches each one to decide
	 * the next step.
	 */
	public static final int PHOTO_ZOOM = 0; // 相册/缩放  
    public static final int TAKE_PHOTO = 1; // 拍照  
    public static final int PHOTO_RESULT = 2;// 结果  
    public static final String IMAGE_UNSPECIFIED = "image/*";  
	
    
    /**  
     * 调用系统自带的裁剪操作  
     * @param uri 照片地址  
     */  
    public void photoZoom(Uri uri){  
        // With return-data set to true, the cropped image comes back as a bitmap extra named
        // "data" in the result Intent instead of as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);  
        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
        intent.putExtra("crop", "true");  
  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
  
        // outputX outputY 是剪裁图片的宽高  
        intent.putExtra("outputX", 250);  
        intent.putExtra("outputY", 250);  
        intent.putExtra("return-data", true);  
        // The cropped result comes back through onActivityResult with PHOTO_RESULT, where the
        // "data" extra is read.
        startActivityForResult(intent, PHOTO_RESULT);
    }
	
	
	@Override
	public void onClick(View v) {
		
		  switch (v.getId()) {
		   case R.id.userloging:{
			   Intent ulIntent=new Intent(getActivity(),Activity_UserLogin.class);
			   startActivity(ulIntent);      //转跳到登录界面
			   break;
		   }
		   // A two-item list dialog picks the picture source; both branches end in photoZoom by
		   // way of onActivityResult.
		   case R.id.HeadPortrait:{
			   Toast.makeText(getActivity(), "头像", Toast.LENGTH_LONG).show();
			  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			  builder.setTitle("头像");
			  final String[] sources = {"图库", "相机"};
				     builder.setItems(sources, new DialogInterface.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int position) {
					           // The dialog position follows the order of the sources array: 0 is
					           // the gallery and 1 is the camera.
					           Toast.makeText(getActivity(),"选择的是：" + sources[position] + String.valueOf(position), Toast.LENGTH_SHORT).show();
					           switch(position){
					             case 0:{
					            	 Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
							         intent.setType(IMAGE_UNSPECIFIED);
							         Intent wrapperIntent = Intent.createChooser(intent, null);
							         startActivityForResult(wrapperIntent, PHOTO_ZOOM);
							         break;
					             }
					             case 1:{
					            	 // Setting the name here keeps the file the camera writes
					            	 // identical to the path that onActivityResult rebuilds.
					            	 imageDir="temp.jpg";
					            	 Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
									 // With EXTRA_OUTPUT, the camera writes the image to this
									 // file, so the TAKE_PHOTO branch opens the file instead of
									 // reading the result Intent.
									 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageDir)));  
									 startActivityForResult(intent, TAKE_PHOTO);							  
					            	 break;
					             }
					           }
				         }
				     });
				     builder.show();

			  break;
		   }
		   // The rows from here on follow one pattern: a toast that names the row, then an
		   // explicit Intent started through the host activity.
		   case R.id.UserProfile:{
			   Toast.makeText(getActivity(), "用户资料", Toast.LENGTH_LONG).show();
			   Intent intent=new Intent();
			   intent.setClass(getActivity(),Activity_UserInfo.class);
			   getActivity().startActivity(intent);
			   break;
		   }
		   case R.id.MyOrder:{
			   Toast.makeText(getActivity(), "我的订单", Toast.LENGTH_LONG).show();
			   Intent intent=new Intent();
			   intent.setClass(getActivity(),Activity_MyOrder.class);
			   getActivity().startActivity(intent);
			   break;
		   }
		   case R.id.InviteFriends:{
			   Toast.makeText(getActivity(), "邀请好友", Toast.LENGTH_LONG).show();
			   Intent ifriend=new Intent();
			   ifriend.setClass(getActivity(),Activity_Invite_Friends.class);
			   getActivity().startActivity(ifriend);
			   break;
		   }
		   case R.id.MyCustomer:{
			   Toast.makeText(getActivity(), "我的顾客", Toast.LENGTH_LONG).show();
			   Intent customer=new Intent();
			   customer.setClass(getActivity(),Activity_My_Customer.class);
			   getActivity().startActivity(customer);
			   break;
		   }
		   case R.id.MyCommission:{
			   Toast.makeText(getActivity(), "我的佣金", Toast.LENGTH_LONG).show();
			   Intent commission=new Intent();
			   commission.setClass(getActivity(),Activity_My_Brokerage.class);
			   getActivity().startActivity(commission);
			   break;
		   }
		   case R.id.SystemMessages:{
			   Toast.makeText(getActivity(), "系统消息", Toast.LENGTH_LONG).show();
			   Intent system_message=new Intent();
			   system_message.setClass(getActivity(),Activity_System_Message.class);
			   getActivity().startActivity(system_message);
			   break;
		   }
		   case R.id.ContactSupport:{
			   Toast.makeText(getActivity(), "联系客服", Toast.LENGTH_LONG).show();
			   Intent contact_support=new Intent();
			   contact_support.setClass(getActivity(),Activity_Contact_Service.class);
			   getActivity().startActivity(contact_support);
			   break;
		   }
		  }
		
	}
	
	
	 @Override  
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        // Results that are not RESULT_OK skip every branch, so backing out at any step leaves
	        // the current picture unchanged.
	        if (resultCode == Activity.RESULT_OK) {  
	            if (requestCode == PHOTO_ZOOM) {  
	                // 读取相册缩放图片  
	                photoZoom(data.getData());  
	            }  
	            // The path is rebuilt from imageDir to match the EXTRA_OUTPUT file: the external
	            // storage root, plus "/", plus "temp.jpg".
	            if (requestCode == TAKE_PHOTO) {  
	                // 拍照缩放图片  
	                File picture = new File(Environment.getExternalStorageDirectory() + "/" + imageDir);  
	                // The camera photo and the gallery pick both go through the same 1:1, 250 by
	                // 250 crop request.
	                photoZoom(Uri.fromFile(picture));  
	            }  
	            if (requestCode == PHOTO_RESULT) {  
	                Bundle extras = data.getExtras();  
	                // When the crop returns no picture, nothing is shown and the old picture stays.
	                if (extras != null && extras.getParcelable("data") != null) {  
	                    Bitmap photo = extras.getParcelable("data");  
	                    ByteArrayOutputStream stream = new ByteArrayOutputStream();  
	                    photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
	                    HeadPortrait.setImageBitmap(photo);
	                }  
	            }  
	        }  
	        // super is called for every result, including ones that no branch above handles.
	        super.onActivityResult(requestCode, resultCode, data);  
	    }

	

}
