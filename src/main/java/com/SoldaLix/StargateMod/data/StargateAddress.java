/*
 * Turns a block position into a seven-symbol base-36 address, and offers helpers for random
 * nine-character addresses and format checks. createAddressFromBlockPos maps X and Z to coarse
 * region numbers, scrambles each one by modular multiplication, interleaves their base-6 digits
 * into one number and writes it with SYMBOL_CHARS. It then runs the reverse steps and logs a
 * warning if they do not give back the region numbers. Every method is static and shares only the
 * constants.
 */
package com.SoldaLix.StargateMod.data;

import java.util.Random;

import net.minecraft.core.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StargateAddress {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final long ENCRYPTION_DECRYPTION_MODULO = 279937L;
	private static final long ENCRYPTION_INT = 2149057L;
	private static final long DECRYPTION_INT = 226710L;
	private static final String SYMBOL_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	public static String createFullAddress(String address, String dimensionSymbol) {
		return address+dimensionSymbol;
	}
	
	public static String createAddressFromBlockPos(BlockPos pos) {
		int x = blockCoordToRegionCoord(pos.m_123341_());
		int z = blockCoordToRegionCoord(pos.m_123343_());
		
		int encryptedX = encryptDecrypt(x, ENCRYPTION_INT, ENCRYPTION_DECRYPTION_MODULO);
		int encryptedZ = encryptDecrypt(z, ENCRYPTION_INT, ENCRYPTION_DECRYPTION_MODULO);
		
		long interleavedEncryptedCoords = interleaveCoords(encryptedX, encryptedZ);
		String addressString = longToSymbols(interleavedEncryptedCoords);
		
		// Round-trip check: decode the address again and compare with the input
		long longFromSymbol = symbolsToLong(addressString);
		int[] xz = uninterleaveCoords(longFromSymbol);
		int newX = encryptDecrypt(xz[0], DECRYPTION_INT, ENCRYPTION_DECRYPTION_MODULO);
		int newZ = encryptDecrypt(xz[1], DECRYPTION_INT, ENCRYPTION_DECRYPTION_MODULO);

		// A mismatch is only logged; the address is returned anyway.
		if (x != newX || z != newZ) {
			LOGGER.warn("Hash conversion broken. Address: "+addressString+" X: "+pos.m_123341_()+" Z: "+pos.m_123343_()+" convX: "+x+" convZ: "+z+" hashX: "+encryptedX+" hashZ: "+encryptedZ);
		}
		
		String finalAddress = addressString;
		return finalAddress;
	}
	
	private static int blockCoordToRegionCoord(int blockCoord) {
		int offset = 139969;
		// For example, block X -300 gives -2, and adding the offset gives 139967.
		int result = (blockCoord >> 8) + offset; // floor division by 256, offset to keep the result positive
		return result;
	}
	
	/**
	 * The base-6 digits of x and z alternate, with x's digits at the even positions. For example,
	 * x=7 (11 in base 6) and z=2 give 1 + 6*2 + 36*1 = 49. The loop ends once both are zero, so
	 * two non-positive inputs return 0.
	 */
	private static long interleaveCoords(int x, int z) {
	    long base6Counter = 1L;
	    long result = 0L;
	    while (x > 0 || z > 0) {
	        result += base6Counter*(x % 6);
	        x /= 6;
	        base6Counter *= 6;

	        result += base6Counter*(z % 6);
	        z /= 6;
	        base6Counter *= 6;
	    }
	    return result;
	}
	
	/**
	 * This reverses interleaveCoords: 49 splits back into x=7 and z=2.
	 */
	private static int[] uninterleaveCoords(long coordIn) {
		int base6Counter = 1;
	    int[] xz = {0,0};
	    while (coordIn > 0L) {
	    	xz[0] += base6Counter*(coordIn % 6L);
	    	coordIn /= 6L;
	    	xz[1] += base6Counter*(coordIn % 6L);
	        coordIn /= 6L;
	        base6Counter *= 6;
	    }
	    return xz;
	}
	
	private static int encryptDecrypt(int valueToChange, long encOrDecInt, long encDecMod) {
		// Modular multiplication; the decryption factor is the inverse of the encryption factor
		int addressable = valueToChange+1;
		// The product is computed as a long before the modulus is applied, and the value is
		// shifted by one on each side. For example, 0 becomes (1*2149057 % 279937) - 1 = 189497.
		int encryptDecryptedId = (int)(addressable*encOrDecInt % encDecMod)-1;
		return encryptDecryptedId;
	}
	
	public static char intToSymbol(int numericalSymbol) {
		// Values wrap around the 36 symbols, so 37 gives '1'.
		char finalChar = SYMBOL_CHARS.charAt( numericalSymbol % SYMBOL_CHARS.length() );
		return finalChar;
	}
	
	public static int symbolToInt(char symbol) {
		// Characters outside SYMBOL_CHARS give -1.
		int finalInt = SYMBOL_CHARS.indexOf(String.valueOf(symbol));
		return finalInt;
	}
	
	private static String longToSymbols(long addressNumber) {
	    String addressString = "";
	    // The output always has exactly seven symbols: missing high digits become '0' and digits
	    // above the seventh are dropped. For example, 49 is 1*36+13, which gives "000001D".
	    int addressLength = 7;
	    
	    int digitsRemaining = addressLength;
	    long divided = addressNumber;
	    while (digitsRemaining -- > 0) {
	        addressString = SYMBOL_CHARS.charAt( (int) (divided % SYMBOL_CHARS.length()) ) + addressString;
	        divided = divided / SYMBOL_CHARS.length();
	    }
	    return addressString;
	}
	
	private static long symbolsToLong(String addressIn) {
		long result = 0;
		for (int i=0; i<addressIn.length(); i++) {
			char tempChar = addressIn.charAt(i);
			result *= SYMBOL_CHARS.length();
			// Each character is read as a base-36 digit, most significant first; an unknown
			// character adds -1.
			result += SYMBOL_CHARS.indexOf(String.valueOf(tempChar));
		}
		return result;
	}
	
	public static String generateRandomAddress() {
		int leftLimit = 48; // numeral '0'
	    int rightLimit = 90; // letter 'Z'
	    int length = 9;
	    Random random = new Random();

	    // The code points 58 to 64 that fall between '9' and 'A' are filtered out before the
	    // limit, so exactly nine digits or uppercase letters are kept.
	    String address = random.ints(leftLimit, rightLimit + 1)
	      .filter(i -> i <= 57 || i >= 65)
	      .limit(length)
	      .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
	      .toString();

	    return address;
	}
	
	public static Boolean isValidAddressChars(String addressIn) {
		// The pattern must match the whole string, and the + means an empty string fails.
		if (addressIn.matches("^[A-Z0-9]+")) {
			return true;
		}else {
			return false;
		}
	}
	
	public static Boolean isValidUniqueAddressFormat(String addressIn) {
		// The required length of nine matches the length that generateRandomAddress produces.
		if (addressIn.length() == 9) {
			return isValidAddressChars(addressIn);
		} else {
			return false;
		}
	}
}
