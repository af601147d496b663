/*
 * Formatted text field driven by a MaskFormatter that also records its next and previous focus
 * targets, which stay null until set. The class only holds these references and does not move
 * focus itself.
 */
package utility.fieldUI;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JFormattedTextFieldCustom extends JFormattedTextField implements CustomFocusManagerSupport{
    private JComponent nextFocus = null;
    private JComponent previousFocus = null;
    public JFormattedTextFieldCustom(MaskFormatter fmt) {
    	super(fmt);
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
