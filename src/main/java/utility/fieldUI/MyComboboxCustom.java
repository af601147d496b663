/*
 * String-list MyComboBox, keeping its icon arrow and styling, that also records next and previous
 * focus targets for the CustomFocusManagerSupport interface. Both targets start null and are only
 * stored here, never used to move focus.
 */
package utility.fieldUI;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import utility.comboboxUI.MyComboBox;

public class MyComboboxCustom extends MyComboBox implements CustomFocusManagerSupport {
    private JComponent nextFocus = null;
    private JComponent previousFocus = null;

	public MyComboboxCustom(String sList[], ImageIcon icon, Font font) {
		super(sList,icon,font);
	}
    public void setNextFocus(JComponent component) {
        this.nextFocus = component;
    }
    public void setPreviousFocus(JComponent component) {
        this.previousFocus = component;
    }
    public JComponent getPreviousFocus() {
        return previousFocus;
    }
    public JComponent getNextFocus() {
        return nextFocus;
    }
}
