/*
 * PlainDocument that accepts an insert only when it keeps the document within limit and matches
 * the chosen mode: hex, digits or uppercase, uppercase only, digits only, or anything. In the
 * uppercase modes letters are uppercased before the check, so lowercase input is stored in
 * capitals.
 */
package utility.plain;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JTextFieldLimitReserve extends PlainDocument {
	
	
		private int limit = 0;
		private int isInt = 0;
		private boolean isUpperCase = false;
		private boolean isHex = false;
		
		public JTextFieldLimitReserve(int limit,boolean isUpperCase) {
		super();
		this.limit = limit;
		this.isUpperCase = isUpperCase;
		}
		
		public JTextFieldLimitReserve(int limit, int isInt,boolean isUpperCase) {
		super();
		this.limit = limit;
		this.isInt = isInt;
		this.isUpperCase = isUpperCase;
		}
		
		public JTextFieldLimitReserve(int limit, int isInt, boolean hex, boolean isUpperCase) {
		super();
		this.limit = limit;
		this.isInt = isInt;
		this.isHex = hex;
		this.isUpperCase = isUpperCase;
		}
		
		@Override
		public void insertString(int offset, String str, AttributeSet attr)
		throws BadLocationException {
		if (str == null) {
		return;
		}
		
		// There is no branch for a limit of zero or less, so such a document never accepts text.
		if (limit > 0) // ตรวจสอบการจำกัดจำนวนของตัวอักษร
		{
		if ((getLength() + str.length()) <= limit) {
		// Hex mode: "ab" becomes "AB" and passes StrHex, while "g1" becomes "G1" and is dropped.
		if (isInt == 1 && isUpperCase && isHex) { // ตรวจสอบสถานะ แบบระบุเป็น ตัวเลข
		if (!isStringNumeric(str))
		str = str.toUpperCase();
		
		if (StrHex(str))
		super.insertString(offset, str, attr);
		} else if (isInt == 1 && isUpperCase) {// ตรวจสอบสถานะ แบบระบุเป็น ตัวเลข
		
		// Digits go in unchanged; anything else is uppercased and must then be all 0-9 or A-Z, so
		// "a-" is refused.
		if (isStringNumeric(str)) {
		super.insertString(offset, str, attr);
		} else if (isUpperCase) {
		str = str.toUpperCase();
		if (UpperCase(str))
		super.insertString(offset, str, attr);
		}
		} else if (isUpperCase) {
		str = str.toUpperCase();
		if (UpperCase(str))
		super.insertString(offset, str, attr);
		} else if (isInt == 1) {
		if (isStringNumeric(str))
		super.insertString(offset, str, attr);
		} else {
		super.insertString(offset, str, attr);
		}

		}
		} 
		}
		/**
		 * Character.isDigit also accepts non-ASCII digits; empty input counts as numeric.
		 */
		private boolean isStringNumeric(String string)
		{
		for( char c : string.toCharArray() )
		{
			if ( !Character.isDigit( c ) )
			return false ;
		}
		return true ;
		}
		
		public boolean UpperCase(String unicode){
			boolean result = true;
			for (int i = 0; i < unicode.length(); i++) {
			int code = unicode.charAt(i);
			if ((code >= 0x30 && code <= 0x39) || (code >= 0x41 && code <= 0x5A)) {
			result = true;
			} else {
			result = false;
			return result;
			}
			}
			return result;
			}
		/**
		 * Accepts only A–F, rejecting digits, and prints each character with its code to standard
		 * output.
		 */
		public boolean UpperCaseHex(String unicode){
			boolean result = true;
			for (int i = 0; i < unicode.length(); i++) {
			int code = unicode.charAt(i);
			System.out.println("unicode = " + unicode.charAt(i) + " result = " + code);
			if ((code >= 0x41 && code <= 0x46)) {
			result = true;
			} else {
			result = false;
			return result;
			}
			}
			return result;
			}
		/**
		 * True when every character is 0-9 or uppercase A-F; empty input is true.
		 */
		private boolean StrHex(String unicode) {
		boolean result = true;
		for (int i = 0; i < unicode.length(); i++) {
		int code = unicode.charAt(i);
		if ((code >= 0x30 && code <= 0x39) || (code >= 0x41 && code <= 0x46)) {
		result = true;
		} else {
		result = false;
		return result;
		}
		}
		return result;
		}
}
