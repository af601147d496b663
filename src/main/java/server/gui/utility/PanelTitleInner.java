/*
 * Builds a fixed-layout header strip with an icon on the left and, beside it, a title line above a
 * description line. An optional button can be added. Each constructor creates the same three
 * labels and sizes the two text labels from their preferred sizes. The first two constructors
 * place everything straight on this panel with absolute bounds. The third puts the text block in a
 * caller-sized inner panel at the leading edge and the button in a 50x50 panel at the trailing
 * edge.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import server.utility.util.URLUtil;

public class PanelTitleInner extends JPanel {

	private JLabel txtTitle = null;
	private JLabel txtIcon = null;
	private JLabel txtDesc = null;
	private Insets insets = null;
	private Dimension size = null;
	/**
	 * The icon box is 48x48, and the text column starts 25 px after it, so title and description
	 * sit at insets.left + 48 + 25 = 73 px.
	 */
	private int width_img = 48;
	private int heigth_img = 48;
	private int inset_img = 25;	
	public PanelTitleInner(String imageName,String title,Font fontTitle,String desc,Font font) {	
		super(null);
		// A preferred width of 0 leaves the width to the parent's layout, and a height of 55 fits
		// the icon drawn from y 6 to y 54.
		setPreferredSize(new Dimension(0, 55));	
		txtIcon = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		JPanel panelImg = new JPanel(null);
		
		
		// Every position is offset by this panel's own insets, so a border set later would not
		// move the children, since bounds are computed only here.
		insets = this.getInsets();
		size = txtIcon.getPreferredSize();
		txtIcon.setBounds(insets.left+15, insets.top+6,width_img,heigth_img);
		panelImg.add(txtIcon);
		
		
		txtTitle = new JLabel(title, JLabel.LEADING);
		txtTitle.setFont(fontTitle);
		size = txtTitle.getPreferredSize();
		// The title shares the icon's top (y + 6), and its width and height come from its
		// preferred size so the whole string is shown.
		txtTitle.setBounds(insets.left+width_img+inset_img, insets.top+6, size.width, size.height);
		
		
		txtDesc = new JLabel(desc, JLabel.LEADING);
		txtDesc.setFont(font);
		txtDesc.setForeground(new Color(52,40,38));
		size = txtDesc.getPreferredSize();
		// The description sits 22 px below the title (y + 28 against y + 6), still inside the 55
		// px height.
		txtDesc.setBounds(insets.left+width_img+inset_img, insets.top+28, size.width, size.height);
		
		add(txtIcon);
		add(txtTitle);
		add(txtDesc);
	}
	public PanelTitleInner(String imageName,String title,Font fontTitle,String desc,Font font,JButton bt) {
		super(null);
		setPreferredSize(new Dimension(0, 55));		
		
		txtIcon = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		JPanel panelImg = new JPanel(null);
		
		
		insets = this.getInsets();
		size = txtIcon.getPreferredSize();
		txtIcon.setBounds(insets.left+15, insets.top+6,width_img,heigth_img);
		panelImg.add(txtIcon);
		
		
		txtTitle = new JLabel(title, JLabel.LEADING);
		txtTitle.setFont(fontTitle);
		size = txtTitle.getPreferredSize();
		txtTitle.setBounds(insets.left+width_img+inset_img, insets.top+6, size.width, size.height);
		
		
		txtDesc = new JLabel(desc, JLabel.LEADING);
		txtDesc.setFont(font);
		txtDesc.setForeground(new Color(52,40,38));
		size = txtDesc.getPreferredSize();
		txtDesc.setBounds(insets.left+width_img+inset_img, insets.top+28, size.width, size.height);
		
		size = bt.getPreferredSize();
		// The button's x is fixed at 549 px from the left edge whatever the panel's width, because
		// this panel has no layout manager to move it.
		bt.setBounds(insets.left+549, insets.top+10, size.width, size.height);
		
		add(txtIcon);
		add(txtTitle);
		add(txtDesc);
		add(bt);
	}
	
public PanelTitleInner(String imageName,String title,Font fontTitle,String desc,Font font,JButton bt,int width,int height) {
		
		
		// BorderLayout keeps the button pinned to the trailing edge as the header is resized,
		// unlike the absolute x used in the other button constructor.
		super(new BorderLayout());
		
		txtIcon = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		
		
		JPanel panelIntro = new JPanel(null);
		// A panel with no layout manager does not work out a size from its children, so this
		// explicit width and height are what BorderLayout gives the text block.
		panelIntro.setPreferredSize(new Dimension(width,height));
		insets = panelIntro.getInsets();
		size = txtIcon.getPreferredSize();
		txtIcon.setBounds(insets.left+15, insets.top+6,width_img,heigth_img);
				
		txtTitle = new JLabel(title, JLabel.LEADING);
		txtTitle.setFont(fontTitle);
		size = txtTitle.getPreferredSize();
		txtTitle.setBounds(insets.left+width_img+inset_img, insets.top+6, size.width, size.height);
		
		
		txtDesc = new JLabel(desc, JLabel.LEADING);
		txtDesc.setFont(font);
		txtDesc.setForeground(new Color(52,40,38));
		size = txtDesc.getPreferredSize();
		txtDesc.setBounds(insets.left+width_img+inset_img, insets.top+28, size.width, size.height);
		
		panelIntro.add(txtIcon);
		panelIntro.add(txtTitle);
		panelIntro.add(txtDesc);
		
		JPanel panelButton = new JPanel(null);
		panelButton.setPreferredSize(new Dimension(50,50));
		insets = panelButton.getInsets();
		
		size = bt.getPreferredSize();
		// The button sits 7 px in and 10 px down inside its 50x50 box.
		bt.setBounds(insets.left+7, insets.top+10, size.width, size.height);		
		panelButton.add(bt);
		
		
		
		// LINE_START and LINE_END follow component orientation, so in a right-to-left setting the
		// text and button swap sides.
		add(panelIntro,BorderLayout.LINE_START);
		add(panelButton, BorderLayout.LINE_END);
}

}
