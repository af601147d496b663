package server.utility.gui;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/*
 * Main frame of the program: title, icon, close operation (a WindowConstants value) and its least size.
 */
public class MyJFrame extends JFrame {

	public MyJFrame(String title, ImageIcon icon, int closeOperation, int width, int height) {
		super(title);
		if (icon != null) {
			setIconImage(icon.getImage());
		}
		setDefaultCloseOperation(closeOperation);
		setMinimumSize(new Dimension(width, height));
		setSize(width, height);
	}
}
