/*
 * Formats, parses, converts and compares dates and times held as strings in a set of fixed
 * patterns, mostly dd/MM/yyyy display forms and yyyy-MM-dd or all-digit storage forms. The public
 * static formatters are shared by every method and caller. The nested SharedDateFormat serialises
 * format and parse on each instance, and the time-zone helpers hold that same lock while they set
 * a zone and format. Time-of-day arithmetic runs through convertTimeToInt's seconds count, while
 * the diff and compare helpers parse both strings and work on millisecond differences. Several
 * parse-based helpers catch ParseException, print the stack trace and fall back to an empty
 * string, zero, false or a zero-filled array.
 */
package server.utility.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DatetimeUtil
{
    /**
     * Every formatter here is built with Locale.US, so month and weekday names (such as
     * formatDtTitle's E and MMM fields) do not follow the JVM default locale.
     */
    public static DateFormat formatDate        = new SharedDateFormat("dd/MM/yyyy", Locale.US);
    public static DateFormat formatDateBase    = new SharedDateFormat("yyyy-MM-dd", java.util.Locale.US);

    public static DateFormat formatDateTime    = new SharedDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    public static DateFormat formatDateTimeShort    = new SharedDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    public static DateFormat formatDateTimeMs  = new SharedDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US);
    public static DateFormat formatDateTimeMsLog  = new SharedDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public static DateFormat formatDateTimeBase= new SharedDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * The all-digit forms have fixed widths: formatDBase is 8 characters, formatDtBaseShort 12 and
     * formatDtBase 14. dateBaseToDateFormat and dateTimeBaseToDateTimeFormat pick among them by
     * the input's length.
     */
    public static DateFormat formatDBase       = new SharedDateFormat("yyyyMMdd", Locale.US);
    public static DateFormat formatDt          = new SharedDateFormat("ddMMyyyyHHmmss", Locale.US);
    public static DateFormat formatDtBase      = new SharedDateFormat("yyyyMMddHHmmss", Locale.US);
    public static DateFormat formatDtBaseShort = new SharedDateFormat("yyyyMMddHHmm", Locale.US);
    public static DateFormat formatDtTitle     = new SharedDateFormat("E dd MMM yyyy HH:mm:ss", Locale.US);

    public static DateFormat formatTime        = new SharedDateFormat("HH:mm:ss", Locale.US);
    public static DateFormat formatTimeShort   = new SharedDateFormat("HH:mm", Locale.US);

    /**
     * In both TZ patterns 'Z' is a quoted literal, not a zone field, so the text shows the wall
     * time of whatever zone the formatter holds. getDateTimeMilliSecTZ and getDateTimeTZ set that
     * zone just before formatting.
     */
    public static DateFormat formatDateTimeMilliSecTZ= new SharedDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    public static DateFormat formatDateTimeTZ = new SharedDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    public static DateFormat formatDateTimeT= new SharedDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    // The formatters above are shared by all threads: each call locks its formatter
    private static class SharedDateFormat extends SimpleDateFormat
    {
        SharedDateFormat(String pattern, Locale locale)
        {
            super(pattern, locale);
        }

        /**
         * DateFormat.format(Date) delegates to this three-argument overload, so locking here also
         * covers the plain format calls used throughout the class. The lock is the formatter
         * instance itself.
         */
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos)
        {
            return super.format(date, toAppendTo, pos);
        }

        /**
         * DateFormat.parse(String) likewise delegates here, so every parse on a shared formatter
         * is serialised on the same instance lock as format.
         */
        @Override
        public synchronized Date parse(String text, ParsePosition pos)
        {
            return super.parse(text, pos);
        }
    }

    /*
     * Get Current DateTime is dd/MM/yyyy
     */
    public static String getCurrentDate()
    {
        return formatDate.format(new java.util.Date());

    }

    /*
     * Get Current DateTime is yyyy-MM-dd
     */
    public static String getCurrentDateBase()
    {
        return formatDateBase.format(new java.util.Date());

    }

    /*
     * Get Current DateTime is dd/MM/yyyy HH:mm:ss
     */
    public static String getCurrentDateTime()
    {
        return formatDateTime.format(new java.util.Date());

    }

    /**
     * Same as getCurrentDateTime but without seconds, as dd/MM/yyyy HH:mm.
     */
    public static String getCurrentDateTimeShort()
    {
        return formatDateTimeShort.format(new java.util.Date());

    }

    /*
     * Get Current DateTime is dd/MM/yyyy HH:mm:ss.SSS
     */
    public static String getCurrentDateTimeMs()
    {
        return formatDateTimeMs.format(new java.util.Date());

    }

    /*
     * Get Current DateTime is yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String getCurrentDateTimeMsLog()
    {
        return formatDateTimeMsLog.format(new java.util.Date());

    }

    /*
     * Get Current DateTime is yyyyMMddHHmmss
     */
    public static String getCurrentDtBase()
    {
        return formatDtBase.format(new java.util.Date());

    }

    /*
     * Get Current Time is HH:mm:ss
     */
    public static String getCurrentTime()
    {
        return formatTime.format(new java.util.Date());
    }

    /*
     * Get Current Time is HH:mm
     */
    public static String getCurrentTimeShort()
    {
        return formatTimeShort.format(new java.util.Date());
    }

    /*
     * Get TZ is yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
     public static String getDateTimeMilliSecTZ(Date dt,String timeZone)
    {
        // Locking the formatter object takes the same monitor that SharedDateFormat's synchronized
        // format uses, so no other thread can format or change the zone on this instance between
        // setTimeZone and format. The zone stays set on the shared formatter after return.
        // TimeZone.getTimeZone gives GMT for an ID it does not recognise.
        synchronized (formatDateTimeMilliSecTZ)
        {
            formatDateTimeMilliSecTZ.setTimeZone(TimeZone.getTimeZone(timeZone));
            return formatDateTimeMilliSecTZ.format(dt);
        }

    }
     
     /**
      * Same locked set-zone-then-format sequence as getDateTimeMilliSecTZ, on formatDateTimeTZ, so
      * the output has no milliseconds.
      */
     public static String getDateTimeTZ(Date dt,String timeZone)
     {
         synchronized (formatDateTimeTZ)
         {
             formatDateTimeTZ.setTimeZone(TimeZone.getTimeZone(timeZone));
             return formatDateTimeTZ.format(dt);
         }
     }
     /*
      * Get Current DateTime in the given format
      */
    public static String getCurrentDate(String format)
    {
        // A new formatter is built for each call, so no locking is needed. An invalid pattern
        // makes the SimpleDateFormat constructor throw IllegalArgumentException.
        SimpleDateFormat simpleDate = new SimpleDateFormat(format, new Locale("us", "us"));
        return simpleDate.format(new java.util.Date());
    }

    public static int getCurrentYear(boolean th)
    {
        // The year is formatted through a fresh formatter and its digits are parsed back to an
        // int. With th set, 543 is added, so a year Y becomes Y + 543.
        DateFormat formatYYYY = new SimpleDateFormat("yyyy", Locale.US); 
        int yyyy = Integer.parseInt(formatYYYY.format(new java.util.Date()));
        if(th)
        {
            yyyy = yyyy + 543;
        }
        return yyyy;
    }

    /*
     * Get OffSet TimeZone is +07:00 or -07:00
     */
    public static String getOffSetTimezoneDefault(Date date)
    {
        String result = "";
        TimeZone tz = TimeZone.getDefault();
        // getOffset at the given instant includes any daylight saving in effect then, not just the
        // raw offset. The sign is written first and the offset made positive, so the digit
        // arithmetic below only sees non-negative values.
        int offset = tz.getOffset(date.getTime());

        if(offset<0)
        {
            result += "-";
            offset = -offset;
        }
        else
        {
            result +="+";
        }

        // Milliseconds become whole minutes, which are then split into hours and leftover minutes,
        // each written as two digits with Character.forDigit. Example: 25200000 ms is 420 minutes,
        // so 7 hours and 0 minutes, giving +07:00; -12600000 ms gives -03:30.
        int rawOffsetInMins = (offset / 60) / 1000;
        int offsetInHrs = rawOffsetInMins / 60;
        int offsetInMins = rawOffsetInMins % 60;

        result+= Character.forDigit((offsetInHrs / 10), 10);
        result+= Character.forDigit((offsetInHrs % 10) , 10);
        result+= ":";
        result+= Character.forDigit((offsetInMins / 10), 10);
        result+= Character.forDigit((offsetInMins % 10) , 10);

        return result;
    }

    /**
     * Adds the default zone's offset, read at the input instant, to the millisecond value. With a
     * +07:00 default, the returned Date is 7 hours later than the input.
     */
    public static Date convertTimeZoneUTCToDefault(Date date)
    {
        TimeZone defaultTz = TimeZone.getDefault();
        Integer rawOffset = defaultTz.getOffset(date.getTime());
        return new Date(date.getTime() + rawOffset);
    }


    /**
     * Shifts the instant by newTimeZone's offset minus the default zone's offset, both taken at
     * the input instant. Example: with a +07:00 default and a +00:00 new zone, rawOffset is 7
     * hours, so the result is 7 hours earlier. Formatted in the default zone, it then shows the
     * new zone's wall time.
     */
    public static Date convertTimeZoneDefaultToNewTimeZone(TimeZone newTimeZone, Date date)
    {
        TimeZone defaultTz = TimeZone.getDefault();
        Integer rawOffset = defaultTz.getOffset(date.getTime()) - newTimeZone.getOffset(date.getTime());
        return new Date(date.getTime() - rawOffset);
    }

    public static String getCurrentDateTimeFormat(String sFormatDT)
    {

        // Same as getCurrentDate(String) but with Locale.US, again with a fresh formatter on each
        // call.
        SimpleDateFormat dtF = new SimpleDateFormat(sFormatDT, java.util.Locale.US);
        return dtF.format(new java.util.Date());

    }
    public static String[] getCurrentDateArray()
    {
        // Fills six zero-padded strings in order day, month, year, hour, minute, second from one
        // Calendar reading, so all parts come from the same instant.
        String result[] = new String[6];
        Locale.setDefault(Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        int dd      = now.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1, so January gives 1 and is padded to 01.
        int mm      = now.get(Calendar.MONTH)+1;
        int yyyy    = now.get(Calendar.YEAR);
        int hh      = now.get(Calendar.HOUR_OF_DAY); // 24 hour clock
        int mn      = now.get(Calendar.MINUTE);      // 0-59
        int ss      = now.get(Calendar.SECOND);      // 0-59

        if(dd < 10)
        {
            result[0] = "0"+dd;
        }
        else
        {
            result[0] = Integer.toString(dd);
        }

        if(mm < 10)
        {
            result[1] = "0"+mm;
        }
        else
        {
            result[1] = Integer.toString(mm);
        }

        result[2] = Integer.toString(yyyy);

        if(hh < 10)
        {
            result[3] = "0"+hh;
        }
        else
        {
            result[3] = Integer.toString(hh);
        }

        if(mn < 10)
        {
            result[4] = "0"+mn;
        }
        else
        {
            result[4] = Integer.toString(mn);
        }

        if(ss < 10)
        {
            result[5] = "0"+ss;
        }
        else
        {
            result[5] = Integer.toString(ss);           
        }

        return result;
    }

    /* This method will get the expiry date from now.
     * Input  year
     * Output format dd/MM/yyyy
     *
     */
    public static String getExpireDateNow(int year)
    {
        String result = "";
        Locale.setDefault(Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        // the day before today, year years ahead
        now.add(Calendar.DATE, -1);
        int d      = now.get(Calendar.DATE);
        int m      = now.get(Calendar.MONTH)+1;
        // The year offset is added after the day step, so a year boundary is crossed by the day
        // step alone. If today is 1 January of year Y and year is 1, the day before is
        // 31/12/(Y-1), and the result is 31/12/Y.
        int y    = now.get(Calendar.YEAR)+year;
        String tmpd = "";
        String tmpm = "";

        if(d < 10)
        {
            tmpd = "0"+d;
        }
        else
        {
            tmpd = Integer.toString(d);
        }

        if(m < 10)
        {
            tmpm = "0"+m;
        }
        else
        {
            tmpm = Integer.toString(m);
        }
        result = tmpd+"/"+tmpm+"/"+y;
        
        return result;
    }

    /* This method will get the month abbreviation.
     * Input  mm in digit
     * Output format MMM String
     *
     */
    public static String getMonthMMM(String mm)
    {
        String result = null;
        String strMonth[] = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
        int intMonth = -1;

        try
        {
            // parseInt accepts leading zeros, so "01" and "1" both give JAN. Non-numeric text
            // throws NumberFormatException, which is swallowed. Both that case and values outside
            // 1..12 return null.
            intMonth = Integer.parseInt(mm);
            if(intMonth > 0 && intMonth < 13)
            {
                result = strMonth[intMonth-1];
            }
        }
        catch(Exception e)
        {
            //do nothing
        }

        return result;
    }

    /* This method is to check day in month.
     * Input  day, month , year
     * Output true = valid day of month, false = unvalid day of month.
     *
     */
    public static boolean checkDayOfMonth(int day, int month, int year)
    {
        boolean result = true;
        // Month range and a positive day are checked first, so a zero or negative day, or a month
        // outside 1..12, is rejected without a calendar lookup.
        if(month < 1 || month > 12 || day < 1)
        {
            result = false;
        }
        else
        {
            // The calendar is set to day 1 of the requested month, so the set cannot roll over;
            // setting day 31 in month 2 would move a lenient calendar into March. getActualMaximum
            // then gives that month's length, including leap years: 29 for month 2 in a leap year,
            // 28 otherwise.
            int date = 1;
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month-1, date);
            date = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if(day > date)
            {
                result = false;
            }
        }
        return result;
    }

    /* This method will generate time for every hour to one day.
     * Input
     * Output HH:mm String Array.
     *
     */
    public static String[] addTimeEveryHourOneDayNow()
    {
        String result[] = new String[24];

        //get HH:mm
        String currentTime = getCurrentTimeShort();

        // Index i is i hours after the current HH:mm, starting with the current time at index 0.
        // increaseTimetoMinute wraps past midnight, so with a current time of 22:15, index 3 is
        // 01:15.
        for(int i=0;i<result.length;i++)
        {
            result[i] = increaseTimetoMinute(currentTime, i, 0);
        }
        return result;
    }

    /* This method will generate time every minute time you need to One Day Now.
     * Input mm
     * Output HH:mm String Array.
     *
     */
    public static String[] addTimeBySpecifyMinuteOneDayNow(int mn)
    {
        int loop = 0;
        if(mn != 0)
        {
            // loop counts how many steps of mn minutes fit in 24 hours: mn=15 gives 96 entries.
            // mn=0 skips the division and gives an empty array, and an mn above 1440 also yields 0
            // entries.
            loop = (24*60) / mn;
        }

        String result[] = new String[loop];

        //get HH:mm
        String currentTime = getCurrentTimeShort();

        for(int i=0;i<result.length;i++)
        {
            // Entries start one step after now, not at now. With now at 10:00 and mn=15, the first
            // entry is 10:15 and the 96th is 10:00 again, since 96*15 minutes is a full day and
            // times wrap at midnight.
            result[i] = increaseTimetoMinute(currentTime, 0, mn * (i + 1));
        }

        return result;
    }

    /* This method will add day/Month/Year
     * Input
     * Output dateFormat
     */
    public static String increaseDate(String dateFormat, java.util.Date date, int dd,int mm,int yy)
    {
        GregorianCalendar thisDay = new GregorianCalendar();
        thisDay.setTime(date);
        // Adds days, then months, then years, in that order. Calendar clamps a day past a month's
        // end, so the order matters: from 30 January, dd=1 then mm=1 gives 31 January and then the
        // last day of February.
        thisDay.add(Calendar.DAY_OF_MONTH, dd);
        thisDay.add(Calendar.MONTH, mm);
        thisDay.add(Calendar.YEAR, yy);
        SimpleDateFormat simpleDate = new SimpleDateFormat(dateFormat, new Locale("us", "us"));
        return simpleDate.format(thisDay.getTime());
    }

    /*
     *  This method will add time to datetime.
     *  Input
     *  Output date time in format [dateFormat]<SPACE>HH:mm:ss
     */
    public static String increaseTimeToDateTime(String dateFormat, java.util.Date date, String time,int h,int m,int s)
    {
        // convertTimeToInt returns total seconds, which can exceed a day; whole days carry into
        // the date part and the rest becomes the time of day. Example: time 23:30:00 with h=1
        // gives 88200 seconds, so day 1, hour 0, minute 30 and second 0. The result is the next
        // day's date followed by 00:30:00.
        int mn = DatetimeUtil.convertTimeToInt(time, h, m, s);
        int hour = (mn / (60 * 60)) % 24;
        int minute = (mn / 60) % 60;
        int second = mn % 60;
        int day = (mn / (60 * 60)) / 24;
        String result = "";

        // The date prefix and its trailing space are written only when date is non-null and
        // StringUtil.isEmpty reports dateFormat as non-empty. Otherwise the result is just the
        // time part.
        if(!StringUtil.isEmpty(dateFormat) && date != null)
        {
            result = DatetimeUtil.increaseDate(dateFormat, date, day, 0, 0) + " ";
        }

        if(hour < 10)
        {
            result += "0"+hour;
        }
        else
        {
            result += Integer.toString(hour);
        }

        result+=":";

        if(minute < 10)
        {
            result += "0"+minute;
        }
        else
        {
            result += Integer.toString(minute);
        }

        // Seconds are appended only when the input time is longer than five characters, as the
        // HHmmss and HH:mm:ss forms are, so HH:mm input comes back as HH:mm.
        if(time.length() > 5)
        {
            result+=":";
            if(second < 10)
            {
                result += "0"+second;
            }
            else
            {
                result += Integer.toString(second);
            }
        }

        return result;
    }

    /* This method will add hour/minute to HH:mm
     * Input
     * Output HH:mm String
     *
     */
    public static String increaseTimetoMinute(String time, int hh, int mm)
    {
        // Example: time 09:30 with hh=1 and mm=45 gives 40500 seconds. 40500/3600 is 11 and 675 %
        // 60 is 15, so the result is 11:15. The % 24 wraps past midnight, and any seconds in the
        // input are not shown.
        int mn = convertTimeToInt(time, hh, mm, 0);
        int hour = (mn / (60 * 60)) % 24;
        int minute = (mn / 60) % 60;
        String result = "";

        if(hour < 10)
        {
            result = "0"+hour;
        }
        else
        {
            result = Integer.toString(hour);
        }

        result+=":";

        if(minute < 10)
        {
            result += "0"+minute;
        }
        else
        {
            result += Integer.toString(minute);
        }

        return result;
    }

    /* This method will Convert Time to Integer.
     */
    public static int convertTimeToInt(String time, int hh, int mn, int sc)
    {
        // Four layouts are recognised by length: 4 as HHmm, 5 as HH:mm, 6 as HHmmss and 8 as
        // HH:mm:ss. In the colon forms, the separator positions are skipped without checking their
        // character. Any other length leaves h, m and s at zero, so only the offsets count.
        int h=0,m=0, s=0;

        if(time.length() == 4)
        {
            h = Integer.parseInt(time.substring(0, 2));
            m = Integer.parseInt(time.substring(2, 4));
        }
        else if(time.length() == 5)
        {
            h = Integer.parseInt(time.substring(0, 2));
            m = Integer.parseInt(time.substring(3, 5));
        }
        else if(time.length() == 6)
        {
            h = Integer.parseInt(time.substring(0, 2));
            m = Integer.parseInt(time.substring(2, 4));
            s = Integer.parseInt(time.substring(4, 6));
        }
        else if(time.length() == 8)
        {
            h = Integer.parseInt(time.substring(0, 2));
            m = Integer.parseInt(time.substring(3, 5));
            s = Integer.parseInt(time.substring(6, 8));
        }

        // The offsets are added to each field before converting to seconds, so the result is
        // seconds since midnight plus the offset and can exceed 86400. Callers reduce it with /
        // and %.
        h = (h+hh)*60*60;
        m = (m+mn)*60;
        s = (s+sc)*1;
        return (h+m+s);
    }

    public static boolean isValidateFormat(String date, DateFormat dateFormat)
    {

    	SimpleDateFormat simpleFormat 	= null;
    	boolean result 					= false;

    	try
    	{
    		simpleFormat 	= (SimpleDateFormat)dateFormat;

    		// Input whose trimmed length differs from the pattern text's length is rejected before
    		// parsing: for formatDate's 10-character pattern, a one-digit day fails early.
    		// setLenient(false) then makes parse reject out-of-range fields, such as day 32,
    		// instead of rolling them over. A DateFormat that is not a SimpleDateFormat throws
    		// ClassCastException, which is not caught here.
    		if(date != null && (date.trim().length() == simpleFormat.toPattern().length()))
        	{
        		dateFormat.setLenient(false);
        		dateFormat.parse(date);
        		result = true;
        	}
    	}
    	catch(ParseException e)
    	{
    		e.printStackTrace();
    	}

    	return result;
    }

    /**
     * This method is to change Date frmo dd/MM/yyyy to yyyy-MM-dd.
     *
     */
    public static String dateToDateBaseFormat(String date)
    {
        String result = "";
        try {
            // Only a 10-character dd/MM/yyyy string is converted. Any other length, or text that
            // fails to parse, gives an empty string.
            if(date.length() == 10)
            {
                result = formatDateBase.format(formatDate.parse(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        
        return result;
    }

    /**
     * This method is to change DateTime frmo yyyy-MM-dd to dd/MM/yyyy.
     *
     */
    public static String dateBaseToDateFormat(String date)
    {
        String result = "";
        
        try
        {
            // The input form is chosen by length: 10 characters as yyyy-MM-dd and 8 as yyyyMMdd.
            // Anything else, or a parse failure, returns an empty string.
            if(date.length() == 10)
            {
                result = formatDate.format(formatDateBase.parse(date));
            }
            else if(date.length() == 8)
            {
                result = formatDate.format(formatDBase.parse(date));
            }
        } catch(ParseException e)
        {
            e.printStackTrace();
        }


        return result;
    }

    public static String dateTimeBaseToDateTimeFormat(String datetime, boolean longTime)
    {
        String result = "";
        try
        {
            // longTime selects the 14-digit yyyyMMddHHmmss input and keeps seconds in the output;
            // otherwise the 12-digit yyyyMMddHHmm form is read and written without seconds. A
            // length that does not match the chosen form returns an empty string.
            if(longTime)
            {
                if (datetime.length() == 14)
                {
                    result = formatDateTime.format(formatDtBase.parse(datetime));
                }
            }
            else
            {
                if (datetime.length() == 12)
                {
                    result = formatDateTimeShort.format(formatDtBaseShort.parse(datetime));
                }
            }
        }catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static int daysBetween(String date1, String date2)
    {
        // ddMMyyyy is parsed in the default locale and zone. The result is date2 minus date1 in
        // days, positive when date2 is later, and the integer division drops any part day.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(date1);
            d2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = d2.getTime() - d1.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        return (int)day;
    }

    public static boolean compareDate(String date1, String date2)
    {
        // Returns true when date1 is the same day as or earlier than date2 in dd/MM/yyyy. A later
        // date1, or a string that fails to parse, gives false.
        boolean result = false;
        try
        {
            java.util.Date d1 = formatDate.parse(date1);
            java.util.Date d2 = formatDate.parse(date2);

            if (d1.equals(d2))
            {
                result = true;
            }
            else if(d1.before(d2))
            {
                result = true;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static int compareDateToInt(String date1, String date2)
    {
        // Result codes are 1 when equal, 2 when date1 is earlier, and 0 when date1 is later or
        // either string fails to parse. A 0 alone does not tell those cases apart.
        int result = 0;
        try
        {
            java.util.Date d1 = formatDate.parse(date1);
            java.util.Date d2 = formatDate.parse(date2);

            if (d1.equals(d2))
            {
                result = 1;
            }
            else if(d1.before(d2))
            {
                result = 2;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    public static boolean compareDateTime(String dt1, String dt2, boolean before)
    {
        // Equal times give true either way, so before=true tests dt1 <= dt2 and before=false tests
        // dt1 >= dt2, at minute precision in dd/MM/yyyy HH:mm.
        boolean result = false;
        try
        {
            java.util.Date d1 = formatDateTimeShort.parse(dt1);
            java.util.Date d2 = formatDateTimeShort.parse(dt2);

            if (d1.equals(d2))
            {
                result = true;
            }
            
            if(before)
            {
                if(d1.before(d2))
                {
                    result = true;
                }
            }
            else //false after
            {
                if(d1.after(d2))
                {
                    result = true;
                }
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    /*
     * Compare Time e.g. HHmm
     * return true = first time is earlier than the second time
     * return false = first time is equal to or later than the second time
     */
    public static boolean compareTime(String time[])
    {
        // The array holds both times split into fields: four entries as hour, minute, hour,
        // minute, or six as hour, minute, second for each. Example: {"09","30","10","00"} gives
        // 34200 and 36000 seconds, so true. Any other length leaves both totals at 0 and returns
        // false.
        boolean result = true;
        int h2s = 60*60;
        int m2s = 60;
        int time1 = 0;
        int time2 = 0;

        if(time.length == 4)
        {
            time1 = Integer.parseInt(time[0]) * h2s + Integer.parseInt(time[1]) * m2s;
            time2 = Integer.parseInt(time[2]) * h2s + Integer.parseInt(time[3]) * m2s;
        }
        else if(time.length == 6)
        {
            time1 = Integer.parseInt(time[0]) * h2s + Integer.parseInt(time[1]) * m2s + Integer.parseInt(time[2]);
            time2 = Integer.parseInt(time[3]) * h2s + Integer.parseInt(time[4]) * m2s + Integer.parseInt(time[5]);
        }

        if(time1 >= time2)
        {
            result = false;
        }
        return result;
    }
    /*
     * Compare Time e.g. HHmm[ss]
     * return true = timeSt <= timeCurrent, timeCurrnet <= timeEt
     * return false = timeSt > timeCurrent, timeCurrnet > timeEt
     */
    public static boolean compareTime(String timeSt, String timeEt, String timeCurrent)
    {
        // This is plain string comparison, which orders times by value only when all three strings
        // share one zero-padded layout such as HHmm. Both bounds are inclusive; for example, 0800,
        // 1200 and 0930 give true.
        if (timeSt.compareTo(timeCurrent) <= 0)
        {
            if (timeCurrent.compareTo(timeEt) <= 0)
            {
                return true;
            }
        }
        return false;
    }
    
    public static boolean checkHour(String time)
    {
        boolean result = false;
        
        // True when the parsed value is at most 23. parseInt's NumberFormatException on
        // non-numeric text is not caught and reaches the caller.
        if (Integer.parseInt(time) <= 23)
        {
            result = true;
        }
        
        return result;
    }
    
    public static boolean checkMinute(String time)
    {
        boolean result = false;
        
        // True when the parsed value is at most 59, with the same uncaught NumberFormatException
        // on non-numeric text as checkHour.
        if (Integer.parseInt(time) <= 59)
        {
            result = true;
        }
        
        return result;
    }
    
    public static boolean checkTime1DiffTime2OverTimeCheck(String time1, String time2, int timeCheck)
    {
        boolean result = false;        
        
        DateFormat df = formatDateTime;
        java.util.Date datetime1;
        try {
            datetime1 = df.parse(time1);
            java.util.Date datetime2 = df.parse(time2);
            
            // A positive diff means time1 is later, and timeCheck is in milliseconds. Two times
            // 5000 ms apart with timeCheck 3000 give true; a diff exactly equal to timeCheck, or a
            // parse failure, gives false.
            long diff = datetime1.getTime() - datetime2.getTime();
            
            if (diff > timeCheck)
            {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } 
        
        return result;
    }

    public static int checkTimeDiff(String startTime, String endTime)
    {
        // Returns end minus start in milliseconds, or 0 on a parse failure, which is also the
        // value for equal times.
        int result = 0;

        DateFormat df = formatDateTime;
        java.util.Date start, end;
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);

            long diff = end.getTime() - start.getTime();
            // held at the int range, so that times about 25 days or more apart do not wrap
            result = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, diff));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int[] checkDateTimeDiff(String startTime, String endTime)
    {
        int[] result = new int[4];

        DateFormat df = formatDateTime;
        java.util.Date start, end;
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);

            long diff = end.getTime() - start.getTime();

            // The millisecond difference is split into days, hours, minutes and seconds. Example:
            // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, giving {1, 1, 1, 1}. Java / and %
            // truncate toward zero, so when end is before start every part is zero or negative. A
            // parse failure leaves all four at 0.
            int dayDiff = (int)(diff / (24 * 60 * 60 * 1000));
            int hourDiff = (int)(diff / (60 * 60 * 1000) % 24);
            int minuteDiff = (int)(diff / (60 * 1000) % 60);
            int secondDiff = (int)(diff / 1000 % 60);

            result[0] = dayDiff;
            result[1] = hourDiff;
            result[2] = minuteDiff;
            result[3] = secondDiff;
            
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    public static String checkDateTimeDiffToFormatTime(String startTime, String endTime, DateFormat formatDateTimeCheck)
    {
        String result = "";
        
        int[] time = new int[4];
        
        DateFormat df = formatDateTimeCheck;
        java.util.Date start, end;
        try {
            start = df.parse(startTime);
            // Same split as checkDateTimeDiff, but parsed with the caller's format, which must
            // match both strings.
            end = df.parse(endTime);

            long diff = end.getTime() - start.getTime();

            int dayDiff     = (int)(diff / (24 * 60 * 60 * 1000));
            int hourDiff    = (int)((diff / (60 * 60 * 1000)) % 24);
            int minuteDiff  = (int)((diff / (60 * 1000)) % 60);
            int secondDiff  = (int)((diff / 1000) % 60);

            time[0] = dayDiff;
            time[1] = hourDiff;
            time[2] = minuteDiff;
            time[3] = secondDiff;
            
            // The day count and a space lead only when days are non-zero. Hours, minutes and
            // seconds are each passed to StringUtil.padStr with width 2 and fill '0', then joined
            // with colons.
            if (time[0] != 0)
            {
                result = time[0] + " ";
            }
            
            result += StringUtil.padStr(Integer.toString(time[1]), 2, '0', true)
                        + ":" + StringUtil.padStr(Integer.toString(time[2]), 2, '0', true)
                        + ":" + StringUtil.padStr(Integer.toString(time[3]), 2, '0', true);
            
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /*
     * Check Date time show Over date check.
     * example parameter : 09/02/2012 12:00:00, 2, DatetimeUtil.formatDateTime
     */
    public static boolean checkDateTimeOverThan(DateFormat dateTimeFormat, String dateTime, int dayDif, boolean ckTimeDif)
    {
        // Any exception, not only ParseException, is printed and leaves the result false.
        boolean result = false;
        
        try
        {
            String date_now = DatetimeUtil.getCurrentDateTime();
            
            java.util.Date dateTimeShow = dateTimeFormat.parse(dateTime);
            // Reformatting through formatDateTime puts both sides through the same pattern at
            // seconds precision, so any millisecond part of the input is dropped.
            String date_show = DatetimeUtil.formatDateTime.format(dateTimeShow);
            
            if (ckTimeDif)
            {
                // 24L makes the product long: with int arithmetic, a dayDif of 25 would need
                // 2160000000 ms, past Integer.MAX_VALUE. The result is true only when more than
                // dayDif full days have elapsed, measured to the millisecond.
                long timeDif = dayDif * 24L * 60 * 60 * 1000;
                long timeInt = DatetimeUtil.formatDateTime.parse(date_now).getTime() - DatetimeUtil.formatDateTime.parse(date_show).getTime();

                if (timeInt > timeDif)
                {
                    result = true;
                }
            }
            else
            {
                // Only the whole-day count from checkDateTimeDiff is used here. A gap of 2 days 23
                // hours counts as 2 and, with dayDif 2, gives false; the gap must reach 3 days to
                // give true.
                int dayInt = DatetimeUtil.checkDateTimeDiff(date_show, date_now)[0];

                if (dayInt > dayDif)
                {
                    result = true;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }
}
