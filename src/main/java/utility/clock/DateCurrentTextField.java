/*
 * Shows today's date as dd/mm/yyyy in a bordered text field. A Swing timer rewrites the text once
 * per second, and its listener reads the calendar each time. The constructor also sets the default
 * locale of the whole JVM to English, not just for this field.
 */
package utility.clock;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.Timer;

import utility.fieldUI.JTextFieldBorder;

/** Shows the current date (dd/mm/yyyy), refreshed every second.
 *
 */

public class DateCurrentTextField extends JTextFieldBorder{
	private Timer m_t;
	private Locale locale = null;

	public DateCurrentTextField(Color colorBorder,Font font,int alignment ) {
		super(colorBorder,font,alignment);
		// javax.swing.Timer fires on the event dispatch thread, so setText runs there. The first
		// tick comes one second after start, so the field stays empty until then.
		m_t = new Timer(1000, new ClockTickAction());
		m_t.start();
		SetDefaultLocale();
	}

	private class ClockTickAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			String dd = "";
			String mm = "";

			Calendar now = Calendar.getInstance();
			int d = now.get(Calendar.DATE);
			int m = now.get(Calendar.MONTH);
			int y = now.get(Calendar.YEAR);
			if(d<10){
				dd = "0"+d;
			}else{
				dd = Integer.toString(d);
			}
			// Calendar.MONTH counts from zero, so January reads 0 and is shown as 01.
			m++;
			if(m<10){
				mm = "0"+m;
			}else{
				mm = Integer.toString(m);
			}

			setText(dd+"/"+mm+"/"+y);
		}
	}


	private Locale GetDefaultLocale(){
		return Locale.getDefault();
	}

	private void SetDefaultLocale(){
		Locale.setDefault(Locale.ENGLISH);
	}
}
