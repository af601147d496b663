/*
 * Basic combo box look whose arrow button is a ButtonCenter showing an icon under a hand cursor.
 * The icon sits in a static field that each constructor call overwrites, so createArrowButton uses
 * whichever icon was stored last.
 */
package utility.comboboxUI;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

import utility.buttonUI.ButtonCenter;

public class MyComboBoxUI extends BasicComboBoxUI{
	private static ImageIcon icon = null;

	public MyComboBoxUI(JComponent c, ImageIcon icon){
		MyComboBoxUI.icon = icon;
	}

	public static ComponentUI createUI(JComponent c, ImageIcon icon) {
		return new MyComboBoxUI(c, icon);
	}

	protected JButton createArrowButton() {

		JButton button = new ButtonCenter("",icon,null);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));

		return button;
	}

	protected ComboPopup createPopup(){
	    return super.createPopup();
	}

}
