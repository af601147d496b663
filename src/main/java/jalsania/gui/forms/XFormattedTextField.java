/*
 * A text field whose inner PlainDocument filters every insertion by a length limit and by an
 * optional format mask. Each mask character maps to a string of allowed characters: # digits, U
 * upper-case letters, L lower-case letters, A alphanumerics, ? letters and H hex digits. The
 * limit, mask and character-set setters pass straight through to the document. The regular
 * expression is checked only when focus is lost, and text that does not match is cleared.
 */
package jalsania.gui.forms;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class XFormattedTextField extends JTextField implements FocusListener {
	private String regEx = null;
	private int limit = -1;
	private XFormattedTextFieldDocument document = new XFormattedTextFieldDocument();

	public XFormattedTextField() {
		this(null, null, 0);
	}

	public XFormattedTextField(String text) {
		this(null, text, 0);
	}

	public XFormattedTextField(int columns) {
		this(null, null, columns);
	}

	public XFormattedTextField(String text, int columns) {
		this(null, text, columns);
	}

	public XFormattedTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		initComponent();
		// initComponent swaps in the filtering document, so the text is set again here to pass it
		// through the filter; a null text inserts nothing.
		setText(text);
	}

	private void initComponent() {
		this.addFocusListener(this);
		this.setDocument(document);
	}

	public void setRegEx(String regEx) {
		this.regEx = regEx;
	}

	public void setTextLimit(int limit) {
		this.limit = limit;
		this.document.setLengthLimit(this.limit);
	}

	public void setFormat(String format) {
		this.document.setFormat(format);
	}

	public void setAllowCharacter(char format, String allowCharacter) {
		this.document.setAllowCharacter(format, allowCharacter);
	}

	// FocusListener
	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (this.regEx != null) {
			// matches needs the whole text to fit, so with regEx \d{3} the text 12 is cleared when
			// focus leaves.
			if (!this.getText().matches(this.regEx))
				this.setText("");
		}
	}

	// PlainDocument Method
	private class XFormattedTextFieldDocument extends PlainDocument {
		private int limit = -1;
		private String format = null;
		private HashMap<Character, String> hash = new HashMap<Character, String>();

		public XFormattedTextFieldDocument() {
			hash.put('#', "0123456789");
			hash.put('U', "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
			hash.put('L', "abcdefghijklmnopqrstuvwxyz");
			hash.put('A', "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			hash.put('?', "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			hash.put('H', "0123456789abcdefABCDEF");
		}

		void setLengthLimit(int limit) {
			this.limit = limit;
		}

		void setFormat(String format) {
			this.format = format;
		}

		void setAllowCharacter(char format, String allowCharacter) {
			this.hash.put(format, allowCharacter);
		}

		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null) {
				return;
			}

			for (int lenLoop = 0; lenLoop < str.length(); lenLoop++) {
				// Each character is checked on its own. With limit 3 and 3 characters already
				// present, this character and every later one are dropped; -1 means no limit.
				if ((getLength() + str.substring(lenLoop, (lenLoop + 1)).length()) <= limit || limit == -1) {
					if (this.format != null) {
						try {
							// The mask position follows the insertion offset. With format ##/##, a
							// character typed at offset 2 meets '/', which has no allowed set, so
							// the character is skipped.
							char cFormat = this.format.charAt(offset);
							String allowString = this.hash.get(cFormat);

							// A '*' in the mask takes any character, unless setAllowCharacter has
							// given '*' its own set.
							if (cFormat == '*' && this.hash.get('*') == null) {
								super.insertString(offset, str.substring(lenLoop, (lenLoop + 1)), attr);
								offset++;

								if (lenLoop == str.length() - 1) {
									break;
								}

								continue;
							}

							boolean isReturn = true;

							for (int i = 0; i < allowString.length(); i++) {
								if (str.substring(lenLoop, lenLoop + 1).equals(allowString.substring(i, i + 1))) {
									super.insertString(offset, str.substring(lenLoop, lenLoop + 1), attr);
									offset++;
									isReturn = false;
									break;
								}
							}

							// A character outside its allowed set ends the whole insertion:
							// inserting 1x at offset 0 with format ## keeps only 1.
							if (isReturn) {
								break;
							}

							continue;
						} catch (Exception e) {
							// character outside the format or without an allowed set is skipped
							continue;
						}
					}
					super.insertString(offset, str.substring(lenLoop, lenLoop + 1), attr);
					offset++;
				}
			}
		}
	}
}
