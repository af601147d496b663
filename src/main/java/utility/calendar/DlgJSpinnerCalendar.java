/*
 * Modal, undecorated, draggable dialog with no owner window that frames a caller-supplied
 * component beneath a close bar and a thin blue-gray border. The close button hides and disposes
 * the dialog. Any value the framed component holds is read by whoever built it.
 */
package utility.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;

public class DlgJSpinnerCalendar extends JDialog implements PropertyChangeListener, ChangeListener, ActionListener {



public static Color colorBorderTxt = new Color(127, 157, 185);

protected Date lastSelectedDate;  
private String pathImg = null;
	/**
	 * pathImg must be stored before CreateBody runs, because the close-button icon is looked up
	 * from it; pack then sizes the dialog to the framed component.
	 */
	public DlgJSpinnerCalendar(JComponent comp,String pathImg){
		
		this.pathImg=pathImg;
		getContentPane().add(CreateBody(comp), BorderLayout.PAGE_START);
		setModal(true);		
		setUndecorated (true);
		setResizable(false);
		Draggable.makeDraggable(this);
		this.pack();
	}
	
	/**
	 * The lookup is relative to the class's package unless the path starts with a slash; when the
	 * resource is absent, it prints a message on standard error and returns null.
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
		
	/**
	 * The supplied component goes into the centre of its own BorderLayout panel so it stretches to
	 * the dialog's width, and the close button is pinned to the east end of the top bar.
	 */
	private JComponent CreateBody(JComponent comp){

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
		
		JPanel bodyPanel = new JPanel(new BorderLayout());
		bodyPanel.add(comp);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(closePanel, BorderLayout.NORTH);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.setBorder(new LineBorder(colorBorderTxt, 1));
		return panel;
	}

	
	
	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		
	}

	@Override
	public void stateChanged(ChangeEvent arg0) {
		
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
		
	}

}
