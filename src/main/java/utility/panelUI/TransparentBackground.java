package utility.panelUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/*
 * Panel drawn with its background colour made half transparent.
 */
public class TransparentBackground extends JPanel {

	public TransparentBackground() {
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Color bg = getBackground();
		g.setColor(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), 128));
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
