package server.utility.gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/*
 * Sorts all rows of a table model by the values of one column.
 */
public class SortByDataTable {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sortAllRowsBy(CellIndependentTableModel model, int colIndex, boolean ascending) {
		Vector data = model.getDataVector();
		Collections.sort(data, new ColumnSorter(colIndex, ascending));
		model.fireTableDataChanged();
	}

	@SuppressWarnings("rawtypes")
	private static class ColumnSorter implements Comparator<Vector> {
		private int colIndex;
		private boolean ascending;

		ColumnSorter(int colIndex, boolean ascending) {
			this.colIndex = colIndex;
			this.ascending = ascending;
		}

		@SuppressWarnings("unchecked")
		public int compare(Vector v1, Vector v2) {
			Object o1 = v1.get(colIndex);
			Object o2 = v2.get(colIndex);
			int result;
			if (o1 == null && o2 == null) {
				result = 0;
			} else if (o1 == null) {
				result = 1;
			} else if (o2 == null) {
				result = -1;
			} else if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
				result = ((Comparable) o1).compareTo(o2);
			} else {
				result = o1.toString().compareTo(o2.toString());
			}
			if (o1 != null && o2 != null && !ascending) {
				result = -result;
			}
			return result;
		}
	}
}
