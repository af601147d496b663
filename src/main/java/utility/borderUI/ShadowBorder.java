package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/*
 * Line border with a shadow along the right and bottom edges.
 */
public class ShadowBorder extends AbstractBorder {

	private static final int SHADOW = 3;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(Color.GRAY);
		g.drawRect(x, y, width - SHADOW - 1, height - SHADOW - 1);
		for (int i = 1; i <= SHADOW; i++) {
			g.setColor(new Color(0, 0, 0, 80 - i * 20));
			g.drawLine(x + width - SHADOW - 1 + i, y + i + 1, x + width - SHADOW - 1 + i, y + height - SHADOW - 1 + i);
			g.drawLine(x + i + 1, y + height - SHADOW - 1 + i, x + width - SHADOW - 1 + i, y + height - SHADOW - 1 + i);
		}
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, SHADOW + 1, SHADOW + 1);
	}
}
