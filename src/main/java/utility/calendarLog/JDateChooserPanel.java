/*
 * Date chooser that also reads the log file for the chosen date into a text pane and writes the
 * date as a title into a second panel. A button click shows a JPopupMenu with the calendar set to
 * the model's date. A day pick fires "day" into propertyChange, which closes the popup and writes
 * the date into the SpinnerDateModel. Each model change after construction fires a "date" property
 * event and reruns showLog, which reads either today's .tmp file or a dated .log file, the latter
 * optionally under year and month folders. The values for today are cut once in the constructor,
 * so today means the day the panel was built.
 */
package utility.calendarLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utility.textPaneUI.MyJTextPane;

public class JDateChooserPanel extends JPanel implements ActionListener, PropertyChangeListener, ChangeListener {
	protected JButton calendarButton;

	protected JSpinner dateSpinner;
	protected JSpinner.DateEditor editor;
	protected JCalendarPanel jcalendar;
	protected JPopupMenu popup;
	protected SpinnerDateModel model;

	protected String dateFormatString;

	protected boolean dateSelected;
	protected boolean isInitialized;

	/**
	 * Old value for each "date" event.
	 */
	protected Date lastSelectedDate;
	protected boolean startEmpty;

	/**
	 * Parts of the construction day; showLog compares the selected date with them to choose the
	 * .tmp file.
	 */
	private String dayToday;
	private String monthToday;
	private String yearToday;

	protected JFormattedTextField tf;
	
	private GenTitle genTitle = null;
	
	/**
	 * Must be a MyJTextPane, because the constructor casts to it and showLog appends lines through
	 * Display.
	 */
	private MyJTextPane logArea = null;
	
	/**
	 * logPath is joined directly to the file part, so a separator at its end is what splits folder
	 * from file name; logFile is the base name.
	 */
	private String logPath = "";
	private String logFile = "";
	
	/**
	 * subYYYY adds a year folder; subMM adds a month folder only when subYYYY is also set.
	 */
	private boolean subYYYY;
	private boolean subMM;
	
	private DateFormatSymbols dfSymb = new DateFormatSymbols() ;
	private String[] SHORT_MONTHS = dfSymb.getInstance(Locale.US).getShortMonths() ;
	
	private String[] MONTHS = dfSymb.getInstance(Locale.US).getMonths() ;

	/**
	 * Default editor font, replaced when the constructor gets a non-null font.
	 */
	private Font fontDateEditor = new Font("ANGSAB", 0, 16);

	// JSpinner + JCalendar
	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,
								ImageIcon icon,Font fontDateEditor) {
		this(logPath,logFile,subYYYY,subMM,logArea,datePanel,null, null, false, icon,fontDateEditor);
		setDefaultLocale(Locale.US);
	}
	
	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,
								ImageIcon icon,Locale locale) {
		// Passes a null font, so the default editor font stays.
		this(logPath,logFile,subYYYY,subMM,logArea,datePanel,null,null,false,icon,null);
		setDefaultLocale(locale);
	}

	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,
								ImageIcon icon,boolean startEmpty) {
		this(logPath,logFile,subYYYY,subMM,logArea,datePanel,null,null, startEmpty, icon,null);
	}

	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,
								ImageIcon icon,String dateFormatString, boolean startEmpty) {
		this(logPath,logFile,subYYYY,subMM,logArea,datePanel,null, dateFormatString, startEmpty, icon,null);
	}

	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,
								ImageIcon icon,JCalendarPanel jcalendar) {
		this(logPath,logFile,subYYYY,subMM,logArea,datePanel,jcalendar,null, false, icon,null);
	}

	public JDateChooserPanel(String logPath,String logFile,Boolean subYYYY,Boolean subMM,JTextPane logArea,JPanel datePanel,JCalendarPanel jcalendar, 
								String dateFormatString, boolean startEmpty,ImageIcon icon,Font fontDateEditor) {
		this.logPath = logPath;
		this.logFile = logFile;
		// Unboxed here, so a null for either flag throws.
		this.subYYYY = subYYYY;
		this.subMM = subMM;
		this.logArea = (MyJTextPane) logArea;
		
		genTitle = new GenTitle(datePanel);
		
		if (jcalendar == null)
			jcalendar = new JCalendarPanel();
		this.jcalendar = jcalendar;
		
		setDefaultLocale(Locale.US);
		
		if (dateFormatString == null) {
			dateFormatString = "d MMMM yyyy";
		}
		this.dateFormatString = dateFormatString;

		this.startEmpty = startEmpty;
		
		if (fontDateEditor != null)
			this.fontDateEditor = fontDateEditor;

		setLayout(new BorderLayout());
		jcalendar.getDayChooser().addPropertyChangeListener(this);
		jcalendar.getDayChooser().setAlwaysFireDayProperty(true);

		model = new SpinnerDateModel();
		// The listener is attached now, but stateChanged does nothing until isInitialized is set
		// at the end.
		setModel(model);
		dateSpinner = new JSpinner(model) {
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				calendarButton.setEnabled(enabled);
			}
		};
		String tempDateFortmatString="";
		if (!startEmpty) {
			tempDateFortmatString = dateFormatString;
		}
		
		SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy",Locale.US);
		
		// The editor pattern is fixed to day, full month and year; a different dateFormatString
		// only takes effect after the first day pick.
		editor = new JSpinner.DateEditor(dateSpinner,"d MMMM yyyy");

		dateSpinner.setLocale(Locale.US);
		dateSpinner.setEditor(editor);
		
		tf = ((JSpinner.DefaultEditor) dateSpinner.getEditor()).getTextField();
		tf.setFont(getFontDateEditor());
		tf.setEditable(false);
		tf.setBackground(Color.white);
		add(dateSpinner, BorderLayout.CENTER);
		
		calendarButton = new JButton(icon);
		calendarButton.setMargin( new Insets(0,0,0,0));
		calendarButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		calendarButton.setToolTipText("open calendar");
		calendarButton.addActionListener(this);
		// Mnemonic C clicks the button from the keyboard.
		calendarButton.setMnemonic(KeyEvent.VK_C);
		add(calendarButton, BorderLayout.EAST);
		
		// The popup opens on any request but closes only once a day pick has set dateSelected, or
		// when Swing's cancel client property is true; other close requests are ignored.
		popup = new JPopupMenu() {
			public void setVisible(boolean visible) {
				Boolean isCanceled = (Boolean) getClientProperty("JPopupMenu.firePopupMenuCanceled");
				if (visible||(!visible && dateSelected)||(isCanceled!=null&&!visible&&isCanceled)) {
					super.setVisible(visible);
				}
			}
		};
		popup.setLightWeightPopupEnabled(true);
		popup.add(jcalendar);
		lastSelectedDate = model.getDate();
		String dateText = model.getDate().toString();
		dayToday = dateText.substring(8, 10);
		monthToday = dateText.substring(4, 7);
		// The year is the last four chars, so it does not depend on the length of the zone id.
		yearToday = dateText.substring(dateText.length() - 4);
		// Called directly because stateChanged is still blocked by isInitialized.
		showLog();
		isInitialized = true;
	}

	// Called when the calendarButton is clicked
	public void actionPerformed(ActionEvent e) {
		// Offsets are relative to the button: x puts the popup's right edge on the button's right
		// edge, so a button 24 wide and a popup 220 wide give x = -196.
		int x = calendarButton.getWidth() - (int)popup.getPreferredSize().getWidth();
		int y = calendarButton.getY() + calendarButton.getHeight();
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(model.getDate());
		jcalendar.setCalendar(calendar);
		popup.show(calendarButton, x, y);
		// Cleared after showing, so the popup stays open until a day is picked or it is cancelled.
		dateSelected = false;
	}

	// Listen for calendar property changes and set the current date
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("day")) {
			// Must be set before hiding, since the popup's setVisible only closes when this flag
			// is true.
			dateSelected = true;
			popup.setVisible(false);
			setDate(jcalendar.getCalendar().getTime());
			setDefaultLocale(Locale.US);
			// Applies dateFormatString to the editor, replacing the fixed constructor pattern.
			setDateFormatString(dateFormatString);
		} else if (evt.getPropertyName().equals("date")) {
			setDate((Date) evt.getNewValue());
		}
	}

	public void updateUI() {
		super.updateUI();
	}

	public void setLocale(Locale locale) {
		jcalendar.setLocale(locale);
	}

	public String getDateFormatString() {
		return dateFormatString;
	}
	
	public void setDateFormatString(String dateFormatString) {
		this.dateFormatString = dateFormatString;
		editor.getFormat().applyPattern(dateFormatString);
		invalidate();
	}

	public Font getFontDateEditor() {
		return fontDateEditor;
	}

	/**
	 * Only stores the font; the text field keeps the font set in the constructor.
	 */
	public void setFontDateEditor(Font fontDateEditor) {
		this.fontDateEditor = fontDateEditor;
	}

	public String getName() {
		return "JDateChooser";
	}

	public Date getDate() {
		return model.getDate();
	}

	public void setDate(Date date) {
		model.setValue(date);
		if (getParent() != null)
			getParent().validate();
	}

	public void stateChanged(ChangeEvent e) {
		// Skips events before construction ends; after that, each change fires "date" and reloads
		// the log.
		if(isInitialized){
			firePropertyChange("date", lastSelectedDate, model.getDate());
			lastSelectedDate = model.getDate();
			showLog();
		}
	}

	public JSpinner getSpinner() {
		return dateSpinner;
	}

	public SpinnerDateModel getModel() {
		return model;
	}

	public void setModel(SpinnerDateModel newModel) {
		model = newModel;
		model.addChangeListener(this);
		if (dateSpinner != null) {
			dateSpinner.setModel(model);
		}
	}
	
	// Loads the log of the selected date into logArea; today's log is read from the .tmp file
	private void showLog(){
		// Cleared first, so a missing logPath leaves the area empty and the title unchanged.
		logArea.setText("");
		
		FileInputStream fstream = null;
		
		 String strLine = null;
		
		String fileName = null;
		if(new File(logPath).exists() && jcalendar != null){
			String dateText = model.getDate().toString();
			String subD = dateText.substring(8, 10) ;// day
			String subM = dateText.substring(4, 7) ; // month
			String subY = dateText.substring(dateText.length() - 4) ; // year
			int yearT = Integer.parseInt(subY);
			// Today's log is logPath + logFile + _log.tmp.
			if(subD.equals(dayToday) && subM.equals(monthToday) && subY.equals(yearToday)){
				fileName = logPath + logFile + "_log" + ".tmp";
			}else {
				
				// Example for day 05 of March with both flags set: logPath + yyyy/03/ +
				// logFile-yyyy-03-05.log, with yyyy the year.
				fileName = logPath ;
				
				if(subYYYY){
					fileName += yearT + "/";
					if(subMM){
						fileName += genMonth(subM) + "/";
					}
				}
				fileName += logFile +"-" + yearT + "-" + genMonth(subM) + "-"+ subD + ".log" ;
			}
			
			if(genTitle != null){
				// For day 05 of March the title is "05 March" followed by the year.
				genTitle.genTitle(subD + " " + monthName(subM) + " " + subY);
			}
			
			// If no file exists for that date, the area is left empty.
			if(new File(fileName).exists()){
				try {
					fstream = new FileInputStream(fileName);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return;
				}
					DataInputStream in = new DataInputStream(fstream);
			        BufferedReader br = new BufferedReader(new InputStreamReader(in));
			        
			        try {
						// Each line is appended with its newline restored; the reader uses the
						// platform default charset.
						while ((strLine = br.readLine()) != null){
							logArea.Display(strLine + "\n");	
						}
						in.close();
						br.close();//closing the file
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}
			else logArea.setText("");
		}
		
	}
	
	/**
	 * Two-digit month number by index in the US short month names, so Mar gives 03; an unknown
	 * name gives null.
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
	 * Full US month name for a short one, used in the title.
	 */
	private String monthName(String shortMonth){
		for(int i=0;i<SHORT_MONTHS.length;i++){
			if(shortMonth.equals(SHORT_MONTHS[i])){
				return MONTHS[i];
			}
		}
		return null;
	}

}
