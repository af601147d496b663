/*
 * Builds the main window on the frame it gets from GuiCenter: a menu bar, a toolbar of three
 * mutually exclusive toggle buttons, and a body that holds GuiCenter's body panel above its status
 * bar. Menu items, toolbar buttons and tray entries each fire an inner AbstractAction. Most of
 * these actions mark the matching toggle button and hand the real view switch to GuiCenter.
 * Closing the window, or choosing Exit from the menu or the tray, opens a confirmation dialog, and
 * only its confirm action reaches GuiCenter's exit routine. The constructor's order matters: the
 * toolbar must exist before the body configures its buttons, and the frame is shown before the
 * tray icon is added and the runtime check runs.
 */
package server.gui;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import server.file.CheckRunTimeObj;
import server.file.FileIOManager;
import server.gui.dialogbox.DialogAbout;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.utility.Dialogbox;
import server.gui.utility.DialogboxOnClose;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

public class MainGUI {

    private GuiCenter guiCenter = null;

    private FileIOManager fileIO = null;

    private JFrame frame = null;

    private Accessory accessor = null;

    private Font fontMenubar = null;

    private ButtonGroup group = null;

    private JToggleButton btDataOnline = null;

    private JToggleButton btDataProcess = null;

    private JToggleButton btDataConnect = null;

    private SystemTray tray = null;

    private TrayIcon trayIcon = null;

    private DialogboxOnClose dlgClose = null;

    private JDialog dlgConfirmConfigSet = null;

    /**
     * Builds and shows the whole window in one pass, then registers itself with GuiCenter and runs
     * the runtime check against the shared FileIOManager.
     */
    public MainGUI(GuiCenter guiCenter) {
        this.guiCenter = guiCenter;
        fileIO = guiCenter.getFileIO();
        accessor = new Accessory();
        fontMenubar = FontUtil.fontNormal14;
        frame = guiCenter.getFrame();
        // The menu actions touch the toggle buttons only when they fire, so the menu bar can be
        // built before the toolbar exists.
        frame.setJMenuBar(CreateMenuBar());
        frame.getContentPane().add(CreateToolBar(), BorderLayout.PAGE_START);
        // CreateBody dereferences the toggle buttons that CreateToolBar creates, so this call must
        // stay after the toolbar line or it throws a NullPointerException.
        frame.getContentPane().add(CreateBody(), BorderLayout.CENTER);
        frame.addComponentListener(new MainGUI.Tracker());
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                // The window is not closed here directly; the user must confirm in the exit dialog
                // first.
                MainGUI.this.DialogBoxExitProgram();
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

        // pack sizes the frame from the preferred sizes of its contents, mainly the 790 by 480
        // body panel set in CreateBody.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        guiCenter.setFrame(frame);

        CreateTrayIcon();
        // GuiCenter gets this object only after all widgets and the tray icon exist, so the
        // reference it holds points to a fully built window.
        guiCenter.setMainGui(this);

        // check Runtime is valid
        CheckRunTimeObj checkRuntime = new CheckRunTimeObj();
        // Runs last, after the frame is visible and registered with GuiCenter.
        checkRuntime.CheckRuntime(fileIO);
    }

    // Creating the MenuBar and adding components
    private JMenuBar CreateMenuBar() {
        // Each call below creates a new action instance; the same action classes also back the
        // toolbar buttons, so a menu choice and the matching button behave the same way.
        JMenuBar menuBar = accessor.createMenuBar(ColorUtil.colorBgMenuBar);

        JMenu menuFile = accessor.createMenu(menuBar, LabelUtil.menuFile, "F", fontMenubar);
        accessor.createMenuItem(menuFile, LabelUtil.menuExit, null, "", new MainGUI.ExitMenuAction(), true,
                ColorUtil.colorBgMenu, fontMenubar, URLUtil.createImageIcon(this.getClass(), "door-out.png", true));

        JMenu menuView = accessor.createMenu(menuBar, LabelUtil.menuUtility, "U", fontMenubar);
        accessor.createMenuItem(menuView, LabelUtil.menuViewOnline, null, "", new MainGUI.DataTransferMenuAction(),
                true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "data-online.png", true));
        accessor.createMenuItem(menuView, LabelUtil.menuViewProcess, null, "", new MainGUI.DataProcessMenuAction(),
                true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "data-process.png", true));
        accessor.createMenuItem(menuView, LabelUtil.menuViewTAFFConnection, null, "",
                new MainGUI.TAFFConnectionMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "data-connect.png", true));
        // The connection list has no toggle button of its own and shares the connection view's
        // button (see ViewListMenuAction).
        accessor.createMenuItem(menuView, LabelUtil.menuViewListConnection, null, "", new MainGUI.ViewListMenuAction(),
                true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "view-list.png", true));
        accessor.createMenuItem(menuView, LabelUtil.menuViewLog, null, "", new MainGUI.ViewLogMenuAction(), true,
                ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "view-log.png", true));

        JMenu menuSetup = accessor.createMenu(menuBar, LabelUtil.menuSetup, "S", fontMenubar);
        accessor.createMenuItem(menuSetup, LabelUtil.menuSystemConfig, null, "", new MainGUI.SystemConfigMenuAction(),
                true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "system-setup.png", true));
        accessor.createMenuItem(menuSetup, LabelUtil.menuDataConfig, null, "", new MainGUI.DataConfigMenuAction(),
                true, ColorUtil.colorBgMenu, fontMenubar,
                URLUtil.createImageIcon(this.getClass(), "tools.png", true));

        JMenu menuHelp = accessor.createMenu(menuBar, LabelUtil.menuHelp, "H", fontMenubar);
        accessor.createMenuItem(menuHelp, LabelUtil.menuHelpFormat, null, "", new MainGUI.HelpMenuAction(), true,
                ColorUtil.colorBgMenu, fontMenubar, URLUtil.createImageIcon(this.getClass(), "help.png", true));
        // Separates the format help entry from About.
        menuHelp.addSeparator();
        accessor.createMenuItem(menuHelp, LabelUtil.menuAbout, null, "", new MainGUI.AboutMenuAction(), true,
                ColorUtil.colorBgMenu, fontMenubar, URLUtil.createImageIcon(this.getClass(), "about.png", true));

        return menuBar;
    }

    // Creating the ToolBar with grouped toggle buttons
    private JToolBar CreateToolBar() {
        // The group makes the three toggles mutually exclusive; it is kept in a field so
        // ClearGroupButton can deselect them all.
        group = new ButtonGroup();
        JToolBar toolBar = accessor.createToolBar(null, true);
        btDataOnline = accessor.createButtonToolBar(toolBar, LabelUtil.viewOnline, "D", new MainGUI.DataTransferMenuAction(), null, true, URLUtil.createImageIcon(this.getClass(), "data-online.png", true), "", group, fontMenubar, ColorUtil.colorBgMenuTop);
        btDataProcess = accessor.createButtonToolBar(toolBar, LabelUtil.viewProcess, "P", new MainGUI.DataProcessMenuAction(), null, true, URLUtil.createImageIcon(this.getClass(), "data-process.png", true), "", group, fontMenubar, ColorUtil.colorBgMenuTop);
        btDataConnect = accessor.createButtonToolBar(toolBar, LabelUtil.viewTAFFConnection, "C", new MainGUI.TAFFConnectionMenuAction(), null, true, URLUtil.createImageIcon(this.getClass(), "data-connect.png", true), "", group, fontMenubar, ColorUtil.colorBgMenuTop);

        return toolBar;
    }

    // Creating the body screen with the status bar below it
    private JComponent CreateBody() {
        // Gives each button the same command string as its matching menu label.
        btDataOnline.setActionCommand(LabelUtil.menuViewOnline);
        btDataProcess.setActionCommand(LabelUtil.menuViewProcess);
        btDataConnect.setActionCommand(LabelUtil.menuViewTAFFConnection);
        Component[] comArr = {btDataOnline, btDataProcess, btDataConnect};
        guiCenter.RegisterMouseListener(comArr);

        JPanel panelBody = new JPanel(new BorderLayout());
        // The preferred size drives frame.pack() in the constructor, so it sets the window's
        // starting size.
        panelBody.setPreferredSize(new Dimension(790, 480));
        panelBody.setBackground(Color.WHITE);
        panelBody.add(guiCenter.getPanelBody(), BorderLayout.CENTER);
        panelBody.add(guiCenter.getStatusBar(), BorderLayout.PAGE_END);

        return panelBody;
    }

    /**
     * Leaves no toggle selected; used when a panel opens that none of the three buttons stands
     * for.
     */
    public void ClearGroupButton() {
        group.clearSelection();
    }

    private void CreateTrayIcon() {
        // On platforms without a tray this returns early and leaves tray and trayIcon null, which
        // CloseTrayIcon checks for.
        if (!SystemTray.isSupported()) {
            System.out.println("SystemTray is not supported");
            return;
        }

        try {
            MenuItem openItem = new MenuItem("Open");
            openItem.setFont(fontMenubar);
            openItem.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Open only shows the frame and never hides it, unlike clicking the icon
                    // itself.
                    frame.setVisible(true);
                }
            });

            MenuItem exitItem = new MenuItem("Exit");
            exitItem.setFont(fontMenubar);
            exitItem.addActionListener(new MainGUI.ExitMenuAction());

            PopupMenu popup = new PopupMenu();
            popup.add(openItem);
            popup.addSeparator();
            popup.add(exitItem);

            // image stays null if the icon resource fails to load; TrayIcon's constructor rejects
            // a null image with IllegalArgumentException, which the outer catch prints, so no icon
            // is added.
            Image image = null;
            ImageIcon imageIcon = URLUtil.createImageIcon(this.getClass(), LabelUtil.appIcon, true);
            if (imageIcon != null) {
                try {
                    image = imageIcon.getImage();
                }
                catch (Exception e) {
                }
            }
            trayIcon = new TrayIcon(image, LabelUtil.appName, popup);
            trayIcon.setImageAutoSize(true);
            // The icon's own action toggles the frame between shown and hidden.
            trayIcon.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    frame.setVisible(!frame.isVisible());
                }
            });

            tray = SystemTray.getSystemTray();
            try {
                // If adding fails, trayIcon is still set but not in the tray; SystemTray.remove
                // ignores an icon that is not present, so CloseTrayIcon is still harmless.
                tray.add(trayIcon);
            }
            catch (AWTException e) {
                System.err.println("TrayIcon could not be added.");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields must be non-null, which holds only if CreateTrayIcon got as far as the tray
     * lookup.
     */
    public void CloseTrayIcon() {
        if (tray != null && trayIcon != null) {
            tray.remove(trayIcon);
        }
    }

    /**
     * Does the same as DataTransferMenuAction: selects the online button and opens the data
     * transfer view.
     */
    public void IsFirst() {
        btDataOnline.setSelected(true);
        guiCenter.CallDataTransfer();
    }

    /**
     * Dialog Exit Program
     */
    private void DialogBoxExitProgram() {
        // A new dialog is built on every request and kept in dlgClose, because ExitConfirmAction
        // later reads its text area.
        dlgClose = new DialogboxOnClose(frame, LabelUtil.dlg_confirm_exit_program, new MainGUI.ExitConfirmAction());
        dlgClose.setVisible(true);
    }

    /**
     * Shared by the File menu and the tray's Exit item; both only open the confirmation dialog.
     */
    class ExitMenuAction extends AbstractAction {
        protected ExitMenuAction() {
            super("ExitProgram");
        }

        public void actionPerformed(ActionEvent e) {
            DialogBoxExitProgram();
        }
    }

    class ExitConfirmAction extends AbstractAction {
        protected ExitConfirmAction() {
            super("ExitConfirm");
        }

        public void actionPerformed(ActionEvent e) {
            // The text from the dialog is stored before the exit runs, and dlgClose is passed
            // along to GuiCenter's exit routine.
            guiCenter.setMsgExit(dlgClose.getTextArea());
            guiCenter.ExitProgram(dlgClose);
        }
    }

    class DataTransferMenuAction extends AbstractAction {
        protected DataTransferMenuAction() {
            super("DataTransfer");
        }

        public void actionPerformed(ActionEvent e) {
            // setSelected updates the group without firing the button's action, so this does not
            // run the action again.
            btDataOnline.setSelected(true);
            guiCenter.CallDataTransfer();
        }
    }

    class DataProcessMenuAction extends AbstractAction {
        protected DataProcessMenuAction() {
            super("DataProcess");
        }


        public void actionPerformed(ActionEvent e) {
            btDataProcess.setSelected(true);
            guiCenter.CallDataProcess();
        }
    }

    class TAFFConnectionMenuAction extends AbstractAction {
        protected TAFFConnectionMenuAction() {
            super("TAFFConnection");
        }

        public void actionPerformed(ActionEvent e) {
            btDataConnect.setSelected(true);
            guiCenter.CallTAFFConnection();
        }
    }

    /**
     * Switches to the connection view first, then asks GuiCenter to show the connection list in
     * it.
     */
    class ViewListMenuAction extends AbstractAction {
        protected ViewListMenuAction() {
            super("ViewList");
        }

        public void actionPerformed(ActionEvent e) {
            btDataConnect.setSelected(true);
            guiCenter.CallTAFFConnection();
            guiCenter.showTAFFConnectList();
        }
    }

    class ViewLogMenuAction extends AbstractAction {
        protected ViewLogMenuAction() {
            super("ViewLog");
        }

        public void actionPerformed(ActionEvent e) {
            guiCenter.CallDialogViewLog(frame);
        }
    }

    /**
     * Clears the toggles because none of the three buttons stands for the system configuration
     * panel.
     */
    class SystemConfigMenuAction extends AbstractAction {
        protected SystemConfigMenuAction() {
            super("SystemConfig");
        }

        public void actionPerformed(ActionEvent e) {
            ClearGroupButton();
            guiCenter.CallPanelSystemConfig();
        }
    }

    /**
     * Like SystemConfigMenuAction, deselects all toggles before opening a panel that no button
     * stands for.
     */
    class DataConfigMenuAction extends AbstractAction {
        protected DataConfigMenuAction() {
            super("DataConfig");
        }

        public void actionPerformed(ActionEvent e) {
            ClearGroupButton();
            guiCenter.CallPanelDataConfig();
        }
    }

    class HelpMenuAction extends AbstractAction {
        protected HelpMenuAction() {
            super("Help");
        }

        public void actionPerformed(ActionEvent e) {
            // Builds a new dialog on every click, with the main frame as owner.
            new DialogFormatFileID(frame);
        }
    }

    class AboutMenuAction extends AbstractAction {
        protected AboutMenuAction() {
            super("About");
        }

        public void actionPerformed(ActionEvent e) {
            new DialogAbout(frame);
        }
    }

    /**
     * Switches to the system configuration panel, then returns the warning without showing it; the
     * caller decides when to display it.
     */
    public JDialog GetDlgWarningConnect(String msg) {
        guiCenter.CallPanelSystemConfig();
        return Dialogbox.createDialogWarning(frame, LabelUtil.titleDlgRuntime, "Can't open program !\n" + msg);
    }

    /**
     * Shows the confirm dialog and keeps it in a field, because SaveValueAction and NoAction close
     * it through that field.
     */
    public JDialog GetDlgWarningSetDataConfig() {
        dlgConfirmConfigSet = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.titleDlgRuntime, "Please setting Data Configuration \nbefore connect sever to taff. \nDo you want to use data format ?", new MainGUI.SaveValueAction(), new MainGUI.NoAction(), "");
        dlgConfirmConfigSet.setVisible(true);
        return dlgConfirmConfigSet;
    }

    /**
     * Closes the confirm dialog and opens the data configuration panel
     */
    public class SaveValueAction extends AbstractAction {
        protected SaveValueAction() {
            super("SaveValue Control");
        }

        public void actionPerformed(ActionEvent e) {
            // Hides and disposes the confirm dialog before opening the data configuration panel.
            dlgConfirmConfigSet.setVisible(false);
            dlgConfirmConfigSet.dispose();
            guiCenter.CallPanelDataConfig();
        }
    }

    public class NoAction extends AbstractAction {
        protected NoAction() {
            super("No Control");
        }

        public void actionPerformed(ActionEvent e) {
            dlgConfirmConfigSet.setVisible(false);
            dlgConfirmConfigSet.dispose();
            // Declining closes the dialog and passes "2" to GuiCenter's setRuntimeSetINIFile.
            guiCenter.setRuntimeSetINIFile("2");
        }
    }


    /**
     * Every callback is empty, so registering it in the constructor has no visible effect.
     */
    class Tracker implements ComponentListener {
        public void componentHidden(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentResized(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }
    }

}
