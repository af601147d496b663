/*
 * Modal, undecorated, draggable dialog that lets the user pick a date for a text field. While the
 * body is built, the field's text is parsed with the given format to preset the calendar; blank or
 * unparsable text presets it to now. Picking a day writes the formatted date back to the field and
 * disposes the dialog. The close button disposes it without changing the field. Image paths are
 * resolved against a prefix passed in by the caller.
 */
package utility.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;

public class DlgCalendar extends JDialog implements PropertyChangeListener, ChangeListener, ActionListener {



/**
 * Public and mutable, so changing it affects the border of dialogs whose body is built afterwards.
 */
public static Color colorBorderTxt = new Color(127, 157, 185);

private JCalendarPanel jcalendar = null;
private JTextField txtDate=null;
protected Date lastSelectedDate;  
/**
 * Starts true so the first body build reads the preset date from the text field, then is cleared.
 */
private boolean isInitialized=true;
private Locale local = null;
private DateFormat dateFormat = null;
private String pathImg = null;


	public DlgCalendar(JFrame parent, String title, JTextField txtField, Locale local, DateFormat df,String pathImg){
		super(parent, title, true);
		txtDate = txtField;
		this.local=local;
		dateFormat = df;
		this.pathImg=pathImg;
		getContentPane().add(CreateBody(), BorderLayout.PAGE_START);
		
		
		
		setModal(true);		
		setUndecorated (true);
		setResizable(false);
		Draggable.makeDraggable(this);
		this.pack();
		
		
		
	}
	
	/**
	 * The lookup is relative to the given class's package unless the combined path starts with a
	 * slash. A missing image is reported on standard error and yields null.
	 */
	public ImageIcon createImageIcon(Class classInstance, String file) {
		URL imageURL = classInstance.getResource(pathImg+ file);
	    if (imageURL != null) {
	        return new ImageIcon(imageURL);
	    } else {
	        System.err.println("Couldn't find image file: " + pathImg + file);
	        return null;
	    }
	}
		
	private JComponent CreateBody(){

		// With an empty file name, the close icon is looked up from pathImg alone.
		ButtonCenter btClose = new ButtonCenter(createImageIcon(getClass(), ""));
		btClose.addActionListener(this);
		JPanel buttonPanel =new JPanel(new SpringLayout());
		
		buttonPanel.add(btClose);
		// Lay out the close button.
		
		
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 1,
			0, 1,  //init x,y
			0, 0,  //xPad, yPad
			1,1, 20, 16);
		
		
		JPanel closePanel = new JPanel(new BorderLayout());
		closePanel.add(buttonPanel, BorderLayout.EAST);
		
		jcalendar = new JCalendarPanel();
		jcalendar.getDayChooser().addPropertyChangeListener(this);
		jcalendar.getDayChooser().setAlwaysFireDayProperty(true);
		Calendar calendar =Calendar.getInstance(this.local);
		  if (isInitialized) {
	    	  lastSelectedDate=GetDateOnTxt();
	    	  isInitialized = false;
	      }
		  // Needs lastSelectedDate to be non-null, which GetDateOnTxt ensures by falling back to
		  // the current time.
		  calendar.setTime(lastSelectedDate);
		  jcalendar.setCalendar(calendar);
		
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(closePanel, BorderLayout.NORTH);
		panel.add(jcalendar, BorderLayout.CENTER);
		panel.setBorder(new LineBorder(colorBorderTxt, 1));
		return panel;
	}

	/**
	 * A "day" event copies the calendar's time into the text field and closes the dialog. A "date"
	 * event disposes it without writing anything.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("day")) {			
			SetDateToTxt(jcalendar.getCalendar().getTime());
			this.setVisible(false);
			this.dispose();
		}else if(evt.getPropertyName().equals("date")) {
			this.dispose();
			System.out.println("%%%%%%%%%%%%% date");
		}
	}
	
	private void SetDateToTxt(Date dt){
		 txtDate.setText(dateFormat.format(dt));
	}
	
	/**
	 * Blank text (after trimming) yields the current date and time. Text the format cannot parse
	 * prints the stack trace and also yields now, so the caller never receives null.
	 */
	private Date GetDateOnTxt(){
		
		if(txtDate.getText().trim().length()==0){
			return new Date();
		}else
			
			try {
				return dateFormat.parse(txtDate.getText().trim());
			} catch (ParseException e) {
				e.printStackTrace();
				return new Date();
			}
			
			
		
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		   System.out.println("lastSelectedDate --> "+lastSelectedDate);
		 }



	/**
	 * Close-button handler: hides and disposes the dialog without touching the text field.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
		
	}

}
