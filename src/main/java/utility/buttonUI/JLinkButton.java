package utility.buttonUI;

import java.awt.Cursor;
import java.net.URL;

import javax.swing.JButton;

/*
 * Button that looks like a hyperlink (underlined text, no frame); the caller's action opens the link.
 */
public class JLinkButton extends JButton {

	public JLinkButton(String text, URL url) {
		super("<html><u>" + text + "</u></html>");
		if (url != null) {
			setToolTipText(url.toString());
		}
		setBorderPainted(false);
		setContentAreaFilled(false);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
}
