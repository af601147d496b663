package server.utility.gui;

import javax.swing.table.DefaultTableModel;

/*
 * Table model of the connection table; its cells are shown, not edited by the user.
 */
public class CellIndependentTableModel extends DefaultTableModel {

	public CellIndependentTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
