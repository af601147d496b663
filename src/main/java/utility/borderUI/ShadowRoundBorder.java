/*
 * Paints a thin rounded frame with a soft gray shadow along the right and bottom edges of a Swing
 * component. The arcs and the first edge lines are drawn on a copy of the graphics context; the
 * translucent shadow rows are drawn on the caller's context. Fixed insets keep the component's
 * content clear of the painted shadow band.
 */
package utility.borderUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class ShadowRoundBorder extends AbstractBorder {
	/**
	 * Insets run top, left, bottom, right, so the extra pixels on the bottom and right hold the
	 * shadow lines painted at w-3 and w-2, and at h-3 to h-1.
	 */
	private static final Insets INSETS = new Insets(1, 1, 3, 3);

	@Override
	public Insets getBorderInsets(Component c) {
		return INSETS;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w,
			int h) {
		Graphics2D g2d = (Graphics2D) g.create();

		Color shadow = UIManager.getColor("controlShadow");
        if (shadow == null) {
          shadow = Color.GRAY;
        }
        shadow = Color.GRAY;
        // Both shades use the base colour's hue, with alpha 170 and 70 out of 255, giving two
        // translucent steps for the outer shadow rows.
        Color lightShadow = new Color(shadow.getRed(), shadow.getGreen(), shadow.getBlue(), 170);
        Color lighterShadow = new Color(shadow.getRed(), shadow.getGreen(), shadow.getBlue(), 70);
		
		g2d.translate(x, y);

		int radius = 7;
		int stroke = 1;
		int diameter = radius * 2;
		int width = w;
		int height = h;

		g2d.setStroke(new BasicStroke(stroke));

		// Corner locations
		int halfStroke = stroke / 2;
		int strokeDiameter = diameter - stroke;
		
		
		int leftStroke = halfStroke;
		// With radius 7 and stroke 1, diameter is 14, halfStroke is 0 by integer division and
		// strokeDiameter is 13. For a 100-wide border rightStroke is 86, and the right arcs drawn
		// at rightStroke-2 span x 84 to 97.
		int rightStroke = width - diameter + halfStroke;

		int topStroke = 0;
		// The lower arcs start 16 pixels above the bottom edge, e.g. at y 84 for a height of 100.
		int bottomStroke = height - 16;
		
		
		g2d.setColor(shadow);
		// Solid lines cover a short stretch of the top edge (x 10 to 19), the right edge between
		// the corner arcs and the bottom edge.
		g2d.fillRect(10, 0, 10, 1);
		g2d.fillRect(w - 3, 8, 1, h - 15);
		g2d.fillRect(8, h - 3, w - 17, 1);
		
		g2d.setColor(new Color(95,95,95));
		g2d.setStroke(new BasicStroke(stroke));
		
		// Arc angles start at east and sweep counter-clockwise, so 0 to 90 is the top-right
		// corner, 180 to 270 the bottom-left and 270 to 360 the bottom-right; no arc is drawn for
		// the top-left corner.
		g2d.drawArc(rightStroke-2, topStroke, strokeDiameter, strokeDiameter, 0,
				90);
		g2d.drawArc(leftStroke, bottomStroke, strokeDiameter, strokeDiameter,
				180, 90);
		g2d.drawArc(rightStroke-2, bottomStroke, strokeDiameter, strokeDiameter,
				270, 90);

		
		

		// These fills go through the caller's g rather than the g2d copy, so they are placed
		// against g's own origin.
		g.setColor(lightShadow);
		     g.fillRect(w-3,4, 1, h -12); // right
		  g.fillRect(w-2, 5, 1, h -12); // right
		  g.fillRect(5,h-2, w-12, 1); // bottom
		 
		 g2d.setStroke(new BasicStroke(stroke+1));
		 g2d.setColor(lightShadow);
			g2d.drawArc(rightStroke-1, bottomStroke+1, strokeDiameter, strokeDiameter, 270, 90);
			g.translate(-x, -y);

			g.setColor(lighterShadow);
			g.fillRect(8,h-1,1,1);
		 
		 g.translate(-x, -y);
	}
}
