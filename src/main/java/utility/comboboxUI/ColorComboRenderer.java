package utility.comboboxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Draws each colour entry of a combo list as a label filled with that colour, framed by a white
 * margin and a black line. This styling goes on top of what DefaultListCellRenderer already sets
 * for selection and focus.
 */
public class ColorComboRenderer implements ListCellRenderer {
	protected Color m_c = Color.black;

	private static final Dimension preferredSize = new Dimension(0, 20);

	protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel renderer = (JLabel) defaultRenderer
				.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
		if (value instanceof Color) {
			renderer.setBackground((Color) value);
			// The name comes from the row position, not from the colour value. Rows 0 to 3 get
			// fixed names, while any later row, and the index -1 used for the closed box's
			// display, gets no text.
			switch(index) {
			case 0: renderer.setText("White"); break;
			case 1: renderer.setText("Red"); break;
			case 2: renderer.setText("Green"); break;
			case 3: renderer.setText("Yellow"); break;
			default: renderer.setText(""); break;
			}
		}
		renderer.setPreferredSize(preferredSize);
		renderer.setHorizontalAlignment(JLabel.CENTER);
		renderer.setBorder(new CompoundBorder(new MatteBorder(2, 10, 2, 10,
				Color.white), new LineBorder(Color.black)));
		return renderer;
	}

	public static void main(String[] args) {
	}
}
