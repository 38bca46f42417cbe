/*
 * Encrypts text with AES under a fixed key built into the class. The result is URL-safe Base64
 * without padding or line breaks, so it can go into a URL or form field as it is.
 */
package com.dk.mp.core.util.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the app's key, as URL-safe Base64 text.
 */
public class Signature {

	private static final SecretKeySpec KEY = new SecretKeySpec("dk-mp-cf-sign-16".getBytes(), "AES");

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
