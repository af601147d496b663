/*
 * Shows a scrolling, closable log of process messages. Each line gets a running number and a
 * timestamp. The line limit comes from the file I/O settings and is read before the body is built,
 * because CreateBody sizes the text pane with it. When the limit is reached, the pane is cleared
 * and numbering starts again.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import server.gui.utility.PanelBasicClose;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

import utility.textPaneUI.MyJTextPane;

public class DataProcessPanel extends PanelBasicClose{
	private MyJTextPane txtPane = null;
	/**
	 * Counts lines shown since the last clear and is also the number printed at the start of each
	 * line.
	 */
	private int rowcount = 0;
	private int lineslimit = 0;

	public DataProcessPanel(GuiCenter guiCenter){
		super(LabelUtil.viewProcess, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0,0,0,0), null,
				10, "close-box-red.png", null, null, null, guiCenter);
		this.lineslimit = guiCenter.getFileIO().getLinesProcess();
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	public JComponent CreateBody(){
		// Passes null as the font, unlike the transfer panel, which uses a monospaced one.
		txtPane = new MyJTextPane(14,null,lineslimit);
		txtPane.setSelectedTextColor(Color.BLUE);
		JScrollPane scrollTable = new JScrollPane(txtPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}
	
	/**
	 * Synchronized on the panel so that concurrent callers cannot interleave the counter update
	 * with the text update.
	 */
	public synchronized void DisplayMsg(String msg){
		try{
			if(txtPane != null && this.lineslimit > 0){
				if(rowcount >= lineslimit){
					txtPane.setText("");
					rowcount = 0;
				}
				rowcount++;
				String lineInfo = StringUtil.padStr(Integer.toString(rowcount),4,'0',true) + "  [" + DatetimeUtil.getCurrentDateTimeMsLog() + "] ";
				txtPane.Display(lineInfo+msg);
				// Moving the caret to the document end keeps the newest line scrolled into view.
				txtPane.setCaretPosition(txtPane.getDocument().getLength());
			}
		}catch(Exception e){}
	}

}
