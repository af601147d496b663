package utility.panelUI;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;

/*
 * Body (BorderLayout) of an undecorated dialog of the given frame, painted as a rounded rectangle.
 */
public class PanelRounder extends JPanel {

	public PanelRounder(JFrame frame) {
		super(new BorderLayout());
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getBackground());
		g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 14, 14);
		g2d.dispose();
	}
}
