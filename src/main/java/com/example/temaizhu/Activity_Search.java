/*
 * Search entry screen: back closes it, and tapping the search text sends the typed query as the
 * "str" extra to Activity_Search_Results and closes this screen. An empty query shows a toast and
 * stays here.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 类名： Activity_Search
 * 描述： 搜索
 **/
public class Activity_Search extends Activity implements View.OnClickListener {
	private EditText editText;
	private ImageView search_back;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		initView();
	}

	public void initView() {
		search_back = (ImageView) findViewById(R.id.search_back);
		editText = (EditText) findViewById(R.id.search_edit);
		textView = (TextView) findViewById(R.id.search_text);
		Editable ea = editText.getText();
		// Puts the cursor after any text the field starts with.
		editText.setSelection(ea.length());
		search_back.setOnClickListener(this);
		textView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			Toast.makeText(this, "返回上一个页面", Toast.LENGTH_LONG).show();
			finish();
			break;
		case R.id.search_text:
			// Only the exact empty string is refused; a query of spaces alone is passed on.
			if ("".equals(editText.getText().toString())
					|| editText.getText().toString() == null) {
				Toast.makeText(this, "搜索内容不能为空~", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(Activity_Search.this,
						Activity_Search_Results.class);
				intent.putExtra("str", editText.getText().toString());
				startActivity(intent);
				// Finishing here means back from the results screen skips this search screen.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
