/*
 * Logs a user in with a phone number and a password. onCreate fills both fields from the launching
 * Intent, which is how a newly registered account arrives from Activity_User_Register. On submit,
 * onClick checks the input with submitInfo and isMobileNO, builds a signed GET address with the
 * Md5 helpers and queues it on the shared Volley queue from MyApplication. The response callback
 * parses the JSON reply, saves the returned profile into the UserInfo preferences and opens
 * MainActivity. The other two labels open registration or show a placeholder toast.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.temaizhu.util.Md5;
import com.example.temaizhu.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录的Activity
 */
public class Activity_UserLogin extends Activity implements View.OnClickListener {

    private TextView forget_pwd,promptly_register;//忘记密码，立即注册
    private TextView submit;//提交按钮
    private EditText phone,pwd;//手机号，密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_login);

        initView();

        // The phone and pwd extras are set only when this screen is started from
        // Activity_User_Register. The keys must stay identical to the ones used there.
        Intent intent = getIntent();
        if(intent != null){
            //填充上一个Activity传递过来的手机号、密码
            phone.setText(intent.getStringExtra("phone"));
            pwd.setText(intent.getStringExtra("pwd"));
        }

    }


    public void initView(){
        phone = (EditText) findViewById(R.id.ul_phone);
        pwd = (EditText) findViewById(R.id.ul_pwd);
        submit = (TextView) findViewById(R.id.ul_submit);
        promptly_register = (TextView) findViewById(R.id.promptly_register);
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
        forget_pwd.setOnClickListener(this);
        promptly_register.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ul_submit:
                // Checks run in order: both fields must be non-empty, then the phone must pass the
                // format check. A request is sent only when both checks pass, and each failure
                // shows its own toast.
                if(submitInfo(phone.getText().toString(),pwd.getText().toString())){
                    //手机号、密码都输入没有问题
                    if(isMobileNO(phone.getText().toString())){
                        String s=Md5.HOST+"member/login?";
                        //对"'mobilecode='+手机号+'&memberpwd='+密码",Md5加密的sign
                        String str = "mobilecode="+phone.getText().toString()+"&memberpwd="+pwd.getText().toString();
                        // The sign is taken over the raw values, joined as
                        // mobilecode=…&memberpwd=…, while the address below carries the encoded
                        // values. Renaming or reordering the parameters here changes the sign.
                        String sign = Md5.sortInfo(str);
                        //拼接出最终链接，参数值经过URL编码
                        s = s+"mobilecode="+Md5.encode(phone.getText().toString())+"&memberpwd="+Md5.encode(pwd.getText().toString())+"&sign="+sign;
                        //日志中不输出密码
                        Log.d("TAG","本次登录创建的链接是:"+Md5.HOST+"member/login?mobilecode="+phone.getText()+"&memberpwd=***");

                        // Volley delivers both callbacks on the main thread after onClick has
                        // returned. That is why they can show toasts and start activities
                        // directly.
                        RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
                        StringRequest stringRequest = new StringRequest(Request.Method.GET,s,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String msg = jsonObject.getString("msg");
                                            // A success value of 1 means the login worked, and any
                                            // other value shows the server's msg. If the success
                                            // or msg key is missing, a JSONException is thrown and
                                            // only printed, so the user sees nothing.
                                            if(jsonObject.getInt("success") == 1){
                                                //请求成功，提示登录成功，自动跳入个人中心
                                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                                                JSONObject data = jsonObject.getJSONObject("data");
                                                // All profile fields go through one editor and are
                                                // saved together by commit. If any key is missing
                                                // from data, getString or getInt throws before
                                                // commit, so nothing is saved and no navigation
                                                // happens, although the success toast has already
                                                // shown.
                                                SharedPreferences sp = getSharedPreferences("UserInfo",MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                String membercode = data.getString("membercode");
                                                editor.putString("membercode", membercode);//会员码--会员UUID
                                                editor.putString("nickname",data.getString("nickname"));//昵称
                                                editor.putString("weicode",data.getString("weicode"));//微信号
                                                editor.putInt("age",data.getInt("age"));//年龄
                                                editor.putString("sex",data.getString("sex"));//性别
                                                editor.putString("province",data.getString("province"));//省
                                                editor.putString("city",data.getString("city"));//市
                                                editor.putString("town",data.getString("town"));//镇
                                                editor.putString("fid",data.getString("fid"));//父级会员id
                                                editor.putString("fuuid",data.getString("fuuid"));//父级会员uuid
                                                editor.putString("alipaycode",data.getString("alipaycode"));//支付宝
                                                editor.commit();//提交保存

                                                Log.d("TAG",data.getString("membercode") + data.getString("nickname") + data.getString("weicode")
                                                        + data.getInt("age") + data.getString("sex") + data.getString("province")
                                                        + data.getString("city") + data.getString("town") + data.getString("fid")
                                                        +data.getString("fuuid"));

                                                //跳入到个人中心
                                                Intent it=new Intent(getApplicationContext(),MainActivity.class);
                                                // The extra selectFragment=3 is sent to
                                                // MainActivity. finish then takes the login screen
                                                // off the back stack, so Back does not return here.
                                                it.putExtra("selectFragment",3);
                                                startActivity(it);
                                                finish();

                                            }else{
                                                //用户名或密码错误，登录失败
                                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Network and HTTP failures are only logged. The user gets no
                                // message and the fields keep their text.
                                Log.d("TAG",volleyError.getMessage(),volleyError);
                            }
                        });
                        mQueue.add(stringRequest);
                    }else{
                        // Reached when the phone is filled in but fails isMobileNO, for example
                        // 12345678901, whose second digit is 2.
                        Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    }
                }else{
                    //手机号或密码未输入
                    Toast.makeText(getApplicationContext(), "手机号码或密码不能为空 !", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.promptly_register:
                //立即注册
                Intent intent = new Intent(this, Activity_User_Register.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                //忘记密码
                Toast.makeText(getApplicationContext(), "工程建设中.. 敬请期待！", Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * 判断输入的手机号、密码是否为""
     * @param phone
     * @param pwd
     * @return true:都不为空
     *          false:至少有一个为空或null
     */
    public boolean submitInfo(String phone,String pwd){
        // The "".equals(x) form returns false for null instead of throwing, so the null checks
        // that follow still catch null input. Text made only of spaces counts as filled.
        if(!"".equals(phone) && !"".equals(pwd) && phone!=null && pwd!=null){
                return true;
        }
        return false;
    }

    /**
     * 判断是否是手机号
     * @param mobiles
     * @return    true:是手机号码
     *              false:不是手机号码
     */
    public static boolean isMobileNO(String mobiles){
        // Requires exactly eleven digits, starting with 1 and followed by a digit from 3 to 9.
        // matches tests the whole string, so 13812345678 passes, while 12812345678 or any
        // twelve-digit value fails.
        String rex = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(rex);

    }
}
