/*
 * Shows a modal, undecorated, draggable dialog with a single bordered text field for entering
 * free-form text. The constructor stores its arguments, places the dialog and builds the body,
 * which finishes by putting the previous text in the field. OK fires the caller's listener with
 * command "11", and that listener reads getText(). Cancel and the title bar's close action hide
 * and dispose the dialog.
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
import server.utility.util.ColorUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

public class DialogSetText extends JDialog {
    private javax.swing.JFrame frame = null;
    private int width = 0;
    private int hight = 0;
    private ActionListener act = null;
    private String tmp_values = null;
    private JTextFieldBorder txtText = null;

    /**
     * Starts with no previous text, so the field opens empty.
     */
    public DialogSetText(JFrame frame, int x, int y, int w, int h, ActionListener act) {
	this(frame,x,y,w,h,act,null);
    }
    public DialogSetText(JFrame frame, int x, int y, int w, int h, ActionListener act, String tmp) {
	super(frame,true);
	this.frame = frame;
	width = w;
	hight = h;
	this.act = act;
	this.tmp_values = tmp;
	Dimension screenSize = null; 
	int _x, _y;
	// No owner frame puts the dialog at a quarter of the screen, e.g. (480,270) on a 1920x1080
	// screen; with an owner, the frame's location plus x and y is used, so (100,50) with (20,30)
	// gives (120,80).
	if(frame == null) {
	    Toolkit tk = Toolkit.getDefaultToolkit();
	    screenSize = tk.getScreenSize();
	    _x = screenSize.width/4;
	    _y = screenSize.height/4;
	} else {
	    screenSize = frame.getSize();
	    Point p = frame.getLocation();
	    _x = p.x + x;
	    _y = p.y + y;
	}
	this.setLocation(_x,_y);
	this.getContentPane().add(CreateBody(),BorderLayout.PAGE_END);
	Draggable.makeDraggable(this);
	// Kept before pack(), because decoration can only be changed while the dialog is not
	// displayable.
	this.setUndecorated(true);
	this.setResizable(false);
	this.pack();
    }
    
    private JComponent CreateBody() {
	txtText =  new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
	JPanel bodyPanel = new JPanel(new SpringLayout());
	bodyPanel.add(new MyLabelUI(LabelUtil.lb_format,FontUtil.fontNormal14));
	bodyPanel.add(txtText);
	SpringUtilities.makeGridColRow(bodyPanel,1,2,15,10,10,40,0,0,20,120);

	ButtonCenter btOK = new ButtonCenter("OK",FontUtil.fontNormal14);
	// Command "11" lets the shared listener recognise this dialog; closing on OK is up to that
	// listener.
	btOK.setActionCommand("11");
	btOK.addActionListener(act);
	ButtonCenter btCancel = new ButtonCenter("Cancel",FontUtil.fontNormal14);
	btCancel.addActionListener(CloseAction);
	JPanel btPanel = new JPanel(new SpringLayout());
	btPanel.add(btOK);
	btPanel.add(btCancel);
	SpringUtilities.makeGridButton(btPanel,1,2,5,0,3,0,0,0,25,100);
	JPanel panel = new PanelRounder(frame);
	panel.setBorder(new ShadowRoundBorder());
	panel.setPreferredSize(new Dimension(width,hight));
	panel.add(new PanelTitleDialog("Set Text Format", FontUtil.fontBOLD14, width, CloseAction),BorderLayout.PAGE_START);
	panel.add(bodyPanel,BorderLayout.CENTER);
	panel.add(btPanel,BorderLayout.PAGE_END);
	// Must run after txtText is created; a null previous value gives an empty field.
	SetDefault();
	return panel;
    }
    private void SetDefault() {
	if(tmp_values == null) {
	    txtText.setText("");
	} else {
	    txtText.setText(tmp_values);
	}
    }
    /**
     * Leading and trailing spaces are removed, so "  ABC " comes back as "ABC" and a field of only
     * blanks comes back empty.
     */
    public String getText() {
	return txtText.getText().trim();
    }
    /**
     * Assigned by field initialisation before the constructor body runs, so Cancel and the title
     * bar get a non-null listener.
     */
    ActionListener CloseAction = new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	    setVisible(false);
	    dispose();
	}
    };
}
