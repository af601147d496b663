/*
 * Static yes/no checks on strings: each method matches its whole input against one or more regular
 * expressions and returns true on a match, while checkSumIDCardValue also recomputes a weighted
 * check digit for a 13-digit number. The methods share no state and can be called in any order.
 */
package server.utility.util;

import java.util.regex.Pattern;

public class PatternUtil {

	/**
	 * Matches only a single ASCII letter, so longer strings and the empty string give false.
	 */
	public static boolean chkCharacterEng(String data) {
		boolean result = false;
        
		Pattern pattern1 = Pattern.compile("[a-zA-Z]");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternCode(String data) {
		boolean result = false;
		// The star lets the empty string pass, as well as any run of ASCII letters and digits.
		Pattern pattern1 = Pattern.compile("[a-zA-Z0-9]*");
		Pattern pattern2 = Pattern.compile("[0-9a-zA-Z]*");
		
		if(pattern1.matcher(data).matches() || pattern2.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternSNCard(String data) {
		boolean result = false;
		Pattern pattern1 = Pattern.compile("[a-fA-F0-9]*");
		Pattern pattern2 = Pattern.compile("[0-9a-fA-F]*");
		
		if(pattern1.matcher(data).matches() || pattern2.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternCardID(String data) {
		boolean result = false;
        
		Pattern pattern1 = Pattern.compile("\\d{13}", 13);
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternIssue(String data) {
		boolean result = false;
        
		// Accepts one or two digits, e.g. "7" or "12", but not "123".
		Pattern pattern1 = Pattern.compile("\\d{1}", 1);
		Pattern pattern2 = Pattern.compile("\\d{2}", 2);
		if(pattern1.matcher(data).matches() || pattern2.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternPinCode(String data) {
		boolean result = false;
        
		Pattern pattern1 = Pattern.compile("\\d{4}", 4);
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	
	public static boolean chkPatternDate(String data) {
		boolean result = false;
		
		// Day/month/year with optional leading zeros and a year from 1900 to 2199, e.g.
		// "5/9/2021"; the day and month ranges are checked independently of each other.
		Pattern pattern1 = Pattern.compile("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20|21)\\d\\d)");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternDateBase(String data) {
		boolean result = false;
		
		Pattern pattern1 = Pattern.compile("((19|20|21)\\d\\d)-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternTime(String data) {
		boolean result = false;
		
		// Time with no separators, seconds included: "93000" is 9:30:00 and "235959" is 23:59:59.
		Pattern pattern1 = Pattern.compile("([01]?[0-9]|2[0-3])[0-5][0-9][0-5][0-9]");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternTimeHHMM(String data) {
		boolean result = false;
		
		// Hour and minute joined by a colon, each with one or two digits, so "9:5" and "23:59"
		// both pass.
		Pattern pattern1 = Pattern.compile("([0-9]|0[0-9]|1[0-9]|2[0-3]):([0-9]|[0-5][0-9])");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		return result;
	}
	public static boolean chkPatternPhone(String data) {
		boolean result = false;
		// Ten digits, either bare or split 3-7 or 3-3-4 by hyphens, e.g. "012-345-6789".
		Pattern pattern1 = Pattern.compile("\\d{10}");
		Pattern pattern2 = Pattern.compile("\\d{3}-\\d{7}");
		Pattern pattern3 = Pattern.compile("\\d{3}-\\d{3}-\\d{4}");
		
		if(pattern1.matcher(data).matches() || pattern2.matcher(data).matches() || pattern3.matcher(data).matches()) {
			result = true;
		}
		
		return result;
	}
	public static boolean chkPatternEmail(String data) {
		boolean result = false;
		Pattern pattern1 = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		if(pattern1.matcher(data).matches()) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Weights the first 12 digits by 13 down to 2, takes 11 minus the sum mod 11, keeps only its
	 * last digit and compares that with the 13th digit: for 1234567890121 the sum is 352, 352 mod
	 * 11 is 0, 11 becomes 1, so it passes.
	 */
	public static boolean checkSumIDCardValue(String cardID){
		boolean result = false;
		String idArray[] = cardID.split("");
		
		int pos = idArray.length;
		if(pos==13) {
			// Any non-digit character makes parseInt throw NumberFormatException.
			int ckValue=Integer.parseInt(idArray[pos-1]);
			int sum = 0;
			for (int i = 0; i < idArray.length-1; i++) {
				sum = sum + (Integer.parseInt(idArray[i]) * pos);
				pos--;
			}
			
			int ckSum = 11-(sum%11);
			// if is 2 digits value
			if(ckSum>=10){
				ckSum = ckSum-10;
			}
            if(ckValue==ckSum) {
            	result = true;
            }
		}
		return result;
	}

}
