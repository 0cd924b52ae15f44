package com.example.temaizhu;

import static org.junit.Assert.assertEquals;

import com.example.temaizhu.util.Md5;

import org.junit.Test;

/** The signature every request carries. */
public class SignTest {

	@Test
	public void capitalIsUpperCaseHexMd5OfTheUtf8Text() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5.MD5.GetCapital("abc"));
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5.MD5.GetCapital(""));
		assertEquals(32, Md5.MD5.GetCapital("itemname=裤").length());
	}

	@Test
	public void sortInfoSortsThePairsByNameBeforeSigning() {
		String sorted = Md5.MD5.GetCapital("buyqty=2&membercode=M1001&skuid=3");
		assertEquals(sorted, Md5.sortInfo("membercode=M1001&skuid=3&buyqty=2"));
		assertEquals(sorted, Md5.sortInfo("skuid=3&buyqty=2&membercode=M1001"));
		// by name only: a value never changes the order
		assertEquals(Md5.MD5.GetCapital("a=z&b=a"), Md5.sortInfo("b=a&a=z"));
	}
}
