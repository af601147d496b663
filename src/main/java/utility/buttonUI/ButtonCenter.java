/*
 * Hand-cursor JButton variants with the focus ring turned off. The icon-only constructors also
 * stop painting the border and content area, so only the icon shows. The text-and-icon
 * constructors keep the look-and-feel background and apply a font or border only when one is
 * given.
 */
package utility.buttonUI;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class ButtonCenter extends JButton {

		public ButtonCenter(String label,Font font) {
			super(label);
			
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFocusPainted( false );
			setFont(font);
		}
		
		
		/**
		 * Because neither the border nor the content area is painted, only the icon is visible;
		 * rollover is enabled so a rollover icon set later can appear.
		 */
		public ButtonCenter( ImageIcon icon ) {
			super(icon);
			
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFocusPainted( false );
			setRolloverEnabled(true); 
			this.setBorderPainted(false);
		    this.setContentAreaFilled(false);
			
		}
		public ButtonCenter(String label,  ImageIcon icon,Font font) {
			super(label, icon);
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFocusPainted( false );
			setRolloverEnabled(true); 
			if(font != null) this.setFont(font);
						
		}
		/**
		 * The action is only added as an ActionListener, so its name, icon and enabled state are
		 * not carried over to the button.
		 */
		public ButtonCenter( ImageIcon icon,Action action) {
			super(icon);		
			this.addActionListener(action);
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFocusPainted( false );
			setRolloverEnabled(true); 
			this.setBorderPainted(false);
		    this.setContentAreaFilled(false);
			
		}
		
		public ButtonCenter(String label, ImageIcon icon,Font font, Border bd) {
			super(label, icon);
			
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFocusPainted( false );
			setRolloverEnabled(true);
			
			// A null font or border leaves the look-and-feel default in place instead of clearing
			// it.
			if(bd != null) this.setBorder(bd);
			if(font != null) this.setFont(font);
			
		}


	}
