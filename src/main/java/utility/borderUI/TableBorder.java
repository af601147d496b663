package utility.borderUI;

import java.awt.Insets;

import javax.swing.border.MatteBorder;

import server.utility.util.ColorUtil;

/*
 * Line border around a table's scroll pane, with the given thickness on each side.
 */
public class TableBorder extends MatteBorder {

	public TableBorder(Insets insets) {
		super(insets, ColorUtil.colorBorderTxt);
	}
}
