package utility.textPaneUI;

import java.awt.Font;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/*
 * Read-only text pane for log lines. Display(String) appends a line; with linesLimit > 0 the oldest
 * lines are dropped beyond that count (-1 = no limit). fontSize is used when no font is given.
 */
public class MyJTextPane extends JTextPane {

	private int linesLimit;

	public MyJTextPane(int fontSize, Font font, int linesLimit) {
		this.linesLimit = linesLimit;
		setEditable(false);
		setFont(font != null ? font : getFont().deriveFont((float) fontSize));
	}

	public void Display(String msg) {
		Document doc = getDocument();
		try {
			doc.insertString(doc.getLength(), msg.endsWith("\n") ? msg : msg + "\n", null);
			if (linesLimit > 0) {
				Element root = doc.getDefaultRootElement();
				// the text ends with a newline, so the last element is the empty line after it
				int extra = root.getElementCount() - 1 - linesLimit;
				if (extra > 0) {
					doc.remove(0, root.getElement(extra - 1).getEndOffset());
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
