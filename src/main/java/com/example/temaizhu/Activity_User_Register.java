/*
 * Creates an account from a phone number and a password typed twice. onClick checks in turn that
 * all three fields are filled, that the two passwords match and that the phone passes isMobileNO.
 * It then sends a signed GET request to member/registerMember through the shared Volley queue. A
 * success reply opens Activity_UserLogin with the phone and password as extras so the login form
 * is filled in; a failure reply shows the server's msg.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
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
 * 用户注册的Activity
 */
public class Activity_User_Register extends Activity implements View.OnClickListener {

    private EditText register_phoneEdit,register_pwd_Edit,affirm_pwd_Edit;//手机号、密码、再次输入密码
    private TextView register_submit;//注册提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register);


        initView();
    }


    public void initView(){
        register_phoneEdit = (EditText) findViewById(R.id.register_phoneEdit);
        register_pwd_Edit = (EditText) findViewById(R.id.register_pwd_Edit);
        affirm_pwd_Edit = (EditText) findViewById(R.id.affirm_pwd_Edit);
        register_submit = (TextView) findViewById(R.id.register_submit);
        register_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_submit:
                if(submitInfo(register_phoneEdit.getText().toString(),register_pwd_Edit.getText().toString(),affirm_pwd_Edit.getText().toString())){
                    //手机号码、两次输入密码都不为空
                    if(register_pwd_Edit.getText().toString().equals(affirm_pwd_Edit.getText().toString())){
                        // The base address is built before the phone check, but it is only used
                        // when that check passes.
                        String s=Md5.HOST + "member/registerMember?";
                        if(isMobileNO(register_phoneEdit.getText().toString())){
                            //对"'mobilecode='+手机号+'&memberpwd='+密码",Md5加密的sign
                            String str = "mobilecode="+register_phoneEdit.getText().toString()+"&memberpwd="+affirm_pwd_Edit.getText().toString();
                            String sign = Md5.sortInfo(str);
                            //拼接出最终链接，参数值经过URL编码
                            s = s+"mobilecode="+Md5.encode(register_phoneEdit.getText().toString())+"&memberpwd="+Md5.encode(affirm_pwd_Edit.getText().toString())+"&sign="+sign;
                            //日志中不输出密码
                            Log.d("TAG","本次注册的链接是:"+Md5.HOST+"member/registerMember?mobilecode="+register_phoneEdit.getText().toString()+"&memberpwd=***");

                            RequestQueue mQueue = MyApplication.getMyApplication().getRequestQueue();
                            StringRequest stringRequest = new StringRequest(Request.Method.GET,s,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // As in login, any reply whose success is not 1
                                                // shows msg. A missing key throws a JSONException
                                                // that is only printed.
                                                if(jsonObject.getInt("success") == 1){
                                                    //注册成功
                                                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                                    // The register screen is not finished, so it stays
                                                    // beneath the login screen. The extras read the
                                                    // EditTexts when the response arrives, so the text
                                                    // at that moment is what gets passed.
                                                    Intent intent = new Intent(getApplicationContext(), Activity_UserLogin.class);
                                                    intent.putExtra("phone",register_phoneEdit.getText().toString());
                                                    intent.putExtra("pwd",affirm_pwd_Edit.getText().toString());
                                                    //注册成功后跳转到登录界面，并将注册的手机号码、密码填入登录界面
                                                    startActivity(intent);
                                                }else{
                                                    //注册失败，例如手机号已注册
                                                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // Network failures are only logged, with no toast.
                                    Log.d("TAG",volleyError.getMessage(),volleyError);
                                }
                            });
                            mQueue.add(stringRequest);
                        }else{
                            Toast.makeText(getApplicationContext(), "手机号码格式不正确!", Toast.LENGTH_LONG).show();
                            // Only a bad phone format clears a field. A password mismatch leaves
                            // all three fields as they were typed.
                            register_phoneEdit.setText("");
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "两次密码输入不一致!", Toast.LENGTH_LONG).show();
                    }
                }else{
                    //手机号码、两次输入密码至少有一个没有输入
                    Toast.makeText(getApplicationContext(), "手机号、密码或再次输入密码不能为空!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * 判断输入的手机号、密码、再次输入密码是否为""
     * @param phone
     * @param pwd
     * @param affirmPwd
     * @return true:都不为空
     *         false:三者至少有一个为空或null
     */
    public boolean submitInfo(String phone,String pwd,String affirmPwd){
        // Uses the same null-tolerant order as the login check, extended to cover the confirmation
        // field.
        if(!"".equals(phone) && !"".equals(pwd)&&!"".equals(affirmPwd) && phone!=null&&pwd!=null&&affirmPwd!=null){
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
        // This rule is the same as Activity_UserLogin.isMobileNO. Keep the two identical so any
        // number accepted here can also log in.
        String rex = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(rex);

    }
}
