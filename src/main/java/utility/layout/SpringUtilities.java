package utility.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

import utility.borderUI.ComponentTitledBorder;

/*
 * Grid helpers for containers that use SpringLayout. Components are laid out row by row (rows x cols,
 * in the order they were added) from (initX, initY) with xPad/yPad between cells. makeCompactGrid is the
 * usual compact grid; the other methods fix row heights and/or column widths, and keep endX/endY
 * (instead of xPad/yPad) as space after the last column/row.
 */
public class SpringUtilities {

	/*
	 * Each column as wide as its widest cell, each row as high as its highest cell; the last column also takes
	 * the width the parent gets beyond the grid (a cell filled after the grid was made is not cut).
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad) {
		place(parent, rows, cols, initX, initY, xPad, yPad, xPad, yPad, 0,
				colWidths(parent, rows, cols, 0), rowHeights(parent, rows, cols, null));
		SpringLayout layout = getLayout(parent);
		for (int r = 0; layout != null && r < rows; r++) {
			Component comp = getComponent(parent, r, cols - 1, cols);
			if (comp != null) {
				layout.getConstraints(comp).setWidth(null);
				layout.putConstraint(SpringLayout.EAST, comp, -xPad, SpringLayout.EAST, parent);
			}
		}
	}

	/* Rows of the given height; columns as wide as their widest cell, at least minWidth. */
	public static void makeGridRow(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int endX, int minWidth, int height) {
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, yPad, 0,
				colWidths(parent, rows, cols, minWidth), fixed(rows, height));
	}

	/* Rows of the given height; the first (label) column as wide as its cells, the other columns at least the given width. */
	public static void makeGridColRow(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int endX, int endY, int height, int width) {
		int[] widths = colWidths(parent, rows, cols, 0);
		for (int c = Math.min(1, cols - 1); c < cols; c++) {
			widths[c] = Math.max(widths[c], width);
		}
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, endY, 0, widths, fixed(rows, height));
	}

	/* Buttons: all cells of one size, the given height and at least the given width. */
	public static void makeGridButton(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int endX, int endY, int height, int width) {
		int[] widths = colWidths(parent, rows, cols, width);
		int max = 0;
		for (int w : widths) {
			max = Math.max(max, w);
		}
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, endY, 0, fixed(cols, max), fixed(rows, height));
	}

	/* Buttons: rows of the given height, each column at least the given width. */
	public static void makeCompactGridButton(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int endX, int endY, int height, int width) {
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, endY, 0,
				colWidths(parent, rows, cols, width), fixed(rows, height));
	}

	/*
	 * Time fields (HH : MM) in rows of the given height: one-character labels (":" "-" " ") are sepWidth
	 * wide, the other cells (text fields, labels) at least width wide; each row is laid out on its own.
	 */
	public static void makeCompactGridTime(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int endX, int height, int sepWidth, int width) {
		SpringLayout layout = getLayout(parent);
		if (layout == null) {
			return;
		}
		int maxX = initX;
		int y = initY;
		for (int r = 0; r < rows; r++) {
			int x = initX;
			for (int c = 0; c < cols; c++) {
				Component comp = getComponent(parent, r, c, cols);
				if (comp == null) {
					continue;
				}
				int w;
				if (comp instanceof JLabel && ((JLabel) comp).getText() != null
						&& ((JLabel) comp).getText().trim().length() <= 1) {
					w = sepWidth;
				} else {
					w = Math.max(width, comp.getPreferredSize().width);
				}
				setCell(layout.getConstraints(comp), x, y, w, height);
				x += w + xPad;
			}
			maxX = Math.max(maxX, x - xPad);
			y += height + yPad;
		}
		setParentSize(layout, parent, maxX + endX, y);
	}

	/* Two rows of the given heights; columns at least width wide (0 = as wide as the cells). */
	public static void makeGridColDifRow(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int endX, int endY, int height1, int height2, int width) {
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, endY, 0,
				colWidths(parent, rows, cols, width), rowHeights(parent, rows, cols, new int[] { height1, height2 }));
	}

	/* Three rows of the given heights; columns at least width wide (0 = as wide as the cells). */
	public static void makeGridColDifRow3(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int endX, int endY, int height1, int height2, int height3, int width) {
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, endY, 0, colWidths(parent, rows, cols, width),
				rowHeights(parent, rows, cols, new int[] { height1, height2, height3 }));
	}

	/* Compact columns (at least width), rows of the given height; the last column is moved xLast further right. */
	public static void makeCompactGridSouthDifXcolLast(Container parent, int rows, int cols, int initX, int initY,
			int xPad, int yPad, int endX, int xLast, int height, int width) {
		place(parent, rows, cols, initX, initY, xPad, yPad, endX, yPad, xLast,
				colWidths(parent, rows, cols, width), fixed(rows, height));
	}

	// ------------------------------------------------------------------------------------------------

	private static void place(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int endX, int endY, int xLast, int[] widths, int[] heights) {
		SpringLayout layout = getLayout(parent);
		if (layout == null) {
			return;
		}
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				Component comp = getComponent(parent, r, c, cols);
				if (comp instanceof JPanel) { // a given height may not cut a nested panel
					heights[r] = Math.max(heights[r], comp.getMinimumSize().height);
				}
			}
		}
		int y = initY;
		int right = initX;
		for (int r = 0; r < rows; r++) {
			int x = initX;
			for (int c = 0; c < cols; c++) {
				if (c == cols - 1 && c > 0) {
					x += xLast;
				}
				Component comp = getComponent(parent, r, c, cols);
				if (comp != null) {
					setCell(layout.getConstraints(comp), x, y, widths[c], heights[r]);
				}
				x += widths[c] + xPad;
			}
			right = Math.max(right, x - xPad);
			y += heights[r] + yPad;
		}
		setParentSize(layout, parent, right + endX, y - yPad + endY);
	}

	private static int[] colWidths(Container parent, int rows, int cols, int minWidth) {
		int[] widths = new int[cols];
		for (int c = 0; c < cols; c++) {
			int w = minWidth;
			for (int r = 0; r < rows; r++) {
				Component comp = getComponent(parent, r, c, cols);
				if (comp != null) {
					w = Math.max(w, Math.max(comp.getPreferredSize().width, comp.getMinimumSize().width));
				}
			}
			widths[c] = w;
		}
		return widths;
	}

	/* Row heights: the given height of a row if > 0, else the highest cell of the row (preferred or minimum height). */
	private static int[] rowHeights(Container parent, int rows, int cols, int[] given) {
		int[] heights = new int[rows];
		for (int r = 0; r < rows; r++) {
			if (given != null && r < given.length && given[r] > 0) {
				heights[r] = given[r];
				continue;
			}
			int h = 0;
			for (int c = 0; c < cols; c++) {
				Component comp = getComponent(parent, r, c, cols);
				if (comp != null) {
					h = Math.max(h, Math.max(comp.getPreferredSize().height, comp.getMinimumSize().height));
				}
			}
			heights[r] = h;
		}
		return heights;
	}

	private static int[] fixed(int count, int value) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = value;
		}
		return values;
	}

	private static void setCell(SpringLayout.Constraints cons, int x, int y, int width, int height) {
		cons.setX(Spring.constant(x));
		cons.setY(Spring.constant(y));
		cons.setWidth(Spring.constant(width));
		cons.setHeight(Spring.constant(height));
	}

	private static void setParentSize(SpringLayout layout, Container parent, int width, int height) {
		if (parent instanceof JComponent && ((JComponent) parent).getBorder() instanceof ComponentTitledBorder) { // a box may not cut its title
			width = Math.max(width, ((ComponentTitledBorder) ((JComponent) parent).getBorder()).getMinimumWidth());
		}
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		pCons.setConstraint(SpringLayout.EAST, Spring.constant(width, width, Short.MAX_VALUE));
		pCons.setConstraint(SpringLayout.SOUTH, Spring.constant(height));
		if (parent.isPreferredSizeSet()) { // a size set by the caller may not cut the grid
			Insets in = parent.getInsets();
			Dimension size = parent.getPreferredSize();
			parent.setPreferredSize(new Dimension(Math.max(size.width, width + in.left + in.right),
					Math.max(size.height, height + in.top + in.bottom)));
		}
	}

	private static Component getComponent(Container parent, int row, int col, int cols) {
		int index = row * cols + col;
		return index < parent.getComponentCount() ? parent.getComponent(index) : null;
	}

	private static SpringLayout getLayout(Container parent) {
		try {
			return (SpringLayout) parent.getLayout();
		} catch (ClassCastException exc) {
			System.err.println("The first argument to SpringUtilities must use SpringLayout.");
			return null;
		}
	}
}
