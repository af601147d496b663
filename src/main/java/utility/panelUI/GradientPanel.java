package utility.panelUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/*
 * Panel (BorderLayout) filled with a gradient from start to end colour:
 * direction 1 = top to bottom, 2 = left to right.
 */
public class GradientPanel extends JPanel {

	private int direction;
	private Color start;
	private Color end;

	public GradientPanel(int direction, Color start, Color end) {
		super(new BorderLayout());
		this.direction = direction;
		this.start = start;
		this.end = end;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		GradientPaint paint;
		if (direction == 2) {
			paint = new GradientPaint(0, 0, start, getWidth(), 0, end);
		} else {
			paint = new GradientPaint(0, 0, start, 0, getHeight(), end);
		}
		g2d.setPaint(paint);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.dispose();
	}
}
