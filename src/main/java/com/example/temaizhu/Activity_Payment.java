/*
 * Reads the amount from the "price" double extra, shows it with two decimals and, on
 * payment_zhifu, passes it to PaymentService.pay. A true result starts Activity_Shop_Succeed and
 * closes this screen; false keeps it open with a toast.
 */
package com.example.temaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.payment.PaymentService;

import java.text.DecimalFormat;

/**
 * Payment screen: shows the "price" extra and pays it through the payment service; a paid order
 * opens the success screen.
 */
public class Activity_Payment extends Activity implements View.OnClickListener {
	private ImageView backpayment;
	private TextView pay_price, payment_zhifu;
	private double price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment);
		backpayment = (ImageView) findViewById(R.id.backpayment);
		pay_price = (TextView) findViewById(R.id.pay_price);
		payment_zhifu = (TextView) findViewById(R.id.payment_zhifu);
		backpayment.setOnClickListener(this);
		payment_zhifu.setOnClickListener(this);
		// A missing extra gives 0, which is shown as 0.00 and still passed to pay.
		price = getIntent().getDoubleExtra("price", 0);
		// The pattern keeps exactly two decimals and at least one integer digit: 89.9 shows as
		// 89.90, 0.5 as 0.50.
		pay_price.setText(new DecimalFormat("######0.00").format(price));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backpayment:
			finish();
			break;
		case R.id.payment_zhifu:
			if (PaymentService.pay(this, price)) {
				startActivity(new Intent(this, Activity_Shop_Succeed.class));
				// Finishing here keeps back navigation from the success screen from returning to
				// the paid order.
				finish();
			} else {
				Toast.makeText(this, "支付未完成，订单尚未付款", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
