package utility.tableUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import server.utility.gui.CellIndependentTableModel;

/*
 * Centred cell of the connection table; rows whose Status column (5) is "1" (connected) are drawn in blue.
 */
public class PanelTableCellCenterRenderer extends DefaultTableCellRenderer {

	private static final int COL_STATUS = 5;

	private CellIndependentTableModel model;
	private Font cellFont;

	public PanelTableCellCenterRenderer(CellIndependentTableModel model, Font font) {
		this.model = model;
		this.cellFont = font;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (cellFont != null) {
			setFont(cellFont);
		}
		if (!isSelected) {
			boolean connected = model.getColumnCount() > COL_STATUS
					&& "1".equals(model.getValueAt(table.convertRowIndexToModel(row), COL_STATUS));
			setForeground(connected ? Color.BLUE : table.getForeground());
		}
		return this;
	}
}
