/*
 * A non-modal wait dialog that shows a loading GIF above a multi-line message on white panels. The
 * constructor places it relative to the owner, or to the screen when there is no owner, builds the
 * body, and packs it to the requested size. It ignores the window's close button, so only code
 * that hides or disposes it can remove it.
 */
package server.gui.utility;

import com.imgGIF.ImgLoading;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;

import utility.string.MultiLineLabelUI;

public class DialogboxFrame extends JDialog
{
	private String msg = null;
	
	@SuppressWarnings("deprecation")
	public DialogboxFrame(Frame frame, String title, String message, int width, int heigth)
	{
		super(frame, title, false);
		// Must be set before CreateBody runs, because the body reads this field for its label.
		this.msg = message;
		Dimension screenSize = null;
		int screenWidth, screenHeight;
		
		// With no owner the dialog's corner goes at a quarter of the screen: 1920x1080 gives (480,
		// 270). An owner at (100, 50) sized 900x600 gives (400, 250).
		if (frame == null)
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
		
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(width, heigth));
		this.getContentPane().add(CreateBody(), BorderLayout.CENTER);
		// Together with the empty windowClosing handler, this keeps the dialog open when the user
		// clicks close.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter(){	public void windowClosing(WindowEvent we) {}    });
		this.setResizable(false);
		this.pack();
	}
	
	public javax.swing.JComponent CreateBody()
	{
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(ColorUtil.colorBgDlgWait);
		panelBody.add(CreateImage(), BorderLayout.CENTER);
		panelBody.add(CreateLabel(msg), BorderLayout.PAGE_END);
		
		return panelBody;
	}
	
	public javax.swing.JPanel CreateImage()
	{
		JPanel imgPanel = new JPanel(new BorderLayout());
		imgPanel.setPreferredSize(new Dimension(100, 60));
		imgPanel.add(new ImgLoading(LabelUtil.pathImages + "loading.gif"), BorderLayout.CENTER);
		imgPanel.setBackground(Color.WHITE);
		imgPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
		
		return (imgPanel);
	}
	
	public javax.swing.JPanel CreateLabel(String msg)
	{
		JLabel label = new JLabel(msg);
		label.setUI(new MultiLineLabelUI());
		label.setFont(FontUtil.fontNormal14);
		label.setBorder(new EmptyBorder(10, 0, 10, 0));
		JPanel panelLabel = new JPanel(new BorderLayout());
		panelLabel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// Width 0 lets PAGE_END stretch the strip across the dialog, while the height stays at 40.
		panelLabel.setPreferredSize(new Dimension(0, 40));
		panelLabel.setBackground(Color.WHITE);
		panelLabel.add(label);
		
		return (panelLabel);
	}
}
