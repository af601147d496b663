/*
 * Shows a title string as the only label in a given panel, replacing whatever the panel held; any
 * exception is printed and swallowed.
 */
package utility.calendarLog;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GenTitle {

	private JPanel panel = null;
	
	private JLabel label = null;
	
	private Font tahomaTitel = new Font("Tahoma", Font.PLAIN, 20);
	
	public GenTitle(JPanel panel) {
		this.panel = panel;
	}
	
	public void genTitle(String title){
	try{	
			panel.removeAll();
			label = new JLabel(title);
			// The label takes the panel's own font.
			label.setFont(panel.getFont());
			panel.add(label);
			panel.validate();
			panel.invalidate();
	}catch(Exception e){
		e.printStackTrace();
		}
	}
}
