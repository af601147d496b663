/*
 * Lets a component store which components should get focus after and before it.
 */
package utility.fieldUI;

import javax.swing.JComponent;

/*
 * Set next and previous focus component
 */
public interface CustomFocusManagerSupport {
    public void setNextFocus(JComponent component);
    public void setPreviousFocus(JComponent component);
    public JComponent getNextFocus();
    public JComponent getPreviousFocus();
}
