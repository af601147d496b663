package jalsania.gui.dialog;

import utility.plain.JTextFieldLimit;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class XInputDialog {

	public static final int TEXT_FIELD = 0;
	public static final int PASSWORD_FIELD = 1;

	/**
	 * JOptionPane.PLAIN_MESSAGE equals -1, so the default messageType of -1 shows a plain dialog.
	 */
	public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;
	public static final int INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE;
	public static final int WARNING_MESSAGE = JOptionPane.WARNING_MESSAGE;
	public static final int QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;
	public static final int PLAIN_MESSAGE = JOptionPane.PLAIN_MESSAGE;

	private String title = "";

	private Object obj[] = null;
	private ArrayList objList = new ArrayList();

	private int messageType = -1;

	private int countIndex = 0;

	public XInputDialog(String title) {
		this.title = title;
	}

	/**
	 * Add input form to the dialog.
	 * 
	 * @param fieldLabel
	 *            label of the input field
	 */
	public void addInputField(String fieldLabel) {
		addInputField(fieldLabel, TEXT_FIELD, -1);
	}

	/**
	 * Add input form to the dialog.
	 * 
	 * @param fieldLabel
	 *            label of the input field
	 * @param fieldType
	 *            static constant 'TEXT_FIELD' and 'PASSWORD_FIELD'
	 */
	public void addInputField(String fieldLabel, int fieldType) {
		addInputField(fieldLabel, fieldType, -1);
	}

	/**
	 * Add input form to the dialog.
	 * 
	 * @param fieldLabel
	 *            label of the input field
	 * @param fieldType
	 *            static constant 'TEXT_FIELD' and 'PASSWORD_FIELD'
	 * @param limitLength
	 *            limit length to input
	 */
	public void addInputField(String fieldLabel, int fieldType, int limitLength) {

		if (fieldLabel != null) {
			JLabel txt = new JLabel(fieldLabel);
			objList.add(txt);
		}

		// A zero or negative limit means no limit. A field type other than TEXT_FIELD or
		// PASSWORD_FIELD adds only the label and is not counted.
		if (limitLength <= 0) {
			if (fieldType == TEXT_FIELD) {
				JTextField xtf = new JTextField();
				objList.add(xtf);
				// countIndex counts input fields only, not labels. It sets the length of the array
				// returned by showDialog.
				countIndex++;
			} else if (fieldType == PASSWORD_FIELD) {
				JPasswordField jpf = new JPasswordField();
				objList.add(jpf);
				countIndex++;
			}
		}

		if (limitLength > 0) {
			if (fieldType == TEXT_FIELD) {
				JTextField xtf = new JTextField();
				xtf.setDocument(new JTextFieldLimit(limitLength));
				objList.add(xtf);

				countIndex++;
			} else if (fieldType == PASSWORD_FIELD) {
				JPasswordField jpf = new JPasswordField();
				jpf.setDocument(new JTextFieldLimit(limitLength));
				objList.add(jpf);

				countIndex++;
			}
		}

	}

	/**
	 * Set type of the dialog.
	 * 
	 * @param messageType
	 *            static constant ERROR_MESSAGE, INFORMATION_MESSAGE,
	 *            WARNING_MESSAGE, QUESTION_MESSAGE and PLAIN_MESSAGE
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * Show this dialog to user
	 * 
	 * @return array of string input. return null if user close the dialog
	 *         instead of use OK button.
	 */
	public String[] showDialog() {
		obj = objList.toArray();

		// The labels and fields are shown stacked in the order they were added.
		JOptionPane jop = new JOptionPane(obj, this.messageType, JOptionPane.OK_CANCEL_OPTION);
		JDialog dialog = jop.createDialog(this.title);
		// The dialog from createDialog is modal, so this blocks until the user closes it.
		dialog.setVisible(true);

		int result = -1;

		try {
			// getValue() is null when the window is closed without pressing a button. Otherwise it
			// holds the chosen option as an Integer. Cancel also returns null below.
			result = Integer.parseInt(jop.getValue().toString());
		} catch (java.lang.NullPointerException e) {
			dialog.dispose();
			return null;
		}

		if (result != JOptionPane.OK_OPTION) {
			dialog.dispose();
			return null;
		}

		String[] out = new String[countIndex];
		int index = 0;

		for (int i = 0; i < obj.length; i++) {
			try {
				// JPasswordField extends JTextField, so both field types are read here. Labels
				// fail the cast and are skipped without advancing index, so out follows the order
				// in which the fields were added.
				out[index] = ((JTextField) obj[i]).getText();
				index++;
			} catch (Exception e) {
			}

		}
		return out;
	}

}
