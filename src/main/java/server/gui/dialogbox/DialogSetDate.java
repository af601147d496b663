/*
 * Lets the user pick a date layout from a fixed list of 24 day, month and year orderings in one
 * combo box. The constructor places an undecorated, draggable modal dialog and builds the body. It
 * then preselects either a passed-in format or "DDMMYYYY". OK sends action command "12" to the
 * caller's listener and leaves the dialog open. Cancel and the title bar close it, and
 * getDateFormat returns the current choice.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

@SuppressWarnings("serial")
public class DialogSetDate extends JDialog {

	private JFrame frame = null;
	private int width = 0;
	private int hight = 0;
	private ActionListener act = null;
	
	private MyComboBox dateFormatCombo = null;

	public DialogSetDate(final JFrame frame, int x, int y, int w, int h, ActionListener act){
		this(frame,x,y,w,h,act,null);
	}

	/**
	 * tmp is a format code such as "YYYYMMDD" to preselect; null selects the default.
	 */
	public DialogSetDate(final JFrame frame, int x, int y, int w, int h, ActionListener act, String tmp){
		super(frame, true);
		this.frame = frame;
		this.width = w;
		this.hight = h;
		this.act = act;
		this.tmp_values = tmp;
		
		Dimension screenSize = null;
		int screenWidth = 0;
		int screenHeight = 0;
		
		// Without a frame, the dialog is placed at a quarter of the screen size. With a frame, it
		// goes at the frame's origin plus x and y.
		if(frame == null){
			Toolkit tk = Toolkit.getDefaultToolkit();
			screenSize = tk.getScreenSize();
			screenWidth = screenSize.width/4;
			screenHeight = screenSize.height/4;
		}else{
			screenSize = frame.getSize();
			Point p = frame.getLocation();
			screenWidth = p.x+x;
			screenHeight = p.y+y;
		}

		setLocation(screenWidth, screenHeight);
		
		this.getContentPane().add(CreateBody(), BorderLayout.PAGE_END);
		
        //add draggable
        Draggable.makeDraggable(this);

        // Must run before pack, because setUndecorated throws once the dialog is displayable.
        setUndecorated(true);
        this.setResizable(false);
		pack();
	}
	
	private JComponent CreateBody(){
		
		//set date format combobox
        String[] dateList = new String[24];
    	dateList[0] = "DDMMYY";		dateList[1] = "DDMMYYYY";
    	dateList[2] = "DDMMMYY";	dateList[3] = "DDMMMYYYY";
    	dateList[4] = "DDYYMM";		dateList[5] = "DDYYMMM";
    	dateList[6] = "DDYYYYMM";	dateList[7] = "DDYYYYMMM";
    	dateList[8] = "MMDDYY";		dateList[9] = "MMDDYYYY";
    	dateList[10] = "MMYYDD";	dateList[11] = "MMYYYYDD";
    	dateList[12] = "MMMDDYY";	dateList[13] = "MMMDDYYYY";
    	dateList[14] = "MMMYYDD";	dateList[15] = "MMMYYYYDD";
    	dateList[16] = "YYDDMM";	dateList[17] = "YYDDMMM";
    	dateList[18] = "YYMMDD";	dateList[19] = "YYMMMDD";
    	dateList[20] = "YYYYDDMM";	dateList[21] = "YYYYDDMMM";
    	dateList[22] = "YYYYMMDD";	dateList[23] = "YYYYMMMDD";
        
    	dateFormatCombo = new MyComboBox(dateList,
						 			 URLUtil.createImageIcon(getClass(),"arrow-black.gif", true),
						 			 FontUtil.fontNormal14);
    	
    	
        JPanel bodyPanel = new JPanel(new SpringLayout());
    	bodyPanel.add(new MyLabelUI(LabelUtil.lb_format, FontUtil.fontNormal14));
    	bodyPanel.add(dateFormatCombo);
    	SpringUtilities.makeGridColRow(bodyPanel,
    					1,2,		//rows, cols
    					15, 10,		//initX, initY
    					10, 40,		//xPad, yPad
        				0, 0, 
        				20, 120);
    	
    	
        //Button 
        ButtonCenter btOK = new ButtonCenter("OK", FontUtil.fontNormal14);
    	// Command "12" identifies this dialog to a listener shared with the other setting dialogs.
    	btOK.setActionCommand("12");
    	btOK.addActionListener(act);
        
        ButtonCenter btCancel = new ButtonCenter("Cancel", FontUtil.fontNormal14);
        btCancel.addActionListener(CloseAction);
        
        JPanel btPanel = new JPanel(new SpringLayout());
        btPanel.add(btOK);
        btPanel.add(btCancel);
        SpringUtilities.makeGridButton(btPanel,
        						1, 2,		//rows, cols
        						5, 0,		//initX, initY
        						3, 0,		//xPad, yPad
        						0, 0,	
        						25,	100);
        
        //main panel
        JPanel panel = new PanelRounder(frame);
		panel.setBorder(new ShadowRoundBorder());
    	panel.setPreferredSize(new Dimension(width, hight));
		panel.add(new PanelTitleDialog("Set Date Format", FontUtil.fontBOLD14, width, CloseAction), BorderLayout.PAGE_START);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);
		
        SetDefault();
		
		return panel;
	}
	
	private String tmp_values = null;
	/**
	 * Selects tmp_values as given, without checking it; it only matches an entry if spelled
	 * exactly as in dateList.
	 */
	private void SetDefault(){
		if(tmp_values == null){
			dateFormatCombo.setSelectedItem("DDMMYYYY");
		}else{
			dateFormatCombo.setSelectedItem(tmp_values);
		}
	}
	
	/**
	 * Returns the selected code as text, which can be passed back as tmp to reopen the dialog with
	 * the same choice.
	 */
	public String getDateFormat(){
		return dateFormatCombo.getSelectedItem().toString();
	}
	
	/**
	 * Shared by Cancel and the title bar; it hides and disposes the dialog without notifying act.
	 */
	ActionListener CloseAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
        	setVisible(false);
		    dispose();
        }
    };
}
