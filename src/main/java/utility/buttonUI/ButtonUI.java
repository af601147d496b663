/*
 * Button UI delegate that fills and outlines a button in light blue while it is hovered, armed or
 * selected, and otherwise leaves painting to the basic UI. The background and optional border
 * passed to the constructor are applied to each button the UI is installed on. Rollover is
 * switched on there so the hover state reaches the model.
 */
package utility.buttonUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicButtonUI;

public class ButtonUI  extends BasicButtonUI{  
    private Color blackgroundDefault  = new Color(255, 255, 255);
    private Color blueishBackgroundOver  = new Color(224, 232, 246);
    private Color blueishBorderOver      = new Color(152, 180, 226);
    private Color blueishBackgroundSelected = new Color(193, 210, 238);
    private Color blueishBorderSelected  = new Color(56, 130, 180);
    
    private Color bg= null;
    private Border border = null;
    
    
    public ButtonUI(Color bg, Border border){
        this.bg =bg;
        this.border =border;
       
    }
  @Override
  public void installUI(JComponent c){
      super.installUI(c);
      AbstractButton button = (AbstractButton)c;
      button.setRolloverEnabled(true);  
      button.setBackground(bg);
      if(border != null)
      	button.setBorder(border);
  }
  
  /**
   * Selected takes precedence over rollover, and an armed button that is neither gets white. The
   * fill leaves 4 pixels on the right and 3 at the bottom: for a 100x30 button it covers x 0 to 95
   * and y 1 to 27. super.paint then draws the text and icon on top.
   */
  @Override
  public void paint(Graphics g, JComponent c) {
      AbstractButton button = (AbstractButton) c;
      if(button.getModel().isRollover() 
              || button.getModel().isArmed() 
              || button.getModel().isSelected()){
          Color  oldColor = g.getColor();
          if(button.getModel().isEnabled()){
	        if(button.getModel().isSelected())
	        	g.setColor(blueishBackgroundSelected);  
	        else if(button.getModel().isRollover())
	        	g.setColor(blueishBackgroundOver);
	        else 
	        	g.setColor(blackgroundDefault);	
          }
          
          g.fillRect(0, 1, c.getWidth() - 4, c.getHeight() - 3);
          if(button.getModel().isSelected())
        	  g.setColor(blueishBorderSelected);
          else if(button.getModel().isRollover())
        	  g.setColor(blueishBorderOver);
          g.drawRect(0, 1, c.getWidth() - 4, c.getHeight() - 3);
          // Restores the caller's colour so the basic UI's own painting is not tinted.
          g.setColor(oldColor);
      }
      super.paint(g, c);
  }
}
