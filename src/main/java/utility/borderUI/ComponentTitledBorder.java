package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/*
 * Titled border whose title is a component (a label or a check box) drawn at the top left of the line;
 * mouse events on the title are passed to that component, so a check box title can be clicked.
 */
public class ComponentTitledBorder implements Border {

	private Component comp;
	private JComponent container;
	private Border border;
	private int gap;
	private Rectangle rect = null;

	public ComponentTitledBorder(Component comp, JComponent container, Font font, Color background, int gap) {
		this.comp = comp;
		this.container = container;
		this.gap = gap;
		this.border = BorderFactory.createEtchedBorder();
		comp.setFont(font);
		comp.setBackground(background);
		MouseAdapter adapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dispatch(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dispatch(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				dispatch(e);
			}
		};
		container.addMouseListener(adapter);
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Insets borderInsets = border.getBorderInsets(c);
		Insets insets = getBorderInsets(c);
		int top = (insets.top - borderInsets.top) / 2;
		border.paintBorder(c, g, x, y + top, width, height - top);
		Dimension size = comp.getPreferredSize();
		rect = new Rectangle(x + gap, y, size.width, size.height);
		SwingUtilities.paintComponent(g, comp, (Container) c, rect);
	}

	public Insets getBorderInsets(Component c) {
		Dimension size = comp.getPreferredSize();
		Insets insets = border.getBorderInsets(c);
		insets.top = Math.max(insets.top, size.height);
		return insets;
	}

	/* Width the title needs: the gap before it, the title and the same gap after it. */
	public int getMinimumWidth() {
		return gap * 2 + comp.getPreferredSize().width;
	}

	private void dispatch(MouseEvent e) {
		if (rect != null && rect.contains(e.getX(), e.getY())) {
			comp.setBounds(rect);
			comp.dispatchEvent(new MouseEvent(comp, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX() - rect.x,
					e.getY() - rect.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
			container.repaint();
		}
	}
}
