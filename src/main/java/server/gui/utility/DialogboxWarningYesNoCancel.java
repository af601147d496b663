/*
 * Builds a modal three-way warning dialog: an icon and a message sit above Yes, No and Cancel
 * buttons, and the dialog is placed relative to the parent frame or to the screen. The constructor
 * stores every argument in fields before building the body, which reads them. Yes and No always
 * get the caller's listeners with no fallback. Only Cancel falls back to hiding and disposing the
 * dialog when its listener is null. The button row is centred from the message width.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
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
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.string.MultiLineLabelUI;

@SuppressWarnings("serial")
public class DialogboxWarningYesNoCancel extends JDialog  {


    private String msg = null;
    private int width = 0;
    private int height = 0;
    private ActionListener alYes = null;
    private ActionListener alNo = null;
    private ActionListener alCancel = null;
    private String imageName = null;

    public DialogboxWarningYesNoCancel(JFrame frame, String title, String msg, int width, int height, 
            ActionListener alYes, ActionListener alNo, ActionListener alCancel, String imageName) { 
        super(frame, title, true);
        this.msg = msg;
        this.width = width;
        this.height = height;
        this.alYes = alYes;
        this.alNo = alNo;
        this.alCancel = alCancel;
        this.imageName = imageName;

        Dimension screenSize = null;
        int screenWidth;
        int screenHeight;

        // With no parent, the dialog opens a quarter of the screen's width and height from the
        // top-left corner. With a parent, it opens at the frame's location plus a third of the
        // frame's size. For example, a frame of 600x300 at (50, 50) gives (250, 150).
        if (frame == null) {

            Toolkit tk = Toolkit.getDefaultToolkit();
            screenSize = tk.getScreenSize();
            screenWidth = screenSize.width  / 4;  
            screenHeight = screenSize.height / 4;

        } else {

            screenSize = frame.getSize();
            Point p = frame.getLocation();
            screenWidth =  p.x + screenSize.width / 3;
            screenHeight =  p.y + screenSize.height / 3; 
        }

        setLocation(screenWidth, screenHeight);

        // Runs after the fields are set, because the body reads them. pack then sizes the dialog
        // around the caller's width and height and the button row.
        getContentPane().add(CreateBody() , BorderLayout.PAGE_END);
        setResizable(false);
        pack();         
    }

    private JComponent CreateBody() {

        JLabel labelIcon =new JLabel (URLUtil.createImageIcon(getClass(), imageName, true));
        JLabel txtBlank = new JLabel("   ");
        Font font = FontUtil.fontNormal14;
        JLabel txtLabel = new JLabel(msg,SwingConstants.CENTER);
        txtLabel.setFont(font);
        txtLabel.setUI(new MultiLineLabelUI());
        
        JPanel txtPanel = new JPanel(new GridBagLayout());
        // The caller's width and height fix the message area. GridBagLayout centres the icon, the
        // spacer and the message within it.
        txtPanel.setPreferredSize(new Dimension(width, height));

        txtPanel.add(labelIcon);
        txtPanel.add(txtBlank);
        txtPanel.add(txtLabel);

        ButtonCenter btYes = new ButtonCenter("Yes", font);
        // Yes and No take the caller's listeners as given. No close is attached to them here, so
        // hiding the dialog after these choices is up to those listeners.
        btYes.addActionListener(alYes);
        ButtonCenter btNo = new ButtonCenter("No", font);
        btNo.addActionListener(alNo);
        ButtonCenter btCancel = new ButtonCenter("Cancel", font);
        // Cancel is the only button with a default: without a listener, it closes and disposes the
        // dialog.
        if (alCancel == null) {
            btCancel.addActionListener(new CloseAction());
        } else {
            btCancel.addActionListener(alCancel);
        }

        // SpringLayout holds the three buttons. The 40-pixel preferred height reserves the row
        // under the message.
        JPanel btPanel = new JPanel(new SpringLayout());
        btPanel.setPreferredSize(new Dimension(0, 40));
        btPanel.add(btYes);
        btPanel.add(btNo);
        btPanel.add(btCancel);

        int btWidth = 100;
        // Centres three 100-pixel buttons across the message width. For example, a width of 500
        // gives (500 - 300) / 2 = 100, and a width under 300 gives a negative offset.
        int startBt = (width - ((btWidth * 3))) / 2;
        SpringUtilities.makeGridButton(btPanel, 1, 3, startBt, 0, 2, 0, 0, 0,
                25, btWidth);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(txtPanel, BorderLayout.PAGE_START);
        panel.add(btPanel, BorderLayout.CENTER);

        return panel;
    }


    /**
     * Hides and disposes the enclosing dialog. It is used for Cancel when no listener is supplied.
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
