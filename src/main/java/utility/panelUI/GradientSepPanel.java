package utility.panelUI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/*
 * Panel with a separator line along its bottom edge that fades out towards both ends.
 */
public class GradientSepPanel extends JPanel {

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		int w = getWidth();
		int y = getHeight() - 1;
		Color line = Color.GRAY;
		Color fade = getBackground();
		g2d.setPaint(new GradientPaint(0, y, fade, w / 2f, y, line));
		g2d.drawLine(0, y, w / 2, y);
		g2d.setPaint(new GradientPaint(w / 2f, y, line, w, y, fade));
		g2d.drawLine(w / 2, y, w, y);
		g2d.dispose();
	}
}
