/*
 * Hashes the UTF-8 bytes of text with the named MessageDigest algorithm and returns lowercase hex,
 * two digits per byte. An unknown algorithm gives an empty string.
 */
package com.zalvivia.bukkit.loginPlugin;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypt {
	public static String applyMD(String text, String algorithm) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
			String hex = "";
			for (int i = 0; i < digest.length; i++) {
				// %02x writes a negative byte as unsigned, so -1 becomes ff.
				hex += String.format("%02x", digest[i]);
			}
			return hex;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
}
