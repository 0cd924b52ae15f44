/*
 * Shows the system message screen without a title bar. Its only interaction is the sm_Back layout,
 * whose click finishes the activity and returns to the screen that launched it.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class Activity_System_Message extends Activity implements View.OnClickListener {

    private LinearLayout smBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_message);

        initView();
    }

    public void initView(){
        // The cast must match the view type of sm_Back in system_message, or it fails when the
        // screen starts.
        smBack = (LinearLayout) findViewById(R.id.sm_Back);//返回
        smBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sm_Back:
                finish();
                break;
        }
    }
}
