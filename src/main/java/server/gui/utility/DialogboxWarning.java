/*
 * Builds a modal warning dialog that shows an icon, a message and one OK button, placed relative
 * to the parent frame or to the screen. The constructor copies every argument into a field before
 * it builds the body, because the body builder reads the message, size, image name, listener and
 * command from those fields. The dialog is packed but not made visible, so the caller must show
 * it. OK hides and disposes the dialog unless the caller supplies a listener.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.string.MultiLineLabelUI;



public class DialogboxWarning extends JDialog {

    private String msg = null;
    private int width = 0;
    private int height = 0;
    private ActionListener alOk = null;
    private String cmdAct = null;
    private String imageName = null;

    public DialogboxWarning(JFrame frame, String title, String message, int width, int height, ActionListener alOk,
            String cmdAct, String imageName) {
        super(frame, title, true);
        msg = message;
        this.width = width;
        this.height = height;
        this.alOk = alOk;
        this.cmdAct = cmdAct;
        this.imageName = imageName;

        Dimension screenSize = null;
        int screenWidth;
        int screenHeight;

        // With no parent, the corner sits a quarter of the way across and down the screen. With a
        // parent, it sits a third of the frame's size in from the frame's corner. For example, a
        // 900x600 frame at (100, 50) places the dialog at (400, 250).
        if (frame == null) {
            Toolkit tk = Toolkit.getDefaultToolkit();
            screenSize = tk.getScreenSize();
            screenWidth = screenSize.width / 4;
            screenHeight = screenSize.height / 4;

        } else {
            screenSize = frame.getSize();
            Point p = frame.getLocation();
            screenWidth = p.x + screenSize.width / 3;
            screenHeight = p.y + screenSize.height / 3;
        }

        setLocation(screenWidth, screenHeight);
        // This must run after the fields are set. pack then sizes the dialog from the body's
        // preferred sizes, which are mainly the caller's width and height plus the 40-pixel button
        // row.
        getContentPane().add(CreateBody() , BorderLayout.PAGE_END);
        setResizable(false);
        pack();
    }

    @SuppressWarnings("serial")
    private JComponent CreateBody() {
        JLabel labelIcon = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
        JLabel txtBlank = new JLabel("   ");
        Font font = FontUtil.fontNormal14;
        JLabel txtLabel = new JLabel(msg, SwingConstants.CENTER);
        txtLabel.setFont(font);
        txtLabel.setUI(new MultiLineLabelUI());

        JPanel txtPanel = new JPanel(new GridBagLayout());
        // GridBagLayout with default constraints places the icon, the blank spacer and the message
        // side by side, centred in the caller-sized area.
        txtPanel.setPreferredSize(new Dimension(width, height));

        txtPanel.add(labelIcon);
        txtPanel.add(txtBlank);
        txtPanel.add(txtLabel);

        // The layout is null, so the button is positioned only by its explicit bounds. The 40
        // reserves the row's height, and the zero width leaves the width to the text panel.
        JPanel btPanel = new JPanel(null);
        btPanel.setPreferredSize(new Dimension(0, 40));

        ButtonCenter btOk = new ButtonCenter("OK", font);
        Insets insets = btPanel.getInsets();
        int btWidth = 100;
        // Centres the 100-pixel button across the message width. For example, a width of 400 gives
        // an x offset of (400 - 100) / 2 = 150.
        int startBt = (width - btWidth) / 2;
        btOk.setBounds(startBt + insets.left, insets.top, btWidth, 25);
        // A caller listener replaces the default close, so that listener must hide the dialog
        // itself.
        if (alOk == null)
            btOk.addActionListener(new CloseAction());
        else
            btOk.addActionListener(alOk);
        if (cmdAct != null)
            btOk.setActionCommand(cmdAct);
        btPanel.add(btOk);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(txtPanel, BorderLayout.PAGE_START);
        panel.add(btPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Hides and then disposes the enclosing dialog. It is the OK handler when no listener is
     * given.
     */
    @SuppressWarnings("serial")
    public class CloseAction extends AbstractAction {
        protected CloseAction() {
            super("Close Control");
        }

        public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
        }
    }
}
