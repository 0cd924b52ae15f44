package com.example.payment;

import android.content.Context;

/**
 * Stand-in for the outside payment service, which is not rebuilt here. It takes no money and
 * always answers unpaid.
 */
public class PaymentService {

	/** Asks the service to pay the amount; answers whether it was paid. */
	public static boolean pay(Context context, double amount) {
		return false;
	}
}
