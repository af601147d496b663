/*
 * Combines a read-only date spinner with a button that opens a calendar dialog, and ties both to
 * one SpinnerDateModel. A button click or OpenDlg takes the editor text or the model date, loads
 * it into the calendar panel, places the dialog by the position mode and shows it. Picking a day
 * fires a "day" event from the day chooser into propertyChange, which hides the dialog and writes
 * the date back through setDate. Each model change then fires a "date" property change from this
 * panel with the previous and new value. The font, frame and formatDt fields are static, so every
 * instance shares them.
 */
package utility.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utility.buttonUI.ButtonCenter;
import utility.spriner.MyJSpinerUI;

public class MyJSpinnerCalendar extends JPanel implements ActionListener, PropertyChangeListener, ChangeListener {

	/**
	 * Sits east of the spinner and sends its clicks to actionPerformed; the spinner's setEnabled
	 * override keeps it enabled in step with the spinner.
	 */
	protected ButtonCenter calendarButton;

	protected JSpinner dateSpinner;
	protected JSpinner.DateEditor editor;
	protected JCalendarPanel jcalendar;
	protected JDialog popup;
	/**
	 * Holds the date: the spinner shows it, getDate reads it, setDate writes it, and this panel
	 * listens to it through stateChanged.
	 */
	protected SpinnerDateModel model;

	protected String dateFormatString;

	/**
	 * Set when a day is picked in the calendar, and cleared after a button click has shown the
	 * dialog.
	 */
	protected boolean dateSelected;
	protected boolean isInitialized;

	/**
	 * Previous model value, sent as the old value of each "date" property event.
	 */
	protected Date lastSelectedDate;
	protected boolean startEmpty;

	/**
	 * Day, short month name and year of the moment of construction, cut from Date.toString.
	 */
	private String dayToday;
	private String monthToday;
	private String yearToday;

	protected JFormattedTextField tf;

	/**
	 * GenerateAction also handles mode 2, which puts the popup's right edge on the button's right
	 * edge and the popup above the button; any other value leaves the popup at screen 0,0.
	 */
	private int position		= 0; // 0 = right top , 1 = right center
	private int gap				= 0; // ระยะห่าง
	
	/**
	 * Static, so the long constructor's font argument replaces it for instances built later
	 * through the short constructors.
	 */
	private static Font font = new Font("Dialog",Font.BOLD,12);

	
	private DateFormatSymbols dfSymb = new DateFormatSymbols() ;
	/**
	 * US short month names, with January at index 0; genMonth and monthName find a month by its
	 * index here.
	 */
	private String[] SHORT_MONTHS = dfSymb.getInstance(Locale.US).getShortMonths() ;
	
	private String[] MONTHS = dfSymb.getInstance(Locale.US).getMonths() ;
	
	
	/**
	 * When set, its location is the origin for popup mode 0; otherwise the top-level ancestor is
	 * used.
	 */
	private static JFrame frame = null;
	
	private String pathImg = null;
	
	private MyJSpinerUI myUI = null;

	// JSpinner + JCalendar
	public MyJSpinnerCalendar(ImageIcon icon,int position ,String pathImg) {
		// Passes the shared static font and frame, so the defaults are whatever the latest
		// long-constructor call left there.
		this(null, null, false, icon,null,position, 0,font,frame,pathImg);
		
		// setDefaultLocale is JComponent's static setter, so it changes the default locale for
		// components created afterwards, not only for this one.
		setDefaultLocale(Locale.US);
	}
	
	public MyJSpinnerCalendar(ImageIcon icon,int position ,String pathImg,Locale locale) {
		this(null, null, false, icon,null,position, 0,font,frame,pathImg);
		// The given locale replaces the US default that the main constructor has just set.
		setDefaultLocale(locale);
	}

	public MyJSpinnerCalendar(ImageIcon icon, boolean startEmpty, int position ,String pathImg) {
		this(null, null, startEmpty, icon, null,position, 0,font,frame,pathImg);
	}

	public MyJSpinnerCalendar(String dateFormatString, boolean startEmpty, ImageIcon icon,
															ImageIcon iconRoll, int position, int gap , Font font, JFrame frame,String pathImg) {
		this(null, dateFormatString, startEmpty, icon, iconRoll,position,gap,font,frame,pathImg);
	}

	public MyJSpinnerCalendar(ImageIcon icon, JCalendarPanel jcalendar,int position, int gap ,String pathImg) {
		this(jcalendar, null, false, icon,null,position,gap,font,frame,pathImg);
	}

	public MyJSpinnerCalendar(JCalendarPanel jcalendar, String dateFormatString, boolean startEmpty, ImageIcon icon, 
																ImageIcon iconRoll, int position,int gap,Font font, JFrame frame,String pathImg) {
		// Both targets are static fields, so a null frame here resets the shared frame for every
		// instance.
		this.font = font;
		this.frame = frame;
		this.pathImg = pathImg;
		
		if (jcalendar == null)
			jcalendar = new JCalendarPanel();
		this.jcalendar = jcalendar;
		
		this.position = position;
		this.gap = gap;
		
		setDefaultLocale(Locale.US);

		String tempDateFortmatString="";
		
		// A null pattern falls back to day, full month name and year.
		if (dateFormatString == null) 
			dateFormatString = "d MMMM yyyy";
		tempDateFortmatString = dateFormatString;
		this.dateFormatString = dateFormatString;

		this.startEmpty = startEmpty;

		setLayout(new BorderLayout());
		// Registering on the day chooser is what routes a day pick to propertyChange.
		jcalendar.getDayChooser().addPropertyChangeListener(this);
		jcalendar.getDayChooser().setAlwaysFireDayProperty(true);

		model = new SpinnerDateModel();
		// Runs before the spinner exists, so setModel only attaches the change listener; the
		// spinner gets the model through its own constructor.
		setModel(model);
		dateSpinner = new JSpinner(model) {
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				calendarButton.setEnabled(enabled);
			}
		};
		// With startEmpty the editor starts with an empty pattern; the first day pick applies the
		// real pattern through setDateFormatString.
		if (startEmpty) {
			tempDateFortmatString = "";
		}
		myUI = new MyJSpinerUI();
		
		editor = new JSpinner.DateEditor(dateSpinner, tempDateFortmatString);

		dateSpinner.setLocale(Locale.US);
		dateSpinner.setEditor(editor);
		dateSpinner.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(127, 157, 185)));
		
		// Read-only, so the date changes only through the spinner arrows, the calendar or setDate;
		// GenerateAction reads this field's text.
		tf = ((JSpinner.DefaultEditor) dateSpinner.getEditor()).getTextField();
		tf.setFont(font);
		tf.setEditable(false);
		tf.setHorizontalAlignment(JFormattedTextField.LEFT);
		add(dateSpinner, BorderLayout.CENTER);
		
		calendarButton = new ButtonCenter(icon);
		calendarButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		if(iconRoll!=null)
			calendarButton.setRolloverIcon(iconRoll);
		calendarButton.setToolTipText("open calendar");
		calendarButton.addActionListener(this);
		add(calendarButton, BorderLayout.EAST);
		calendarButton.setMargin( new Insets(0,0,0,0));
				
		popup = new DlgJSpinnerCalendar(jcalendar,pathImg);
		lastSelectedDate = model.getDate();
		// Date.toString has the layout EEE MMM dd HH:mm:ss zzz yyyy, so chars 8 to 10 are the day,
		// 4 to 7 the short month, and 24 to 28 the year when the zone id has three letters.
		String dateText = model.getDate().toString();
		dayToday = dateText.substring(8, 10);
		monthToday = dateText.substring(4, 7);
		yearToday = dateText.substring(24, 28);
		isInitialized = true;
	}
	
	/**
	 * Replaces only the text field that GenerateAction reads; the spinner's editor stays as it is.
	 */
	public void setTf(JFormattedTextField tf) {
		this.tf = tf;
	}

	/**
	 * Static and shared; text in the default d MMMM yyyy pattern does not parse with it, so such
	 * text falls through to the model date.
	 */
	public static DateFormat formatDt = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
	
	// Called when the calendarButton is clicked
	public void actionPerformed(ActionEvent e) {
		GenerateAction();
		dateSelected = false;
	}

	private void GenerateAction() {
		// Steps: take a date, find the button position, compute the dialog corner for the position
		// mode, then load the date into the calendar and show the dialog.
		String tmp_date = tf.getText().trim();
		
		Date dt = null;
		Point px = null;
		Point pFrame = null;
		Point py = null;
		
		int x = 0;
		int y = 0;
		
		try {
				dt = formatDt.parse(tmp_date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		// text not in dd/MM/yyyy form: fall back to the spinner's date
		if (dt == null)
			dt = model.getDate();
		
			// Mode 0 uses the static frame when one is set, otherwise this panel's window.
			pFrame = (frame != null ? frame : getTopLevelAncestor()).getLocation();
			px = calendarButton.getLocation();
			py = calendarButton.getLocationOnScreen();

		switch (position) {
		case 0:
			// Example: frame at x 100, button at x 300 inside its parent and a dialog 250 wide
			// give x = 100 + 300 + 250 + 42 = 692; y puts the dialog's bottom 2 pixels above the
			// button's top.
			x = pFrame.x+px.x + popup.getWidth()+42;
			y = py.y - popup.getHeight() - 2;
			break;
		case 1:
			x = py.x + calendarButton.getWidth();		
			// Example: button on screen at y 300, preferred height 200 and gap 10 give y = 300 -
			// 200/2 + 10 = 210.
			y = py.y - (int) popup.getPreferredSize().getHeight() / 2 + gap;
			break;
		case 2:
			// Example: button at screen x 500 and 30 wide, with a dialog preferred width of 250,
			// gives x = 500 + 30 - 250 = 280.
			x = py.x + calendarButton.getWidth() - (int) popup.getPreferredSize().getWidth();
			y = py.y - (int) popup.getPreferredSize().getHeight();
			break;

		}
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(dt);
		// The calendar is loaded before the dialog is shown, so it opens on the date taken above.
		jcalendar.setCalendar(calendar);
		popup.setLocation(x, y);
		popup.setVisible(true);
	}

	// Listen for calendar property changes and set the current date
	public void propertyChange(PropertyChangeEvent evt) {
		// The flag is set first, then the dialog is hidden and the date written, which triggers
		// stateChanged through the model.
		if (evt.getPropertyName().equals("day")) {
			dateSelected = true;
			popup.setVisible(false);
			setDate(jcalendar.getCalendar().getTime());
			setDefaultLocale(Locale.US);
			// Reapplies the stored pattern, which is what replaces the empty pattern used when
			// startEmpty was set.
			setDateFormatString(dateFormatString);
		} else if (evt.getPropertyName().equals("date")) {
			setDate((Date) evt.getNewValue());
		}
	}

	public void updateUI() {
		super.updateUI();
	}

	/**
	 * Only the calendar panel gets the locale; this panel and the spinner keep their own.
	 */
	public void setLocale(Locale locale) {
		jcalendar.setLocale(locale);
	}

	public String getDateFormatString() {
		return dateFormatString;
	}

	public void setDateFormatString(String dateFormatString) {
		this.dateFormatString = dateFormatString;
		// Changes the pattern of the editor's own SimpleDateFormat in place; invalidate makes the
		// layout be redone for the new text width.
		editor.getFormat().applyPattern(dateFormatString);

		invalidate();
	}

	/**
	 * Reports this fixed name whatever setName stored.
	 */
	public String getName() {
		return "JDateChooser";
	}

	public Date getDate() {
		return model.getDate();
	}

	public void setDate(Date date) {
		// setValue triggers stateChanged, which fires the "date" event; the parent is then
		// validated for the new text.
		model.setValue(date);
		if (getParent() != null)
			getParent().validate();
	}

	public void stateChanged(ChangeEvent e) {
		// Fires on every model change, including those from the spinner arrows.
		firePropertyChange("date", lastSelectedDate, model.getDate());
		lastSelectedDate = model.getDate();
	}

	public JSpinner getSpinner() {
		return dateSpinner;
	}

	public SpinnerDateModel getModel() {
		return model;
	}

	public void setModel(SpinnerDateModel newModel) {
		model = newModel;
		// The previous model keeps its listener; before the spinner exists only the listener is
		// added.
		model.addChangeListener(this);
		if (dateSpinner != null) {
			dateSpinner.setModel(model);
		}
	}

	/**
	 * Maps a US short month name to its two-digit number by index, so Mar at index 2 gives 03; an
	 * unknown name gives null.
	 */
	private String genMonth(String shortMonth){
		String[] thMonth = { "01", "02", "03", "04", "05", "06", "07",
							 "08", "09", "10", "11", "12" };
		for(int i=0;i<SHORT_MONTHS.length;i++){
			if(shortMonth.equals(SHORT_MONTHS[i])){
				return thMonth[i];
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as genMonth, but returns the full US month name, or null.
	 */
	private String monthName(String shortMonth){
		for(int i=0;i<SHORT_MONTHS.length;i++){
			if(shortMonth.equals(SHORT_MONTHS[i])){
				return MONTHS[i];
			}
		}
		return null;
	}

	public JFormattedTextField getTf() {
		return tf;
	}
	
	public void SetEditorOut(){
		dateSpinner.setEditor(editor);
	}

	public JSpinner getDateSpinner() {
		return dateSpinner;
	}

	public void setDateSpinner(JSpinner dateSpinner) {
		// Replaces only the field; the spinner already added to this panel and its model stay in
		// place.
		this.dateSpinner = dateSpinner;
	}
	
	public void OpenDlg(){
		// Opens the calendar dialog without resetting dateSelected, unlike a button click.
		GenerateAction();
	}
}
