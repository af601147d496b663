/*
 * Shows the current time in a bordered text field, refreshed each second by a Swing timer. The
 * three-argument constructor installs a listener that writes HH:MM:SS, and the four-argument one
 * installs a listener that writes HH:MM. Both use the 24-hour HOUR_OF_DAY and pad any value under
 * ten with a leading zero.
 */
package utility.clock;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.Timer;

import utility.fieldUI.JTextFieldBorder;

/** Produces a clock which updates every second.
 *
 */

public class TimeCurrentTextField extends JTextFieldBorder{
	private Timer m_t;

	public TimeCurrentTextField(Color colorBorder,Font font,int alignment ) {
		super(colorBorder,font,alignment);
		m_t = new Timer(1000, new ClockTickAction());
		m_t.start();
	}
	/**
	 * Installs the HH:MM listener instead of the HH:MM:SS one.
	 */
	public TimeCurrentTextField(Color colorBorder,Font font,int alignment,Color fg ) {
		super(colorBorder,font,alignment);
		m_t = new Timer(1000, new ClockHHmmAction());
		m_t.start();
	}

//----- Format HH:MM
	private class ClockHHmmAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			String hh = "";
			String mm = "";

			Calendar now = Calendar.getInstance();
			int h = now.get(Calendar.HOUR_OF_DAY);
			int m = now.get(Calendar.MINUTE);
			if(h<10){
				hh = "0"+h;
			}else{
				// hh starts empty, so appending h gives its plain digits; for example, 14 gives
				// "14".
				hh += h;
			}
			if(m<10){
				mm = "0"+m;
			}else{
				mm += m;
			}

			setText(hh+":"+mm);
		}
	}
//------- Format HH:MM:ss
	private class ClockTickAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			String hh = "";
			String mm = "";
			String ss = "";

			Calendar now = Calendar.getInstance();
			int h = now.get(Calendar.HOUR_OF_DAY);
			int m = now.get(Calendar.MINUTE);
			int s = now.get(Calendar.SECOND);
			if(h<10){
				hh = "0"+h;
			}else{
				hh += h;
			}
			if(m<10){
				mm = "0"+m;
			}else{
				mm += m;
			}
			if(s<10){
				ss = "0"+s;
			}else{
				// Same padding rule as hours and minutes: 7 becomes "07" and 42 stays "42".
				ss += s;
			}

			setText(hh+":"+mm+":"+ss);
		}
	}

}
