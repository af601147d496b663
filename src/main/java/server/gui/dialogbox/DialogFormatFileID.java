/*
 * Shows a modal help dialog that explains the data format of the employee CSV file used by auto
 * import. The help text is a multi-line label inside a white panel with a titled border. That
 * panel sits over a single OK button, which hides and disposes the dialog.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.string.MultiLineLabelUI;

public class DialogFormatFileID extends javax.swing.JDialog{

	public DialogFormatFileID(JFrame frame) {
		 super(frame, "Help of data format for employee file", true);
		 setLayout(new BorderLayout());
		 getContentPane().add(CreateBody(), BorderLayout.CENTER);
		 setResizable(false);
		 pack();
		 setLocationRelativeTo(frame); 
		 // Because the dialog is modal, this call blocks until the dialog is hidden, so the
		 // statement after it runs only then.
		 setVisible(true);
		 setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	}
	
	public JComponent CreateBody() {
    	JPanel topPanel =  null; JPanel buttonPanel = null; JPanel panelBody = null;
    	
    	/** message */
    	JLabel labelComment = new  JLabel(LabelUtil.lb_auto_import_employee19_help);
    	// The multi-line UI lets the help string be shown on several lines instead of one.
    	labelComment.setUI(new MultiLineLabelUI());
 	    labelComment.setFont(FontUtil.fontNormal14);
 	    
 	   /** border + panel for comment data format  */
        JLabel label = new MyLabelUI(" Data Format Auto Import Employee.csv File");
        label.setForeground(Color.BLUE);
        JPanel messagePanel = new JPanel(new SpringLayout());
        messagePanel.setBackground(Color.WHITE);
        // The blue label is drawn as the border's title, with the panel's own background behind
        // it.
        messagePanel.setBorder(new ComponentTitledBorder(label, messagePanel, FontUtil.fontBOLD14, messagePanel.getBackground(),5));
        messagePanel.add(labelComment);
        SpringUtilities.makeGridColRow(messagePanel, 1, 1,30,10,0,0,0,0, 320,130);
        
	    topPanel = new JPanel(new BorderLayout());
	    // Fixes the content area at 470 by 360 pixels, which pack() and the fixed size then keep.
	    topPanel.setPreferredSize(new Dimension(470,360));
	    topPanel.setBackground(Color.WHITE);
	    topPanel.add(messagePanel,BorderLayout.CENTER);
	 
	    // The empty border adds 10 pixels of margin above and below and 20 pixels on each side
	    // around the titled panel.
	    topPanel.setBorder(new EmptyBorder(10, 20, 10, 20));
    
	    buttonPanel = new JPanel(new SpringLayout());	    
	    buttonPanel.setBackground(Color.WHITE);
	    ButtonCenter button = new ButtonCenter("OK",FontUtil.fontNormal14);
    	button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				// Hides and then disposes the dialog, ending the blocking call in the constructor.
				DialogFormatFileID.this.setVisible(false);
				DialogFormatFileID.this.dispose();
			}                      		
        });    
   		buttonPanel.add(button);
   		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 1,340,5, 0,0,10,10, 25, 100);
  
        panelBody = new JPanel(new BorderLayout());
	    panelBody.add(topPanel,	  BorderLayout.CENTER);
	    // The OK row sits at PAGE_END under the help panel, which takes the CENTER space.
	    panelBody.add(buttonPanel,BorderLayout.PAGE_END);
	
		return panelBody;
	}

}
