/*
 * Date field made of a read-only spinner and a calendar button. The button opens a popup calendar,
 * placed according to a position code, and picking a day there sets the spinner's date. The
 * spinner model holds the date; once construction ends, each model change is reported as a "date"
 * property change carrying the previous value kept in lastSelectedDate. The dateSelected flag lets
 * the popup close only after a day is picked or the popup is cancelled. Month names and the
 * spinner locale are fixed to US English.
 */
package utility.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utility.buttonUI.ButtonCenter;

public class JDateChooserPanel extends JPanel implements ActionListener, PropertyChangeListener, ChangeListener {
	protected ButtonCenter calendarButton;
	protected JSpinner dateSpinner;
	protected JSpinner.DateEditor editor;
	protected JCalendarPanel jcalendar;
	protected JPopupMenu popup;
	protected SpinnerDateModel model;
	protected String dateFormatString;
	protected boolean dateSelected;
	protected boolean isInitialized;
	protected Date lastSelectedDate;	
	protected boolean startEmpty;
	private String dayToday;
	private String monthToday;
	private String yearToday;
	protected JFormattedTextField tf ;
	private int position=0;
	private int gap=0;
	/**
	 * Static, and overwritten by the full constructor, so the font given to the latest instance
	 * becomes the default for instances built later with the short constructors.
	 */
	private static Font font = new Font("Dialog", Font.BOLD, 12);
	private DateFormatSymbols dfSymb = new DateFormatSymbols();
	/**
	 * Both arrays use the US locale, so index i of SHORT_MONTHS matches MONTHS, and the short
	 * names match the month text in Date.toString.
	 */
	private String[] SHORT_MONTHS = DateFormatSymbols.getInstance(Locale.US).getShortMonths();
	private String[] MONTHS = DateFormatSymbols.getInstance(Locale.US).getMonths();
	
	
	
         /**
          * The position code, 0, 1 or 2, picks where the popup opens (see actionPerformed); the
          * font is the shared static one.
          */
         public JDateChooserPanel(int position) {
             this(null, null, false, null, null, position,0, font);
	     setDefaultLocale(Locale.US);
         }
         
         public JDateChooserPanel(ImageIcon icon, int position) {
             this(null, null, false, icon, null, position,0, font);
         }

         public JDateChooserPanel(boolean startEmpty, int position) {
             this(null, null, startEmpty, null, null, position, 0, font);
         }

         
         /**
          * A null calendar means a new default JCalendarPanel, and a null format string falls back
          * to "d MMMM yyyy".
          */
         public JDateChooserPanel(String dateFormatString, boolean startEmpty, ImageIcon icon, ImageIcon iconRoll, int position, int gap, Font font) {
             this(null, dateFormatString, startEmpty, icon, iconRoll, position, gap, font);
         }

         public JDateChooserPanel(JCalendarPanel jcalendar, int position, int gap) {
             this(jcalendar, null, false, null, null, position, gap, font); 
         }

         /**
          * Creates new instance.
          *
          * @param jcalendar custom JCalendarPanel
          * @param dateFormatString date format
          * @param startEmpty whether component should start empty or not
          */
         public JDateChooserPanel(JCalendarPanel jcalendar, String dateFormatString, boolean startEmpty,
        		 ImageIcon icon, ImageIcon iconRoll, int position, int gap, Font font) {
        	 
        	 JDateChooserPanel.font=font;
        	 
        	 if (jcalendar == null) {
        		 jcalendar = new JCalendarPanel();
        	 }

        	 this.jcalendar = jcalendar;

        	 this.position=position;
        	 this.gap=gap;
        	 
             setDefaultLocale(Locale.US);
        	 String tempDateFortmatString = "";
        	 if (dateFormatString == null) {
        		 dateFormatString = "d MMMM yyyy";        		 
        	 }
        	 tempDateFortmatString = dateFormatString;
        	 this.dateFormatString = dateFormatString;
        	 this.startEmpty = startEmpty;
        	 setLayout(new BorderLayout());        	 
  	        // The panel listens to the calendar's day chooser, so its "day" and "date" events
  	        // reach propertyChange.
  	        jcalendar.getDayChooser().addPropertyChangeListener(this);
  	        jcalendar.getDayChooser().setAlwaysFireDayProperty(true);
        	 
             // setModel registers this panel as the model's change listener. The spinner is still
             // null at this point, so the model is handed to the spinner's constructor directly.
             model = new SpinnerDateModel();
         setModel(model);
         // Enabling or disabling the spinner does the same to the calendar button, so the two act
         // as one control.
         dateSpinner = new JSpinner(model) {
	            @Override
	            public void setEnabled(boolean enabled) {
	                super.setEnabled(enabled);
	                calendarButton.setEnabled(enabled);
	            }
	        };
	        // With startEmpty the editor starts with an empty pattern, while dateFormatString
	        // keeps the real one; that pattern is applied once a day is picked.
	        if (startEmpty) {
	            tempDateFortmatString = "";
	        }
	        
	        editor = new JSpinner.DateEditor(dateSpinner, tempDateFortmatString);
	        dateSpinner.setLocale(Locale.US);
	        dateSpinner.setEditor(editor);
	        dateSpinner.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,new Color(127, 157, 185)));
	        
	        // The editor's text field is read-only, so the date changes only through the spinner
	        // arrows or the popup calendar.
	        tf=((JSpinner.DefaultEditor)dateSpinner.getEditor()).getTextField();
	        tf.setFont(font);
	        tf.setEditable(false);
	        
	        tf.setHorizontalAlignment(SwingConstants.LEFT);
	        
	        add(dateSpinner, BorderLayout.CENTER);
	        if (icon == null) {
             // Without a supplied icon, the default image is loaded from a path relative to this
             // class's package.
             URL iconURL = getClass().getResource("images/JDateChooserIcon.gif");
             icon = new ImageIcon(iconURL);
	        }
	        calendarButton = new ButtonCenter(icon);	
	        calendarButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
	        if(iconRoll != null)	        
	        	calendarButton.setRolloverIcon(iconRoll);
	        calendarButton.setToolTipText("open calendar");
	        calendarButton.addActionListener(this);
	        add(calendarButton, BorderLayout.EAST);
        calendarButton.setMargin(new Insets(0, 0, 0, 0));
        popup = new JPopupMenu() {
            // Hide only once a day was picked or the popup was cancelled.
            @Override
            public void setVisible(boolean b) {
                Boolean isCanceled = (Boolean) getClientProperty("JPopupMenu.firePopupMenuCanceled");
                // Showing always goes through. Hiding goes through only when dateSelected is true
                // or the cancel client property is TRUE; for example, a hide request while
                // dateSelected is false and the property is null or FALSE is dropped.
                if (b || (!b && dateSelected) || ((isCanceled != null) && !b && isCanceled.booleanValue())) {
                    super.setVisible(b);
                }
            }
        };
        popup.setLightWeightPopupEnabled(true);
        popup.add(jcalendar);
        // Seeds the previous value for the first "date" event; a new SpinnerDateModel starts at
        // the current time.
        lastSelectedDate = model.getDate();
      
        // Offsets follow Date.toString's fixed layout "EEE MMM dd HH:mm:ss zzz yyyy": 4 to 7 is
        // the short month, 8 to 10 the day of month and, with a three-letter zone, 24 to 28 the
        // year.
        String t= model.getDate().toString();
        dayToday = t.substring(8,10);
        monthToday=t.substring(4, 7);
        yearToday=t.substring(24,28);
        // Set last so stateChanged reports nothing until the panel is fully built.
        isInitialized = true;
    }
         
         /**
          * Only the stored reference changes; the spinner keeps using its own editor's text field.
          */
         public void setTf(JFormattedTextField tf) {
        	 
             this.tf=tf;
         }
         
	    /**
	     * Offsets are relative to the button. Code 0 opens below with right edges aligned, code 1
	     * opens to the right, centred on the button's top edge and shifted down by gap, and code 2
	     * opens above with right edges aligned. Any other code opens at the button's top-left.
	     * With a 20-wide button and a 200-wide popup, codes 0 and 2 give x = -180.
	     */
	    @Override
	    public void actionPerformed(ActionEvent e) {
	        int x = 0;
	        int y = 0;
	        switch(position) {
	        case 0:
	            x = calendarButton.getWidth()-(int)popup.getPreferredSize().getWidth();
	            y = calendarButton.getY() + calendarButton.getHeight();
	            break;
	        case 1:
	            x = calendarButton.getWidth();
	            y =-(int)popup.getPreferredSize().getHeight()/2+gap;
	            break;
	        case 2:
	            x = calendarButton.getWidth()-(int)popup.getPreferredSize().getWidth();
	            y =-(int)popup.getPreferredSize().getHeight();
	            break;
	        }	
	        // The calendar is reset to the spinner's date on every open, so the popup shows that
	        // date and not the last one browsed.
	        Calendar calendar = Calendar.getInstance(Locale.US);
	        calendar.setTime(model.getDate());
	        jcalendar.setCalendar(calendar);
	        popup.show(calendarButton, x , y);	        
	        // Cleared after show so the popup stays open until a day is picked or it is cancelled.
	        dateSelected = false;
	    }





	/**
	 * A "day" event closes the popup, copies the picked date into the model and reapplies the
	 * stored pattern, which also fills the editor after a startEmpty start. A "date" event from
	 * the calendar sets the model without closing the popup.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("day")) {
            // Must be set before hiding, or the popup's setVisible override would ignore the
            // request.
            dateSelected = true;
            popup.setVisible(false);
            setDate(jcalendar.getCalendar().getTime());
            setDefaultLocale(Locale.US);
            setDateFormatString(dateFormatString);
        } else if (evt.getPropertyName().equals("date")) {
            setDate((Date) evt.getNewValue());
           
        }

    }

    @Override
    public void updateUI() {
        super.updateUI();
    }

    /**
     * Only the calendar's locale changes; the panel's own locale and the spinner's locale are left
     * as they are.
     */
    @Override
    public void setLocale(Locale l) {
       jcalendar.setLocale(l);
    }

    public String getDateFormatString() {
          return dateFormatString;
     }

    /**
     * Applies the pattern to the editor's SimpleDateFormat so later displays use it; invalidate
     * marks the panel for a new layout.
     */
    public void setDateFormatString(String dateFormatString) {
        this.dateFormatString= dateFormatString;
        editor.getFormat().applyPattern(dateFormatString);
        invalidate();
    }

    @Override
    public String getName() {
         return "JDateChooser";
     }

     public Date getDate() {
         return model.getDate();
     }

     /**
      * SpinnerDateModel.setValue rejects null with IllegalArgumentException. A new value triggers
      * stateChanged, which reports the "date" change, and validating the parent lets it lay out
      * again for the new text.
      */
     public void setDate(Date date) {
         model.setValue(date);
        
         if (getParent() != null) {
             getParent().validate();
         }
     }

	
	/**
	 * Listeners receive the previous date from lastSelectedDate and the new one from the model;
	 * firePropertyChange sends nothing when the two are equal and non-null.
	 */
	@Override
	public void stateChanged(ChangeEvent e)
	{		
		if(isInitialized)
		{
		firePropertyChange("date", lastSelectedDate, model.getDate());
		lastSelectedDate = model.getDate();
		}
	}



	public JSpinner getSpinner() {
		return dateSpinner;
	}



	public SpinnerDateModel getModel() {
		return model;
	}



	/**
	 * Registers this panel as a change listener on the new model and, once the spinner exists,
	 * rebinds the spinner to it; during construction only the listener is added.
	 */
	public void setModel(SpinnerDateModel model) {
		this.model = model;
		this.model.addChangeListener(this);
		if(dateSpinner!= null){
			dateSpinner.setModel(this.model);
		}
		
	}
	
	/**
	 * Maps a US short month name to its two-digit number by index, e.g. "Mar" is index 2 and gives
	 * "03"; an unknown name gives null.
	 */
	private String genMonth(String str) {
        int i = 0;
        String[] thMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        while (i < SHORT_MONTHS.length) {
            if (str.equals(SHORT_MONTHS[i])) {
                return thMonth[i];
            }
            i++;
        }
        return null;
    }
	/**
	 * Uses the same index lookup to return the full US month name, e.g. "Mar" to "March", or null
	 * when not found.
	 */
	private String monthName(String str) {
        int i = 0;
        while (i < SHORT_MONTHS.length) {
            if (str.equals(SHORT_MONTHS[i])) {
                return MONTHS[i];
            }
            i++;
        }
        return null;
    }
	
	public JFormattedTextField getTf() {
		return tf;
	}

	/**
	 * Puts back the editor built in the constructor, replacing any editor set on the spinner since
	 * then.
	 */
	public void SetEditorOut(){
		dateSpinner.setEditor(editor);
	}
	
	public JSpinner getDateSpinner() {
		return dateSpinner;
	}

	/**
	 * Only the field changes; the spinner shown in the panel and the model's listener stay as they
	 * were.
	 */
	public void setDateSpinner(JSpinner dateSpinner) {
		this.dateSpinner = dateSpinner;
	}
}
