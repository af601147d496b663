/*
 * Shows a small always-on-top window centred on the screen while work runs, and disables the given
 * component until the window is hidden again. A half-second Swing timer steps the dots of the
 * second label, and setStatusText replaces the bold first line. Callers drive it through
 * setVisible, which keeps the window, the timer and the component's enabled state in step.
 */
package jalsania.gui.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

public class InProgressDialog implements ActionListener {

	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private int screenW = screenSize.width;
	private int screenH = screenSize.height;
	
	private int mainW = 330;
	private int mainH = 100; 

	/**
	 * Centres the window using the screen size read when the object is built, so a 1920x1080
	 * screen gives (795, 490).
	 */
	private int xPos =  ((screenW - mainW)/2);
	private int yPos =  ((screenH - mainH)/2);
	

	private String fontName = "Tahoma";
	private int fontSize = 12;
	private int fontStyle = Font.PLAIN;

	private GridBagLayout gl;
	private GridBagConstraints gc;
	
	private JLabel statusText;
	private JLabel pleaseWaitText;
	private JWindow window;

	private JPanel mainPane;
	private Timer timer;

	private Component mainProgram;

	public InProgressDialog(Component mainComponent) {

		mainProgram = mainComponent;
	
		initInstance();
	}

	private void initInstance() {
		
		gl = new GridBagLayout();
		gc = new GridBagConstraints();
		
		// Fires every 500 ms on the event dispatch thread, but only after setVisible(true) starts
		// it.
		timer = new Timer(500, this);
		
		//reusable component 1 (statusText)
		statusText = new JLabel("In progress.");
		statusText.setFont(new Font(fontName, Font.BOLD, 20));
		statusText.setForeground(new Color(49, 67, 92));

		//reusable component 2 (pleaseWaitText)
		pleaseWaitText = new JLabel("Please wait .....");
		pleaseWaitText.setFont(new Font(fontName, Font.BOLD, 14));
		pleaseWaitText.setForeground(new Color(77, 106, 115));

		//mainPane
		// put all component in to mainPAnel
		mainPane = new JPanel(gl);
		mainPane.setPreferredSize(new Dimension(330, 100)); //mainW ,mainH
		mainPane.setBackground(new Color(190, 207, 193));
		mainPane.setBorder(new LineBorder(new Color(77, 106, 115))); // 1 px

		//statusText row 0 
		// add to mainPane
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.anchor = GridBagConstraints.NORTH;
		// The same constraints object is reused for both labels. GridBagLayout copies the
		// constraints when a component is added, so changing gc afterwards does not move
		// statusText.
		gc.insets = new Insets(16, 100, 0, 100); // margin top==16 ,bottom==0 and left==100,right==100
		mainPane.add(statusText, gc);	
		
		//pleaseWaitText  10px plus from statusText
		// add to mainPane 
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.anchor = GridBagConstraints.NORTH;
		gc.insets = new Insets(10, 0, 20, 0); // margin top==10 
		mainPane.add(pleaseWaitText, gc);
		

		
		//window
		//window is contain mainPaine
		window = new JWindow();
		window.setAlwaysOnTop(true);
		window.getContentPane().setLayout(gl);
		window.getContentPane().add(mainPane);
		window.setSize(mainW, mainH);
		window.setLocation(xPos, yPos);
		window.validate();
		
	}
	
	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();
		if (obj.equals(timer)) {
			onTimer();
		}
	}
	
	/**
	 * Advances the dots one step per tick through six fixed texts, from none up to five and back
	 * to none. The initial text matches the five-dot case, so the first tick clears the dots, and
	 * a full cycle takes six ticks, which is three seconds. Any text not in this list is left
	 * unchanged.
	 */
	private void onTimer() {
		if (pleaseWaitText.getText().equals("Please wait      ")) {
			pleaseWaitText.setText("Please wait .    ");
			
		} else if (pleaseWaitText.getText().equals("Please wait .    ")) {
			pleaseWaitText.setText("Please wait ..   ");
			
		} else if (pleaseWaitText.getText().equals("Please wait ..   ")) {
			pleaseWaitText.setText("Please wait ...  ");
			
		} else if (pleaseWaitText.getText().equals("Please wait ...  ")) {
			pleaseWaitText.setText("Please wait .... ");
			
		} else if (pleaseWaitText.getText().equals("Please wait .... ")) {
			pleaseWaitText.setText("Please wait .....");
			
		} else if (pleaseWaitText.getText().equals("Please wait .....")) {
			pleaseWaitText.setText("Please wait      ");
		}
	}

	/**
	 * Showing the window disables mainProgram and restarts the dot timer from its full delay.
	 * Hiding it stops the timer, and the first line enables mainProgram again.
	 */
	public void setVisible(boolean b){

		mainProgram.setEnabled(! b);
		window.setVisible(b);
	
		if (b){
			timer.restart();
		}else{
			timer.stop();
			mainProgram.setFocusable(true);
		}
	}	
	
	public void setStatusText(String text){
		statusText.setText(text);
	}
	
}
