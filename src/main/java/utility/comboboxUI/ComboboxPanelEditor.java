/*
 * Supplies a combo box editor whose component is a light grey panel holding one left-aligned label
 * in the given font. The label text is taken once, at construction, from either the given string
 * or the combo's selected item.
 */
package utility.comboboxUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

// Customize the current editor component
public class ComboboxPanelEditor implements ComboBoxEditor{

	  protected JPanel editor;
	  
	  public ComboboxPanelEditor(JComboBox comboBox, Font font) {
		// The combo's selected item must be a String or null, or the cast throws
		// ClassCastException.
		this(comboBox, 
			   (String)comboBox.getSelectedItem(), font);
	  }
	    
	  public ComboboxPanelEditor(JComboBox comboBox, String text,
	   							 Font font) {
	    JLabel label = new JLabel(text);
	    label.setFont(font);
	    // One pixel of left padding keeps the text off the panel's edge.
	    label.setBorder(new EmptyBorder(0, 1, 0, 0));
	    editor = new JPanel(new BorderLayout());
	    editor.setBackground(new Color(238,238,238));
	    editor.add(label, BorderLayout.WEST);
	  }

	  public Component getEditorComponent() {
	    return editor;
	  }

	  public Object getItem() {
		return null;
	  }

	  public void selectAll() {}

     public void setItem(Object anObject) {}
     
     public void addActionListener(ActionListener l) {}
     public void removeActionListener(ActionListener l) {}

}
