/*
 * Shows a borderless popup window with a month list, a year spinner and a grid of day buttons, and
 * writes the picked day into a receiver text field as a zero-padded day/month/year string.
 * Construction disables the parent component, builds and shows the window, then registers
 * listeners; close hides the window and re-enables the parent. One GregorianCalendar holds the
 * shown year and month and is left on day 1 after every redraw, while selectedDate carries the
 * chosen day apart from it. Month, year, refresh and single clicks all end in drawCalendar; accept
 * and double clicks end in returnDate.
 */
package jalsania.gui.form.datetime;

import jalsania.gui.forms.XImageButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for the spinner, the month list, the three buttons and the mouse events
 * of day buttons, telling sources apart by identity inside each handler.
 */
class DatePickerCalendar implements ChangeListener, ActionListener, MouseListener {

    // ===========================================
    // Set Constants
    // ===========================================
    private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    private int screenW = screenSize.width;
    private int screenH = screenSize.height;
    private int mainW = 227;
    private int mainH = 167;
    /**
     * Centres the window on the screen using integer division; on a screen 1920 pixels wide xPos
     * is (1920 - 227) / 2 = 846.
     */
    private int xPos = (this.screenW - this.mainW) / 2;
    private int yPos = (this.screenH - this.mainH) / 2;
    private String fontName = "Tahoma";
    private int fontSize = 12;
    private int fontStyle = Font.BOLD;
    private Color red_sun = new Color(217, 37, 79);
    private Color blue_board = new Color(19, 78, 110);
    private Color blue_header = new Color(155, 192, 222);
    /**
     * Used as the text colour of the selected day button, set after the Sunday colour so it wins
     * on a selected Sunday.
     */
    private Color click_color = new Color(242, 169, 22);

    // ===========================================
    // Declaration Variable
    // ===========================================
    private GridBagLayout gl;
    /**
     * One constraints object is reused for every add in this class; each field that matters is set
     * again before each add, and GridBagLayout copies the constraints when a component is added.
     */
    private GridBagConstraints gc;

    private Border border1;

    /**
     * After each drawCalendar this sits on day 1 of the shown month, so only its year and month
     * are meaningful between redraws.
     */
    private GregorianCalendar calendar;

    private Component mainProgram;
    /**
     * Receives the formatted text in returnDate; nothing is written to it on close or refresh.
     */
    private JTextField receiver;

    private JWindow myFrame;
    private JPanel selectMonthYearPane;
    private JPanel dayNamePane;
    private JPanel Calendar_Day_Pane;
    private JPanel calendarPane;
    private JPanel mainCalendarPane;
    private JPanel mainPane;
    private JPanel btnPane;

    private JLabel sun, mon, tue, wed, thu, fri, sat;

    private JSpinner yearSpinner;
    private JComboBox month_List;

    private XImageButton closeBtn;
    private XImageButton acceptBtn;
    private XImageButton refreshBtn;

    private ImageIcon close_Icon_normal;
    private ImageIcon close_Icon_over;
    private ImageIcon close_Icon_press;

    private ImageIcon accept_Icon_normal;
    private ImageIcon accept_Icon_over;
    private ImageIcon accept_Icon_press;

    private ImageIcon refresh_Icon_normal;
    private ImageIcon refresh_Icon_over;
    private ImageIcon refresh_Icon_press;

    /**
     * Refreshed from the calendar at the start of every drawCalendar.
     */
    private int selectedYear, selectedMonth;
    /**
     * One-based day of the month, highlighted in the grid and clamped by drawCalendar to the
     * length of the shown month.
     */
    private int selectedDate = 0;

    /**
     * Captured once after the offsets are applied and restored by the refresh button.
     */
    private int defaultYear, defaultMonth, defaultDate;

    /**
     * Initialised with the field, before any constructor body runs, so initInstance can build
     * month_List from it.
     */
    private String[] monthStrings = getMonthStrings();

    /**
     * The parent stays disabled until close; it must be a JFrame because initInstance casts it to
     * own the window. Listeners are added only after initInstance, so the month selection made
     * during setup does not reach changeMonth.
     */
    public DatePickerCalendar(Component parent, JTextField receiver) {
        this.mainProgram = parent;
        this.mainProgram.setEnabled(false);

        this.receiver = receiver;

        this.initInstance(0, 0, 0);
        this.addAllEventListener();

    }

    /**
     * The offsets shift the starting date before it becomes the default that refresh returns to.
     */
    public DatePickerCalendar(Component parent, JTextField receiver, int addYear, int addMonth, int addDate) {
        this.mainProgram = parent;
        this.mainProgram.setEnabled(false);

        this.receiver = receiver;

        this.initInstance(addYear, addMonth, addDate);
        this.addAllEventListener();

    }

    private void initInstance(int addYear, int addMonth, int addDate) {
        this.gl = new GridBagLayout();
        this.gc = new GridBagConstraints();

        this.border1 = new BevelBorder(BevelBorder.LOWERED);

        this.calendar = new GregorianCalendar();
        // Offsets are applied year, then month, then day, and add carries overflow into larger
        // fields, so an addMonth of 13 moves forward one year and one month.
        this.calendar.add(Calendar.YEAR, addYear);
        this.calendar.add(Calendar.MONTH, addMonth);
        this.calendar.add(Calendar.DAY_OF_MONTH, addDate);

        this.defaultYear = this.calendar.get(Calendar.YEAR);
        this.defaultMonth = this.calendar.get(Calendar.MONTH);
        this.defaultDate = this.calendar.get(Calendar.DATE);

        // The starting day is highlighted in the first drawn grid.
        this.selectedDate = this.calendar.get(Calendar.DATE);

        // month_List
        this.month_List = new JComboBox(this.monthStrings);
        // Indices line up with Calendar.MONTH (0 to 11) because getMonthStrings trims the list to
        // twelve names.
        this.month_List.setSelectedIndex(this.calendar.get(Calendar.MONTH));
        this.month_List.setFont(new Font(this.fontName, this.fontStyle, this.fontSize));
        this.month_List.setPreferredSize(new Dimension(106, 19));
        this.month_List.setBackground(Color.WHITE);

        // Spinner
        SpinnerModel yearModel = new SpinnerNumberModel(this.calendar.get(Calendar.YEAR), // initial
                // value
                this.calendar.get(Calendar.YEAR) - 100, // min
                this.calendar.get(Calendar.YEAR) + 100, // max
                1); // step
        // The year range runs 100 years either side of the starting year; refresh rebuilds the
        // model the same way around defaultYear.
        this.yearSpinner = new JSpinner(yearModel);
        // The "#" pattern shows the year without a grouping separator.
        this.yearSpinner.setEditor(new JSpinner.NumberEditor(this.yearSpinner, "#"));

        // Month-Year are Added Panel
        this.selectMonthYearPane = new JPanel(this.gl);
        this.selectMonthYearPane.setPreferredSize(new Dimension(185, 25));
        this.selectMonthYearPane.setBackground(this.blue_header);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(1, 1, 0, 0);
        this.selectMonthYearPane.add(this.month_List, this.gc);

        this.gc.gridx = 1;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(1, 10, 0, 0);
        this.selectMonthYearPane.add(this.yearSpinner, this.gc);

        // Day name labels
        this.sun = new JLabel("อา.");
        this.sun.setPreferredSize(new Dimension(20, 20));
        this.sun.setForeground(this.red_sun);
        this.mon = new JLabel("จ.");
        this.mon.setPreferredSize(new Dimension(20, 20));
        this.tue = new JLabel("อ.");
        this.tue.setPreferredSize(new Dimension(20, 20));
        this.wed = new JLabel("พ.");
        this.wed.setPreferredSize(new Dimension(20, 20));
        this.thu = new JLabel("พฤ.");
        this.thu.setPreferredSize(new Dimension(20, 20));
        this.fri = new JLabel("ศ.");
        this.fri.setPreferredSize(new Dimension(20, 20));
        this.sat = new JLabel("ส.");
        this.sat.setPreferredSize(new Dimension(20, 20));

        this.dayNamePane = new JPanel(this.gl);
        this.dayNamePane.setPreferredSize(new Dimension(185, 20));
        this.dayNamePane.setBackground(Color.WHITE);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.sun, this.gc);

        this.gc.gridx = 1;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.mon, this.gc);

        this.gc.gridx = 2;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.tue, this.gc);

        this.gc.gridx = 3;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.wed, this.gc);

        this.gc.gridx = 4;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.thu, this.gc);

        this.gc.gridx = 5;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.fri, this.gc);

        this.gc.gridx = 6;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 5, 0, 5);
        this.dayNamePane.add(this.sat, this.gc);

        this.dayNamePane.validate();

        // Day buttons of the month
        this.calendarPane = new JPanel(this.gl);
        this.calendarPane.setBackground(Color.WHITE);
        this.calendarPane.setPreferredSize(new Dimension(185, 106));

        // Needs calendarPane created above; it also moves the calendar to day 1, which is why the
        // defaults were read before this call.
        this.drawCalendar();

        // Day name Pane and Calendar Pane
        this.Calendar_Day_Pane = new JPanel(this.gl);
        this.Calendar_Day_Pane.setPreferredSize(new Dimension(185, 136));
        this.Calendar_Day_Pane.setBackground(Color.WHITE);
        this.Calendar_Day_Pane.setBorder(this.border1);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTH;
        this.gc.insets = new Insets(0, 0, 10, 0);
        this.Calendar_Day_Pane.add(this.dayNamePane, this.gc);

        this.gc.gridx = 0;
        this.gc.gridy = 1;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTH;
        this.gc.insets = new Insets(0, 0, 0, 0);
        this.Calendar_Day_Pane.add(this.calendarPane, this.gc);

        // Main Calendar and Combine all the Pane
        this.mainCalendarPane = new JPanel(this.gl);
        this.mainCalendarPane.setPreferredSize(new Dimension(189, 165));
        this.mainCalendarPane.setBackground(this.blue_board);
        this.mainCalendarPane.setLayout(this.gl);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 0, 0, 0);
        this.mainCalendarPane.add(this.selectMonthYearPane, this.gc);

        this.gc.gridx = 0;
        this.gc.gridy = 1;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.EAST;
        this.gc.insets = new Insets(0, 0, 0, 0);
        this.mainCalendarPane.add(this.Calendar_Day_Pane, this.gc);

        // Add three button
        this.close_Icon_normal = new ImageIcon(this.getClass().getResource("/images/Btn_Normal/Cancel32x32.png"));
        this.close_Icon_over = new ImageIcon(this.getClass().getResource("/images/Btn_Over/Cancel32x32.png"));
        this.close_Icon_press = new ImageIcon(this.getClass().getResource("/images/Btn_Press/Cancel32x32.png"));
        this.closeBtn = new XImageButton(this.close_Icon_normal, this.close_Icon_over, this.close_Icon_press);
        this.closeBtn.setToolTipText("ยกเลิก");

        this.accept_Icon_normal = new ImageIcon(this.getClass().getResource("/images/Btn_Normal/accept32x32.png"));
        this.accept_Icon_over = new ImageIcon(this.getClass().getResource("/images/Btn_Over/accept32x32.png"));
        this.accept_Icon_press = new ImageIcon(this.getClass().getResource("/images/Btn_Press/accept32x32.png"));
        this.acceptBtn = new XImageButton(this.accept_Icon_normal, this.accept_Icon_over, this.accept_Icon_press);
        this.acceptBtn.setToolTipText("ตกลง");

        this.refresh_Icon_normal = new ImageIcon(this.getClass().getResource("/images/Btn_Normal/Refresh32x32.png"));
        this.refresh_Icon_over = new ImageIcon(this.getClass().getResource("/images/Btn_Over/Refresh32x32.png"));
        this.refresh_Icon_press = new ImageIcon(this.getClass().getResource("/images/Btn_Press/Refresh32x32.png"));
        this.refreshBtn = new XImageButton(this.refresh_Icon_normal, this.refresh_Icon_over, this.refresh_Icon_press);
        this.refreshBtn.setToolTipText("ค่าเริ่มต้น");

        // Stacks refresh, accept and close in one column; the 50-pixel top inset above accept sets
        // it apart from refresh.
        this.btnPane = new JPanel(this.gl);
        this.btnPane.setOpaque(false);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTH;
        this.gc.insets = new Insets(5, 0, 0, 0);
        this.btnPane.add(this.refreshBtn, this.gc);

        this.gc.gridx = 0;
        this.gc.gridy = 1;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTH;
        this.gc.insets = new Insets(50, 0, 0, 0);
        this.btnPane.add(this.acceptBtn, this.gc);

        this.gc.gridx = 0;
        this.gc.gridy = 2;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTH;
        this.gc.insets = new Insets(5, 0, 0, 0);
        this.btnPane.add(this.closeBtn, this.gc);

        // Main Pane Calendar and Button
        this.myFrame = new JWindow((JFrame) this.mainProgram);
        this.myFrame.setPreferredSize(new Dimension(this.mainW, this.mainH));
        this.myFrame.getContentPane().setBackground(this.blue_board);
        this.myFrame.getContentPane().setLayout(this.gl);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTHWEST;
        this.gc.insets = new Insets(0, 1, 0, 0);
        this.myFrame.add(this.mainCalendarPane, this.gc);

        this.gc.gridx = 1;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.NORTHEAST;
        this.gc.insets = new Insets(5, 2, 0, 2);
        this.myFrame.add(this.btnPane, this.gc);

        // The window is placed at the centred position, packed to its preferred size and shown
        // before the constructor returns.
        this.myFrame.setLocation(this.xPos, this.yPos);
        this.myFrame.pack();
        this.myFrame.validate();
        this.myFrame.setVisible(true);

    }

    /**
     * Day buttons are wired separately in drawCalendar, because they are rebuilt on every redraw.
     */
    private void addAllEventListener() {
        this.month_List.addActionListener(this);
        this.yearSpinner.addChangeListener(this);

        this.closeBtn.addActionListener(this);
        this.refreshBtn.addActionListener(this);
        this.acceptBtn.addActionListener(this);
    }

    // ===================================================================================================================
    // Implements ChangeListener
    // ===================================================================================================================
    public void stateChanged(ChangeEvent e) {
        Object obj = e.getSource();

        // yearSpinner
        if (obj.equals(this.yearSpinner)) {
            this.changeYear();
        }
    }

    // ===================================================================================================================
    // Implements Event of Select Month List and Buttons
    // ===================================================================================================================
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // Select-Month
        if (obj.equals(this.month_List)) {
            this.changeMonth();
        }

        // Close
        if (obj.equals(this.closeBtn)) {
            this.close();
        }

        // Accept
        if (obj.equals(this.acceptBtn)) {
            this.returnDate(this.selectedDate);
        }

        // Refresh
        if (obj.equals(this.refreshBtn)) {
            this.resetCalendar();
        }
    }

    // ===================================================================================================================
    // Implements MouseListener
    // ===================================================================================================================
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 1) {

            // Only numbered day buttons carry this listener, so the text always parses as a day;
            // the blank filler buttons never get here.
            int i = Integer.parseInt(((JButton) e.getSource()).getText());
            this.selectedDate = i;

            // The pane is hidden while its buttons are removed and re-added, then validated and
            // shown so the new grid appears in one step.
            this.calendarPane.setVisible(false);
            this.drawCalendar();
            this.calendarPane.validate();
            this.calendarPane.setVisible(true);

        } else {
            int i = Integer.parseInt(((JButton) e.getSource()).getText());
            this.selectedDate = i;

            this.calendarPane.setVisible(false);
            this.drawCalendar();
            this.calendarPane.validate();
            this.calendarPane.setVisible(true);

            this.returnDate(i);

        }
    }

    /**
     * Sets the hand cursor only on enabled buttons; mouseExited restores the default cursor the
     * same way.
     */
    public void mouseEntered(MouseEvent e) {
        if (((JButton) e.getSource()).isEnabled()) {
            ((JButton) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
    }

    public void mouseExited(MouseEvent e) {
        if (((JButton) e.getSource()).isEnabled()) {
            ((JButton) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    // ===================================================================================================================
    // Methods of yearSpinner, selectMonthList
    // ===================================================================================================================
    private void changeYear() {
        int currentDate = this.calendar.get(GregorianCalendar.DATE);
        int currentMonth = this.calendar.get(GregorianCalendar.MONTH);
        // The number model holds an Integer, read back through its text.
        int selectYear = Integer.parseInt(this.yearSpinner.getValue().toString());

        this.calendar.set(selectYear, currentMonth, currentDate);

        this.calendarPane.setVisible(false);
        this.drawCalendar();
        this.calendarPane.validate();
        this.calendarPane.setVisible(true);
    }

    /**
     * As with changeYear, currentDate is 1, so switching to a shorter month cannot spill into the
     * next one; the highlighted day comes from selectedDate instead.
     */
    private void changeMonth() {
        int currentDate = this.calendar.get(GregorianCalendar.DATE);
        int currentMonth = this.month_List.getSelectedIndex();
        int selectYear = this.calendar.get(GregorianCalendar.YEAR);

        this.calendar.set(selectYear, currentMonth, currentDate);

        this.calendarPane.setVisible(false);
        this.drawCalendar();
        this.calendarPane.validate();
        this.calendarPane.setVisible(true);
    }

    /**
     * Rebuilds the day grid for the calendar's year and month: seven columns, Sunday first, one
     * row per week, plus blank fillers so that six rows always exist.
     */
    private void drawCalendar() {
        int x, y;
        this.calendarPane.removeAll();

        this.selectedYear = this.calendar.get(GregorianCalendar.YEAR);
        this.selectedMonth = this.calendar.get(GregorianCalendar.MONTH);

        // Taken before the move to day 1, but both refer to the same month; for example, a
        // selectedDate of 31 is clamped to 30 when a 30-day month is shown.
        int maxDayInMonth = this.calendar.getActualMaximum(GregorianCalendar.DATE);
        if (this.selectedDate > maxDayInMonth) {
            this.selectedDate = maxDayInMonth;
        }

        // Moving to day 1 gives the weekday of the first, and leaves the calendar on day 1 for
        // changeYear and changeMonth.
        this.calendar.set(this.selectedYear, this.selectedMonth, 1);

        // Column of day 1; if the first falls on a Wednesday (DAY_OF_WEEK 4) it starts in column
        // 3.
        x = this.dayOfWeek(this.calendar.get(GregorianCalendar.DAY_OF_WEEK));
        y = 0;

        for (int i = 1; i <= maxDayInMonth; i++) {
            String s = Integer.toString(i);

            JButton b = new JButton(s);
            b.setPreferredSize(new Dimension(20, 20));
            b.setMargin(new Insets(0, 0, 0, 0));
            b.setIconTextGap(0);
            b.setBorderPainted(false);
            b.setBorder(null);

            b.setContentAreaFilled(false);

            b.addActionListener(this);
            b.addMouseListener(this);

            // Sun is red color
            if (x == 0) {
                b.setForeground(this.red_sun);
            }

            // Select Click is deferent color
            if (i == this.selectedDate) {
                b.setForeground(this.click_color);
            }

            this.gc.gridx = x;
            this.gc.gridy = y;
            this.gc.gridwidth = 1;
            this.gc.gridheight = 1;
            this.gc.anchor = GridBagConstraints.EAST;
            this.gc.insets = new Insets(0, 5, 1, 5);
            this.calendarPane.add(b, this.gc);

            // After the last day, x and y point at the next empty cell; a 31-day month starting in
            // column 3 ends with x = 6 and y = 4.
            if (++x > 6) {
                x = 0;
                y++;
            }

        }

        // At least 28 days fill rows 0 to 3, and at most 37 cells end in row 5, so y is 4 or 5
        // here; when row 4 is empty or partly filled, blanks make sure rows 4 and 5 both exist.
        if (y == 4) {
            JButton b = new JButton(" ");
            b.setPreferredSize(new Dimension(20, 20));
            b.setMargin(new Insets(0, 0, 0, 0));
            b.setIconTextGap(0);
            b.setBorderPainted(false);
            b.setBorder(null);
            b.setContentAreaFilled(false);

            if (x == 0) {
                this.gc.gridx = 0;
                this.gc.gridy = 4;
                this.gc.gridwidth = 1;
                this.gc.gridheight = 1;
                this.gc.anchor = GridBagConstraints.EAST;
                this.gc.insets = new Insets(0, 5, 1, 5);
                this.calendarPane.add(b, this.gc);
            }

            JButton b1 = new JButton(" ");
            b1.setPreferredSize(new Dimension(20, 20));
            b1.setMargin(new Insets(0, 0, 0, 0));
            b1.setIconTextGap(0);
            b1.setBorderPainted(false);
            b1.setBorder(null);
            b1.setContentAreaFilled(false);

            this.gc.gridx = 0;
            this.gc.gridy = 5;
            this.gc.gridwidth = 1;
            this.gc.gridheight = 1;
            this.gc.anchor = GridBagConstraints.EAST;
            this.gc.insets = new Insets(0, 5, 1, 5);
            this.calendarPane.add(b1, this.gc);
        }

        // Row 5 is only opened by wrapping, so when x is 0 it holds no day and a blank is placed
        // there to keep the grid six rows high.
        if (y == 5) {
            JButton b = new JButton(" ");
            b.setPreferredSize(new Dimension(20, 20));
            b.setMargin(new Insets(0, 0, 0, 0));
            b.setIconTextGap(0);
            b.setBorderPainted(false);
            b.setBorder(null);
            b.setContentAreaFilled(false);

            if (x == 0) {
                this.gc.gridx = x;
                this.gc.gridy = y;
                this.gc.gridwidth = 1;
                this.gc.gridheight = 1;
                this.gc.anchor = GridBagConstraints.EAST;
                this.gc.insets = new Insets(0, 5, 1, 5);
                this.calendarPane.add(b, this.gc);
            }
        }
    }

    /**
     * Restores the default year, month and day, rebuilding the spinner model so its 100-year range
     * is again centred on defaultYear.
     */
    private void resetCalendar() {
        SpinnerModel yearModel = new SpinnerNumberModel(this.defaultYear, // initial
                // value
                this.defaultYear - 100, // min
                this.defaultYear + 100, // max
                1); // step
        this.yearSpinner.setModel(yearModel);
        this.yearSpinner.setEditor(new JSpinner.NumberEditor(this.yearSpinner, "#"));

        this.month_List.setSelectedIndex(this.defaultMonth);
        // Set before drawing so the default day is highlighted; drawCalendar then clamps it and
        // puts the calendar back on day 1.
        this.selectedDate = this.defaultDate;

        this.calendar.set(this.defaultYear, this.defaultMonth, this.defaultDate);

        this.calendarPane.setVisible(false);
        this.drawCalendar();
        this.calendarPane.validate();
        this.calendarPane.setVisible(true);

    }

    private void setDate(int date, int month, int year) {
        this.calendar.set(year, month, date);
    }

    /**
     * Pads day and month to two digits and the year to four, using the calendar's shown month and
     * year with the given day; day 5 with month index 2 gives "05/03/", and year 987 becomes
     * "0987".
     */
    private void returnDate(int i) {
        String output = "";
        String date = Integer.toString(i);
        while (date.length() < 2) {
            date = "0" + date;
        }
        String month = Integer.toString(this.calendar.get(GregorianCalendar.MONTH) + 1);
        while (month.length() < 2) {
            month = "0" + month;
        }
        String year = Integer.toString(this.calendar.get(GregorianCalendar.YEAR));
        while (year.length() < 4) {
            year = "0" + year;
        }
        output = date + "/" + month + "/" + year;
        this.receiver.setText(output);

        // Focus is requested while the parent is still disabled; close enables it and requests
        // focus again.
        this.mainProgram.requestFocus();

        this.close();
    }

    /**
     * DateFormatSymbols returns thirteen month names for the Gregorian calendar, the last one
     * empty; trimming it leaves twelve entries that match Calendar.MONTH, while a non-empty last
     * entry is kept.
     */
    private String[] getMonthStrings() {
        String[] months = new DateFormatSymbols().getMonths();
        int lastIndex = months.length - 1;

        if (months[lastIndex] == null || months[lastIndex].length() <= 0) { // last month is empty
            String[] monthStrings = new String[lastIndex];
            System.arraycopy(months, 0, monthStrings, 0, lastIndex);
            return monthStrings;
        }
        return months;
    }

    /**
     * Maps Calendar.SUNDAY (1) through FRIDAY (6) to columns 0 to 5; SATURDAY (7), and any other
     * value, goes to column 6.
     */
    private int dayOfWeek(int d) {
        switch (d) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Hides the window rather than disposing it, then gives control back to the parent by enabling
     * it and requesting focus.
     */
    public void close() {
        this.myFrame.setVisible(false);
        this.mainProgram.setEnabled(true);
        this.mainProgram.requestFocus();
    }
}
