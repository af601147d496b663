/*
 * Password field with a caller-chosen border, optionally with a font. The border is either a
 * one-pixel matte line in the given colour or any supplied Border.
 */
package utility.fieldUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

public class JPasswordFieldBorder extends JPasswordField{

	public JPasswordFieldBorder(Color colorBorder)
	{
		super();
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, colorBorder));
	}
	public JPasswordFieldBorder(Color colorBorder, Font font)
	{
		super();
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, colorBorder));
		setFont(font);
	}
	/**
	 * The supplied Border replaces the matte line entirely.
	 */
	public JPasswordFieldBorder(Border border, Font font)
	{
		super();
		setBorder(border);
		setFont(font);
	}
}
