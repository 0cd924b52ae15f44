/*
 * An activity whose onCreate only runs the base setup, with no layout or views.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.os.Bundle;

public class Activity_Select_Provinces extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
