/*
 * A closable panel, titled with the connection view label, that keeps a numbered, timestamped,
 * size-limited log of connection messages in a text pane. The pane sits in the lower half of a
 * vertical split; the upper panel is exposed through getPanelBodyTop for other content. The line
 * limit is read once from FileIOManager before the body is built, because the text pane is created
 * with it. DisplayMsg is synchronized so that concurrent callers cannot interleave the row counter
 * and the appends.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import server.gui.utility.PanelBasicClose;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

import utility.splitPaneUI.MySplitPane;
import utility.textPaneUI.MyJTextPane;

public class TAFFConnectionPanel extends PanelBasicClose {

    private JPanel panelBodyTop = null;

    private MyJTextPane txtPane = null;

    /**
     * Lines shown since the pane was last cleared; ranges from 0 to lineslimit.
     */
    private int rowcount = 0;

    /**
     * Zero or less disables DisplayMsg entirely.
     */
    private int lineslimit = 0;

    public TAFFConnectionPanel(GuiCenter guiCenter) {
        super(LabelUtil.viewTAFFConnection, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, "close-box-red.png", null, null, null, guiCenter);
        // Must be read before CreateBody, which passes it to the text pane.
        lineslimit = guiCenter.getFileIO().getLinesConnection();
        add(CreateBody(), BorderLayout.CENTER);
    }

    public JComponent CreateBody() {
        panelBodyTop = new JPanel(new BorderLayout());
        panelBodyTop.setMinimumSize(new Dimension(0, 226));
        panelBodyTop.setBackground(Color.WHITE);

        txtPane = new MyJTextPane(14, null, lineslimit);
        txtPane.setSelectedTextColor(Color.BLUE);
        JScrollPane scrollTable = new JScrollPane(txtPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JPanel panelBodyBottom = new JPanel(new BorderLayout());
        panelBodyBottom.setMinimumSize(new Dimension(0, 92));
        panelBodyBottom.setBackground(Color.WHITE);

        panelBodyBottom.add(scrollTable, BorderLayout.CENTER);

        // The top panel starts 226 pixels tall, matching its minimum height, while the bottom
        // panel keeps at least 92.
        MySplitPane splitPane = new MySplitPane(JSplitPane.VERTICAL_SPLIT, 0.0, 7, panelBodyTop, panelBodyBottom);
        splitPane.setDividerLocation(226);
        return splitPane;
    }

    public JPanel getPanelBodyTop() {
        return panelBodyTop;
    }

    // Clears the pane and restarts numbering once lineslimit lines are shown
    public synchronized void DisplayMsg(String msg)
    {
        try {
            // Does nothing until the pane exists, or if no positive limit was configured.
            if (txtPane != null && lineslimit > 0) {
                // With a limit of 500, message 500 is shown as row 0500, and message 501 clears
                // the pane and is shown as row 0001.
                if (rowcount >= lineslimit) {
                    txtPane.setText("");
                    rowcount = 0;
                }
                rowcount++;
                // Pads the row number with '0' to four characters, so row 7 becomes 0007, followed
                // by the current timestamp in brackets.
                String lineInfo = StringUtil.padStr(Integer.toString(rowcount), 4, '0', true) + "  [" + DatetimeUtil.getCurrentDateTimeMsLog() + "] ";
                txtPane.Display(lineInfo + msg);
                // Moving the caret to the document end scrolls the view to the newest line.
                txtPane.setCaretPosition(txtPane.getDocument().getLength());
            }
        }
        catch (Exception e) {
        }
    }

}
