package com.example.temaizhu.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Signs the shop server's query strings: the k=v pairs sorted by name, joined with '&', then
 * upper-case hex MD5.
 */
public class Md5 {

	/** The shop server; the system property temaizhu.host points it elsewhere. */
	public static final String HOST = System.getProperty("temaizhu.host",
			"http://203.0.113.10:1001/");

	public static String sortInfo(String str) {
		String[] pairs = str.split("&");
		Arrays.sort(pairs, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return a.split("=", 2)[0].compareTo(b.split("=", 2)[0]);
			}
		});
		StringBuilder sorted = new StringBuilder();
		for (String pair : pairs) {
			sorted.append(sorted.length() == 0 ? "" : "&").append(pair);
		}
		return MD5.GetCapital(sorted.toString());
	}

	/** A value as it goes into a query string; the sign covers it as it was given. */
	public static String encode(String value) {
		try {
			return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static class MD5 {
		public static String GetCapital(String text) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(
						text.getBytes("UTF-8"));
				StringBuilder hex = new StringBuilder();
				for (byte b : digest) {
					hex.append(String.format("%02X", b & 0xff));
				}
				return hex.toString();
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
