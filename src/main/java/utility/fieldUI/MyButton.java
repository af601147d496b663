/*
 * ButtonCenter built from a label and a font that also records next and previous focus targets,
 * both null until set. It only stores these targets and does not move focus itself.
 */
package utility.fieldUI;

import java.awt.Font;

import javax.swing.JComponent;

import utility.buttonUI.ButtonCenter;

public class MyButton extends ButtonCenter  implements CustomFocusManagerSupport {
    private JComponent nextFocus = null;
    private JComponent previousFocus = null;

	public MyButton(String sLabel, Font font) {
		super(sLabel,font);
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
