/*
 * Shows a read-only date field beside a calendar image button in a two-cell GridBagLayout row. The
 * field starts with the placeholder __/__/____. Clicking the button opens a DatePickerCalendar,
 * which is given the owner component, the field and the stored year, month and day offsets.
 * getDate reads the field text back, and resetDate puts the placeholder back.
 */
package jalsania.gui.form.datetime;

import jalsania.gui.forms.XImageButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class DatePickerForm extends JPanel implements ActionListener {

	// Attribute
	private String fontName = "Tahoma";
	private int fontSize = 12;
	private int fontStyle = Font.PLAIN;

	private GridBagLayout gl;
	private GridBagConstraints gc;

	private XImageButton bOpenCalendar;

	private ImageIcon calendar_Icon_normal;
	private ImageIcon calendar_Icon_over;
	private ImageIcon calendar_Icon_press;

	private JTextField dateTextbox;

	// declare date variable
	private Component mainProgram = null;
	/**
	 * These offsets are passed unchanged to each DatePickerCalendar the button opens; the
	 * two-argument constructor leaves all three at 0.
	 */
	private int addYear = 0;
	private int addMonth = 0;
	private int addDay = 0;

	// Constructor
	DatePickerForm(Component mainProgram, int textboxCol) {
		this.mainProgram = mainProgram;
		this.addYear = 0;
		this.addMonth = 0;
		this.addDay = 0;

		// initForm must run before addEventListener, because the listener is attached to the
		// button that initForm creates.
		this.initForm(textboxCol);
		this.addEventListener();
	}

	DatePickerForm(Component mainProgram, int textboxCol, int addYear, int addMonth, int addDay) {
		this.mainProgram = mainProgram;
		this.addYear = addYear;
		this.addMonth = addMonth;
		this.addDay = addDay;

		this.initForm(textboxCol);
		this.addEventListener();
	}

	// Method
	private void initForm(int textboxCol) {
		// initial component
		gl = new GridBagLayout();
		gc = new GridBagConstraints();

		dateTextbox = new JTextField(textboxCol);
		dateTextbox.setFont(new Font(fontName, fontStyle, fontSize));
		// getDate returns this placeholder until other text is put into the field, and resetDate
		// writes it back.
		dateTextbox.setText("__/__/____");
		dateTextbox.setEditable(false);
		dateTextbox.setBackground(Color.WHITE);

		this.calendar_Icon_normal = new ImageIcon(getClass().getResource("/images/Btn_Normal/calendar.png"));
		this.calendar_Icon_over = new ImageIcon(getClass().getResource("/images/Btn_Over/calendar.png"));
		this.calendar_Icon_press = new ImageIcon(getClass().getResource("/images/Btn_Press/calendar.png"));
		bOpenCalendar = new XImageButton(calendar_Icon_normal, calendar_Icon_over, calendar_Icon_press);
		bOpenCalendar.setBorder(new EmptyBorder(0, 0, 0, 0));

		this.setLayout(gl);

		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1.0;
		// Both cells carry weightx 1.0, so spare width is split equally between the text field and
		// the button.
		gc.weightx = 1.0;
		this.add(dateTextbox, gc);

		gc.gridx = 1;
		gc.gridy = 0;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		this.add(bOpenCalendar, gc);
	}

	private void addEventListener() {
		bOpenCalendar.addActionListener(this);
	}

	/**
	 * Only the button is switched. super is not called, so the panel's own enabled flag stays as
	 * it was, and the already non-editable field is left untouched.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		bOpenCalendar.setEnabled(isEnabled);
	}

	public String getDate() {

		return this.dateTextbox.getText();
	}

	public void resetDate() {
		this.dateTextbox.setText("__/__/____");
	}

	/**
	 * Each click builds a new DatePickerCalendar and hands it the text field itself along with the
	 * offsets; the new object is not kept here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		new DatePickerCalendar(this.mainProgram, this.dateTextbox, this.addYear, this.addMonth, this.addDay);
	}
}
