/*
 * Generates and checks transport ring addresses made of ADDRESS_LENGTH characters drawn from
 * digits and uppercase letters. generateRandomAddress produces only values that
 * isValidAddressFormat accepts while ADDRESS_LENGTH is positive.
 */
package com.SoldaLix.StargateMod.data;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransportRingsAddress {
	
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Not final, and read both by generation and by the format check, so changing it changes both.
	 */
	public static int ADDRESS_LENGTH = 4;
	
	public static String generateRandomAddress() {
	    int leftLimit = 48; // numeral '0'
	    int rightLimit = 90; // letter 'Z'
	    int length = ADDRESS_LENGTH;
	    Random random = new Random();
		// Draws code points 48 to 90 and drops 58 to 64, the punctuation between '9' and 'A',
		// which leaves digits and uppercase letters. A new Random is made on each call.
		String address = random.ints(leftLimit, rightLimit + 1)
	      .filter(i -> i <= 57 || i >= 65)
	      .limit(length)
	      .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
	      .toString();
		return address;
	}
	
	/**
	 * matches needs the whole string to fit the pattern, and + makes the empty string fail.
	 */
	public static Boolean isValidAddressChars(String addressIn) {
		// Regex to check valid address.
		if(addressIn.matches("^[A-Z0-9]+"))
		{
			return true;
		}
		else return false;
	}
	
	/**
	 * Checks length before characters, so "AB12" passes while "AB1" and "ab12" fail.
	 */
	public static Boolean isValidAddressFormat(String addressIn) {
		if(addressIn.length() == ADDRESS_LENGTH) {
			return isValidAddressChars(addressIn);
		}
		else return false;
	}
}
