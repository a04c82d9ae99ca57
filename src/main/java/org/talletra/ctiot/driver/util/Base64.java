package org.talletra.ctiot.driver.util;

public final class Base64 {
	private static final byte[] decodeTable;
	private static final char[] encodeTable;

	static {
		int i;
		int j;

		decodeTable = new byte[128];
		encodeTable = new char[64];

		/**
		 * fill decode table with defaults
		 */
		for (i = 0; i < 128; i++) {
			decodeTable[i] = (byte) 0xFFFFFFFF;
		}

		/**
		 * fill entries that actually decode. ie. 'A' is 0, 'B' is 1 etc...
		 */

		/**
		 * lowercase chars
		 */
		for (i = 'a'; i <= 'z'; i++) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		/**
		 * uppercase chars
		 */
		for (i = 'A'; i <= 'Z'; i++) {
			decodeTable[i] = (byte) (i - 'A');
		}

		/**
		 * digits 0-9 decode to 52-61
		 */
		for (i = '0'; i <= '9'; i++) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		/**
		 * '+' is decoded as 62.
		 */
		decodeTable['+'] = 62;
		/**
		 * '/' is decoded as 63.
		 */
		decodeTable['/'] = 63;

		/**
		 * fill table, with defaults.
		 */
		for (i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}

		for (i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static String encode(byte[] raw) {
		int J;

		if (raw == null) {
			return null;
		}
		char[] encoded;
		// we want to encode octets
		int bitsToEncode = raw.length * 8;

		// no bytes to encode
		if (bitsToEncode == 0)
			return ("");

		int bitsEncoded = bitsToEncode % 24; // bits left over after the
												// full groups

		int bytesToEncode = bitsToEncode / 24; // # of full 24-bit groups

		if (bitsEncoded != 0) {
			encoded = new char[(bytesToEncode + 1) * 4];
		} else {
			/**
			 * the number of bits to encode is divisible by 24
			 */
			encoded = new char[(bytesToEncode * 4)];
		}

		int srcIndex = 0;
		int destIndex = 0;
		for (J = 0; J < bytesToEncode; J++) {
			// encode 24 bits for each iteration
			byte b0, b1, b2; // octets
			byte c0, c1, c2, c3, c4; // 6-bit chunks

			b0 = raw[srcIndex++];
			b1 = raw[srcIndex++];
			b2 = raw[srcIndex++];

			/**
			 * 00000011 from the first octet
			 */
			c1 = (byte) (b0 & 0x03);
			if ((b0 & 0x80) == 0x0) {
				/**
				 * isn't < 0, i.e. negative. so it doesn't contain the sign bit.
				 */
				c0 = (byte) (b0 >> 2);
			} else {
				c0 = (byte) ((b0 >> 2) ^ 0xc0);
			}
			if ((b1 & 0x80) == 0x0) {
				c2 = (byte) (b1 >> 4);
			} else {
				c2 = (byte) ((b1 >> 4) ^ 0xf0);
			}

			/**
			 * 00001111 from the second octet
			 */
			c3 = (byte) (b1 & 0x0f);
			/**
			 * move to its final 6-bit position.
			 */
			c3 = (byte) (c3 << 2);
			if ((b2 & 0x80) == 0x0) {
				/**
				 * the left most bit in the third octet is 0 add to c3 and leave
				 */
				c3 = (byte) (c3 | (b2 >> 6));
			} else {
				/**
				 * the left most bit in the third octet is 1
				 */
				c3 = (byte) (c3 | ((b2 >> 6) ^ 0xfc));
			}
			/**
			 * 00111111, which is all of 6 bits from the third octet
			 */
			c4 = (byte) (b2 & 0x3f);

			encoded[destIndex++] = encodeTable[(int) c0]; // take the 6 bits
			// that are in c0
			encoded[destIndex++] = encodeTable[(int) (c2 | (c1 << 4))];
			encoded[destIndex++] = encodeTable[(int) c3];
			encoded[destIndex++] = encodeTable[(int) c4];
		}

		if (bitsEncoded == 8) {
			byte b0;
			byte c0, c1;

			b0 = raw[srcIndex++];

			c1 = (byte) (b0 & 0x03);
			/**
			 * 00000011
			 */
			if ((b0 & 0x80) == 0x0) {
				/**
				 * if it isn't negative.
				 */
				c0 = (byte) (b0 >> 2);
			} else {
				c0 = (byte) ((b0 >> 2) ^ 0xc0);
			}

			c1 = (byte) (c1 << 4);
			encoded[destIndex++] = encodeTable[(int) c0];
			encoded[destIndex++] = encodeTable[(int) c1];
			encoded[destIndex++] = '=';
			encoded[destIndex++] = '=';

		} else if (bitsEncoded == 16) {
			byte b0, b1;
			byte c0, c1, c2, c3;

			b0 = raw[srcIndex++];
			b1 = raw[srcIndex++];

			c3 = (byte) (b1 & 0x0f);
			c1 = (byte) (b0 & 0x03);

			if ((b0 & 0x80) == 0x0) {
				/**
				 * if it isn't negative, i.e. 0
				 */
				c0 = (byte) (b0 >> 2);
			} else {
				c0 = (byte) ((b0 >> 2) ^ 0xc0);
			}

			if ((b1 & 0x80) == 0x0) {
				c2 = (byte) (b1 >> 4);
			} else {
				c2 = (byte) ((b1 >> 4) ^ 0xf0);
			}

			c1 = (byte) (c1 << 4);
			c3 = (byte) (c3 << 2);

			encoded[destIndex++] = encodeTable[(int) c0];
			encoded[destIndex++] = encodeTable[(int) (c2 | c1)];
			encoded[destIndex++] = encodeTable[(int) c3];
			encoded[destIndex++] = '=';
		}

		return (new String(encoded));
	}

	private static boolean isPadding(char c) {
		if (c == '=') {
			return true;
		}
		return false;
	}

	public static byte[] decode(String encoded) {
		int j;

		if (encoded == null) {
			return null;
		}

		char[] base64Data = encoded.toCharArray();

		if (base64Data == null) {
			j = 0;
		} else {
			int len = base64Data.length;
			int i;
			char c;
			int real;

			// strip whitespace in place
			for (i = 0, real = 0; i < len; i++) {
				c = base64Data[i];
				if (c == ' ' || c == '\r' || c == '\n' || c == '\t') {
					continue;
				}
				base64Data[real++] = base64Data[i];
			}
			j = real;
		}

		/**
		 * lengths of valid base64 data *must* be divisible by 4.
		 */
		if ((j % 4) != 0) {
			return null;
		}

		/**
		 * j was the count of non-whitespace seen.
		 */
		int numEncodedBytes = j / 4;

		if (numEncodedBytes == 0) {
			byte[] data = new byte[0];
			return data;
		}

		int ic;
		int pc;
		int ec;

		pc = 0;
		ec = numEncodedBytes - 1;

		char d0, d1, d2, d3; // encoded chars
		byte b0, b1, b2, b3; // encodedBytes from table
		byte octetOne, octetTwo, octetThree;
		byte octetA, octetB, octetC, octetD;

		byte[] finalData = new byte[numEncodedBytes * 3];
		int destDataIndex = 0;

		// all groups but the last one carry no padding
		for (ic = 0; ic < ec;) {
			d0 = base64Data[pc++];
			if (!isBase64Char(d0)) {
				return null;
			}
			d1 = base64Data[pc++];
			if (!isBase64Char(d1)) {
				return null;
			}
			d2 = base64Data[pc++];
			if (!isBase64Char(d2)) {
				return null;
			}
			d3 = base64Data[pc++];
			if (!isBase64Char(d3)) {
				return null;
			}

			/**
			 * decode the four 6-bit values to octetOne, octetTwo and octetThree
			 */
			b0 = decodeTable[d0];
			b1 = decodeTable[d1];
			b2 = decodeTable[d2];
			b3 = decodeTable[d3];

			octetA = b0;
			octetB = b1;
			octetC = b2;
			octetD = b3;

			octetOne = (byte) ((octetA << 2) | (octetB >> 4));// 00111111&
																// octetA<<2 |
																// 00110000 &
																// octetB>>4
			octetTwo = (byte) ((octetB & 0x0f) << 4 | ((octetC & 0x3c) >> 2));
			// 00001111 & octetB <<4 | 00111100 & octetC >> 2
			octetThree = (byte) (octetC << 6 | octetD);// 00000011 & octetC<<6
														// | 00111111 &
														// octetD
			ic++;

			finalData[destDataIndex++] = octetOne;
			finalData[destDataIndex++] = octetTwo;
			finalData[destDataIndex++] = octetThree;
		}

		byte extraByteOne;
		byte[] finalDataWithoutPadding;

		d0 = base64Data[pc++];
		if (!isBase64Char(d0)) {
			return null;
		}
		d1 = base64Data[pc++];
		if (!isBase64Char(d1)) {
			return null;
		}
		b0 = decodeTable[d0];
		b1 = decodeTable[d1];
		d2 = base64Data[pc++];
		d3 = base64Data[pc++];

		if (isBase64Char(d2) && isBase64Char(d3)) {
			// no padding chars
			b2 = decodeTable[d2];
			b3 = decodeTable[d3];

			octetA = b0;
			octetB = b1;
			octetC = b2;
			octetD = b3;

			octetOne = (byte) ((octetA << 2) | (octetB >> 4));
			octetTwo = (byte) ((octetB & 0x0f) << 4 | ((octetC & 0x3c) >> 2));
			octetThree = (byte) (octetC << 6 | octetD);

			finalData[destDataIndex++] = octetOne;
			finalData[destDataIndex++] = octetTwo;
			finalData[destDataIndex++] = octetThree;

			return finalData;
		}

		if (isPadding(d2) && isPadding(d3)) {
			// two padding chars
			octetA = b0;
			octetB = b1;

			if ((octetB & 0x0f) != 0x0) {
				return null;
			}

			finalDataWithoutPadding = new byte[ic * 3 + 1];
			System.arraycopy(finalData, 0, finalDataWithoutPadding, 0,
					ic * 3);

			octetOne = (byte) ((octetA << 2) | (octetB >> 4));

			finalDataWithoutPadding[destDataIndex++] = octetOne;

			return (finalDataWithoutPadding);
		}

		if (!isPadding(d2) && isPadding(d3)) {
			// one padding char
			b2 = decodeTable[d2];

			octetA = b0;
			octetB = b1;
			octetC = b2;

			if ((octetC & 0x03) != 0) {
				return null;
			}

			finalDataWithoutPadding = new byte[ic * 3 + 2];
			System.arraycopy(finalData, 0, finalDataWithoutPadding, 0,
					ic * 3);

			octetOne = (byte) ((octetA << 2) | (octetB >> 4));
			extraByteOne = (byte) ((octetB & 0x0f) << 4 | ((octetC & 0x3c) >> 2));

			finalDataWithoutPadding[destDataIndex++] = octetOne;
			finalDataWithoutPadding[destDataIndex++] = extraByteOne;

			return (finalDataWithoutPadding);
		}

		return null;
	}

	private static boolean isBase64Char(char c) {
		if (c < 128) {
			if (decodeTable[c] != -1) {
				return true;
			}
		}
		return false;
	}
}
