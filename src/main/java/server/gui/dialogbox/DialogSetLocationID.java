/*
 * Lets the user pick a location ID as a start digit and a length in two combo boxes whose lists
 * are built from 1 to max_values (6). Construction matches the card ID dialog: an undecorated,
 * draggable modal dialog placed from the frame or the screen, a body from CreateBody, then
 * SetDefault restoring a "start,length" string. Changing the start runs ItemChange, which shrinks
 * the length list so start plus length never reaches past digit 6. OK sends action command "14" to
 * the caller's listener, and getNum and getLength return the two choices separately.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

@SuppressWarnings("serial")
public class DialogSetLocationID extends JDialog {

	private JFrame frame = null;
	private int width = 0;
	private int hight = 0;
	private ActionListener act = null;
	
	private MyComboBox startCombo = null;
	private MyComboBox lengthCombo = null;
	
	private Vector<String> tmpArray = null;
	/**
	 * The number of digit positions; ItemChange uses it to cap the length at max_values - start +
	 * 1.
	 */
	private int max_values = 6;

	public DialogSetLocationID(final JFrame frame, int x, int y, int w, int h, ActionListener act){
		this(frame,x,y,w,h,act,null);
	}

	/**
	 * tmp is "start,length", split by SetDefault; null selects the defaults.
	 */
	public DialogSetLocationID(final JFrame frame, int x, int y, int w, int h, ActionListener act, String tmp){
		super(frame, true);
		this.frame = frame;
		this.width = w;
		this.hight = h;
		this.act = act;
		this.tmp_values = tmp;
		
		Dimension screenSize = null;
		int screenWidth = 0;
		int screenHeight = 0;
		
		// Without a frame, the dialog goes at a quarter of the screen size. With a frame, it goes
		// at the frame origin plus x and y: origin (100, 50) with x=20 and y=30 gives (120, 80).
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

        // Must precede pack, since setUndecorated throws once the dialog is displayable.
        setUndecorated(true);
        this.setResizable(false);
		pack();
	}
	
	private JComponent CreateBody(){
		
		//set start and length comboboxes
		startCombo = new MyComboBox(StringUtil.getList(1, max_values),
						 			 URLUtil.createImageIcon(getClass(),"arrow-black.gif", true),
						 			 FontUtil.fontNormal14);
		// Attached before SetDefault runs, so restoring a start also rebuilds the length list.
		startCombo.addItemListener(ItemChange);
        
        // The length combo is built on this Vector, which ItemChange clears and refills in place.
        tmpArray = StringUtil.getListToVector(1, max_values);
        lengthCombo = new MyComboBox(tmpArray,
					 			 URLUtil.createImageIcon(getClass(),"arrow-black.gif", true),
					 			 FontUtil.fontNormal14);
        
        JPanel bodyPanel = new JPanel(new SpringLayout());
    	bodyPanel.add(new MyLabelUI(LabelUtil.lb_start_digit, FontUtil.fontNormal14));
    	bodyPanel.add(startCombo);
    	bodyPanel.add(new MyLabelUI(LabelUtil.lb_length, FontUtil.fontNormal14));
    	bodyPanel.add(lengthCombo);
    	SpringUtilities.makeGridColRow(bodyPanel,
    					2,2,		//rows, cols
    					15, 10,		//initX, initY
    					10, 10,		//xPad, yPad
        				0, 0, 
        				20, 120);
    	
    	
        //Button 
        ButtonCenter btOK = new ButtonCenter("OK", FontUtil.fontNormal14);
    	// Command "14" identifies this dialog's OK to a shared listener; the dialog stays open.
    	btOK.setActionCommand("14");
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
		panel.add(new PanelTitleDialog("Set Location ID", FontUtil.fontBOLD14, width, CloseAction), BorderLayout.PAGE_START);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);
		
        SetDefault();
		
		return panel;
	}
	
	private String tmp_values = null;
	private void SetDefault(){
		// Index 5 is the sixth entry, the last one when start is 1 (7 - 1 = 6 lengths).
		if(tmp_values == null){
			startCombo.setSelectedIndex(0);
			lengthCombo.setSelectedIndex(5);
		}else{
			
			String[] tmp_Array = null;
			
			try{
				tmp_Array = tmp_values.split(",");
			}catch(Exception e){
				
			}
			
			// Start is applied first because its change runs ItemChange, which replaces the length
			// list and selects its last entry. Setting the length first would be overwritten.
			if(tmp_Array!=null & tmp_Array.length==2){
				startCombo.setSelectedItem(tmp_Array[0]);
				lengthCombo.setSelectedItem(tmp_Array[1]);
			}
			
		}
	}
	
	/*********************Action**************************/
	ItemListener ItemChange = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// If parsing fails, start_digit stays 0, giving lengths 01 to 07.
			String str = (String) startCombo.getSelectedItem();
			int start_digit = 0;
			try{
				start_digit = Integer.parseInt(str);
			}catch(Exception err){
			}

			// The length list gets max_values - start + 1 entries: start 2 gives 5, so lengths 01
			// to 05, and 2 + 5 - 1 = 6 is the last digit.
			GenerateVector((max_values-start_digit)+1);
			
			Collections.sort(tmpArray);
			lengthCombo.repaint();
			// Index 6 - start is the last entry, so the longest length that fits is preselected;
			// start 2 selects index 4, "05".
			lengthCombo.setSelectedIndex((max_values-start_digit));
		}
	};

	/**
	 * Unlike the card ID version, this one counts from 1 up to length, with each value padded with
	 * '0' to width 2.
	 */
	private void GenerateVector(int length){
		int result = -1;

		tmpArray.clear();
		for(int i=1;i<=length;i++){

			result = tmpArray.indexOf("0"+i);

			if(result < 0){
				tmpArray.add(StringUtil.padStr(Integer.toString(i), 2, '0', true));
			}
		}
	}
	
	public String getNum(){
		return startCombo.getSelectedItem().toString();
	}
	
	public String getLength(){
		return lengthCombo.getSelectedItem().toString();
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
