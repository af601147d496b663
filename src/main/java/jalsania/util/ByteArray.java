package jalsania.util;

import java.util.Arrays;

public class ByteArray {
	/*******************************************************************************
	 * Add b2 to the tail of b1
	    return a byte array
	 * 
	 * @param b1	: The front of output
	 * @param b2	: The tail of output
	 * @return	a byte array
	 ******************************************************************************/	
	public static final byte[] addByteArray(byte[] b1, byte[] b2) {
		// A null array counts as zero length, so addByteArray(null, null) returns an empty array.
		byte[] out  = new byte[(b1 == null ? 0:b1.length) + (b2 == null ? 0:b2.length)];
		
		if(b1 != null)
			System.arraycopy(b1, 0, out, 0, b1.length);
		if(b2 != null)
			System.arraycopy(b2, 0, out, b1 == null ? 0:b1.length, b2.length);
		
		return out;
	}
	/*******************************************************************************
	 * Add b artay to the tail of b1
	    return a byte array
	 * 
	 * @param b1	: The front of output
	 * @param b		: The tail of output
	 * @return	a byte array
	 ******************************************************************************/	
	public static final byte[] addByte(byte[] b1, byte b) {
		// A null b1 yields a one-byte array holding only b.
		byte[] out  = new byte[(b1 == null ? 0:b1.length) + 1];
		
		if(b1 != null)
			System.arraycopy(b1, 0, out, 0, b1.length);
		out[out.length -1] = b;
		
		return out;
	}	
	/*******************************************************************************
	 * Insert a byte array into b1 from the start index
	    return a byte array
	 * 
	 * @param b1			: The basic of output
	 * @param b2			: The source data.
	 * @param startIndex	: The index to insert b2
	 ******************************************************************************/	
	public static final byte[] insertByteArray(byte[] b1, byte[] b2, int startIndex) {
		
		try {
		
			// Overwrites b1 in place from startIndex, so its length never changes. Bytes of b2
			// beyond the end of b1 are dropped. E.g. b1 length 5, b2 length 4, start 3: only b2[0]
			// and b2[1] are copied. A start past the end leaves b1 untouched.
			if(startIndex <= b1.length -1) {
				int count = 0;
				for(int i = startIndex; i <= b1.length - 1; i++) {
					if(i < b1.length && count < b2.length) {
						b1[i] = b2[count];
					}
					count++;
				}
			}
			
			return b1;
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return b1;
	}
	/*******************************************************************************
	 * Get a subarray starting @ startIndex with count bytes.
	    return a byte array
	 * 
	 * @param arrayByte : The input array.
	 * @param startIndex: The input start index
	 * @param count		: The length to get.
	 * @return	a byte array
	 ******************************************************************************/	

	public static final byte[] getSubArray(byte[] arrayByte, int startIndex, int count) {

		byte[] out = (byte[])null;
		
		if(arrayByte != null) {
			// If fewer than count bytes remain, the result shrinks to what remains, e.g. "abcdefg"
			// from 4 with count 5 gives "efg". A null input gives null.
			if(arrayByte.length >= startIndex + count) {
				out = new byte[count];
			}
			else {
				count =arrayByte.length - startIndex;
				out = new byte[count];
			}			
			System.arraycopy(arrayByte, startIndex, out, 0, count);			
		}
		else {
			return null;
		}
		return out;
	}	
	
	/**
	 * Arrays.equals treats two nulls as equal and null versus non-null as unequal.
	 */
	public static final boolean compare(byte[] a, byte[] b) {
		
		return Arrays.equals(a, b);
		
	}

	
	/**
	 * Prints "efg", showing the shortening case of getSubArray.
	 */
	public static void main(String s[]) {
		byte[] a1 = (byte[])null;
		byte[] a2 = (byte[])null;
		a2 = "abcdefg".getBytes();
		System.out.println(new String(getSubArray(a2, 4, 5)));
		
	}
}
