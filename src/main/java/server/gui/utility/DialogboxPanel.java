/*
 * A modal, undecorated wait dialog that shows a loading GIF above a multi-line message, placed
 * relative to its owner or the screen and packed to the requested size. The body panel is kept in
 * a field so SwapResult can later replace all of it with a single crimson result message in the
 * same window. With no decorations there is no close button, so code must hide or dispose it.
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

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;

import utility.string.MultiLineLabelUI;

public class DialogboxPanel extends JDialog
{
	private String msg = null;
	private JPanel panelBody = null;

	@SuppressWarnings("deprecation")
	public DialogboxPanel(Frame frame, String title, String message, int width, int heigth)
	{
		// Modal: setVisible(true) blocks its caller, so SwapResult or closing must come from code
		// that is not waiting on that call.
		super(frame, title, true);
		this.msg = message;
		Dimension screenSize = null;
		int screenWidth, screenHeight;
		
		// Same placement as DialogboxFrame: a quarter of the screen when there is no owner,
		// otherwise the owner's corner plus a third of its size.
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
		this.getContentPane().add(CreateBody(),BorderLayout.CENTER);
		// setUndecorated must come before pack, which makes the window displayable; after that
		// point the call would throw.
		this.setUndecorated(true);
		this.setResizable(false);
		this.pack();
	}

	public javax.swing.JComponent CreateBody()
	{
		panelBody = new JPanel();
		panelBody.setLayout(new BorderLayout());
		panelBody.setBackground(ColorUtil.colorBgDlgWait);
		panelBody.add(CreateImage(), BorderLayout.CENTER);
		panelBody.add(CreateLabel(msg), BorderLayout.PAGE_END);
		
		return (panelBody);
	}

	public javax.swing.JComponent CreateImage()
	{
		JPanel imgPanel = new JPanel();
		imgPanel.setLayout(new BorderLayout());
		imgPanel.add(new ImgLoading(LabelUtil.pathImages + "loading.gif"), BorderLayout.CENTER);
		imgPanel.setBackground(Color.WHITE);

		return (imgPanel);
	}

	public javax.swing.JComponent CreateLabel(String msg)
	{
		JLabel label = new JLabel(msg);
		label.setUI(new MultiLineLabelUI());
		label.setFont(FontUtil.fontNormal14);
		JPanel panelLabel = new JPanel(new BorderLayout());
		panelLabel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panelLabel.setPreferredSize(new Dimension(0, 20));
		panelLabel.setBackground(Color.WHITE);
		panelLabel.add(label);
		
		return (panelLabel);
	}

	public javax.swing.JComponent CreateResult(String msg)
	{
		JLabel label = new JLabel(msg, SwingConstants.CENTER);
		label.setFont(FontUtil.fontNormal14);
		label.setForeground(ColorUtil.colorCrimsone);
		JPanel panelResult = new JPanel(new BorderLayout());
		panelResult.setBackground(Color.WHITE);
		panelResult.add(label, BorderLayout.CENTER);
		
		return (panelResult);
	}

	public void SwapResult(String msg)
	{
		this.panelBody.removeAll();
		this.panelBody.add(CreateResult(msg), BorderLayout.CENTER);
		// invalidate followed by validate lays the panel out again so the new label takes the
		// space that was freed.
		this.panelBody.invalidate();
		this.panelBody.validate();
	}
}
