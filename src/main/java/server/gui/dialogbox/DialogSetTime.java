/*
 * Builds a modal, undecorated, draggable dialog for choosing a time format of HHMM or HHMMSS, with
 * a value from the caller preselected. The constructor positions the dialog, builds the body and
 * packs it. OK passes its click to the caller's listener with command "13", and that listener
 * reads the choice through getTimeFormat. Cancel and the title bar's close both hide and dispose
 * the dialog.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

public class DialogSetTime extends JDialog {
	private JFrame frame = null;
	private int width = 0, hight = 0;
	private ActionListener act = null;
	private String tmp_values = null;
	private MyComboBox timeFormatCombo = null;
	public DialogSetTime(JFrame frame, int x, int y, int w, int h,
			ActionListener act) {
		this(frame, x, y, w, h, act, null);
	}

	public DialogSetTime(JFrame frame, int x, int y, int w, int h,
			ActionListener act, String tmp) {
		super(frame, true);
		this.frame = frame;
		this.width = w;
		this.hight = h;
		this.act = act;
		this.tmp_values = tmp;
		Dimension screenSize = null;
		int screenWidth, screenHeight;
		// With no owner frame, the dialog sits a quarter of the way across and down the screen.
		// Otherwise x and y are offsets from the frame's top-left corner: a frame at (100,50) with
		// x=20 and y=30 puts the dialog at (120,80).
		if (frame == null) {
			Toolkit tk = Toolkit.getDefaultToolkit();
			screenSize = tk.getScreenSize();
			screenWidth = screenSize.width / 4;
			screenHeight = screenSize.height / 4;
		} else {
			screenSize = frame.getSize();
			Point p = frame.getLocation();
			screenWidth = p.x + x;
			screenHeight = p.y + y;
		}
		setLocation(screenWidth, screenHeight);
		getContentPane().add(CreateBody(), BorderLayout.PAGE_END);
		Draggable.makeDraggable(this);
		// This must run before pack, because pack makes the dialog displayable and decoration
		// can't be changed after that.
		setUndecorated(true);
		setResizable(false);
		pack();
	}

	private JComponent CreateBody() {
		String[] timeList = { "HHMM", "HHMMSS" };
		timeFormatCombo = new MyComboBox(timeList, URLUtil.createImageIcon(
				getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);
		JPanel bodyPanel = new JPanel(new SpringLayout());
		bodyPanel.add(new MyLabelUI(LabelUtil.lb_format,
				FontUtil.fontNormal14));
		bodyPanel.add(timeFormatCombo);
		SpringUtilities.makeGridColRow(bodyPanel, 1, 2, 15, 10, 10, 40, 0, 0,
				20, 120);
		ButtonCenter btOK = new ButtonCenter("OK", FontUtil.fontNormal14);
		// The caller's shared listener tells this OK apart by its command string. Cancel needs
		// none because it only closes.
		btOK.setActionCommand("13");
		btOK.addActionListener(act);
		ButtonCenter btCancel = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btCancel.addActionListener(CloseAction);
		JPanel btPanel = new JPanel(new SpringLayout());
		btPanel.add(btOK);
		btPanel.add(btCancel);
		SpringUtilities.makeGridButton(btPanel, 1, 2, 5, 0, 3, 0, 0, 0, 25, 100);
		JPanel panel = new PanelRounder(frame);
		panel.setBorder(new ShadowRoundBorder());
		panel.setPreferredSize(new Dimension(width, hight));
		panel.add(new PanelTitleDialog("Set Time Format", FontUtil.fontBOLD14,
				width, CloseAction), BorderLayout.PAGE_START);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);
		SetDefault();
		return panel;
	}

	private void SetDefault() {
		// A null value falls back to HHMMSS. Any other value is passed to the combo as given, so
		// it must match an entry's text.
		if (tmp_values == null) {
			timeFormatCombo.setSelectedItem("HHMMSS");
		} else {
			timeFormatCombo.setSelectedItem(tmp_values);
		}
	}
	
	public String getTimeFormat() {
		return timeFormatCombo.getSelectedItem().toString();
	}

	/**
	 * Instance field initializers run right after super(frame, true). So this listener already
	 * exists when the constructor calls CreateBody, which gives it to Cancel and the title panel.
	 */
	ActionListener CloseAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};
}
