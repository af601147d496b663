/*
 * Builds a fixed-size frame centred on the screen, with a bold title line, a message line and an
 * OK button, for other classes in this package. The OK button starts disabled and is switched on
 * or off through setStatus. When OK is pressed, the click is passed on to a single registered
 * listener with this frame as the event source. Closing through the window decoration does
 * nothing, so the frame goes away only when code hides or disposes it.
 */
package jalsania.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

class XDialog extends JFrame implements ActionListener {

	private static int defaultW = 300; 
	private static int defaultH = 150;
	
	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private int screenW = screenSize.width;
	private int screenH = screenSize.height;
	private int xPos = ((screenW - defaultW)/2);
	private int yPos = ((screenH - defaultH)/2);

	/**
	 * Holds the last value passed to setStatus, and only NORMAL or IN_PROGRESS change the button.
	 */
	private int status = 0;
	public static int IN_PROGRESS = 1;
	public static int NORMAL = 0;
	
	private JPanel messagePanel;
	private Box box;
	private JPanel btnPanel;

	private Border border;
	private JButton myDialogOkBtn;
	private JLabel text1;
	private JLabel text2;

	private JPanel text1Panel;
	private JPanel text2Panel;

	private ActionListener listener = null;
	
	public XDialog(String title) {

		//Setup GUI property
		super(title);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setSize(defaultW, defaultH);
		setLocation(xPos, yPos);          //(xPos, YPos)
		setResizable(false);
		
		border = (new BevelBorder(BevelBorder.LOWERED));
		
		//Display title
		text1 = new JLabel("TITLE");
		text1.setFont(new Font("Serif", Font.BOLD, 24));

		//Display message
		text2 = new JLabel("Insert message here.");

		//Display title in text1 panel
		text1Panel = new JPanel();
		text1Panel.setPreferredSize(new Dimension(290, 40));
		text1Panel.setBackground(Color.WHITE);
		text1Panel.add(text1);

		//Display message in text2 panel
		text2Panel = new JPanel();
		text2Panel.setPreferredSize(new Dimension(290, 75));
		text2Panel.setBackground(Color.WHITE);
		text2Panel.add(text2);

		//Display 2 panel in messagePanel
		messagePanel = new JPanel();
		messagePanel.setPreferredSize(new Dimension(defaultW, 115));
		messagePanel.setBackground(Color.WHITE);
		messagePanel.setBorder(border);
		messagePanel.add(text1Panel);
		messagePanel.add(text2Panel);

		//Button for panel
		myDialogOkBtn = new JButton("OK");
		myDialogOkBtn.addActionListener(this);

		//Set panel
		btnPanel = new JPanel();
		btnPanel.setPreferredSize(new Dimension(defaultW, 35));
		btnPanel.add(myDialogOkBtn);
		// Starts disabled, so the dialog cannot be dismissed until setStatus(NORMAL) is called.
		myDialogOkBtn.setEnabled(false);

		//Display panel in frame
		box = Box.createVerticalBox();
		this.add(box);
		box.add(messagePanel);
		box.add(btnPanel);
	}

	public void setStatus(int newStatus){
		this.status = newStatus;
		
		if(status == NORMAL){
			myDialogOkBtn.setEnabled(true);
		}
		if(status == IN_PROGRESS){
			myDialogOkBtn.setEnabled(false);
		}
	}
	
	//Update data for text1
	public void SetText1(String text) {
		text1.setText(text);
	}

	//Update data for text2
	public void SetText2(String text) {
		text2.setText(text);
	}

	public void Close() {
		this.setVisible(false);
		this.dispose();
	}
	
	/** 
	 * Default action listener for this dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		// Matches on the button's text, which a JButton uses as its default action command, so
		// changing the label "OK" would stop this branch from running.
		if (c.equals("OK")) 
		{

			//Close by button 
			try {
				// Sends the click again with this frame as the source, so the listener can tell
				// that it came from this dialog and not from some other component.
				listener.actionPerformed(new ActionEvent(this, e.getID(), e.getActionCommand()));
			} catch (Exception e1) {
				}
		}
	}
	
	/**
	 * Add event listener for this dialog.
	 * @param l The action listener.
	 */
	public void addMyDialogEventListener(ActionListener l){
		// Keeps only the first non-null listener, and later registrations are ignored.
		if(listener == null)
		{
			listener = l;
		}
	}
}
