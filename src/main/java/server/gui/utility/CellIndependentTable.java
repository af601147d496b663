/*
 * A single-selection JTable over a CellIndependentTableModel with 20-pixel rows, stretched to fill
 * its viewport. initColumnSizes sets the widths of the first col columns, each at least as wide as
 * its header; for the type "TAFF" it also applies preset widths and a centered renderer built on
 * the same model. The row field is only stored and returned here.
 */
package server.gui.utility;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import server.util.FontUtil;
import server.utility.gui.CellIndependentTableModel;

import utility.tableUI.PanelTableCellCenterRenderer;

public class CellIndependentTable extends JTable
{
	private CellIndependentTableModel cTableModel = null;
	private int row = 0;
	
	public CellIndependentTable(CellIndependentTableModel cTableModel)
	{
		super(cTableModel);
		this.cTableModel = cTableModel;
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setRowHeight(20);
		this.setFillsViewportHeight(true);
	}
	
	public void initColumnSizes(String strType, int col)
	{
		TableColumn column = null;
	    Component comp = null;
	    int headerWidth = 0;
	    int cellWidth = 0;
	    Font fontTxt = FontUtil.fontNormal14;
	    
	    TableCellRenderer headerRenderer = this.getTableHeader().getDefaultRenderer();

	    // col must not exceed the column count, or getColumn fails on the missing index.
	    for (int i = 0; i < col; i++)
	    {
	        column = this.getColumnModel().getColumn(i);
	        column.setResizable(false);
	        
	        comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
	        headerWidth = comp.getPreferredSize().width;

	        if (strType.equals("TAFF"))
	        {
	        	if (i == 0)		cellWidth = 20;
	        	else if (i == 1 || i == 2 || i == 5)		cellWidth = 50;
	        	else if (i == 3)	cellWidth = 200;
	        	else if (i == 4 || i == 6)		cellWidth = 100;
	        	column.setCellRenderer(new PanelTableCellCenterRenderer(cTableModel, fontTxt));
	        }
	        // The larger width wins: TAFF column 3 with a 35-pixel header gets 200, while any
	        // other type leaves cellWidth at 0, so the header alone decides.
	        column.setPreferredWidth(Math.max(headerWidth, cellWidth));
	    }
	}
	
	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}
}
