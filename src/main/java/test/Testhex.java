/*
 * Prints 350 in decimal and in lowercase hexadecimal, 15e.
 */
package test;

public class Testhex {

	public static void main(String[] args) {
		int cmdLength=350;
		String strHex = Integer.toHexString(cmdLength);
		System.out.println("Length "+Integer.toString(cmdLength)+" Hex:"+strHex);
		

	}

}
