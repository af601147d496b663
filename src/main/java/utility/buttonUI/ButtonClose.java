/*
 * Borderless, non-focusable close button whose 20 by 20 icon is painted in code as a black X, so
 * no image resource is needed.
 */
package utility.buttonUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.JButton;

public class ButtonClose extends JButton {

	public ButtonClose() {
		setIcon(getIconClose());
		setFocusable(false);
		setOpaque(true);
		setBorder(null);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		setFocusPainted(false);
		setRolloverEnabled(true);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		
		setToolTipText("Close dialog");
	}

	/**
	 * The icon draws two 2-pixel round-capped diagonals, from (5,5) to (15,15) and from (5,15) to
	 * (15,5), at fixed coordinates on the graphics it receives rather than at the x and y offsets.
	 */
	private Icon getIconClose() {
		return new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				Graphics2D g2 = (Graphics2D) g;

				int size = 20;
				int start = 5;
				int end = 15;

				Stroke stroke = new BasicStroke(2f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND);
				g2.setStroke(stroke);
				g2.setColor(Color.BLACK);
				g2.drawLine(5, 5, 15, 15);
				g2.drawLine(5, 15, 15, 5);

			}

			@Override
			public int getIconWidth() {
				return 20;
			}

			@Override
			public int getIconHeight() {
				return 20;
			}
		};
	}
}
