/*
 * Builds a 25-pixel-high title bar: a gradient panel holding a left-aligned label, with an
 * optional icon, plus an optional right-side text label or icon button. The shorter constructors
 * pass nulls and the static posRight on to the GuiCenter constructor. Clicking the button runs
 * CloseAction, which asks the GuiCenter to close its generated panel. The color-taking constructor
 * never sets a GuiCenter, so its button does nothing.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.panelUI.GradientPanel;

@SuppressWarnings("serial")
public class PanelTitle extends JPanel {
    private Color stColor = null;
    private Color exColor = null;
    private JPanel panel = null;
    private int posLeft;
    /**
     * Static, so it is shared by every instance; it supplies the right padding for the
     * eleven-argument constructor.
     */
    static int posRight = 0;

    private GuiCenter guiCenter = null;
    /**
     * With pathImgRight and msg both null, the check in the main constructor adds no right-side
     * component.
     */
    public PanelTitle(final String label, final Color fg, final Font font, final String imageName, final int posLeft, GuiCenter guiCenter) {
        this(label, fg, font, imageName, posLeft, null, null,null,null,null, guiCenter);
    }

    public PanelTitle(String label, Color fg, Font font, String imageName, int posLeft, 
            String pathImgRight, String msg, Color fgRight, Font fontRight, String tooltip, GuiCenter guiCenter) {
            this(label, fg, font, imageName, posLeft,  pathImgRight, msg, fgRight, fontRight,
                    tooltip,  posRight, guiCenter);
    }
    public PanelTitle(String label, Color fg, Font font, String imageName, int posLeft, 
            String pathImgRight, String msg, Color fgRight, Font fontRight, String tooltip, int posRight,  GuiCenter guiCenter) {
        this.guiCenter = guiCenter;
        // Must be set before CreateTitle runs, because that method reads posLeft for its left
        // inset.
        this.posLeft = posLeft;
        this.stColor = new Color(85, 131, 211);
        this.exColor = new Color(11, 63, 153);
        this.panel = new GradientPanel(1, stColor, exColor);
    
        setLayout(new BorderLayout());
        // Width 0 leaves the width to the parent layout; only the 25-pixel height is fixed.
        setPreferredSize(new Dimension(0, 25));
        this.panel.add(CreateTitle(label, fg, font, imageName),
                BorderLayout.BEFORE_LINE_BEGINS);
        // The right component is built only when an image path or a message exists, so
        // CreateCloseButton always has something to build.
        if (pathImgRight != null || msg != null)
            this.panel.add(CreateCloseButton(pathImgRight, msg, fgRight, fontRight,
                    tooltip, posRight), BorderLayout.AFTER_LINE_ENDS);
        add(this.panel, BorderLayout.CENTER);
    }

    /**
     * Takes caller-chosen gradient colors but leaves guiCenter null.
     */
    public PanelTitle(String label, Color fg, Font font, String pathImg, int posLeft,
            String pathImgRight, String msg, Color fgRight, Font fontRight, String tooltip,
            int posRight, Color stColor, Color exColor) {
        
        this.posLeft = posLeft;
        this.stColor = stColor;
        this.exColor = exColor;
        this.panel = new GradientPanel(2, this.stColor, this.exColor);
        
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(0, 25));
        this.panel.add(CreateTitle(label, fg, font, pathImg),
                BorderLayout.BEFORE_LINE_BEGINS);
        if (pathImgRight != null || msg != null)
            this.panel.add(CreateCloseButton(pathImgRight, msg, fgRight, fontRight,
                    tooltip, posRight), BorderLayout.EAST);
        add(this.panel, BorderLayout.CENTER);
    }

    /**
     * Loads the icon through URLUtil when an image name is given, otherwise makes a text-only
     * label; for example, posLeft 10 shifts the text 10 pixels right.
     */
    private JLabel CreateTitle(final String title, final Color fg, final Font font, final String imageName) {
        JLabel labelIcon = null;
        if (imageName != null) {   
            labelIcon =  new JLabel(URLUtil.createImageIcon(getClass(), 
                    imageName, true), SwingConstants.LEFT);
            labelIcon.setText(title);
        } else {
            labelIcon = new JLabel(title, SwingConstants.LEFT);
        }
        labelIcon.setBorder(new EmptyBorder(0, this.posLeft, 0, 0));
        labelIcon.setForeground(fg);
        labelIcon.setFont(font);
        return labelIcon;
    }

    /**
     * Returns a plain label for a message without an image, an icon button for an image without a
     * message, and a button with both otherwise; only the button forms get CloseAction and the
     * tooltip.
     */
    private JComponent CreateCloseButton(final String imageName, final String msg, final Color fg, final Font font,
            final String tooltip, final int posRight) {
        ImageIcon icon = null;
        JComponent comp = null;
        if (imageName == null) {
            if (msg != null) {
                comp =  new JLabel(msg);
                comp.setFont(font);
                
            }
        } else {
            comp = null;
            icon = URLUtil.createImageIcon(getClass(), imageName, true);
            if (msg == null) {
                comp = new ButtonCenter(icon, new CloseAction());
            } else {
                comp = new ButtonCenter(msg, icon, font);
                ((ButtonCenter) comp).addActionListener(new CloseAction());
              
            }
            comp.setToolTipText(tooltip);
        }
        // posRight sets the gap in pixels between the component and the bar's right edge.
        comp.setBorder(new EmptyBorder(0, 0, 0, posRight));
            
        return comp;
    }
    
    /**
     * Inner class, so it reads the enclosing guiCenter when clicked rather than when built.
     */
    class CloseAction extends AbstractAction {
        protected CloseAction() {
            super("CloseMenu Control");
        }

        public void actionPerformed(ActionEvent e) {
            // Needed because bars made by the color-taking constructor have no GuiCenter.
            if (PanelTitle.this.guiCenter != null)
                PanelTitle.this.guiCenter.CloseGeneratePanel();
        }
    }
}
