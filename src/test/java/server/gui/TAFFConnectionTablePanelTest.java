package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import server.base.DBManager;
import server.base.DBParameter;
import server.base.DBTestSupport;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;

/** The connection table: doors from the database, rows kept sorted by TAFF ID (descending, as the code asks) and numbered. */
class TAFFConnectionTablePanelTest {

	@Test
	void tableKeepsRowsSortedAndFindsDoorsByIP() throws Exception {
		DBTestSupport.exec("DELETE FROM dbdoor WHERE door_id LIKE '07%'",
				"INSERT INTO dbdoor (door_id, ip_address, en_desc, locate_code) VALUES"
						+ " ('0702', '127.000.000.072', 'two', 'L2'), ('0701', '127.000.000.071', 'one', 'L1')");
		FileIOManager fileIO = new FileIOManager();
		DBParameter dbParam = DBTestSupport.param();
		DBManager db = new DBManager(dbParam, ""); // no SERVER_IPADDRESS: all doors
		db.ConnectDatabase();
		GuiCenter gc = new GuiCenter(fileIO, new INIFileManager(fileIO, dbParam), new SQLiteManager(), db, dbParam);
		gc.setTaffConnection(new TAFFConnectionPanel(gc));
		gc.setTaffConnectTable(new TAFFConnectionTablePanel(gc));
		JTable table = (JTable) DialogAnswer.find(gc.getTaffConnection().getPanelBodyTop(), c -> c instanceof JTable);
		assertTrue(row(table, "0701") >= 0 && row(table, "0702") >= 0, "the doors of dbdoor are rows");

		gc.InsertObjConnectionTable(new Object[] { "", "0703", "L3", "three", "127.000.000.073", "0", "" });
		assertSortedAndNumbered(table);
		assertEquals("", gc.UpdateStatusConnectionTable("127.0.0.71", "1")); // a connected door is found by its IP
		assertEquals("1", table.getValueAt(row(table, "0701"), 5));
		assertEquals(" , Not Found in TAFF Connection List", gc.UpdateStatusConnectionTable("127.0.0.79", "1"));

		gc.UpdateObjConnectionTable(row(table, "0701"), new Object[] { "", "0709", "L9", "nine", "127.000.000.071" });
		assertSortedAndNumbered(table);
		gc.RemoveObjConnectionTable(row(table, "0703"));
		assertSortedAndNumbered(table);
		assertEquals(-1, row(table, "0703"));
	}

	private static int row(JTable table, String id) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (id.equals(table.getValueAt(i, 1))) {
				return i;
			}
		}
		return -1;
	}

	private static void assertSortedAndNumbered(JTable table) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			ids.add((String) table.getValueAt(i, 1));
			assertEquals((i + 1) + ".", table.getValueAt(i, 0));
		}
		List<String> sorted = new ArrayList<String>(ids);
		sorted.sort(Comparator.reverseOrder());
		assertEquals(sorted, ids);
	}
}
