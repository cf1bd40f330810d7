/*
 * Checks that URLEncoder's hex and Base64 encodings of a Chinese URL text decode back to the same
 * text.
 */
package com.newland.business.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class URLEncoderTest {
	private static final String TEXT = "../test/bop.jsp?menuid=2020100007&menu=中国，打印免填受理单与套餐说明，套餐月租费十元每日摊分";

	@Test
	public void hexRoundTripsChineseText() {
		String hex = URLEncoder.encode(TEXT);
		assertEquals(hex, URLEncoder.encode1(TEXT));
		// The text starts with "../", whose bytes 2E 2E 2F show the hex is upper case; decode also
		// accepts lower case.
		assertTrue(hex.startsWith("2E2E2F"));
		assertEquals(TEXT, URLEncoder.decode(hex));
		assertEquals(TEXT, URLEncoder.decode(hex.toLowerCase()));
	}

	@Test
	public void base64RoundTripsChineseTextInMimeLines() throws Exception {
		String b64 = URLEncoder.encodeBase64(TEXT);
		// The Base64 output is split into MIME lines, so the first CRLF comes after 76 characters.
		assertEquals(76, b64.indexOf("\r\n"));
		assertEquals(TEXT, URLEncoder.decodeBase64(b64));
	}
}
