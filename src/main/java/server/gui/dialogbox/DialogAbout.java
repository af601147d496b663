package server.gui.dialogbox;

import com.imgGIF.ImgLoading;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.buttonUI.JLinkButton;
import utility.layout.SpringUtilities;
import utility.string.MultiLineLabelUI;

public class DialogAbout extends JDialog{
	
	public DialogAbout(JFrame frame) {
		 // Passing true makes the dialog modal, blocking input to the owner frame while it is
		 // open.
		 super(frame, LabelUtil.menuAbout, true);
		 setLayout(new BorderLayout());
		 getContentPane().add(CreateBody(), BorderLayout.CENTER);
		 setResizable(false);
		 pack();
		 setLocationRelativeTo(frame); 
		 // Showing comes last because a modal setVisible blocks; anything placed after it would
		 // run only once the dialog is closed.
		 setVisible(true);
	}
	
	public JComponent CreateBody(){
		
		/** panel about */
		JPanel aboutPanel = new JPanel(new BorderLayout());
		// With resizing off, this preferred size and the logo width settle the dialog's size at
		// pack().
		aboutPanel.setPreferredSize(new Dimension(600,400));
		aboutPanel.add(CreateAboutHeader(),BorderLayout.PAGE_START);
		aboutPanel.add(CreateAboutMessage(),BorderLayout.CENTER);
		

		JPanel topPanel = new JPanel(new BorderLayout());		
		topPanel.add(CreateLogo(),BorderLayout.WEST);	
		topPanel.add(aboutPanel,BorderLayout.CENTER);
		
		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(CreateButton(),BorderLayout.CENTER);
		
		JPanel panelBody = new JPanel(new BorderLayout());
		// The top part keeps its preferred height at PAGE_START, and the button panel in CENTER
		// takes any height that is left.
		panelBody.add(topPanel,BorderLayout.PAGE_START);
		panelBody.add(bottomPanel,BorderLayout.CENTER);
		
		return panelBody;
	}
	
	private JComponent CreateLogo(){
		JPanel panelLogo = new JPanel(new BorderLayout());	
		// BorderLayout WEST uses only the preferred width, so the zero height is stretched to the
		// row height.
		panelLogo.setPreferredSize(new Dimension(210,0));
		// The 100 pixel top inset pushes the image down from the top edge of the white column.
		panelLogo.setBorder(new EmptyBorder(100, 10, 0, 10));
		panelLogo.setBackground(Color.WHITE);
		panelLogo.add(new ImgLoading(LabelUtil.pathImages+"AboutPic.jpg"),BorderLayout.CENTER);
		return panelLogo; 
	}
	
	private JComponent CreateAboutHeader(){
    	JLabel titleLabel = null; JLinkButton linkB = null;
        Insets insets = null; Dimension size = null;
        // With a null layout nothing is positioned automatically, so each child below needs its
        // own setBounds or it stays zero-sized and unseen.
        JPanel panel = new JPanel(null); panel.setBackground(Color.WHITE);
        panel.setPreferredSize(new Dimension(420,135));
        // No border is set on this panel, so its insets are zero and the offsets below are plain
        // pixel positions.
        insets = panel.getInsets();
        
        titleLabel = new JLabel(LabelUtil.project_name +" "+LabelUtil.project_version);
        titleLabel.setFont(FontUtil.fontBOLD16);
   
        size = titleLabel.getPreferredSize();
        // Each label gets its preferred width and 5 extra pixels of height. The title sits at x 5,
        // and the other lines sit at x 15, at y 25, 45, 65, 85 and 110.
        titleLabel.setBounds(5 + insets.left, insets.top, size.width, size.height+5);
        panel.add(titleLabel);
 
        titleLabel = new JLabel(LabelUtil.about_build);
        titleLabel.setFont(FontUtil.fontNormal14);     
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 25 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        titleLabel = new JLabel(LabelUtil.about_lib);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 45 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
      
        titleLabel = new JLabel(LabelUtil.about_copy);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 65 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
        titleLabel = new JLabel(LabelUtil.about_visit);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 85 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        // The URL is given to the JLinkButton along with its visible text.
        URL url = URLUtil.createURL(LabelUtil.about_link);
        linkB = new JLinkButton(LabelUtil.about_link,url);
        linkB.setForeground(new Color(14,4,105));
        linkB.setFont(FontUtil.fontNormal14);
        linkB.setFocusPainted(false);
        linkB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				String browserPath = LabelUtil.pathBrowser; String url = LabelUtil.about_link;
				// The array form of exec passes the browser path and the link as separate
				// arguments, with no shell parsing; a failure to start the process is only
				// printed.
				try{String[] b={browserPath,url};Runtime.getRuntime().exec(b);}
				catch(Exception exc){exc.printStackTrace();}
			}                      		
       });   
        size = linkB.getPreferredSize();
        // Set at x 35 and y 78, a few pixels above the visit label's y of 85.
        linkB.setBounds(35 + insets.left, 78 + insets.top, size.width, size.height+5);
        panel.add(linkB);      
        
        titleLabel = new JLabel(LabelUtil.about_update);
        titleLabel.setFont(FontUtil.fontBOLD14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 110 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
        return panel;		
	}

	
	private JComponent CreateAboutMessage(){
    	JLabel titleLabel = null;
        Insets insets = null; Dimension size = null;
        JPanel panel = new JPanel(null); panel.setBackground(Color.WHITE);
        // The height comes from LabelUtil.about_size; when the message needs more room, the scroll
        // pane's scroll bars take over.
        panel.setPreferredSize(new Dimension(420,LabelUtil.about_size));
        insets = panel.getInsets();
        
        titleLabel = new JLabel(LabelUtil.about_msg); 
        // The UI is set before the font and before reading the preferred size, so the size
        // measured below is the multi-line height in the 14-point font.
        titleLabel.setUI(new MultiLineLabelUI());
        titleLabel.setFont(FontUtil.fontNormal14);     
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 3 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
        JScrollPane scollPanel = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   		// The viewport scrolls by the panel's preferred size, not the label's, because the null
   		// layout does not derive one from its children.
   		scollPanel.setViewportView(panel);
   		return scollPanel;
	}

	private JComponent CreateMessage(){
		
    	JLabel titleLabel = null; JLinkButton linkB = null;
        Insets insets = null; Dimension size = null;
        // The lowered bevel border gives the panel nonzero insets, so every offset below is
        // shifted by the border thickness.
        JPanel panel = new JPanel(null);  panel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        panel.setBackground(Color.WHITE);
        // The extra 130 pixels make room for the header lines placed above the message, which
        // starts at y 130.
        panel.setPreferredSize(new Dimension(420,(LabelUtil.about_size+130)));
        insets = panel.getInsets();
        
        titleLabel = new JLabel(LabelUtil.project_name +" "+LabelUtil.project_version);
        titleLabel.setFont(FontUtil.fontBOLD16);
   
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(5 + insets.left, insets.top, size.width, size.height+5);
        panel.add(titleLabel);
 
        titleLabel = new JLabel(LabelUtil.about_build);
        titleLabel.setFont(FontUtil.fontNormal14);     
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 25 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        titleLabel = new JLabel(LabelUtil.about_lib);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 45 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
      
        titleLabel = new JLabel(LabelUtil.about_copy);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 65 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
        titleLabel = new JLabel(LabelUtil.about_visit);
        titleLabel.setFont(FontUtil.fontNormal14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 85 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        URL url = URLUtil.createURL(LabelUtil.about_link);
        linkB = new JLinkButton(LabelUtil.about_link,url);
        linkB.setForeground(new Color(14,4,105));
        linkB.setFont(FontUtil.fontNormal14);
        linkB.setFocusPainted(false);
        linkB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				String browserPath = LabelUtil.pathBrowser; String url = LabelUtil.about_link;
				try{String[] b={browserPath,url};Runtime.getRuntime().exec(b);}
				catch(Exception exc){exc.printStackTrace();}
			}                      		
       });   
        size = linkB.getPreferredSize();
        // Here the link sits at y 80 instead of the 78 used in CreateAboutHeader.
        linkB.setBounds(35 + insets.left, 80+ insets.top, size.width, size.height+5);
        panel.add(linkB);        
 
        titleLabel = new JLabel(LabelUtil.about_update);
        titleLabel.setFont(FontUtil.fontBOLD14);        
        size = titleLabel.getPreferredSize();
        titleLabel.setBounds(15 + insets.left, 110+ insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
    	titleLabel = new JLabel(LabelUtil.about_msg); 
        titleLabel.setUI(new MultiLineLabelUI());
        titleLabel.setFont(FontUtil.fontNormal14);     
        size = titleLabel.getPreferredSize();
        // The message goes below the update line at y 110, inside the same scrolling panel.
        titleLabel.setBounds(15 + insets.left, 130 + insets.top, size.width, size.height+5);
        panel.add(titleLabel);
        
        JScrollPane scollPanel = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   		scollPanel.setViewportView(panel);
   		return scollPanel;
   		
	}
	
	
    private JComponent CreateButton(){	    
   	    ButtonCenter closeButton = new ButtonCenter("Close",FontUtil.fontNormal14);
	    closeButton.addActionListener(new CloseAction());
	    
	    JPanel buttonPanle = new JPanel(new SpringLayout());
	    buttonPanle.setBackground(Color.WHITE);
	    buttonPanle.add(closeButton);
	    SpringUtilities.makeGridButton(buttonPanle, 1, 1, 0, 10, 10, 10, 0,10,25,100);
	    
   	    JPanel panel = new JPanel(new BorderLayout()); panel.setBackground(Color.WHITE);
   	    // LINE_END pins the button panel to the right edge.
   	    panel.add(buttonPanle,BorderLayout.LINE_END);
	    
	    return panel;
   
	}
    
    /** Action that hides and disposes the about dialog */
	public class CloseAction extends AbstractAction{
		/**
		 * The string given to super is the action's name.
		 */
		protected CloseAction(){super("Close About");}
		
		public void actionPerformed(ActionEvent e){			
			// Hiding and then disposing frees the window's resources and lets the blocked
			// setVisible call in the constructor return.
			DialogAbout.this.setVisible(false);
			DialogAbout.this.dispose();		
		}			
	} 


}
