/*
 * Hosts four tabs in realtabcontent. onCreate collects the tab views in index order and shows the
 * tab named by the extra. Each tab click finds its index and calls selectFragment, which swaps in
 * a new fragment and recolours the tabs.
 */
package com.example.temaizhu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Start screen with four tabs: 0 home, 1 categories, 2 cart, 3 personal. The int extra
 * "selectFragment" picks the tab shown first.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Index order here is the tab numbering that selectFragment uses.
	 */
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = new TextView[] { (TextView) findViewById(R.id.home),
				(TextView) findViewById(R.id.assortment),
				(TextView) findViewById(R.id.shop),
				(TextView) findViewById(R.id.personal) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		selectFragment(getIntent().getIntExtra("selectFragment", 0));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Views are matched by identity, and the matching index is the tab number.
			if (tabs[i] == v) {
				selectFragment(i);
			}
		}
	}

	private void selectFragment(int index) {
		Fragment fragment;
		switch (index) {
		case 1:
			fragment = new fragment_classify();
			break;
		case 2:
			fragment = new fragment_shop();
			break;
		case 3:
			fragment = new fragment_personal();
			break;
		// Any index other than 1, 2 or 3 shows home; for an index outside 0 to 3 no tab is
		// highlighted.
		default:
			fragment = new fragment_home();
			break;
		}
		// replace drops the current fragment, so every switch builds a fresh one and the earlier
		// tab's state is lost.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.realtabcontent, fragment).commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(Color.parseColor(i == index ? "#f15353" : "#666666"));
		}
	}
}
