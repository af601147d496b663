/*
 * Text field with a one-pixel matte border in a given colour, or a supplied Border, plus an
 * optional font and horizontal alignment. The clock fields build on the alignment variant.
 */
package utility.fieldUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class JTextFieldBorder extends JTextField{

	public JTextFieldBorder(Color colorBorder)
	{
		super();
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, colorBorder));
	}
	public JTextFieldBorder(Color colorBorder, Font font)
	{
		super();
		Border border = BorderFactory.createMatteBorder(1, 1, 1, 1, colorBorder);
		// Adds an inner empty gap of 1, 2, 1 and 1 pixels, so text starts two pixels inside the
		// left line. The other constructors have no such gap.
		setBorder(BorderFactory.createCompoundBorder(border,BorderFactory
                .createEmptyBorder(1, 2, 1, 1)));
		setFont(font);
	}
	public JTextFieldBorder(Color colorBorder, Font font, int alignment)
	{
		super();
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, colorBorder));
		setFont(font);
		setHorizontalAlignment(alignment);
	}
	public JTextFieldBorder(Border border, Font font)
	{
		super();
		setBorder(border);
		setFont(font);
	}
}
