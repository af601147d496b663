package utility.calendar;

import com.toedter.calendar.JCalendar;

/*
 * Calendar of the date choosers: com.toedter.calendar.JCalendar (jcalendar 1.4).
 */
public class JCalendarPanel extends JCalendar {
}
