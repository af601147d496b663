/*
 * Builds a bordered panel whose top edge carries a title bar with a right-side close control. The
 * caller's empty border sits outside a line border in the panel colour. The title bar is given the
 * tooltip "Close", a right padding of 5, and the GuiCenter that its close action notifies.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import server.gui.GuiCenter;
import server.utility.util.ColorUtil;

public class PanelBasicClose extends JPanel {

    public PanelBasicClose(String label, Color fg, Font font,
            Border emptyBorder, String imageName, int posLeft,
            String pathImgClose, String msg, Color fgClose, Font fontClose, GuiCenter guiCenter) {

        Border lineBorder = new LineBorder(ColorUtil.colorBorderPanel);

        Border bevelLineBorder = new CompoundBorder(emptyBorder,
                lineBorder);

        setLayout(new BorderLayout());
        setBorder(bevelLineBorder);
        setBackground(ColorUtil.colorBgPanel);
        add(new PanelTitle(label, fg, font, imageName, posLeft,
                pathImgClose, msg, fgClose, fontClose, "Close", 5, guiCenter),
                BorderLayout.PAGE_START);

    }
}
