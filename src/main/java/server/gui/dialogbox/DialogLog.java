/*
 * Shows a modal dialog for viewing logs: a title row with an icon, a date chooser on the right and
 * a scrollable text pane below. The constructor stores the log folder, the file name and two
 * folder-layout flags. It then switches Swing to the Windows Classic look and feel, builds the
 * body through CreateBody and shows itself. Because the dialog is modal, setVisible(true) blocks,
 * so the constructor only returns after the dialog closes. The windowClosing listener puts back
 * the look and feel that was saved at construction and refreshes the owning frame.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

import utility.calendarLog.JDateChooserPanel;
import utility.layout.SpringUtilities;
import utility.textPaneUI.MyJTextPane;

@SuppressWarnings({ "serial", "unused" })
public class DialogLog extends JDialog {
    
    // look and feel to restore when the dialog closes
    private LookAndFeel lookAndFeel = null;
   
    private String logPath = null;
    private String logFile = null;
    private boolean subYYYY;
    private boolean subMM;

    public DialogLog(JFrame frame, String logPath, String logFile, boolean subYYYY, boolean subMM ) {
        super(frame, LabelUtil.menuViewLog, true);

        this.logPath = logPath;
        this.logFile = logFile;
        this.subYYYY = subYYYY;
        this.subMM = subMM;
        
        // Saved before the switch so windowClosing can restore it. The switch itself comes before
        // CreateBody because Swing components take their UI delegate from the look and feel that
        // is active when they are created.
        lookAndFeel = UIManager.getLookAndFeel();
        // Each failure is only printed, and the dialog is then built with whatever look and feel
        // was already active.
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
        	e.printStackTrace();
        }

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                try {
                	// If restoring throws, the frame refresh calls below are skipped and only the
                	// trace is printed.
                	UIManager.setLookAndFeel(lookAndFeel);
                	// The frame is repainted and laid out again so it reflects the restored look
                	// and feel once the dialog is gone.
                	frame.repaint();
                	frame.invalidate();
                	frame.validate();
				} catch (UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}
            }
            @Override
            public void windowClosed(WindowEvent we) {

            }
            @Override
            public void windowDeactivated(WindowEvent we) {

            }
            @Override
            public void windowOpened(WindowEvent we) {

            }
        });

        setLayout(new BorderLayout());
        this.getContentPane().add(CreateBody(), BorderLayout.CENTER);
        
        // The minimum comes from the application size in LabelUtil, so pack cannot shrink the
        // dialog below it, even though panelLog prefers 790 by 500.
        setMinimumSize(new Dimension(LabelUtil.appWidth, LabelUtil.appHeight));
        pack();
        setLocationRelativeTo(frame);
        // Must stay last: the dialog is modal, so this call blocks until the dialog closes, and
        // all setup has to happen before it.
        setVisible(true);
    }
   
    // Builds the content tree: panelMenu (title at center, date chooser at east) above panelLog,
    // which wraps the text pane in a scroll pane. It reads the fields set in the constructor, so
    // calling it before they are assigned would pass nulls to the chooser.
    public JComponent CreateBody() {
    	JLabel labelTitle = new JLabel(LabelUtil.menuViewLog);
    	labelTitle.setFont(FontUtil.fontBOLD16);
    	labelTitle.setIcon(URLUtil.createImageIcon(this.getClass(), "log.png", true));
    	
    	// Left empty here; it is handed to the date chooser below and sits next to the title in
    	// the one-row grid.
    	JPanel datePanel = new JPanel(new BorderLayout());
    	datePanel.setPreferredSize(new Dimension(150, 60));
    	datePanel.setBackground(Color.WHITE);
    	datePanel.setFont(FontUtil.fontBOLD16);
    	
    	
    	JPanel panelTitle = new JPanel(new SpringLayout());
    	panelTitle.setPreferredSize(new Dimension(350, 60));
    	panelTitle.setBackground(Color.WHITE);
    	panelTitle.add(labelTitle);
    	panelTitle.add(datePanel);
        SpringUtilities.makeCompactGrid(panelTitle,
        								1,2,	//rows, cols
        								5, 5,	//initX, initY
        								10, 5); //xPad, yPad
        
        
        // The chooser receives the log folder settings, this text pane and datePanel. Nothing in
        // this class writes into the pane, which is otherwise only wrapped in the scroll pane.
        final MyJTextPane txtPane = new MyJTextPane(14, null, -1);
        JComponent dateChooser = new JDateChooserPanel(logPath, logFile, subYYYY, subMM, 
        											   txtPane, datePanel,
        											   URLUtil.createImageIcon(this.getClass(), "date-icon.png", true),
        											   FontUtil.fontBOLD16);
        
        JPanel panelDate = new JPanel(new SpringLayout());
    	panelDate.setPreferredSize(new Dimension(200, 60));
    	panelDate.setBackground(Color.WHITE);
    	panelDate.add(dateChooser);
        SpringUtilities.makeCompactGrid(panelDate,
        								1,1,10, 15,10, 15);
        
        JPanel panelMenu = new JPanel(new BorderLayout());
        panelMenu.setBackground(Color.WHITE);
        panelMenu.add(panelTitle, BorderLayout.CENTER);
        panelMenu.add(panelDate, BorderLayout.EAST);
        
        JScrollPane scrollTable = new JScrollPane(txtPane,
        						  	  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        					  		  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        JPanel panelLog = new JPanel(new BorderLayout());
        panelLog.setPreferredSize(new Dimension(790, 500));
        // An outer 5-pixel empty margin around an inner lowered bevel.
        panelLog.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), 
    			 BorderFactory.createLoweredBevelBorder()));
        panelLog.add(scrollTable);
       
        JPanel panelBody = new JPanel(new BorderLayout());
        panelBody.add(panelMenu, BorderLayout.NORTH);
        panelBody.add(panelLog, BorderLayout.CENTER);
    
        return panelBody;
    }
    
}
