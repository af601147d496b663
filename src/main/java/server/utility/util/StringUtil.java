/*
 * Reformats fixed-width date and time strings between compact digit forms and slash, dash or colon
 * forms. It also validates IP and date/time text, pads and slices strings, and converts between
 * text, bytes, hex and decimal. Other members compute XOR checksums, build zero-padded option
 * lists and read values from Swing components. The class keeps no mutable state, and the HexDigits
 * table is its only field. padStr underlies the padding done by the IP, list, date-check and
 * substring helpers, while subTimeToStr and subTimeOut4ToStr write the "********" and
 * "******-******" placeholders that subStrToTime and changeDataBlankToFormat recognise. Many
 * methods catch exceptions and return "" or a placeholder rather than throwing.
 */
package server.utility.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class StringUtil {

	public StringUtil() {
	}

	/**
	 * Accepts "YYYYMMDD" or a 10-character "YYYY?MM?DD" and gives "DD/MM/YYYY" in both cases; in
	 * the 10-character form the separators are skipped by position. The "********" placeholder and
	 * any other length give "". A null input skips the first test and throws on length() in the
	 * second, which the catch turns into "".
	 */
	public static String subStrYMDToDate(String date) {
		String result = "";
		try {
			if ((date != null && date.length() == 8) && !date.equals("********") )
				result = date.substring(6, 8) + "/" + date.substring(4, 6)
						+ "/" + date.substring(0, 4);
			else if (date.length() == 10) {
				result = date.substring(8, 10) + "/" + date.substring(5, 7)
						+ "/" + date.substring(0, 4);
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Turns "DD/MM/YYYY" into "YYYYMMDD" by taking characters by position, so any separator
	 * characters are accepted; other lengths or null give "".
	 */
	public static String subStrDateToDBase(String date) {
		String result = "";
		try {
			if (date != null && date.length() == 10)
				result = date.substring(6, 10) + date.substring(3, 5)
						+ date.substring(0, 2);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Drops the separators of "DD/MM/YYYY" to give "DDMMYYYY"; other lengths give "".
	 */
	public static String subStrDateToDMY(String date) {
		String result = "";
		try {
			if (date != null && date.length() == 10)
				result = date.substring(0, 2) + date.substring(3, 5)
						+ date.substring(6, 10);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Inverse of subStrDateToDMY: "DDMMYYYY" becomes "DD/MM/YYYY".
	 */
	public static String subStrDMYToDate(String date) {
		String result = "";
		try {
			if (date != null && date.length() == 8)
				result = date.substring(0, 2) + "/" + date.substring(2, 4)
						+ "/" + date.substring(4, 8);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * "DDMMYYYY" becomes the dashed "YYYY-MM-DD".
	 */
	public static String subStrDMYToDateBase(String date) {
		String result = "";
		try {
			if (date != null && date.length() == 8)
				result = date.substring(4, 8) + "-" + date.substring(2, 4)
						+ "-" + date.substring(0, 2);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * "DDMMYYYY" becomes "YYYYMMDD" with no separators.
	 */
	public static String subStrDMYToDBase(String date) {
		String result = "";
		try {
			if (date != null && date.length() == 8)
				result = date.substring(4, 8) + date.substring(2, 4)
						+ date.substring(0, 2);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Handles two input widths and checks each built string by parsing it with a DatetimeUtil
	 * formatter; a parse failure, a null input or any other width gives "".
	 */
	public static String subStrToDateTime(String date) {
		String result = "";
		try {
			// Ten characters are read as "AABBYYhhmm" and rearranged to "BB/AA/20YY hh:mm", so the
			// first two digits land in the middle field and the two-digit year gets "20" in front.
			if (date.length() == 10) {
				String YY = "20";
				result = date.substring(2, 4) + "/" 
					   + date.substring(0, 2) + "/" 
					   + YY +  date.substring(4, 6) + " " 
					   + date.substring(6, 8) + ":" + date.substring(8, 10);
				try {
					DatetimeUtil.formatDateTimeShort.parse(result);
				} catch (ParseException e) {
					result = "";
				}
			} else if (date.length() == 14) {
				result = date.substring(6, 8) + "/" + date.substring(4, 6)
						+ "/" + date.substring(0, 4) + " "
						+ date.substring(8, 10) + ":"
						+ date.substring(10, 12) + ":"
						+ date.substring(12, 14);
				try {
					DatetimeUtil.formatDateTime.parse(result);
				} catch (ParseException e) {
					result = "";
				}
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Inserts separators according to the trimmed length. "hhmm" becomes "hh:mm" and "hhmmss"
	 * becomes "hh:mm:ss". Eight digits "HHMMhhmm" become the range "HH:MM-hh:mm". Thirteen
	 * characters "HHMMSS?hhmmss" become "HH:MM:SS-hh:mm:ss", with position 6 skipped. The two
	 * placeholders and any other length give "". A null input throws at trim and the catch returns
	 * "".
	 */
	public static String subStrToTime(String time) {
		String result = "";
		try {
			time = time.trim();
			if (time != null) {
				if (time.length() == 4)
					result = time.substring(0, 2) + ":" + time.substring(2, 4);
				else if (time.length() == 6)
					result = time.substring(0, 2) + ":" + time.substring(2, 4)
							+ ":" + time.substring(4, 6);
				else if (time.length() == 8 && !time.equals("********"))
					result = time.substring(0, 2) + ":" + time.substring(2, 4) + "-"
							+ time.substring(4, 6) + ":" + time.substring(6, 8);
				else if (time.length() == 13 && !time.equals("******-******"))
					result = time.substring(0, 2) + ":" + time.substring(2, 4) + ":"
							+ time.substring(4, 6) + "-" + time.substring(7, 9)
							+ ":" + time.substring(9, 11) + ":"
							+ time.substring(11, 13);
				}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Splits a 40-character string into five 8-character ranges and converts each with
	 * subStrToTime, so a slot "08001200" becomes "08:00-12:00" and a placeholder slot becomes "".
	 * For any other length, or for null, the array keeps its five null entries.
	 */
	public static String[] subStrToTimeFormat(String time) {
		String[] result = new String[5];
		try {
			if (time.length() == 40) {
				int index = 8;
				for (int i = 0; i < result.length; i++) {
					String tmp = time.substring(index * i, index * (i + 1));
					result[i] = StringUtil.subStrToTime(tmp);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Picks one end of an 8-digit "HHMMhhmm" range. timeStart gives "HH:MM" from the first four
	 * digits, and otherwise "hh:mm" comes from the last four. Input too short for the chosen end
	 * gives "".
	 */
	public static String subStrToTime(String time, boolean timeStart) {
		String result = "";
		try {
			if (timeStart)
				result = time.substring(0, 2) + ":" + time.substring(2, 4);
			else
				result = time.substring(4, 6) + ":" + time.substring(6, 8);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reverses the 8-digit case of subStrToTime: an 11-character "HH:MM-hh:mm" becomes "HHMMhhmm"
	 * by dropping positions 2, 5 and 8. Any other input, including null, returns the "********"
	 * placeholder.
	 */
	public static String subTimeToStr(String time) {
		String result = "********";
		try {
			time = time.trim();
			if (time != null) {
				if (time.length() == 11)
					result = time.substring(0, 2) + time.substring(3, 5)
							+ time.substring(6, 8) + time.substring(9, 11);
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Does the same for ranges with seconds: a 17-character "HH:MM:SS-hh:mm:ss" becomes
	 * "HHMMSS-hhmmss", and any other input returns "******-******".
	 */
	public static String subTimeOut4ToStr(String time) {
		String result = "******-******";
		try {
			time = time.trim();
			if (time != null) {
				if (time.length() == 17)
					result = time.substring(0, 2) + time.substring(3, 5)
							+ time.substring(6, 8) + "-" + time.substring(9, 11)
							+ time.substring(12, 14) + time.substring(15, 17);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reverses dash-separated "YYYY-MM-DD" into "DD/MM/YYYY". Pieces beyond the third are ignored,
	 * and fewer than three pieces give "".
	 */
	public static String changDateToFormat(String datetime) {
		String result = "";
		try {
			String[] tmp = datetime.trim().split("-");
			result = tmp[2] + "/" + tmp[1] + "/" + tmp[0];
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Returns data unchanged when its length matches format; otherwise it returns format itself,
	 * so a value of the wrong length is replaced by the template.
	 */
	public static String changeDataBlankToFormat(String data, String format) {
		String result = "";
		if (data.length() == format.length())
			result = data;
		else
			result = format;
		return result;
	}

	/**
	 * Data of length 8 or 13 is kept whatever len says. Otherwise len picks the fallback: 8 and 13
	 * give the matching placeholder, and 14 converts the data with subStrToDateTime unless it is
	 * fourteen asterisks. Any other len leaves "", and that result, like a failed conversion,
	 * becomes "-".
	 */
	public static String changeDataBlankToFormat(String data, int len) {
		String result = "";
		if (data.length() == 8 || data.length() == 13)
			result = data;
		else if(len == 8)
			result = "********";
		else if(len == 13)
			result = "******-******";
		else if(len == 14 && !data.equals("**************"))
			result = subStrToDateTime(data);
		if(result.equals(""))
			result = "-";
		return result;
	}

	/**
	 * Groups digits in threes using the default locale's symbols, so 1234567 becomes "1,234,567"
	 * where the separator is a comma.
	 */
	public static String formatNumber(long data) {
		String result = "";
		try {
			DecimalFormat dc = new DecimalFormat();
			dc.applyPattern("###,###,###,###");
			result = dc.format(data);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Normalises a dotted four-part address. Each part is trimmed and reparsed, so leading zeros
	 * are dropped ("007" becomes "7") and a blank part becomes "0". Any part over 255 or not
	 * numeric makes the whole result "", and so does input that does not split into exactly four
	 * parts.
	 */
	public static String formatIpAddr(String ipAddr) {
		String result = "";
		// String.split drops trailing empty pieces, so input ending in a dot splits into fewer
		// than four parts.
		ipAddr = ipAddr.replace('.', ',');
		String[] ipAddress = ipAddr.trim().split(",");
		if (ipAddress.length == 4)
			for (int i = 0; i < ipAddress.length; i++) {
				String ip = ipAddress[i].trim();
				if (!ip.equals("")) {
					try {
						if (Integer.parseInt(ip) > 255)
							return "";
					} catch (Exception e) {
						return "";
					}
				} else
					ip = "0";
				try {
					result += Integer.toString(Integer.parseInt(ip));
				} catch (Exception e) {
					result += "0";
				}
				if (i + 1 != ipAddress.length)
					result += ".";
			}
		return result;
	}

	/**
	 * Works like formatIpAddr but pads each part to three digits instead of stripping zeros, so
	 * "7" becomes "007" and a blank part becomes "000".
	 */
	public static String formatIpAddress(String ipAddr) {
		String result = "";
		ipAddr = ipAddr.replace('.', ',');
		String[] ipAddress = ipAddr.trim().split(",");
		if (ipAddress.length == 4)
			for (int i = 0; i < ipAddress.length; i++) {
				String ip = ipAddress[i].trim();
				if (!ip.equals(""))
					try {
						if (Integer.parseInt(ip) > 255)
							return "";
					} catch (Exception e) {
						return "";
					}

				result += padStr(ip, 3, '0', true);
				if (i + 1 != ipAddress.length)
					result += ".";
			}
		return result;
	}

	/**
	 * True only when the text splits into exactly four parts and every part parses to a value from
	 * 0 to 255. A blank or non-numeric part returns false at once.
	 */
	public static boolean checkIpFormat(String ipAddr) {
		boolean result = false;
		ipAddr = ipAddr.replace('.', ',');
		String[] ipAddress = ipAddr.trim().split(",");
		if (ipAddress.length == 4)
			for (int i = 0; i < ipAddress.length; i++) {
				try {
					int ip = Integer.parseInt(ipAddress[i].trim());
					if (ip >= 0 && ip <= 255) {
						result = true;
					} else
						return false;

				} catch (Exception e) {
					return false;
				}
			}
		return result;
	}

	/**
	 * True when every dot-separated part is blank, including input made only of dots, which splits
	 * into no parts at all.
	 */
	public static boolean isEmptyIpFormat(String ipAddr) {
		ipAddr = ipAddr.replace('.', ',');
		String[] ipAddress = ipAddr.trim().split(",");
		for (int i = 0; i < ipAddress.length; i++)
			if (!ipAddress[i].trim().equals(""))
				return false;
		return true;
	}

	/**
	 * Treats null, blank text and the literal text "null" as empty; null reaches the catch through
	 * trim and is reported as empty.
	 */
	public static boolean isEmpty(String data) {
		boolean result = false;
		try {
			data = data.trim();
			if (data.equals("") || data.equals("null")
					|| data.equals(null) || data == null)
				result = true;
		} catch (Exception e) {
			result = true;
		}
		return result;
	}

	/**
	 * True only for the four fixed 16-character patterns compared here. Case matters, except that
	 * both cases of the F pattern are listed.
	 */
	public static boolean isEmptyTrans(String data) {
		boolean result = false;
		if (data.equals("2020202020202020")
				|| data.equals("FFFFFFFFFFFFFFFF")
				|| data.equals("ffffffffffffffff")
				|| data.equals("0000000000000000"))
			result = true;
		return result;
	}

	/**
	 * Maps '1' to true and every other character to false; the overload below maps back to "1" or
	 * "0".
	 */
	public static boolean checkValueActive(char act) {
		if (act == '1')
			return true;
		else
			return false;
	}

	public static String checkValueActive(boolean act) {
		if (act)
			return "1";
		else
			return "0";
	}

	/**
	 * key 0 accepts only ASCII digits, 1 only ASCII letters and 2 ASCII letters or digits. Any
	 * other key accepts every character, and an empty string returns true.
	 */
	public static boolean checkAsciiKey(String data, int key) {
		for (int i = 0; i < data.length(); i++) {
			int ascii = data.charAt(i);
			if (key == 0) {
				if (!(ascii >= 48 && ascii <= 57))
					return false;
			} else if (key == 1) {
				if (!((ascii >= 65 && ascii <= 90) || (ascii >= 97 && ascii <= 122)))
					return false;
			} else if (key == 2) {
				if (!((ascii >= 48 && ascii <= 57) || (ascii >= 65 && ascii <= 90) || (ascii >= 97 && ascii <= 122)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Checks the part before the first space with checkDateErrorMsg and, when there is a second
	 * part, that part with checkTimeErrorMsg. It returns either the normalised "DD/MM/YYYY
	 * hh:mm[:ss]" or an error message.
	 */
	public static String checkDateTimeErrorMsg(String datetime) {
		String result = "";
		String[] tmp = datetime.trim().split(" ");
		if (tmp.length != 0) {
			result = checkDateErrorMsg(tmp[0]);
			// A valid date with a year of up to four digits comes back as exactly 10 characters,
			// and every date error message is longer, so the length separates success from
			// failure. In the same way a normalised time has at most 8 characters and each time
			// error message is longer.
			if (result.length() == 10 && tmp.length == 2) {
				String tmpTime = checkTimeErrorMsg(tmp[1]);
				if (tmpTime.length() > 8) {
					result = tmpTime;
				} else {
					result += " " + tmpTime;
				}
			}
		} else {
			result = "Date Time wrong format";
		}
		return result;
	}

	/**
	 * Parses "D/M/Y", rejecting non-numeric parts, a day over 31, a month over 12 and a year below
	 * 1. It returns the date zero-padded, so "1/2/5" becomes "01/02/0005".
	 * DatetimeUtil.checkDayOfMonth then has the final say on the day. A part count other than
	 * three gives "Date isn't blank".
	 */
	public static String checkDateErrorMsg(String date) {
		String result = "";
		String[] tmp = date.trim().split("/");
		if (tmp.length == 3) {
			int num = 0;
			int day = 0, month = 0, year = 0;
			for (int i = 0; i < tmp.length; i++) {
				try {
					num = Integer.parseInt(tmp[i].trim());
				} catch (Exception e) {

					return "Date wrong format";
				}
				if (i == 0) {
					if (num > 31)
						return "Date over format";
					day = num;
				} else if (i == 1) {
					if (num > 12)
						return "Month over format";
					month = num;
					result += "/";
				} else if (i == 2) {
					if (num < 1)
						return "Year over format";
					year = num;
					result += "/";
				}
				if (i == 2) {
					result += padStr(Integer.toString(num), 4, '0', true);
				} else {
					result += padStr(Integer.toString(num), 2, '0', true);
				}
			}

			if (!DatetimeUtil.checkDayOfMonth(day, month, year)) {
				result = "Date of month is over";
			}
		} else {
			result = "Date isn't blank";
		}
		return result;
	}

	/**
	 * Accepts "h:m" or "h:m:s" with the hour up to 23 and minutes and seconds up to 59. Each field
	 * is padded to two digits, so "7:5" becomes "07:05". Any other part count, or a non-numeric
	 * part, returns an error message.
	 */
	public static String checkTimeErrorMsg(String time) {
		String result = "";
		String[] tmp = time.trim().split(":");
		if (tmp.length < 2 || tmp.length > 3) {
			result = "Time isn't blank";
			return result;
		}
		int num = 0;
		for (int i = 0; i < tmp.length; i++) {
			try {
				num = Integer.parseInt(tmp[i].trim());
				if (i == 0) {
					if (num > 23)
						return "Hour over format";
				} else if (i == 1) {
					if (num > 59)
						return "Minute over format";
					result += ":";
				} else if (i == 2) {
					if (num > 59)
						return "Second over format";
					result += ":";
				}
				result += padStr(Integer.toString(num), 2, '0', true);
			} catch (Exception e) {
				return "Time wrong format";
			}
		}
		return result;
	}

	/**
	 * Normalises a typed time field. "" gives "00", one digit is zero-padded ("5" gives "05", "0"
	 * gives "00"), and a longer value above timeValue resets to "00". Non-numeric text throws
	 * NumberFormatException.
	 */
	public static String checkTimeInput(String data, int timeValue) {
		if (data.equals(""))
			return "00";
		int tmp = Integer.parseInt(data);
		// One-digit values skip the timeValue limit check.
		if (data.length() < 2 && data.length() > 0) {
			if (tmp > 0)
				data = "0" + data;
			else
				data = "00";
		} else if (tmp > timeValue) {
			data = "00";
		}
		return data;
	}

	/**
	 * Each argument is an 8-digit "HHMMhhmm" range, and the ranges are tried in order time1 to
	 * time5. The first non-empty range for which DatetimeUtil.compareTime accepts currentTime
	 * between its "HH:MM" start and "hh:mm" end sets the code "1" to "5", so earlier ranges win on
	 * overlap. "0" means none matched.
	 */
	public static String checkTimeCode(String time1, String time2,
			String time3, String time4, String time5, String currentTime) {
		if (!"".equals(time1)
				&& DatetimeUtil.compareTime(subStrToTime(time1, true),
						subStrToTime(time1, false), currentTime))
			return "1";
		else if (!"".equals(time2)
				&& DatetimeUtil.compareTime(subStrToTime(time2, true),
						subStrToTime(time2, false), currentTime))
			return "2";
		else if (!"".equals(time3)
				&& DatetimeUtil.compareTime(subStrToTime(time3, true),
						subStrToTime(time3, false), currentTime))
			return "3";
		else if (!"".equals(time4)
				&& DatetimeUtil.compareTime(subStrToTime(time4, true),
						subStrToTime(time4, false), currentTime))
			return "4";
		else if (!"".equals(time5)
				&& DatetimeUtil.compareTime(subStrToTime(time5, true),
						subStrToTime(time5, false), currentTime))
			return "5";
		else
			return "0";
	}

	/**
	 * Tests the parsed value against an inclusive range; non-numeric text throws.
	 */
	public static boolean checkValueBetweenOf(String value, int start, int end) {
		boolean result = false;
		if (Integer.parseInt(value) >= start && Integer.parseInt(value) <= end)
			result = true;
		return result;
	}

	/**
	 * Converts backslashes to forward slashes; null gives "" through the catch.
	 */
	public static String changeFormatPath(String path) {
		String result = "";
		try {
			result = path.replace('\\', '/');
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Builds n copies of c by padding an empty string; an n of 0 gives "".
	 */
	public static String getCharacter(int n, char c) {
		return StringUtil.padStr("", n, c, true);
	}

	/**
	 * Left padding inserts c at the front n minus length times. Right padding appends once for
	 * each i from length+1 to n, which also adds n minus length characters. For example, "7"
	 * padded to 3 gives "007" or "700". When s is already at least n long it is cut to its first n
	 * characters.
	 */
	public static String padStr(String s, int n, char c, boolean paddingLeft) {
		String result = "";
		StringBuffer str = new StringBuffer(s);
		int strLength = str.length();
		if (n > 0 && n > strLength) {
			for (int i = 0; i <= n; i++) {
				if (paddingLeft) {
					if (i < n - strLength) {
						str.insert(0, c);
					}
				} else {
					if (i > strLength) {
						str.append(c);
					}
				}
			}
			result = str.toString();
		} else {
			result = str.substring(0, n);
		}
		return result;
	}

	/**
	 * Returns the text before (left) or after the first c. If c is absent, indexOf gives -1: the
	 * right side then returns the whole string, while the left side throws, prints the message and
	 * returns null.
	 */
	public static String subString(String data, char c, boolean left) {
		String result = null;
		try {
			int index = data.indexOf(c);
			if (left) {
				result = data.substring(0, index);
			} else {
				result = data.substring(index + 1, data.length());
			}
		} catch (Exception e) {
			System.out.println("StringUtil subString error : = "
					+ e.getMessage());
		}
		return result;
	}

	/**
	 * Fits s to exactly n characters. When n is shorter than s, paddingLeft keeps the first n
	 * characters and otherwise the last n. When n is longer, s is padded on the side opposite the
	 * flag, so paddingLeft true appends c. A negative n gives "".
	 */
	public static String subString(String s, int n, char c, boolean paddingLeft) {
		String result = "";
		StringBuffer str = new StringBuffer(s);
		int strLength = str.length();
		if (n >= 0) {
			if (n < strLength) {
				if (paddingLeft) {
					result = s.substring(0, n);
				} else {
					result = s.substring(strLength - n, strLength);
				}
			} else if (n > strLength) {
				result = StringUtil.padStr(s, n, c, !paddingLeft);
			} else {
				result = s;
			}
		}
		return result;
	}

	/**
	 * Removes every non-overlapping match from left to right, so "a--b--c" without "--" becomes
	 * "abc". index marks where the unconsumed text starts, and each match copies the text before
	 * it and jumps past it. On an exception the message is printed and the partial result is
	 * returned.
	 */
	public static String removeString(String data, String remove) {
		String result = "";
		int index = 0, oldIndex = 0;
		try {
			while ((oldIndex = data.indexOf(remove, index)) >= 0) {
				result += data.substring(index, oldIndex);
				index = oldIndex + remove.length();
			}
			result += data.substring(index, data.length());
		} catch (Exception e) {
			System.out.println("StringUtil removeString error : = "
					+ e.getMessage());
		}
		return result;
	}

	/**
	 * Keeps only the low byte of each char and appends a zero byte, so the array is one longer
	 * than the string.
	 */
	public static byte[] stringToByte(String str) {
		byte[] result = new byte[str.length() + 1]; // include null char
		for (int i = 0; i < str.length(); i++) {
			result[i] = (byte) (str.charAt(i) & 0x00FF);
		}
		result[result.length - 1] = 0x00;
		return result;
	}

	/**
	 * Hex-encodes the bytes of the platform default charset as two lowercase digits per byte,
	 * adding a leading zero where needed. In an ASCII-compatible charset "A" gives "41". A null
	 * input returns null.
	 */
	public static String stringToHex(String str) {
		if (str == null)
			return null;
		byte[] bytes = str.getBytes();
		StringBuffer result = new StringBuffer();
		String initialHex = null;
		int initHexLength = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns a negative byte into 0..255, so toHexString never yields sign-extended
			// digits.
			int positiveValue = bytes[i] & 0x000000FF;
			initialHex = Integer.toHexString(positiveValue);
			initHexLength = initialHex.length();
			while (initHexLength++ < 2) {
				result.append("0");
			}
			result.append(initialHex);
		}
		return result.toString();
	}

	/**
	 * Holds the lowercase hex digits, indexed by nibble value from 0 to 15.
	 */
	protected static final byte[] HexDigits = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Produces the same lowercase two-digit-per-byte text through Formatter's "%02x".
	 */
	public static String stringToHexFormat(String str) {
		byte[] bytes = str.getBytes();
		StringBuilder result = new StringBuilder(bytes.length * 2);
		Formatter formatter = new Formatter(result);
		for (byte b : bytes)
			formatter.format("%02x", b);
		formatter.close();
		return result.toString();
	}

	/**
	 * Encodes with the named charset and emits uppercase hex, high nibble first. An unknown
	 * charset throws UnsupportedEncodingException.
	 */
	public static String stringToHex(String str, String charsetName)
			throws UnsupportedEncodingException {
		if (str == null)
			throw new NullPointerException();
		byte[] bytes = str.getBytes(charsetName);
		final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
		char[] chars = new char[2 * bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
			chars[2 * i + 1] = HEX_CHARS[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Decodes hex pairs into bytes, then into text using the default charset; a trailing odd digit
	 * is ignored. A pair that fails to parse stops decoding and returns "Hex Code Error", and
	 * blank input gives "".
	 */
	public static String hexToString(String hexStr) {
		String result = "";
		hexStr = hexStr.trim();
		if (hexStr != null && hexStr.length() > 0) {
			int numBytes = hexStr.length() / 2;
			byte byteArray[] = new byte[numBytes];
			int offset = 0;
			for (int i = 0; i < numBytes; i++) {
				String chunk = null;
				chunk = hexStr.substring(offset, offset + 2);
				offset += 2;
				try {
					byteArray[i] = (byte) (Integer.parseInt(chunk, 16) & 0x00FF);
				} catch (Exception e) {
					result = "Hex Code Error";
					break;
				}
			}
			if (result != "Hex Code Error")
				result = new String(byteArray);
		}
		return result;
	}

	/**
	 * Turns each hex pair directly into the char with that code, with no charset, so "4142" gives
	 * "AB". A trailing odd digit is skipped, and invalid hex throws.
	 */
	public static String hexToString7bit(String hexStr) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < hexStr.length() - 1; i += 2) {
			String output = hexStr.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			result.append((char) decimal);
		}
		return result.toString();
	}

	/**
	 * Parses the whole string as one hex number and keeps its low 16 bits as a char, so "41" gives
	 * 'A'.
	 */
	public static char hexToChar(String hexStr) {
		Integer dec = Integer.valueOf(hexStr, 16);
		char result = (char) dec.intValue();
		return result;
	}

	/**
	 * Returns the raw bytes without decoding them as text; null or empty input gives null, and
	 * invalid hex throws NumberFormatException.
	 */
	public static byte[] hexToByte(String hexStr) {
		String chunk = null;
		byte[] result = null;
		if (hexStr != null && hexStr.length() > 0) {
			int numBytes = hexStr.length() / 2;
			result = new byte[numBytes];
			int offset = 0;
			for (int i = 0; i < numBytes; i++) {
				chunk = hexStr.substring(offset, offset + 2);
				offset += 2;
				result[i] = (byte) (Integer.parseInt(chunk, 16) & 0x00FF);
			}
		}

		return result;
	}
	
	/**
	 * Expects an even length. Each pair forms one byte, with the high digit shifted left by four.
	 */
	public static byte[] hexToByteArray(String hexStr) {
	    int len = hexStr.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(hexStr.charAt(i), 16) << 4)
	                             + Character.digit(hexStr.charAt(i+1), 16));
	    }
	    return data;
	}

	/**
	 * Values from 128 to 255 are moved into the signed byte range, so "ff" gives 255 - 256 = -1.
	 */
	public static byte[] hexToByte(char[] hex) {
		int length = hex.length / 2;
		byte[] raw = new byte[length];
		for (int i = 0; i < length; i++) {
			int high = Character.digit(hex[i * 2], 16);
			int low = Character.digit(hex[i * 2 + 1], 16);
			int value = (high << 4) | low;
			if (value > 127)
				value -= 256;
			raw[i] = (byte) value;
		}
		return raw;
	}
		

	/**
	 * Masks each byte to 0..255 and looks up both nibbles in HexDigits.
	 */
	public static String byteToHex(byte[] bytes) {
		StringBuilder result = new StringBuilder(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			result.append((char) HexDigits[v >> 4]);
			result.append((char) HexDigits[v & 0xF]);
		}
		return result.toString();
	}

	/**
	 * Gives the same lowercase output as byteToHex, produced through Formatter.
	 */
	public static String byteToHexFormat(byte[] bytes) {
		StringBuilder result = new StringBuilder(bytes.length * 2);
		Formatter formatter = new Formatter(result);
		for (byte b : bytes)
			formatter.format("%02x", b);
		formatter.close();
		return result.toString();
	}

	/**
	 * Also matches byteToHex, because the 0x0F mask after the shift discards sign extension; byte
	 * -1 gives "ff".
	 */
	public static String byteToHexToDec(byte[] bytes) {
		StringBuffer result = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			result.append(HexDigits[(bytes[i] >> 4) & 0x0F]);
			result.append(HexDigits[bytes[i] & 0x0F]);
		}
		return result.toString();
	}

	/**
	 * Builds uppercase hex without padding by dividing by 16 repeatedly, so 255 gives "FF". Zero
	 * returns "0", and a negative value skips the loop and gives "".
	 */
	public static String decimalToHex(int dec) {
		String digits = "0123456789ABCDEF";
		if (dec == 0)
			return "0";
		String result = "";

		while (dec > 0) {
			int digit = dec % 16;
			result = digits.charAt(digit) + result;
			dec = dec / 16;
		}
		return result;
	}

	/**
	 * Accumulates the digits from left to right after upper-casing, so "1f" gives 1 * 16 + 15 =
	 * 31.
	 */
	public static int hexToDecimal(String str) {
		String digits = "0123456789ABCDEF";
		str = str.toUpperCase();
		int val = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			int d = digits.indexOf(c);
			val = 16 * val + d;
		}
		return val;
	}

	/**
	 * True when the code point lies in the inclusive range 0x0E01 to 0x0E5B.
	 */
	public static boolean unicode2ASCII(int unicode) {
		if (0x0E01 <= unicode && unicode <= 0x0E5B) {
			return true;
		}
		return false;
	}

	/**
	 * Copies from start up to but not including stop; bounds outside data make System.arraycopy
	 * throw.
	 */
	public static byte[] getByteArray(byte[] data, int start, int stop) {
		int length = stop - start;
		byte[] result = new byte[length];
		System.arraycopy(data, start, result, 0, length);
		return result;
	}

	public static String getByteArrayToString(byte[] data, int start, int stop) {
		int length = stop - start;
		byte[] result = new byte[length];
		System.arraycopy(data, start, result, 0, length);
		return new String(result);
	}

	/**
	 * XORs every char into one value, keeps its low 8 bits and returns them as two uppercase hex
	 * digits. For example, "AB" gives 0x41 ^ 0x42 = 0x03, which is returned as "03". The string
	 * must not be empty, because its first char seeds the value.
	 */
	public static String getCrcASCII(String data) {
		String result = null;
		char crc = 0;
		char[] tmp = new char[data.length()];
		data.getChars(0, data.length(), tmp, 0);
		crc = tmp[0];
		for (int i = 1; i < data.length(); i++) {
			crc = (char) (crc ^= tmp[i]);
		}
		// Casting to byte and masking with 0xFF keeps the low eight bits, so the hex text never
		// exceeds two digits.
		crc = (char) ((byte) crc & 0xFF);
		result = Integer.toHexString(crc).toUpperCase();
		if (result.length() == 1)
			result = "0" + result;
		return result;
	}

	/**
	 * Computes the same checksum over a non-empty byte array, masking each byte to 0..255 first.
	 */
	public static String getCrcASCII(byte[] byte_data) {
		String result = null;
		char crc = 0;
		crc = (char) (byte_data[0] & 0xFF);
		for (int i = 1; i < byte_data.length; i++) {
			crc = (char) (crc ^= ((char) (byte_data[i] & 0xFF)));
		}
		crc = (char) ((byte) crc & 0xFF);
		result = Integer.toHexString(crc).toUpperCase();
		if (result.length() == 1)
			result = "0" + result;
		return result;
	}

	/**
	 * Runs one XOR through byte_id, then through byte_template when it is not null, then through
	 * byte_card. The result equals the checksum of the three arrays joined in that order, and
	 * byte_id must not be empty.
	 */
	public static String getCrcASCII(byte[] byte_id, byte[] byte_template,
			byte[] byte_card) {
		String result = null;
		char crc = 0;
		crc = (char) (byte_id[0] & 0xFF);
		for (int i = 1; i < byte_id.length; i++) {
			crc = (char) (crc ^= ((char) (byte_id[i] & 0xFF)));
		}
		if (byte_template != null)
			for (int i = 0; i < byte_template.length; i++) {
				crc = (char) (crc ^= ((char) (byte_template[i] & 0xFF)));
			}
		for (int i = 0; i < byte_card.length; i++) {
			crc = (char) (crc ^= ((char) (byte_card[i] & 0xFF)));
		}
		crc = (char) ((byte) crc & 0xFF);
		result = Integer.toHexString(crc).toUpperCase();
		if (result.length() == 1)
			result = "0" + result;
		return result;
	}

	/**
	 * Returns the inclusive run from start to stop as text, padding only values below 10, so 8..11
	 * gives "08", "09", "10", "11".
	 */
	public static String[] getList(int start, int stop) {
		String[] result = new String[stop - start + 1];
		int index = start;
		for (int i = 0; i < result.length; i++) {
			if (index < 10) {
				result[i] = "0" + index;
			} else {
				result[i] = Integer.toString(index);
			}
			index++;
		}
		return result;
	}

	/**
	 * Pads to the digit count of stop, so 1..100 gives "001" to "100".
	 */
	public static String[] getList(int start, int stop, boolean padZero) {
		String[] result = new String[stop - start + 1];
		int index = start;
		int len = Integer.toString(stop).length();
		for (int i = 0; i < result.length; i++) {
			if (padZero) {
				result[i] = StringUtil.padStr(Integer.toString(index), len,
						'0', true);
			} else {
				result[i] = Integer.toString(index);
			}
			index++;
		}
		return result;
	}

	/**
	 * Adds a leading "" entry, so the array is one longer than in getList; index runs one ahead of
	 * the value written.
	 */
	public static String[] getListStartEmpty(int start, int stop) {
		String[] result = new String[stop - start + 2];
		int index = start;
		for (int i = 0; i < result.length; i++) {
			if (i == 0) {
				result[i] = "";
			} else {
				if (index - 1 < 10) {
					result[i] = "0" + (index - 1);
				} else {
					result[i] = Integer.toString(index - 1);
				}
			}
			index++;
		}
		return result;
	}

	/**
	 * Labels the value 0 "00=Stop" and labels the value equal to the array length minus one
	 * "99=All " plus msg. With start 0 and stop 5 this gives "00=Stop", "01" to "04", then "99=All
	 * msg".
	 */
	public static String[] getListShowStopAndAll(int start, int stop,
			String msg) {
		String[] result = new String[stop - start + 1];
		int index = start;
		for (int i = 0; i < result.length; i++) {
			if (index == 0) {
				result[i] = "00=Stop";
			} else if (index == result.length - 1) {
				result[i] = "99=All " + msg;
			} else if (index < 10) {
				result[i] = "0" + index;
			} else {
				result[i] = Integer.toString(index);
			}
			index++;
		}
		return result;
	}

	public static Vector<String> getListToVector(int start, int stop) {
		Vector<String> result = new Vector<String>();
		int size = stop - start + 1;
		int index = start;
		for (int i = 0; i < size; i++) {
			if (index < 10) {
				result.add("0" + index);
			} else {
				result.add(Integer.toString(index));
			}
			index++;
		}
		return result;
	}

	/**
	 * Reads a text field's trimmed text, a check box as "1" or "0", or a combo box's selected item
	 * cast to String. Any other component returns null.
	 */
	public static String getValueFromComponent(JComponent comp) {
		String result = null;
		if (comp instanceof JTextField) {
			result = ((JTextField) comp).getText().trim();
		} else if (comp instanceof JCheckBox) {
			if (((JCheckBox) comp).isSelected()) {
				result = "1";
			} else {
				result = "0";
			}
		} else if (comp instanceof JComboBox) {
			result = (String) ((JComboBox) comp).getSelectedItem();
		}
		return result;
	}

	/**
	 * Prints each entry with its length; a non-null element that is not a String throws
	 * ClassCastException.
	 */
	public static void showDataArray(java.lang.Object[] obj) {
		for (int i = 0; i < obj.length; i++) {
			String str = (String) obj[i];
			if (str == null) {
				System.out.println("obj[" + i + "] : " + str);
			} else {
				System.out.println("obj[" + i + "] : " + str + " length --> "
						+ str.length());
			}
		}
	}

	public static void showDataArrayTwoDimention(java.lang.Object[][] obj) {
		for (int i = 0; i < obj.length; i++) {
			for (int j = 0; j < obj[i].length; j++) {
				String str = (String) obj[i][j];
				if (str == null) {
					System.out.println("obj[" + i + "][" + j + "] : " + str);
				} else {
					System.out.println("obj[" + i + "][" + j + "] : " + str
							+ " length --> " + str.length());
				}
			}
		}
	}

	/**
	 * Splits on commas and trims each piece; null input returns null through the catch.
	 */
	public static ArrayList splitToArray(String data) {
		try {
			ArrayList result = new ArrayList();
			String[] tmp = data.split(",");
			for (int i = 0; i < tmp.length; i++) {
				result.add(tmp[i].trim());
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
