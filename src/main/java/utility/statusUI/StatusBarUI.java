package utility.statusUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
 * Status bar of the main window: a text (the panel shown, or the name of the control under the mouse)
 * and an icon at the right (connection status).
 */
public class StatusBarUI extends JPanel {

	private JLabel labelText = null;
	private JLabel labelIcon = null;
	private String textTotal = "";

	public StatusBarUI(String pathIcon, String text, Font font) {
		super(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getBackground().darker()),
				BorderFactory.createEmptyBorder(2, 5, 2, 5)));
		labelText = new JLabel(" ", SwingConstants.LEFT);
		if (font != null) {
			labelText.setFont(font);
		}
		labelIcon = new JLabel();
		add(labelText, BorderLayout.CENTER);
		add(labelIcon, BorderLayout.EAST);
		setTextTotal(text);
		if (pathIcon != null) {
			ChangeIcon(pathIcon, null);
		}
	}

	public void setTextTotal(String text) {
		textTotal = (text == null) ? "" : text;
		showText(textTotal);
	}

	public void ChangeIcon(String pathImage, String toolTip) {
		URL url = getClass().getResource(pathImage);
		labelIcon.setIcon(url == null ? null : new ImageIcon(url));
		labelIcon.setToolTipText(toolTip);
	}

	public void registerMouseListener(Component[] compArray) {
		for (Component comp : compArray) {
			comp.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					Component c = e.getComponent();
					String text = c.getName();
					if (text == null && c instanceof AbstractButton) {
						text = ((AbstractButton) c).getActionCommand();
					}
					if (text != null) {
						showText(text);
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					showText(textTotal);
				}
			});
		}
	}

	private void showText(String text) {
		// a blank keeps the bar's height when there is no text
		labelText.setText(text.length() == 0 ? " " : text);
	}
}
