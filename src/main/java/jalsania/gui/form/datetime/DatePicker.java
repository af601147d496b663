/*
 * Wraps a DatePickerForm in a panel that stretches it over the whole area, passing on the parent
 * component, the col value and the year, month and day offsets; getDate turns the form's
 * underscore placeholder into null, while enabling and resetting go straight to the form.
 */
package jalsania.gui.form.datetime;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DatePicker extends JPanel {

    private GridBagLayout gl;
    private GridBagConstraints gc;

    private Component mainProgram = null;
    private int addYear = 0;
    private int addMonth = 0;
    private int addDay = 0;

    private DatePickerForm form;

    public DatePicker(Component component, int col) {

        this.mainProgram = component;
        this.addYear = 0;
        this.addMonth = 0;
        this.addDay = 0;

        this.initForm(col);

    }

    /**
     * Same as the two-argument constructor, which passes zero for every offset; the offsets are
     * handed unchanged to the form.
     */
    public DatePicker(Component component, int col, int addYear, int addMonth, int addDay) {

        this.mainProgram = component;
        this.addYear = addYear;
        this.addMonth = addMonth;
        this.addDay = addDay;

        this.initForm(col);
    }

    /**
     * Fill BOTH with weights of 1 lets the single form cell take all extra space in both
     * directions, so the form grows with this panel.
     */
    private void initForm(int col) {

        this.gl = new GridBagLayout();
        this.gc = new GridBagConstraints();

        this.form = new DatePickerForm(this.mainProgram, col, this.addYear, this.addMonth, this.addDay);

        this.setLayout(this.gl);

        this.gc.gridx = 0;
        this.gc.gridy = 0;
        this.gc.gridwidth = 1;
        this.gc.gridheight = 1;
        this.gc.anchor = GridBagConstraints.WEST;
        this.gc.insets = new Insets(0, 0, 0, 0);
        this.gc.fill = GridBagConstraints.BOTH;
        this.gc.weighty = 1;
        this.gc.weightx = 1;
        this.add(this.form, this.gc);
    }

    /**
     * The form's text is read twice; when it is exactly the underscore placeholder the caller gets
     * null, otherwise the form's text as returned.
     */
    public String getDate() {
        if (this.form.getDate().equals("__/__/____")) {
            return null;
        }
        return this.form.getDate();
    }

    /**
     * Only the inner form is enabled or disabled; the panel's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean b) {
        this.form.setEnabled(b);
    }

    public void resetDate() {
        this.form.resetDate();
    }
}
