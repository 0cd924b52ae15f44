/*
 * Shows the complaints screen without a title bar. The cp_Back layout is the only view given a
 * click listener, and its click finishes the activity.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 我的投诉
 */
public class Activity_complaints extends Activity implements View.OnClickListener {

    private LinearLayout cpBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.complaints);
        initView();
    }

    public void initView(){
        cpBack = (LinearLayout) findViewById(R.id.cp_Back);
        cpBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Finishes for any clicked view without checking its id. This works only because cp_Back
        // is the sole view with a listener.
        finish();
    }


}
