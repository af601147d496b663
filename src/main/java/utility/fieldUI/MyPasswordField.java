package utility.fieldUI;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
 * A password field holding explicit next and previous focus links; every constructor leaves both
 * links null.
 */
public class MyPasswordField extends JPasswordField implements CustomFocusManagerSupport
{
    private JComponent nextFocus = null;
    private JComponent previousFocus = null;

    /**
     * Constructs a new PasswordField. A default model is created, the initial string
     * is null, and the number of columns is set to 0.
     */
    public MyPasswordField() {
    }
    public MyPasswordField(Border bd) {
    	// The given border replaces the look-and-feel default; the model and columns stay as in
    	// the no-argument constructor.
    	this.setBorder(bd);
    }
    public MyPasswordField(Border bd, Font font) {
    	this.setBorder(bd);
    	this.setFont(font);
    }

    /**
     * Constructs a new PasswordField initialized with the specified text. A default model is created and
     * the number of columns is 0.
     *
     * @param text  the text to be displayed, or null
     */
    public MyPasswordField(String text) {
    	super(text);
    }

    /**
     * Constructs a new empty PasswordField with the specified number of columns. A default model is created and the
     * initial string is set to null.
     *
     * @param columns  the number of columns to use to calculate the preferred width; if columns is set to zero, the
     *                 preferred width will be whatever naturally results from the component implementation
     */
    public MyPasswordField(int columns) {
    	super(columns);
    }
    
    /**
     * Constructs a new PasswordField initialized with the specified text and
     * columns.  A default model is created.
     *
     * @param text the text to be displayed, or null
     * @param columns  the number of columns to use to calculate
     *   the preferred width; if columns is set to zero, the
     *   preferred width will be whatever naturally results from
     *   the component implementation
     */
    public MyPasswordField(String text, int columns) {
    	super(text, columns);
    }

    /**
     * Constructs a new PasswordField that uses the given text storage model
     * and the given number of columns.  If the document is null,
     * a default model is created.
     *
     * @param doc  the text storage to use; if this is null, a default will be provided by calling the
     *             createDefaultModel method
     * @param text  the initial string to display, or null
     * @param columns  the number of columns to use to calculate the preferred width; if columns is set to zero, the
     *                 preferred width will be whatever naturally results from the component implementation
     */
    public MyPasswordField(Document doc, String text, int columns) {
    	super(doc, text, columns);
    }
    
    /**
     * The links are only stored here; nothing in this class moves focus with them.
     */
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
