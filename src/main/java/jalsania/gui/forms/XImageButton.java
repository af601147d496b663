/*
 * A frameless JButton drawn from three icons: a normal icon, a rollover icon and a pressed icon.
 * It has no border, margin or filled content area, and it uses an icon-text gap of 5 only when a
 * title is given. The button listens to its own mouse events, showing a hand cursor when the
 * pointer enters and the default cursor when it leaves.
 */
package jalsania.gui.forms;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class XImageButton extends JButton implements MouseListener {
	private ImageIcon icon;

	public XImageButton(String normal_Img_ReletivePath, String over_Img_ReletivePath, String press_Img_ReletivePath) {
		this(null, normal_Img_ReletivePath, over_Img_ReletivePath, press_Img_ReletivePath);
	}

	public XImageButton(String TextTitle, String normal_Img_ReletivePath, String over_Img_ReletivePath,
			String press_Img_ReletivePath) {
		// Paths are resolved through getClass().getResource. A leading slash means the classpath
		// root; other paths are relative to the package of the runtime class.
		ImageIcon icon_normal = new ImageIcon(getClass().getResource(normal_Img_ReletivePath));
		ImageIcon icon_over = new ImageIcon(getClass().getResource(over_Img_ReletivePath));
		ImageIcon icon_press = new ImageIcon(getClass().getResource(press_Img_ReletivePath));

		icon = icon_normal;
		setIcon(icon);

		setMargin(new Insets(0, 0, 0, 0));
		setIconTextGap((TextTitle == null ? 0 : 5));
		setBorderPainted(false);
		setBorder(null);
		setText(TextTitle);
		setContentAreaFilled(false);
		setRolloverIcon(icon_over);
		setPressedIcon(icon_press);

		addMouseListener(this);
	}

	public XImageButton(ImageIcon icon_normal, ImageIcon icon_over, ImageIcon icon_press) {
		this(null, icon_normal, icon_over, icon_press);
	}

	public XImageButton(String TextTitle, ImageIcon icon_normal, ImageIcon icon_over, ImageIcon icon_press) {
		icon = icon_normal;
		setIcon(icon);

		setMargin(new Insets(0, 0, 0, 0));
		setIconTextGap((TextTitle == null ? 0 : 5));
		setBorderPainted(false);
		setBorder(null);
		setText(TextTitle);
		setContentAreaFilled(false);
		setRolloverIcon(icon_over);
		setPressedIcon(icon_press);

		addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// The cursor only changes while the button is enabled. If the button is disabled while the
		// pointer is over it, the hand cursor is not reset on exit.
		if (((JButton) e.getSource()).isEnabled())
			((JButton) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (((JButton) e.getSource()).isEnabled())
			((JButton) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
