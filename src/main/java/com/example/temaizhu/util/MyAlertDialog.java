/*
 * Dialog titled with the caller's string that reads one text field; pressing its button passes the
 * text to the listener given at construction and then closes the dialog.
 */
package com.example.temaizhu.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.temaizhu.R;

public class MyAlertDialog extends Dialog {  
	  
    /**
     * Only stores the title and callback; the views are looked up later in onCreate.
     */
    public MyAlertDialog(Context context, String name, 
    		OnCustomDialogListener customDialogListener) {  
        super(context);  
        this.name = name;  
        this.customDialogListener = customDialogListener;  
    }  
      
    private OnCustomDialogListener customDialogListener;  
    private String name;  
      
    private EditText etName;  
    private Button change_bt;  
      
    public interface OnCustomDialogListener{  
        public void showDialog(String name);  
    }  
          
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);     
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.change_userinfo);  
        setTitle(name);  
        
        etName = (EditText)findViewById(R.id.change_edit);  
        change_bt = (Button)findViewById(R.id.change_bt);  
          
        change_bt.setOnClickListener(clickListener);
    } 
      
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener(){  
        public void onClick(View v) {  
            String value = etName.getText().toString(); 
            // An empty field is replaced with the fixed "defult" text, so the listener never
            // receives an empty string.
            if(value.equals("")){
            	value = "defult";
            }
            customDialogListener.showDialog(value);  
            // Dismissal comes after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        }  
    };  
}
