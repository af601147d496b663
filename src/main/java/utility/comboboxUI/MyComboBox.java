/*
 * Builds a combo box from strings, a vector of strings, colours, or nothing. Each one gets the
 * same look: a MyComboBoxUI whose arrow button shows the given icon, the given font, a one-pixel
 * grey-blue line border and a white background.
 */
package utility.comboboxUI;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.border.LineBorder;

public class MyComboBox extends JComboBox{

	public MyComboBox(String sList[], ImageIcon icon, Font font) {

		super(sList);
		// The icon must be passed here, because MyComboBoxUI keeps it in a static field that is
		// read when setUI creates the arrow button.
		setUI((MyComboBoxUI)MyComboBoxUI.createUI(this,icon));
		setFont(font);
		this.setBorder(new LineBorder(new Color(122,138,153)) );
		setBackground(Color.WHITE);
	}
	public MyComboBox(Vector<String> sList, ImageIcon icon, Font font) {

		super(sList);
		setUI((MyComboBoxUI)MyComboBoxUI.createUI(this,icon));
		setFont(font);
		this.setBorder(new LineBorder(new Color(122,138,153)) );
		setBackground(Color.WHITE);
	}
	public MyComboBox(Color cList[], ImageIcon icon, Font font) {

		super(cList);

		//Change the UI of JComboBox
		setUI((MyComboBoxUI)MyComboBoxUI.createUI(this,icon));
		setFont(font);
		this.setBorder(new LineBorder(new Color(122,138,153)) );
		setBackground(Color.WHITE);

	}
 	public MyComboBox(ImageIcon icon, Font font) {
		super();
		setUI((MyComboBoxUI)MyComboBoxUI.createUI(this,icon));
		setFont(font);
		this.setBorder(new LineBorder(new Color(122,138,153)) );
		setBackground(Color.WHITE);
	}
}
