/*
 * A modal exit-confirmation dialog that requires a comment before the caller's exit action can
 * run. Yes stays disabled until the text area holds non-blank text, and then fires the listener
 * passed in. No hides and disposes the dialog, and the window's close button does the same through
 * a programmatic click on No. Afterwards the caller can read the comment with getTextArea, which
 * joins its lines into one string.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DialogboxOnClose extends JDialog
{
	private ActionListener alYes = null;
	private JTextArea textArea = null;
	private JButton yesBt = null, cancelBt = null;
	
	public DialogboxOnClose(JFrame frame, String title, ActionListener alYes)
	{
		// Modal: showing it blocks the caller until CloseAction or other code hides the dialog.
		super(frame, title, true);
		// Must be assigned before CreateBody, which attaches this field to the Yes button.
		this.alYes = alYes;
		Dimension screenSize = null;
		int screenWidth, screenHeight;
		if(frame == null)
		{
			Toolkit tk = Toolkit.getDefaultToolkit();
			screenSize = tk.getScreenSize();
			screenWidth = screenSize.width/4;
			screenHeight = screenSize.height/4;
		}
		else
		{
			screenSize = frame.getSize();
			Point p = frame.getLocation();
			screenWidth = p.x + screenSize.width/3;
			screenHeight = p.y + screenSize.height/3;
		}
		this.setLocation(screenWidth, screenHeight);
		
		this.getContentPane().add(CreateBody(), BorderLayout.PAGE_END);
		// Routing the close button through No gives a single closing path; cancelBt already exists
		// because CreateBody ran above.
		this.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent we){cancelBt.doClick();}});
		this.setResizable(false);
		this.pack();
	}
	
	private javax.swing.JComponent CreateBody()
	{
		JPanel headPanel = new JPanel(new SpringLayout());
		headPanel.add(new JLabel(URLUtil.createImageIcon(getClass(), "shutdown-box-red.png", true)));
		headPanel.add(new MyLabelUI("Are you sure to exit program ?", FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(headPanel, 1, 2, 0, 0, 10, 0, 0,	25, 20);
		
		JPanel topPanel = new JPanel(new SpringLayout());
		topPanel.add(headPanel);
		topPanel.add(new MyLabelUI("My comment on the closure of the program :", FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(topPanel, 2, 1, 0, 10, 10, 2,	0,	25, 20);
		
		this.textArea = new JTextArea();
		this.textArea.setFont(FontUtil.fontNormal14);
		this.textArea.setColumns(20);
		this.textArea.setLineWrap(true);
		this.textArea.setRows(3);
		this.textArea.setWrapStyleWord(true);
		this.textArea.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e) {}
			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e)
			{
				// Checked after every key release: text made only of spaces or newlines trims to
				// empty, so Yes is disabled again.
				if(textArea.getText().trim().equals(""))	yesBt.setEnabled(false);
				else		yesBt.setEnabled(true);
			}
		});
		
		JScrollPane scrollTable = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel areaPanel = new JPanel(new BorderLayout());
		areaPanel.add(scrollTable);
		
		this.yesBt = new ButtonCenter("Yes", FontUtil.fontNormal14);
		this.yesBt.addActionListener(alYes);
		// Starts disabled because the area starts empty; only the key listener enables it.
		this.yesBt.setEnabled(false);
		this.cancelBt = new ButtonCenter("No", FontUtil.fontNormal14);
		this.cancelBt.addActionListener(new CloseAction());
		JPanel bottomPanel = new JPanel(new SpringLayout());
		bottomPanel.add(yesBt);
		bottomPanel.add(cancelBt);
		SpringUtilities.makeGridButton(bottomPanel, 1, 2, 47, 10, 5, 0,	10,		0, 25, 100);
		
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setPreferredSize(new Dimension(300, 180));
		centerPanel.add(topPanel, 		BorderLayout.NORTH);
		centerPanel.add(areaPanel, 		BorderLayout.CENTER);
		centerPanel.add(bottomPanel,	BorderLayout.SOUTH);
		
		JPanel leftPanel = new JPanel(new BorderLayout());
		// The 10-pixel side panels act as left and right margins around the content.
		leftPanel.setPreferredSize(new Dimension(10, 130));
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setPreferredSize(new Dimension(10, 130));
		
		JPanel panel = new JPanel(new BorderLayout());
        	
        panel.add(leftPanel, 	BorderLayout.WEST);
        panel.add(rightPanel, 	BorderLayout.EAST);
        panel.add(centerPanel, 	BorderLayout.CENTER);
        
        return panel;
	}
	
	public class CloseAction extends AbstractAction
	{
		protected CloseAction()
		{
			super("Close Control");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Hiding and then disposing releases the window, which lets a blocked setVisible(true)
			// in the caller return.
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Each line gets a leading space, so "a\nb" becomes " a b". An empty area gives " " because
	 * splitting "" yields one empty element, and split drops trailing blank lines.
	 */
	public String getTextArea()
	{
		String result = "";
		String[] lines = this.textArea.getText().split("\\n");
		
		for (int i = 0; i < lines.length; i++)
			result += " " + lines[i].toString();
		
		return result;
	}
}
