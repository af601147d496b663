/*
 * Builds the TAFF connection table inside the top body panel of guiCenter's TAFF connection view
 * and keeps its rows in step with connection events. The constructor calls CreateBody, which loads
 * the rows from guiCenter.getDb().getTAFFConnection() and puts a scrolling CellIndependentTable in
 * that panel. The other methods change rows in cTableModel and table, both set only by CreateBody.
 * After inserts, updates and removals they re-sort by column 1 (TAFF ID) and rewrite the running
 * numbers in column 0. Lookups scan the rows one by one, and status ("1" or "0") and its timestamp
 * live in columns 5 and 6. Every method except CreateBody is synchronized on this instance.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.gui.utility.CellIndependentTable;
import server.util.FontUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.DatetimeUtil;

import utility.borderUI.TableBorder;

public class TAFFConnectionTablePanel {

	private GuiCenter guiCenter = null;
	private SortByDataTable sort = null;
	private Object[][] data = null;
	/**
	 * The order here fixes the column indices used below: 0 No., 1 TAFF ID, 2 Location ID, 3
	 * Description, 4 IP address, 5 Status, 6 Date/Time.
	 */
	private String columnNames[] = {"No.","TAFF ID","Location ID","Description","TAFF IP-Address","Status","Date/Time Update"};
	private CellIndependentTableModel cTableModel = null;	private CellIndependentTable table = null;
	
	public TAFFConnectionTablePanel(GuiCenter guiCenter){
		this.guiCenter = guiCenter;
		CreateBody();
	}
	
	public void CreateBody(){
		
		JPanel panel = guiCenter.getTaffConnection().getPanelBodyTop();
		// Clearing first means a second call to CreateBody replaces the old scroll pane instead of
		// adding another to the same panel.
		panel.removeAll();
		
		sort = new SortByDataTable();
        data = guiCenter.getDb().getTAFFConnection();
        cTableModel = new CellIndependentTableModel(data, columnNames);
        table = new CellIndependentTable(cTableModel);
    	table.initColumnSizes("TAFF",	columnNames.length);
    	table.getTableHeader().setReorderingAllowed(false);
        JTableHeader header = table.getTableHeader();
		Font boldFont = FontUtil.fontBOLD14;
		// The original renderer is captured before it is replaced, so the wrapper below can
		// delegate to it rather than to itself.
		TableCellRenderer headerRenderer = header.getDefaultRenderer();
		
		header.setDefaultRenderer(new TableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row, int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// The cast relies on the default header renderer returning a JLabel, so the font
				// and border can be changed on it.
				JLabel cellSpacingLabel = (JLabel) comp;
				cellSpacingLabel.setFont(boldFont);
				// Wraps the existing header border in 1 pixel of empty space above and below.
				cellSpacingLabel.setBorder(new CompoundBorder(new EmptyBorder(new Insets(1,0,1,0)),cellSpacingLabel.getBorder()));
				return comp;
			}
		});
       
        JScrollPane scrollTable = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
        panel.add(scrollTable,BorderLayout.CENTER);
        // Revalidating makes the panel lay out the scroll pane it has just gained.
        panel.invalidate(); panel.validate();
    	 
	}

	public synchronized void insertObjToConnection(Object[] dataToTable){	
		
		// The new row is appended and then placed by the sort; renumbering comes last because the
		// sort moves rows away from their old numbers.
		cTableModel.insertRow(table.getRowCount(), dataToTable);
		sort.sortAllRowsBy(cTableModel, 1, false);
		cTableModel.fireTableRowsUpdated(0, table.getRowCount());
		updateConnectionTableRunningNo();
	}
	public synchronized void updateObjToConnection(int row,Object[] dataToTable){	
		
		// A negative row, such as the -1 that getRowCurrentByID returns for an unknown ID, leaves
		// the table untouched.
		if(row >= 0){			
		  for(int i=1; i<dataToTable.length; i++) {
				// Only columns 1 to 4 are copied, so status and time stay as they were and column
				// 0 is renumbered. With a 7-element array indices 1 to 4 are written; with 3
				// elements only 1 and 2.
				if(i >= 1 && i <= 4)table.setValueAt(dataToTable[i], row, i);
		  }
		  sort.sortAllRowsBy(cTableModel, 1, false);
		  cTableModel.fireTableRowsUpdated(0, table.getRowCount());
		  updateConnectionTableRunningNo();
		}  
	} 
	  
	
	public synchronized void removeObjFromConnection(int row){
		if(row >= 0){
			cTableModel.removeRow(row);
			sort.sortAllRowsBy(cTableModel, 1, false);
			// Called after removeRow, so the range covers the rows that remain.
			cTableModel.fireTableRowsDeleted(0, table.getRowCount());
			updateConnectionTableRunningNo();
		}	  
	}
	
	
	/** update all connection running number at column 0  */
	public synchronized void updateConnectionTableRunningNo(){

		// The first row gets "1.", the second "2.", and so on, matching the current sorted order.
		for(int i=0; i<table.getRowCount(); i++){
			String no = Integer.toString(i+1) +".";
			table.setValueAt(no, i, 0);
		}
		
	}
	
	public synchronized void clearConnectionStatus(){		
		String tmp = "";
		String dtCurrentUpdate = DatetimeUtil.getCurrentDateTime();
		for(int i=0; i<table.getRowCount(); i++){
			// Expects column 5 to hold a String status value.
			tmp = (String)table.getValueAt(i, 5);
			// Only connected rows ("1") are set to "0" and stamped with the same current time;
			// other rows keep their old timestamp.
			if(tmp.equals("1")){
				table.setValueAt("0",i,5);
				table.setValueAt(dtCurrentUpdate, i, 6);
			}
		}	
	}
	
	public synchronized int getRowCurrentByID(String client){				
		String tmp = "";
		// -1 means no row has this TAFF ID.
		int result = -1;
		for(int i=0; i<table.getRowCount(); i++){
			tmp = (String)table.getValueAt(i, 1);
			if(tmp.equals(client)){
				result = i;
				break;
			}	
		}
		return result;
	}
	
	public synchronized String getTAFFIDByIP(String client){				
		String tmp = "";		
		// An empty string is returned when no row has this IP address in column 4.
		String result = "";
		for(int i=0; i<table.getRowCount(); i++){
			tmp = (String)table.getValueAt(i, 4);
			if(tmp.equals(client)){
				result = (String)table.getValueAt(i, 1);
				break;
			}	
			
		}
		return result;
	}
	
	
	public synchronized boolean updateConnectionStatus(String msg,int row){		
		boolean result = false;
		// Any exception from writing the cells is printed and turns into a false result.
		try{
			if(row >= 0){
				String dtCurrentUpdate = DatetimeUtil.getCurrentDateTime();
				table.setValueAt(msg, row, 5); 
				table.setValueAt(dtCurrentUpdate, row, 6);
				   cTableModel.fireTableRowsUpdated(0, table.getRowCount());
				   result = true;
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public synchronized void updateLocationIDToConnection(String old_id,String new_id){
		String tmp_location_id = null;
		for(int i=0; i<table.getRowCount(); i++){
			// Only the stored value is trimmed before the comparison; old_id is compared as given.
			tmp_location_id = null; tmp_location_id = (String)table.getValueAt(i, 2); 
			if(tmp_location_id != null){
				tmp_location_id = tmp_location_id.trim();
				if(tmp_location_id.equals(old_id))table.setValueAt(new_id, i, 2);
			}
		}
		cTableModel.fireTableRowsUpdated(0, table.getRowCount());
	}
	
	
	public synchronized Object[][] getData() {
		return data;
	}

	public synchronized void setData(Object[][] data) {
		this.data = data;
	}

}
