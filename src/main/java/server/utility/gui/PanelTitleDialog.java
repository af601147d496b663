package server.utility.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import server.utility.util.URLUtil;
import utility.panelUI.GradientPanel;

/*
 * Title bar of an undecorated dialog: the title on the left and a close button on the right.
 */
public class PanelTitleDialog extends GradientPanel {

	public PanelTitleDialog(String title, Font font, int width, ActionListener closeAction) {
		super(1, new Color(85, 131, 211), new Color(11, 63, 153));
		setPreferredSize(new Dimension(width, 25));

		JLabel labelTitle = new JLabel(title, SwingConstants.LEFT);
		labelTitle.setForeground(Color.WHITE);
		labelTitle.setFont(font);
		labelTitle.setBorder(new EmptyBorder(0, 10, 0, 0));
		add(labelTitle, BorderLayout.CENTER);

		JButton btClose = new JButton(URLUtil.createImageIcon(getClass(), "close-box-red.png", true));
		btClose.setToolTipText("Close");
		btClose.setCursor(new Cursor(Cursor.HAND_CURSOR));
		btClose.setFocusPainted(false);
		btClose.setBorderPainted(false);
		btClose.setContentAreaFilled(false);
		btClose.setBorder(new EmptyBorder(0, 0, 0, 5));
		btClose.addActionListener(closeAction);
		add(btClose, BorderLayout.EAST);
	}
}
