package utility.string;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicLabelUI;

/*
 * Label look that shows each "\n"-separated part of the label text on its own line,
 * aligned by the label's horizontal and vertical alignment.
 */
public class MultiLineLabelUI extends BasicLabelUI {

	@Override
	public Dimension getPreferredSize(JComponent c) {
		JLabel label = (JLabel) c;
		String[] lines = getLines(label);
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, fm.stringWidth(line));
		}
		Insets insets = label.getInsets();
		return new Dimension(width + insets.left + insets.right,
				lines.length * fm.getHeight() + insets.top + insets.bottom);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String[] lines = getLines(label);
		FontMetrics fm = label.getFontMetrics(label.getFont());
		Insets insets = label.getInsets();
		int areaWidth = label.getWidth() - insets.left - insets.right;
		int areaHeight = label.getHeight() - insets.top - insets.bottom;
		int textHeight = lines.length * fm.getHeight();

		int y = insets.top;
		if (label.getVerticalAlignment() == SwingConstants.CENTER) {
			y += Math.max(0, (areaHeight - textHeight) / 2);
		} else if (label.getVerticalAlignment() == SwingConstants.BOTTOM) {
			y += Math.max(0, areaHeight - textHeight);
		}
		g.setFont(label.getFont());
		g.setColor(label.isEnabled() ? label.getForeground() : label.getBackground().darker());
		for (String line : lines) {
			int w = fm.stringWidth(line);
			int x = insets.left;
			int align = label.getHorizontalAlignment();
			if (align == SwingConstants.CENTER) {
				x += (areaWidth - w) / 2;
			} else if (align == SwingConstants.RIGHT || align == SwingConstants.TRAILING) {
				x += areaWidth - w;
			}
			y += fm.getAscent();
			g.drawString(line, x, y);
			y += fm.getHeight() - fm.getAscent();
		}
	}

	private String[] getLines(JLabel label) {
		String text = label.getText();
		return (text == null) ? new String[0] : text.split("\r?\n", -1);
	}
}
