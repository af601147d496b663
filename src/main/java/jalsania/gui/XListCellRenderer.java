package jalsania.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label is reused for every cell, so each call must reset the text, icon and both colours.
 */
public class XListCellRenderer extends JLabel implements ListCellRenderer {

	Icon[] ic;

	public XListCellRenderer(Icon[] ic) {
		this.ic = ic;
		// JLabel is not opaque by default. Without this the selection background would not be
		// painted.
		setOpaque(true);
	}

	/**
	 * This method sets the text of the value and the icon at its index
	 * and returns the label, set up to display the text and image.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Set the icon and text.
		setText(value.toString());
		// Icons are matched by list position, not by value. ic must hold at least as many entries
		// as the list has rows.
		setIcon(ic[index]);

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		return this;
	}
}
