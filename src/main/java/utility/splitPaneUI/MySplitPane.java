package utility.splitPaneUI;

import java.awt.Component;

import javax.swing.JSplitPane;

/*
 * Split pane with the given resize weight and divider size.
 */
public class MySplitPane extends JSplitPane {

	public MySplitPane(int orientation, double resizeWeight, int dividerSize, Component top, Component bottom) {
		super(orientation, true, top, bottom);
		setResizeWeight(resizeWeight);
		setDividerSize(dividerSize);
	}
}
