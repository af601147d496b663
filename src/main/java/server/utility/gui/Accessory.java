package server.utility.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/*
 * Builds the menu bar, menus, menu items, tool bar and tool-bar toggle buttons of the main window.
 */
public class Accessory {

	public JMenuBar createMenuBar(Color bg) {
		JMenuBar menuBar = new JMenuBar();
		if (bg != null) {
			menuBar.setBackground(bg);
		}
		return menuBar;
	}

	public JMenu createMenu(JMenuBar menuBar, String text, String mnemonic, Font font) {
		JMenu menu = new JMenu(text);
		if (mnemonic != null && mnemonic.length() > 0) {
			menu.setMnemonic(mnemonic.charAt(0));
		}
		if (font != null) {
			menu.setFont(font);
		}
		menuBar.add(menu);
		return menu;
	}

	public JMenuItem createMenuItem(JMenu menu, String text, KeyStroke accelerator, String toolTip, Action action,
			boolean enabled, Color bg, Font font, ImageIcon icon) {
		JMenuItem item = new JMenuItem();
		if (action != null) {
			item.setAction(action);
		}
		item.setText(text);
		item.setIcon(icon);
		if (accelerator != null) {
			item.setAccelerator(accelerator);
		}
		if (toolTip != null && toolTip.length() > 0) {
			item.setToolTipText(toolTip);
		}
		item.setEnabled(enabled);
		if (bg != null) {
			item.setBackground(bg);
		}
		if (font != null) {
			item.setFont(font);
		}
		menu.add(item);
		return item;
	}

	public JToolBar createToolBar(String title, boolean floatable) {
		JToolBar toolBar = (title == null) ? new JToolBar() : new JToolBar(title);
		toolBar.setFloatable(floatable);
		return toolBar;
	}

	public JToggleButton createButtonToolBar(JToolBar toolBar, String text, String mnemonic, Action action,
			Icon selectedIcon, boolean enabled, ImageIcon icon, String toolTip, ButtonGroup group, Font font, Color bg) {
		JToggleButton button = new JToggleButton();
		if (action != null) {
			button.setAction(action);
		}
		button.setText(text);
		button.setIcon(icon);
		if (selectedIcon != null) {
			button.setSelectedIcon(selectedIcon);
		}
		if (mnemonic != null && mnemonic.length() > 0) {
			button.setMnemonic(mnemonic.charAt(0));
		}
		if (toolTip != null && toolTip.length() > 0) {
			button.setToolTipText(toolTip);
		}
		button.setEnabled(enabled);
		button.setFocusPainted(false);
		if (font != null) {
			button.setFont(font);
		}
		if (bg != null) {
			button.setBackground(bg);
		}
		if (group != null) {
			group.add(button);
		}
		toolBar.add(button);
		return button;
	}
}
