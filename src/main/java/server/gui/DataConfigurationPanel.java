/*
 * Swing panel for editing a data configuration: a file-name format of one of four kinds,
 * standard-file options, and an ordered list of data-format tokens. The constructor builds every
 * widget once through CreateBody, then SetConfigToGUI fills them from the INI settings (through
 * STDSetManager) and from the config file under fileIO's path. Changing the type combo runs
 * GenerateTypeName, which swaps the visible field group and clears all groups. The Add button,
 * double-clicks and the Up, Down and Delete buttons open per-token dialogs and edit listModel
 * through the addDataConfig, EditDataConfig, updownDataConfig and delDataConfig listeners. Save
 * validates the fields, asks for confirmation, and the shared dataConfig listener writes to the
 * INI and config file and reloads. The ckConnect flag, set by SetEnabledDefault, blocks
 * double-click editing while the controls are disabled.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.STDSetManager;
import server.gui.dialogbox.DialogSetCardID;
import server.gui.dialogbox.DialogSetDate;
import server.gui.dialogbox.DialogSetLocationID;
import server.gui.dialogbox.DialogSetMonth;
import server.gui.dialogbox.DialogSetSequence;
import server.gui.dialogbox.DialogSetSpace;
import server.gui.dialogbox.DialogSetTAFFID;
import server.gui.dialogbox.DialogSetText;
import server.gui.dialogbox.DialogSetTime;
import server.gui.dialogbox.DialogSetWorkCode;
import server.gui.dialogbox.DialogSetYear;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.obj.DataConfigInfo;
import server.obj.FormatFileSTD;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.panelUI.GradientSepPanel;
import utility.plain.JTextFieldLimit;

/**
 * Implements ActionListener only for btAdd, the one component registered with this; all other
 * buttons and dialogs use the anonymous listener fields declared at the end of the class, which
 * run as instance initializers before the constructor body and so are non-null when the widgets
 * are wired.
 */
public class DataConfigurationPanel extends PanelBasicClose implements ActionListener {
	/**
	 * Supplies the owner frame for every dialog and registers mouse listeners on the button
	 * groups.
	 */
	private GuiCenter guiCenter=null;
	/**
	 * Gives the config directory path and performs the actual write of the assembled config text.
	 */
	private FileIOManager fileIO=null;
	private JFrame frame=null;
	/**
	 * Created in the constructor from the INI manager; it reads and writes the standard-file
	 * options that live in the INI rather than in the config file.
	 */
	private STDSetManager stdSet=null;
	
	/**
	 * Static because it is an argument to the super constructor call, where instance fields cannot
	 * yet be referenced.
	 */
	private static Border emptyBorder=new EmptyBorder(0,0,0,0);
	
	private ButtonCenter btDefault=null;
	private ButtonCenter btSave=null;
	private ButtonCenter btOpen=null;
	
	private ButtonCenter btAdd=null;
	private ButtonCenter btUp=null;
	private ButtonCenter btDown=null;
	private ButtonCenter btDelete=null;	
	
	/**
	 * The three confirm dialogs are kept in fields because dataConfig, not the button that opened
	 * them, hides and disposes them once the user confirms.
	 */
	private JDialog dlgConfirmDefault=null;
	private JDialog dlgConfirmSave=null;
	private JDialog dlgConfirmOpen=null;
	private Logger log=null;
	
	// Panel Setup
	private JPanel formatPanel=null;
	
	/**
	 * Its selected index, 0 to 3, picks which of the four field groups below is shown, validated
	 * by Save and written by getFileNameFormat.
	 */
	private MyComboBox typeFileNameFormat=null;
	private MyComboBox subFolderFormat=null;
	
	/**
	 * Each file-name type has its own set of widgets, all created once in CreateFileNameFormat;
	 * only the group for the current type is placed in formatPanel, the rest stay detached but
	 * keep their values until SetEmptyFormatFile clears them.
	 */
	private MyComboBox prefixFixedName=null;
	private MyComboBox prefixSysDateName=null;
	private MyComboBox prefixDataDateName=null;
	private MyComboBox prefixSerialName=null;
	
	private MyComboBox suffixFixedName=null;
	private MyComboBox suffixSysDateName=null;
	private MyComboBox suffixDataDateName=null;
	private MyComboBox suffixSerialName=null;
	
	/**
	 * Date and year style combos exist only for the system-date and data-date types; their
	 * selected indexes are checked during Save validation.
	 */
	private MyComboBox dateStyleSysDateName=null;
	private MyComboBox dateStyleDataDateName=null;
	
	private MyComboBox yearStyleSysDateName=null;
	private MyComboBox yearStyleDataDateName=null;
	
	private MyComboBox timeStyleSysDateName=null;
	private MyComboBox timeStyleDataDateName=null;	
	
	/**
	 * Text fields for fixed name, extensions and serial; their documents are replaced with
	 * JTextFieldLimit instances in CreateFileNameFormat.
	 */
	private JTextFieldBorder txtNameFixedName=null;
	private JTextFieldBorder txtExFixedName=null;
	private JTextFieldBorder txtExSysDateName=null;
	private JTextFieldBorder txtExDataDateName=null;
	private JTextFieldBorder txtExSerialName=null;
	private JTextFieldBorder txtSerialName=null;
	
	/**
	 * Index 0 of each option array is an empty entry, and validation treats selected index 0 as
	 * "nothing chosen", so the empty entry must stay first.
	 */
	private String[] prefixList = {"","%LOCATION","%TAFF","%DUTY","%DAY","%MONTH","%YEAR","%HOUR"};
	private String[] dateDetail = {"","DDMMYY","DDMMYYYY","DDMMMYY","DDMMMYYYY","DDYYMM","DDYYMMM","DDYYYYMM","DDYYYYMMM","MMDDYY","MMDDYYYY","MMYYDD","MMYYYYDD","MMMDDYY","MMMDDYYYY","MMMYYDD","MMMYYYYDD","YYDDMM","YYDDMMM","YYMMDD","YYMMMDD","YYYYDDMM","YYYYDDMMM","YYYYMMDD","YYYYMMMDD"};
	/**
	 * The position here is what gets saved: getFileNameFormat writes the selected index, so "THAI"
	 * is stored as 01 and "ENGLISH" as 02, and SetConfigToGUI restores the year style by index.
	 */
	private String[] yearDetail = {"","THAI","ENGLISH"};
	private String[] typeList = {"Fixed Name","System Date Name","Data Date Name","Serial Name"};
	private String[] folderDetail = {"","YY","YYYY","YY/MM","YY/MMM","YYYY/MM","YYYY/MMM"};
	private String[] timeDetail = {"","HHMN+Prefix","Prefix+HHMN","HHMN+Subfix","Subfix+HHMN"};
	
	// Panel Standard File
	private MyComboBox stdFormatCombo=null;
	/**
	 * Index 1, 2 or 3 is turned into 7, 15 or 16 digits by GenerateSTD; index 0 yields 0.
	 */
	private MyComboBox stdIDCombo=null;
	private JCheckBox chkSaveSecond=null;
	/**
	 * Together with the five TAFF digit checkboxes these are stored through FormatFileSTD in the
	 * INI, not in the config file.
	 */
	private JCheckBox chkSubDir=null;
	private JCheckBox chkTaffId1=null;
	private JCheckBox chkTaffId2=null;
	private JCheckBox chkTaffId3=null;
	private JCheckBox chkTaffId4=null;
	private JCheckBox chkTaffId5=null;		
	
	/**
	 * The selected index of this combo is stored as is in FormatFileSTD and restored with
	 * setSelectedIndex, so the order of entries is part of the stored format.
	 */
	private String[] typeIncludeFile={"","File Standard(CRU43)","File Standard(CRU65)"};
	private String[] typeIDCard={"","7 Digits","15 Digits","16 Digits"};
	
	// Panel Format Data
	private MyComboBox dataFormat=null;
	
	// Panel Location Format Data
	private String[] dataFormatList={"CARD_ID","TAFF_ID","DUTY","DAY","MONTH","YEAR","HOUR","MINUTE","SECOND","SPACE","TAB","TEXT","DATE_NOW","TIME_NOW","LOCATION_ID","EVENT_CODE","SEQUENCE","WORKCODE","TEMPERATURE","MASK"};
	/**
	 * Holds the token strings in display order, either a bare name such as "DUTY" or a name with
	 * parameters such as "CARD_ID=01,07"; getDataFormat prefixes each with "#" when saving, and
	 * the list order is the saved order.
	 */
	private DefaultListModel listModel;
    private JList list;
    
    // Dialog
    private DialogSetTAFFID dlgSetTAFFID=null;
    /**
     * Each dialog field holds the instance opened most recently, so the add or edit callback can
     * read its values and dispose it; a fresh dialog is built on every open.
     */
    private DialogSetCardID dlgSetCardID=null;
    private DialogSetMonth dlgSetMonth=null;
    private DialogSetYear dlgSetYear=null;
    private DialogSetSpace dlgSetSpace=null;
    private DialogSetText dlgSetText=null;
    private DialogSetDate dlgSetDate=null;
    private DialogSetTime dlgSetTime=null;
    private DialogSetLocationID dlgSetLocationID=null;
    private DialogSetSequence dlgSetSeq=null;
    private DialogSetWorkCode dlgSetWorkCode=null;
    /**
     * Shared arrow icon used by every MyComboBox built in this panel.
     */
    private ImageIcon imageArrow=null;
    
    /**
     * True while SetEnabledDefault has disabled the controls; ActionJList checks it to ignore
     * double-clicks then.
     */
    private boolean ckConnect=false;
    
	/**
	 * isEnabled is passed down as isEnableButton, so it decides both the enable state of every
	 * control and whether the list buttons turn on after loading.
	 */
	public DataConfigurationPanel(GuiCenter guiCenter,FileIOManager fileIO,INIFileManager iniFile,boolean isEnabled) {
		super(LabelUtil.menuDataConfig, Color.WHITE,FontUtil.fontBOLD14 , emptyBorder, null,10,"close-box-red.png",null,null,null,guiCenter);
		this.guiCenter=guiCenter;
		this.fileIO=fileIO;
		frame=guiCenter.getFrame();
		log=LogManager.getLogger(getClass().getName());
		
		stdSet=new STDSetManager(iniFile);
		imageArrow=URLUtil.createImageIcon(getClass(), "arrow-black.gif", true);
		
		// Body must be built before SetConfigToGUI, which writes straight into the combos, fields
		// and list model created here.
		add(CreateBody(),BorderLayout.CENTER);
		// A missing config file makes checkFile false, which selects type 0 and leaves the token
		// list empty instead of reading the file.
		this.SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(),LabelUtil.fileConfigData),LabelUtil.fileConfigData,false,isEnabled);
	}
	/**
	 * Stacks the title header above a shadowed detail area holding the file-name/standard column
	 * on the left and the data-format column in the centre.
	 */
	private JComponent CreateBody(){
		JPanel introPanel=new PanelTitleInner("data-config.png",LabelUtil.menuDataConfig,FontUtil.fontBOLD14,LabelUtil.lb_desc_data_setup,FontUtil.fontNormal14);
		
		JPanel detailPanel=new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel.setBorder(new ShadowBorder());
		detailPanel.setPreferredSize(new Dimension(LabelUtil.appWidth-30,0));
		
		detailPanel.add(this.CreateFileNameFormat(),BorderLayout.LINE_START);
		detailPanel.add(this.CreateDataFormat(),BorderLayout.CENTER);
		
		JPanel resultPanel=new JPanel(new BorderLayout());
		resultPanel.setBorder(new EmptyBorder(5,5,5,0));
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		
		JPanel panelBody=new JPanel(new BorderLayout());
		panelBody.add(introPanel,BorderLayout.PAGE_START);
		panelBody.add(resultPanel,BorderLayout.LINE_START);
		return panelBody;
	}
	/**
	 * Creates every file-name widget for all four types before any panel is shown, because
	 * CreateTypeName calls SetEmptyFormatFile, which touches every one of them.
	 */
	private JComponent CreateFileNameFormat(){
		JLabel labelTitleFileNameFormat=new JLabel(LabelUtil.title_border_data_FNF);
		labelTitleFileNameFormat.setForeground(Color.BLUE);
		
		// Middle-Top Component
		subFolderFormat=new MyComboBox(folderDetail,imageArrow,FontUtil.fontNormal14);
		typeFileNameFormat=new MyComboBox(typeList,imageArrow,FontUtil.fontNormal14);
		// The listener is added before SetConfigToGUI runs, so programmatic setSelectedIndex calls
		// there also rebuild the field group; any actual change of selection clears all groups
		// through GenerateTypeName.
		typeFileNameFormat.addItemListener(ChangeItemListener);
		
		JPanel typePanel=new JPanel(new SpringLayout());
		typePanel.setBackground(Color.WHITE);
		typePanel.add(new MyLabelUI("Sub Directory:",FontUtil.fontNormal14));
		typePanel.add(subFolderFormat);
		typePanel.add(new MyLabelUI("Type File Name:",FontUtil.fontNormal14));
		typePanel.add(typeFileNameFormat);
		// Two rows of label and combo pairs, laid out with the grid helper in the same style as
		// the other sub-panels.
		SpringUtilities.makeGridColRow(typePanel,2,2,0,0,10,3,0,0,20,220);
		
		JPanel filePanel=new GradientSepPanel();
		filePanel.setBackground(Color.WHITE);
		filePanel.add(typePanel);
		
		// Prefix
		prefixFixedName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		// Fixed-name group: prefix combo, free-text name, suffix combo and extension.
		txtNameFixedName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		suffixFixedName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		txtExFixedName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		// Each extension field gets the same JTextFieldLimit settings; the serial field below gets
		// different ones.
		txtExFixedName.setDocument(new JTextFieldLimit(4,0));
		
		prefixSysDateName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		dateStyleSysDateName=new MyComboBox(dateDetail,imageArrow,FontUtil.fontNormal14);
		yearStyleSysDateName=new MyComboBox(yearDetail,imageArrow,FontUtil.fontNormal14);
		suffixSysDateName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		txtExSysDateName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExSysDateName.setDocument(new JTextFieldLimit(4,0));
		timeStyleSysDateName  =new MyComboBox(timeDetail,imageArrow,FontUtil.fontNormal14);
		
		prefixDataDateName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		dateStyleDataDateName=new MyComboBox(dateDetail,imageArrow,FontUtil.fontNormal14);
		yearStyleDataDateName=new MyComboBox(yearDetail,imageArrow,FontUtil.fontNormal14);
		suffixDataDateName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		txtExDataDateName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExDataDateName.setDocument(new JTextFieldLimit(4,0));
		timeStyleDataDateName  =new MyComboBox(timeDetail,imageArrow,FontUtil.fontNormal14);
		
		prefixSerialName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		txtSerialName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		// The serial text is later parsed with Integer.parseInt during Save validation.
		txtSerialName.setDocument(new JTextFieldLimit(5,1));
		suffixSerialName=new MyComboBox(prefixList,imageArrow,FontUtil.fontNormal14);
		txtExSerialName=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExSerialName.setDocument(new JTextFieldLimit(4,0));
		
		// Head Prefix
		formatPanel=new JPanel(new BorderLayout());
		// The combo has just been created, so its selected index is 0 and the fixed-name group is
		// shown first.
		formatPanel.add(CreateTypeName(typeFileNameFormat.getSelectedIndex()));
		
		JPanel topPanel=new JPanel(new SpringLayout());
		topPanel.setPreferredSize(new Dimension(380,0));
		topPanel.setBackground(Color.WHITE);
		topPanel.setBorder (new ComponentTitledBorder(labelTitleFileNameFormat,topPanel,FontUtil.fontBOLD14,topPanel.getBackground(),5));
		
		topPanel.add(filePanel);
		topPanel.add(formatPanel);
		// Stacks the type selector above formatPanel so swapping formatPanel's content does not
		// move the selector.
		SpringUtilities.makeGridColDifRow(topPanel,2,1,0,20,0,10,0,0,55,140,0);

		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		
		bodyPanel.add(topPanel);
		
		// The standard-file section sits below the file-name section in the same left column.
		bodyPanel.add(CreateSTD());
		SpringUtilities.makeGridColDifRow(bodyPanel,2,1,10,4,0,2,0,10,240,155,0);
		
		return bodyPanel;
	}
	/**
	 * Builds the standard-file section: file format and ID card combos, five numbered TAFF digit
	 * checkboxes under matching number labels, and the sub-directory and save-second checkboxes.
	 */
	private JComponent CreateSTD(){
		JLabel labelTitleSTD=new JLabel(LabelUtil.title_border_data_ISF);
		labelTitleSTD.setForeground(Color.BLUE);
		
		// Panel STD
		stdFormatCombo=new MyComboBox(typeIncludeFile,imageArrow,FontUtil.fontNormal14);
		// The ID card combo must be set whenever the file format combo is not index 0, or Save
		// stops with a warning.
		stdIDCombo=new MyComboBox(typeIDCard,imageArrow,FontUtil.fontNormal14);
		
		JPanel topPanel=new JPanel(new SpringLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.add(new MyLabelUI("File "+LabelUtil.lb_format,FontUtil.fontNormal14));
		topPanel.add(stdFormatCombo);
		topPanel.add(new MyLabelUI(LabelUtil.lb_id_card,FontUtil.fontNormal14));
		topPanel.add(stdIDCombo);
		SpringUtilities.makeGridColRow(topPanel,2,2,32,0,10,3,0,0,20,220);
		
		JPanel panelNo=new JPanel(new SpringLayout());
		panelNo.setBackground(Color.WHITE);
		panelNo.add(new MyLabelUI("1",FontUtil.fontNormal14));
		panelNo.add(new MyLabelUI("2",FontUtil.fontNormal14));
		panelNo.add(new MyLabelUI("3",FontUtil.fontNormal14));
		panelNo.add(new MyLabelUI("4",FontUtil.fontNormal14));
		panelNo.add(new MyLabelUI("5",FontUtil.fontNormal14));
		// The numbers 1 to 5 are separate labels laid out in one row above the checkbox row so
		// each number lines up with chkTaffId1 to chkTaffId5.
		SpringUtilities.makeGridRow(panelNo,1,5,2,0,13,0,0,0,12);
		
		chkTaffId1=new JCheckBox();
		chkTaffId1.setBackground(Color.WHITE);
		
		chkTaffId2=new JCheckBox();
		chkTaffId2.setBackground(Color.WHITE);
		
		chkTaffId3=new JCheckBox();
		chkTaffId3.setBackground(Color.WHITE);
		
		chkTaffId4=new JCheckBox();
		chkTaffId4.setBackground(Color.WHITE);
		
		chkTaffId5=new JCheckBox();
		chkTaffId5.setBackground(Color.WHITE);
		
		JPanel panelChk=new JPanel(new SpringLayout());
		panelChk.setBackground(Color.WHITE);
		panelChk.add(chkTaffId1);
		panelChk.add(chkTaffId2);
		panelChk.add(chkTaffId3);
		panelChk.add(chkTaffId4);
		panelChk.add(chkTaffId5);
		SpringUtilities.makeGridRow(panelChk,1,5,-4,0,0,0,0,0,20);
		
		JPanel chkNoPanel=new JPanel(new BorderLayout());
		chkNoPanel.add(panelNo,BorderLayout.NORTH);
		chkNoPanel.add(panelChk,BorderLayout.CENTER);
		
		JPanel labelPanel=new JPanel(new SpringLayout());
		labelPanel.setBackground(Color.WHITE);
		labelPanel.add(new MyLabelUI("TAFF Digit:",FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(labelPanel,1,1,0,12,0,0,0,0,20);
		
		JPanel taffPanel=new JPanel(new SpringLayout());
		taffPanel.setBackground(Color.WHITE);
		taffPanel.add(labelPanel);
		taffPanel.add(chkNoPanel);
		// Puts the "TAFF Digit:" label beside the numbered checkbox grid.
		SpringUtilities.makeGridColRow(taffPanel,1,2,37,2,10,0,0,0,32,236);
		
		chkSubDir=new JCheckBox();
		chkSubDir.setBackground(Color.WHITE);
		
		chkSaveSecond=new JCheckBox();
		chkSaveSecond.setBackground(Color.WHITE);
		
		JPanel bottomPanel=new JPanel(new SpringLayout());
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(chkSubDir);
		bottomPanel.add(new MyLabelUI(LabelUtil.lb_sub_directory,SwingConstants.LEFT,FontUtil.fontNormal14));
		
		bottomPanel.add(chkSaveSecond);
		bottomPanel.add(new MyLabelUI(LabelUtil.lb_save_second,SwingConstants.LEFT,FontUtil.fontNormal14));
		// Two checkbox and label pairs, each checkbox immediately followed by its label so the 2x2
		// grid pairs them.
		SpringUtilities.makeGridRow(bottomPanel,2,2,113,0,0,0,0,0,20);
		
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(topPanel,BorderLayout.NORTH);
		panel.add(taffPanel,BorderLayout.CENTER);
		panel.add(bottomPanel,BorderLayout.SOUTH);
		
		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.setBorder (new ComponentTitledBorder(labelTitleSTD,bodyPanel,FontUtil.fontBOLD14,bodyPanel.getBackground(),5));
		bodyPanel.add(panel);
		SpringUtilities.makeGridColRow(bodyPanel,1,1,10,20,0,0,0,0,120,0);
		
		return bodyPanel;
	}
	/**
	 * Returns a new panel with the label and widget pairs for type index 0 to 3; any other index
	 * yields an empty panel. Because the widgets are shared fields, adding them here moves them
	 * from the previously shown panel.
	 */
	private JComponent CreateTypeName(int index){
		JPanel panel=new JPanel(new SpringLayout());
		panel.setBackground(Color.WHITE);
		
		// Head Prefix
		switch (index){
			case 0:
				panel.add(new MyLabelUI(LabelUtil.lb_type_prefix,FontUtil.fontNormal14));
				panel.add(prefixFixedName);
		
				panel.add(new MyLabelUI(LabelUtil.lb_type_name,FontUtil.fontNormal14));
				panel.add(txtNameFixedName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_suffix,FontUtil.fontNormal14));
				panel.add(suffixFixedName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_extension,FontUtil.fontNormal14));
				panel.add(txtExFixedName);
				// Four rows for fixed and serial names and six rows for the date types, with
				// matching left offsets per case.
				SpringUtilities.makeGridColRow(panel,4,2,70,0,10,3,0,0,20,200);
				break;
			case 1:
				panel.add(new MyLabelUI(LabelUtil.lb_type_prefix,FontUtil.fontNormal14));
				panel.add(prefixSysDateName);
		
				panel.add(new MyLabelUI(LabelUtil.lb_type_date,FontUtil.fontNormal14));
				panel.add(dateStyleSysDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_year,FontUtil.fontNormal14));
				panel.add(yearStyleSysDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_suffix,FontUtil.fontNormal14));
				panel.add(suffixSysDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_extension,FontUtil.fontNormal14));
				panel.add(txtExSysDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_time,FontUtil.fontNormal14));
				panel.add(timeStyleSysDateName);
				SpringUtilities.makeGridColRow(panel,6,2,67,0,10,3,0,0,20,200);
				break;
			case 2:
				panel.add(new MyLabelUI(LabelUtil.lb_type_prefix,FontUtil.fontNormal14));
				panel.add(prefixDataDateName);
		
				panel.add(new MyLabelUI(LabelUtil.lb_type_date,FontUtil.fontNormal14));
				panel.add(dateStyleDataDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_year,FontUtil.fontNormal14));
				panel.add(yearStyleDataDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_suffix,FontUtil.fontNormal14));
				panel.add(suffixDataDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_extension,FontUtil.fontNormal14));
				panel.add(txtExDataDateName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_time,FontUtil.fontNormal14));
				panel.add(timeStyleDataDateName);
				SpringUtilities.makeGridColRow(panel,6,2,67,0,10,3,0,0,20,200);
				break;
			case 3:
				panel.add(new MyLabelUI(LabelUtil.lb_type_prefix,FontUtil.fontNormal14));
				panel.add(prefixSerialName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_serial,FontUtil.fontNormal14));
				panel.add(txtSerialName);
		
				panel.add(new MyLabelUI(LabelUtil.lb_type_suffix,FontUtil.fontNormal14));
				panel.add(suffixSerialName);
				
				panel.add(new MyLabelUI(LabelUtil.lb_type_extension,FontUtil.fontNormal14));
				panel.add(txtExSerialName);
				SpringUtilities.makeGridColRow(panel,4,2,70,0,10,3,0,0,20,200);
				break;
		}
		// Every rebuild resets all four groups, so switching type discards whatever was typed in
		// any group; callers that load values must set the type first and the fields afterwards.
		this.SetEmptyFormatFile();
		return panel;
	}
	/**
	 * Builds the right column: token type selector with Add, the token list, the Up/Down/Delete
	 * row, and below them the Open, Default and Save buttons.
	 */
	private JComponent CreateDataFormat(){
		JLabel titleLabel=new JLabel(LabelUtil.title_border_data_DF);
		titleLabel.setForeground(Color.BLUE);
		
		JPanel topPanel=new JPanel(new SpringLayout());
		topPanel.setPreferredSize(new Dimension(350,0));
		topPanel.setBackground(Color.WHITE);
		topPanel.setBorder (new ComponentTitledBorder(titleLabel,topPanel,FontUtil.fontBOLD14,topPanel.getBackground(),5));
		
		topPanel.add(CreateTypeDataFormat()); 	// Type
		topPanel.add(CreateLocationDataFormat()); // Location
		topPanel.add(this.CreateButtonDataFormat()); // Button
		// Three rows with fixed heights for selector, list and button row.
		SpringUtilities.makeGridColDifRow3(topPanel,3,1,10,20,0,0,0,10,25,280,35,0);
		
		JPanel bottomPanel=new JPanel(new BorderLayout());
		bottomPanel.add(this.CreateButtonControl(),BorderLayout.CENTER);
		
		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.add(topPanel);
		bodyPanel.add(bottomPanel);
		SpringUtilities.makeGridColDifRow(bodyPanel,2,1,0,4,0,7,0,10,370,30,0);
		return bodyPanel;
	}
	/**
	 * The type combo lists every token name; what Add does depends on its selected index, see
	 * actionPerformed.
	 */
	private JComponent CreateTypeDataFormat(){
		// Type
		dataFormat=new MyComboBox(dataFormatList,imageArrow,FontUtil.fontNormal14);
		
		// Routed to this panel's actionPerformed, which either opens a parameter dialog or appends
		// the bare token name.
		btAdd=new ButtonCenter(URLUtil.createImageIcon(getClass(), "plus.png", true));
		btAdd.addActionListener(this);
		btAdd.setToolTipText("Add Data Format");
		
		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.add(dataFormat);
		bodyPanel.add(btAdd);
		SpringUtilities.makeCompactGridSouthDifXcolLast(bodyPanel,1,2,0,0,0,0,0,20,20,0);
		return bodyPanel;
	}
	private JComponent CreateLocationDataFormat(){
		// Location
		listModel = new DefaultListModel();
		// Single-interval mode lets a contiguous range be selected, and delDataConfig removes that
		// whole range at once.
		list = new JList(listModel);
		list.setFont(FontUtil.fontNormal14);
		list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// On an empty model this selects nothing; SetEnabledDefault selects row 0 again after
		// loading.
		list.setSelectedIndex(0);
		list.setBorder(BorderFactory.createMatteBorder(0,0,0,0, ColorUtil.colorBorderTxt));
		// Two separate adapters: one handles double-click editing, the other changes the cursor on
		// hover.
		list.addMouseListener(new ActionJList(list));
		list.addMouseMotionListener(new ActionMotionJList(list));
		
		JScrollPane listScrollPane = new JScrollPane(list,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.add(listScrollPane);
		SpringUtilities.makeGridRow(bodyPanel,1,1,0,0,0,0,0,20,280);
		
		return bodyPanel;
		
	}
	/**
	 * The three list buttons share updownDataConfig and delDataConfig; Up and Down are told apart
	 * only by their action command.
	 */
	private JComponent CreateButtonDataFormat(){
		btUp=new ButtonCenter("Up",URLUtil.createImageIcon(getClass(), "arrow-blue-up.png", true),FontUtil.fontNormal14);
		btUp.setName("Data Format Up");
		// updownDataConfig compares only against "UP"; any other command moves the row down.
		btUp.setActionCommand("UP");
		btUp.addActionListener(updownDataConfig);
		
		btDown=new ButtonCenter("Down",URLUtil.createImageIcon(getClass(), "arrow-blue-down.png", true),FontUtil.fontNormal14);
		btDown.setName("Data Format Down");
		btDown.setActionCommand("DOWN");
		btDown.addActionListener(updownDataConfig);
		
		btDelete=new ButtonCenter("Delete",URLUtil.createImageIcon(getClass(), "x-cross.png", true),FontUtil.fontNormal14);
		btDelete.setName("Data Format Delete");
		btDelete.addActionListener(delDataConfig);
		
		Component[] compArray = {btUp,btDown,btDelete}; 
		// Registers the three buttons with guiCenter's shared mouse listener.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel bodyPanel=new JPanel(new SpringLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.add(btUp);
		bodyPanel.add(btDown);
		bodyPanel.add(btDelete);
		SpringUtilities.makeGridButton(bodyPanel,1,3,45,5,3,0,0,10,25,100);
		return bodyPanel;
	}
	/**
	 * Builds Open, Default and Save; each opens a confirm dialog wired to dataConfig, and the real
	 * work happens only when that listener receives the confirm command.
	 */
	private JComponent CreateButtonControl(){
		btDefault=new ButtonCenter("Default",FontUtil.fontNormal14);
		btDefault.setName("Data Configuration File Default");
		btDefault.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				// The last argument, "Default", matches the command text dataConfig branches on;
				// the same pairing holds for "Save" and "Open" below.
				dlgConfirmDefault=Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_confirm_open_file,"Do you want to set data format to default ?",dataConfig,null,"Default");
				dlgConfirmDefault.setVisible(true);
			}
		});
		
		btSave=new ButtonCenter("Save",FontUtil.fontNormal14);
		btSave.setName("Data Configuration File Save");
		btSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				// Checks run in sequence and each later check is guarded by result, so the user
				// sees only the first failing rule, and focus moves to the field it names.
				boolean result=true;
				switch (typeFileNameFormat.getSelectedIndex()){ 
				case 0:
					// A fixed name needs at least one of name, prefix or suffix; for example,
					// empty name with prefix "%TAFF" passes this check.
					if((txtNameFixedName.getText().trim().equals(""))&&(prefixFixedName.getSelectedIndex()==0)&&(suffixFixedName.getSelectedIndex()==0)){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Prefix or Name or Suffix.");
						txtNameFixedName.grabFocus();
					}
					if((result)&&(txtExFixedName.getText().trim().equals(""))){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Extension.");
						txtExFixedName.grabFocus();
					}
					break;
				case 1:
					// For date types, prefix, date style and suffix cannot all be index 0.
					if((prefixSysDateName.getSelectedIndex()==0)&&(dateStyleSysDateName.getSelectedIndex()==0)&&(suffixSysDateName.getSelectedIndex()==0)){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Prefix or Date Style or Suffix.");
						dateStyleSysDateName.grabFocus();
					}
					// A year style is demanded only when a date style is chosen, since the year
					// index is then written with the date in the @NAME line.
					if((result)&&(dateStyleSysDateName.getSelectedIndex()!=0)){
						if(yearStyleSysDateName.getSelectedIndex()==0){
							result=false;
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please select Year Style.");
							yearStyleSysDateName.grabFocus();
						}
					}
					if((result)&&(txtExSysDateName.getText().trim().equals(""))){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Extension.");
						txtExSysDateName.grabFocus();
					}
					break;
				case 2:
					if((prefixDataDateName.getSelectedIndex()==0)&&(dateStyleDataDateName.getSelectedIndex()==0)&&(suffixDataDateName.getSelectedIndex()==0)){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Prefix or Date Style or Suffix.");
						dateStyleDataDateName.grabFocus();
					}
					if((result)&&(dateStyleDataDateName.getSelectedIndex()!=0)){
						if(yearStyleDataDateName.getSelectedIndex()==0){
							result=false;
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please select Year Style.");
							yearStyleDataDateName.grabFocus();
						}
					}
					if((result)&&(txtExDataDateName.getText().trim().equals(""))){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Extension.");
						txtExDataDateName.grabFocus();
					}
					break;
				case 3:
					// Serial type needs prefix, serial or suffix, and then a serial in particular,
					// so the first message only appears when all three are empty.
					if((txtSerialName.getText().trim().equals(""))&&(prefixSerialName.getSelectedIndex()==0)&&(suffixSerialName.getSelectedIndex()==0)){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Prefix or Serial or Suffix.");
						txtSerialName.grabFocus();
					}
					if((result)&&(txtSerialName.getText().trim().equals(""))){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Serial.");
						txtSerialName.grabFocus();
					}
					if(result){
						// Parses the serial and rejects a value of zero; for example "00000"
						// parses to 0 and is refused.
						int serial=Integer.parseInt(txtSerialName.getText().trim());
						if(serial==0){
							result=false;
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Last digit isn't zero Serial.");
							txtSerialName.grabFocus();
						}
					}
					if((result)&&(txtExSerialName.getText().trim().equals(""))){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Extension.");
						txtExSerialName.grabFocus();
					}
					break;
				}
				if((result)){
					// A standard file format other than index 0 requires an ID card length,
					// because GenerateSTD would otherwise store 0 digits.
					if((stdFormatCombo.getSelectedIndex()!=0)&&(stdIDCombo.getSelectedIndex()==0)){
						result=false;
						Toolkit.getDefaultToolkit().beep();
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please select ID Card Format.");
						stdIDCombo.grabFocus();
					}
				}
				if((result)){
					// At least one data-format token is required before saving.
					if(listModel.size()<=0){
						result=false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save+"\n Please insert Data Format.");
						dataFormat.grabFocus();
					}
				}
				if(result){
					// Only when every check passes is the save confirm dialog shown; the write
					// itself runs in dataConfig.
					dlgConfirmSave=Dialogbox.createDialogSaveConfirm(frame,LabelUtil.dlg_confirm_save_file,"Do you want to save Data Configuration file ?",dataConfig,null,"Save");
					dlgConfirmSave.setVisible(true);
				}
			}
		});
		
		btOpen=new ButtonCenter("Open",FontUtil.fontNormal14);
		btOpen.setName("Data Configuration File Currently");
		btOpen.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev) {
				dlgConfirmOpen = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_confirm_open_file,"Do you want open current data format file ?",dataConfig,null,"Open");
				dlgConfirmOpen.setVisible(true);
			}
		});
		
		Component[] compArray = {btDefault,btSave,btOpen}; 
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel innerPanel=new JPanel(new SpringLayout());
		innerPanel.setBackground(Color.WHITE);
		innerPanel.add(btOpen);
		innerPanel.add(btDefault);
		innerPanel.add(btSave);
		// Order of adding sets the left-to-right order Open, Default, Save.
		SpringUtilities.makeGridButton(innerPanel,1,3,62,0,3,0,0,9,25,100);

		JPanel btPanel=new JPanel(new BorderLayout());
		btPanel.setPreferredSize(new Dimension(0,200));
		btPanel.add(innerPanel,BorderLayout.CENTER);
		
		return btPanel;
	}
	/**
	 * Fills the panel either with hard-coded defaults (chkDefault) or from storage, and always
	 * ends by applying isEnableButton to every control through SetEnabledDefault, which therefore
	 * has the final word on enable states.
	 */
	public void SetConfigToGUI(boolean checkFile,String fileName,boolean chkDefault,boolean isEnableButton){
		if(chkDefault){
			subFolderFormat.setSelectedItem(folderDetail[0]);
			// Setting type 2 before the data-date fields matters: if the index changes, the item
			// listener rebuilds the group and clears the fields, so setting fields first would
			// lose them.
			typeFileNameFormat.setSelectedIndex(2);
			
			prefixDataDateName.setSelectedItem(prefixList[0]);
		    // Default name is data-date style index 3 ("DDMMMYY") with year index 2 ("ENGLISH")
		    // and extension "TAF".
		    dateStyleDataDateName.setSelectedItem(dateDetail[3]);
		    yearStyleDataDateName.setSelectedItem(yearDetail[2]);
		    suffixDataDateName.setSelectedItem(prefixList[0]);
		    txtExDataDateName.setText("TAF");
		    
		    stdFormatCombo.setSelectedItem(typeIncludeFile[0]);
		    stdIDCombo.setSelectedItem(typeIDCard[0]);
		    
		    chkSaveSecond.setSelected(false);
			chkSubDir.setSelected(false);
			// Defaults tick all five TAFF digit boxes and leave both other checkboxes off.
			chkTaffId1.setSelected(true);
			chkTaffId2.setSelected(true);
			chkTaffId3.setSelected(true);
			chkTaffId4.setSelected(true);
			chkTaffId5.setSelected(true);
			
		    dataFormat.setSelectedItem(dataFormatList[0]);
		    // Replaces the token list with eleven default entries; the trailing comments name the
		    // dataFormatList slot each entry comes from.
		    listModel.removeAllElements();
		    // Default layout per record: card id with parameters 01,07, duty, a space, two-digit
		    // English year, month, day, a space, hour, minute, a space and TAFF id with parameters
		    // 01,05.
		    listModel.add(0,dataFormatList[0]+"=01,07"); //CARD_ID
			listModel.add(1,dataFormatList[2]); // DUTY
			listModel.add(2,dataFormatList[9]+"=01"); // SPACE
			listModel.add(3,dataFormatList[5]+"=YY,EN"); // YEAR
			listModel.add(4,dataFormatList[4]+"=MM"); //MONTH
			listModel.add(5,dataFormatList[3]); // DAY
			listModel.add(6,dataFormatList[9]+"=01"); // SPACE
			listModel.add(7,dataFormatList[6]); // HOUR
			listModel.add(8,dataFormatList[7]); // MINUTE
			listModel.add(9,dataFormatList[9]+"=01"); // SPACE
			listModel.add(10,dataFormatList[1]+"=01,05"); // TAFF_ID
			this.SetButtonEnable(true);
		}else{
			// Standard options come from the INI in every non-default load, even when the config
			// file is missing; a null result leaves those widgets unchanged.
			FormatFileSTD obj=this.stdSet.SetSTDToSystemConfig();
			if(obj!=null){
				
				stdFormatCombo.setSelectedIndex(obj.getFileNameSTD());
				// The stored value is used as the combo index directly.
				stdIDCombo.setSelectedIndex(obj.getFormatSTD());
				chkSaveSecond.setSelected(obj.isSecond());
				chkSubDir.setSelected(obj.isSubDir());
				chkTaffId1.setSelected(obj.isTaffId1());
				chkTaffId2.setSelected(obj.isTaffId2());
				chkTaffId3.setSelected(obj.isTaffId3());
				chkTaffId4.setSelected(obj.isTaffId4());
				chkTaffId5.setSelected(obj.isTaffId5());
			}
			if(checkFile){
				// The file path is the config directory joined directly with the file name.
				DataConfigInfo configObj=this.stdSet.getSystemConfig(fileIO.getPathConfig()+fileName);
				
				if(configObj!=null){
					subFolderFormat.setSelectedItem(configObj.getSubDir());
					// Type index is applied before the per-type values for the same reason as in
					// the default branch: a change of type clears every field group.
					typeFileNameFormat.setSelectedIndex(configObj.getTypeNameFormat());
			
					switch(configObj.getTypeNameFormat()){
					case 0:
						prefixFixedName.setSelectedItem(configObj.getPrefix());
					    txtNameFixedName.setText(configObj.getName());
					    suffixFixedName.setSelectedItem(configObj.getSuffix());
					    txtExFixedName.setText(configObj.getExtension());
					    break;
					case 1:
						prefixSysDateName.setSelectedItem(configObj.getPrefix());
					    dateStyleSysDateName.setSelectedItem(configObj.getDateStyle());
					    // Year style is restored by index, matching getFileNameFormat, which saves
					    // the index rather than the text.
					    yearStyleSysDateName.setSelectedIndex(configObj.getYearStyle());
					    suffixSysDateName.setSelectedItem(configObj.getSuffix());
					    txtExSysDateName.setText(configObj.getExtension());
					    timeStyleSysDateName.setSelectedItem(configObj.getTimeStyle());
					    break;
					case 2:
						prefixDataDateName.setSelectedItem(configObj.getPrefix());
					    dateStyleDataDateName.setSelectedItem(configObj.getDateStyle());
					    yearStyleDataDateName.setSelectedIndex(configObj.getYearStyle());
					    suffixDataDateName.setSelectedItem(configObj.getSuffix());
					    txtExDataDateName.setText(configObj.getExtension());
					    timeStyleDataDateName.setSelectedItem(configObj.getTimeStyle());
					    break;
					case 3:
						prefixSerialName.setSelectedItem(configObj.getPrefix());
						txtSerialName.setText(configObj.getSerial());
					    suffixSerialName.setSelectedItem(configObj.getSuffix());
					    txtExSerialName.setText(configObj.getExtension());
					    break;
					}
				}
				
				// The list is cleared even when the file could not be parsed, so a failed read
				// leaves an empty token list.
				listModel.clear();
				Vector tmp=(configObj!=null)?configObj.getDataFormat():null;
				if(tmp!=null){
					for(int i=0;i<tmp.size();i++){listModel.addElement(tmp.get(i));}
	
					if(tmp.size()>0){
				    	// With tokens present the list buttons are enabled only if editing is
				    	// allowed; with none they are disabled. SetEnabledDefault at the end of
				    	// this method then sets them again.
				    	if(isEnableButton){
				    		this.SetButtonEnable(true);
				    	}
				    }else{
				    	this.SetButtonEnable(false);
				    }
				}
			}else{
				// Without a config file the panel falls back to the fixed-name type with no
				// tokens.
				typeFileNameFormat.setSelectedIndex(0);
				listModel.clear();
			}
		}
		this.SetEnabledDefault(isEnableButton);
	}
	/**
	 * Turns the list editing buttons Delete, Up and Down on or off together; Add is handled
	 * separately.
	 */
	private void SetButtonEnable(boolean isStatus){
		btDelete.setEnabled(isStatus);
		btUp.setEnabled(isStatus);
		btDown.setEnabled(isStatus);
	}
	/**
	 * Resets all four field groups, giving both date types date style index 3 and year index 2 as
	 * starting values; called on every type rebuild.
	 */
	private void SetEmptyFormatFile(){
		prefixFixedName.setSelectedIndex(0);
	    txtNameFixedName.setText("");
	    suffixFixedName.setSelectedIndex(0);
	    txtExFixedName.setText("");
		
	    prefixSysDateName.setSelectedIndex(0);
	    dateStyleSysDateName.setSelectedIndex(3);
	    yearStyleSysDateName.setSelectedIndex(2);
	    suffixSysDateName.setSelectedIndex(0);
	    txtExSysDateName.setText("");
	    timeStyleSysDateName .setSelectedIndex(0);
	    
	    prefixDataDateName.setSelectedIndex(0);
	    dateStyleDataDateName.setSelectedIndex(3);
	    yearStyleDataDateName.setSelectedIndex(2);
	    suffixDataDateName.setSelectedIndex(0);
	    txtExDataDateName.setText("");
	    timeStyleDataDateName.setSelectedIndex(0);
	    
	    prefixSerialName.setSelectedIndex(0);
	    txtSerialName.setText("");
	    suffixSerialName.setSelectedIndex(0);
	    txtExSerialName.setText("");
	}
	
	private boolean saveDataToConfig(Vector fileNameFormat,Vector dataFormat) {
		boolean result=true;
		String data="";
		try{
			for (int i = 0; i <fileNameFormat.size(); i++) {
				data+=fileNameFormat.get(i)+LabelUtil.endline;
			}
			data+=LabelUtil.endline;
			for (int i = 0; i <dataFormat.size(); i++) {
				data+=dataFormat.get(i)+LabelUtil.endline;
			}
			// The result is whatever writeDataToConfig returns; any exception while building or
			// writing is logged and turns the result into false.
			result=fileIO.writeDataToConfig(data);
			log.info("Save Config.set --> "+data);
		}catch(Exception e){
			result=false;
			log.error("Save Config.set error", e);
		}
		return result;
	}
	/**
	 * Copies the standard-file widgets into a new FormatFileSTD; the ID card combo index is mapped
	 * to a digit count, 1 to 7, 2 to 15, 3 to 16, and index 0 leaves 0.
	 */
	public FormatFileSTD GenerateSTD(){
		int stdID=0;
		FormatFileSTD obj = new FormatFileSTD();
		
		switch(stdIDCombo.getSelectedIndex()){
		case 1: stdID=7;
			break;
		case 2: stdID=15;
			break;
		case 3: stdID=16;
			break;
		}
		obj.setFileNameSTD(stdFormatCombo.getSelectedIndex());
		obj.setFormatSTD(stdID);
		obj.setSecond(chkSaveSecond.isSelected());
		obj.setSubDir(chkSubDir.isSelected());
		obj.setTaffId1(chkTaffId1.isSelected());
		obj.setTaffId2(chkTaffId2.isSelected());
		obj.setTaffId3(chkTaffId3.isSelected());
		obj.setTaffId4(chkTaffId4.isSelected());
		obj.setTaffId5(chkTaffId5.isSelected());
		
		return obj;
	}
	private Vector getFileNameFormat(){
		Vector result=new Vector();
		
		String prefix="";
		String suffix="";
		String extension="";
		String yearFormat="";
		String dateFormat="";
		String fixName="";
		String serial="";
		String timeFormat="";
		String subDir=subFolderFormat.getSelectedItem().toString().trim();
		// Type code is "0" plus index plus one, so indexes 0 to 3 become "01" to "04".
		String typFileformat="0"+Integer.toString(typeFileNameFormat.getSelectedIndex()+1);
		String name="@NAME="+typFileformat;
		
		if(typFileformat.equals("01")){
			fixName=txtNameFixedName.getText().toString().trim();
			prefix=prefixFixedName.getSelectedItem().toString().trim();
			suffix=suffixFixedName.getSelectedItem().toString().trim();
			extension=txtExFixedName.getText().toString().trim();
			// For a fixed name the name text is appended after the code, for example
			// "@NAME=01,REPORT".
			if(!fixName.equals("")){name+=","+fixName;}
		}else if(typFileformat.equals("02")){
			prefix=prefixSysDateName.getSelectedItem().toString().trim();
	    	dateFormat=dateStyleSysDateName.getSelectedItem().toString().trim();
	    	// Year index is added before the date style; example: year "ENGLISH" at index 2 and
	    	// date "DDMMMYY" give "@NAME=02,02,DDMMMYY".
	    	if(!yearStyleSysDateName.getSelectedItem().toString().trim().equals("")){
	    		yearFormat=Integer.toString(yearStyleSysDateName.getSelectedIndex());
	    		name+=","+"0"+yearFormat;
	    	}
	    	suffix=suffixSysDateName.getSelectedItem().toString().trim();
			extension=txtExSysDateName.getText().toString().trim();
	      	timeFormat=timeStyleSysDateName.getSelectedItem().toString().trim();
	      	if(!dateFormat.equals("")){name+=","+dateFormat;}
		}else if(typFileformat.equals("03")){
			prefix=prefixDataDateName.getSelectedItem().toString().trim();
	    	dateFormat=dateStyleDataDateName.getSelectedItem().toString().trim();
	    	if(!yearStyleDataDateName.getSelectedItem().toString().trim().equals("")){
	    		yearFormat=Integer.toString(yearStyleDataDateName.getSelectedIndex());
	    		name+=","+"0"+yearFormat;
	    	}
	    	suffix=suffixDataDateName.getSelectedItem().toString().trim();
			extension=txtExDataDateName.getText().toString().trim();
			timeFormat=timeStyleDataDateName.getSelectedItem().toString().trim();
	      	if(!dateFormat.equals("")){name+=","+dateFormat;}
		}else if(typFileformat.equals("04")){
			serial=txtSerialName.getText().toString().trim();
			prefix=prefixSerialName.getSelectedItem().toString().trim();
	    	suffix=suffixSerialName.getSelectedItem().toString().trim();
			extension=txtExSerialName.getText().toString().trim();
			// The serial text is appended as typed, so "00100" gives "@NAME=04,00100".
			if(!serial.equals("")){name+=","+serial;}
		}
		
		result.add(name);
		if(!prefix.equals("")){ prefix="@PREFIX="+prefix;result.add(prefix);}
		if(!suffix.equals("")){ suffix="@SUFFIX="+suffix;result.add(suffix);}
		if(!extension.equals("")){ extension="@EXTENSION="+extension;result.add(extension);}
		if(!timeFormat.equals("")){ timeFormat="@HHMN="+timeFormat;result.add(timeFormat);}
		// Sub-directory is read from its combo for every type and written last.
		if(!subDir.equals("")){ subDir="@SUB_DIR="+subDir;result.add(subDir);}
		return result;
	}
	/**
	 * Copies the list in display order, prefixing each token with "#", so "CARD_ID=01,07" becomes
	 * "#CARD_ID=01,07".
	 */
	private Vector getDataFormat(){
		Vector result=new Vector();
		for (int i = 0; i < listModel.size(); i++) {
			result.add("#"+listModel.getElementAt(i));
		}
		return result;
	}
	/**
	 * Replaces formatPanel's content with a fresh group for the index; since CreateTypeName resets
	 * all fields, this also clears every group.
	 */
	private void GenerateTypeName(int index){
		formatPanel.removeAll();
		formatPanel.add(CreateTypeName(index));
		formatPanel.validate();
		formatPanel.invalidate();
	}
	/**
	 * Exchanges two list entries in place with set, so the list length and other entries stay the
	 * same.
	 */
	private void swap(int a, int b) {
	    Object aObject = listModel.getElementAt(a);
	    Object bObject = listModel.getElementAt(b);
	    listModel.set(a, bObject);
	    listModel.set(b, aObject);
	}
	/**
	 * When nothing is selected (index -1) or the last row is selected, the token is appended and
	 * the list buttons are enabled; otherwise it is inserted at position size, which is also the
	 * end. Either way the new last row, index size, becomes selected, e.g. size 3 puts it at row
	 * 3.
	 */
	private void addElementList(int index,int size,String text){
		if(index==-1 || (index+1==size)){
    		btDelete.setEnabled(true);
			btUp.setEnabled(true);
			btDown.setEnabled(true);
			listModel.addElement(text);
			list.setSelectedIndex(size);
		}else{
			listModel.insertElementAt(text,size);
			list.setSelectedIndex(size);
		}
	}
	/**
	 * Replaces whatever row is selected at call time with the new text; with no selection nothing
	 * changes.
	 */
	private void editElementList(int index,int size,String text){
		int isSelect = list.getSelectedIndex();
		if (isSelect != -1) { listModel.set(isSelect,text);}
	}
	/**
	 * Applies one enable state to every editable control and button, recolours the list to look
	 * greyed when disabled, and stores the opposite in ckConnect.
	 */
	public void SetEnabledDefault(boolean isStatus){
		subFolderFormat.setEnabled(isStatus);
		typeFileNameFormat.setEnabled(isStatus);
		
		prefixFixedName.setEnabled(isStatus);
		prefixFixedName.setEditable(isStatus);
	    txtNameFixedName.setEnabled(isStatus);
	    txtNameFixedName.setEditable(isStatus);
	    suffixFixedName.setEnabled(isStatus);
	    suffixFixedName.setEditable(isStatus);
	    txtExFixedName.setEnabled(isStatus);
	    txtExFixedName.setEditable(isStatus);
		
	    prefixSysDateName.setEnabled(isStatus);
	    prefixSysDateName.setEditable(isStatus);
	    dateStyleSysDateName.setEnabled(isStatus);
	    yearStyleSysDateName.setEnabled(isStatus);
	    suffixSysDateName.setEnabled(isStatus);
	    suffixSysDateName.setEditable(isStatus);
	    txtExSysDateName.setEnabled(isStatus);
	    txtExSysDateName.setEditable(isStatus);
	    timeStyleSysDateName .setEnabled(isStatus);
	    
	    prefixDataDateName.setEnabled(isStatus);
	    prefixDataDateName.setEditable(isStatus);
	    dateStyleDataDateName.setEnabled(isStatus);
	    yearStyleDataDateName.setEnabled(isStatus);
	    suffixDataDateName.setEnabled(isStatus);
	    suffixDataDateName.setEditable(isStatus);
	    txtExDataDateName.setEnabled(isStatus);
	    txtExDataDateName.setEditable(isStatus);
	    timeStyleDataDateName.setEnabled(isStatus);
	    
	    prefixSerialName.setEnabled(isStatus);
	    prefixSerialName.setEditable(isStatus);
	    txtSerialName.setEnabled(isStatus);
	    txtSerialName.setEditable(isStatus);
	    suffixSerialName.setEnabled(isStatus);
	    suffixSerialName.setEditable(isStatus);
	    txtExSerialName.setEnabled(isStatus);
	    txtExSerialName.setEditable(isStatus);
	    
	    // Panel STD
	    stdFormatCombo.setEnabled(isStatus);
	    stdIDCombo.setEnabled(isStatus);
	    chkSaveSecond.setEnabled(isStatus);
		chkSubDir.setEnabled(isStatus); 
		chkTaffId1.setEnabled(isStatus);
		chkTaffId2.setEnabled(isStatus);
		chkTaffId3.setEnabled(isStatus);
		chkTaffId4.setEnabled(isStatus);
		chkTaffId5.setEnabled(isStatus);
		
	    // Panel Foramt Data
		dataFormat.setEnabled(isStatus);
		
	    // Panel Location Format Data
	    list.setEnabled(isStatus);
	    // Enabling selects the first row so the Up/Down/Delete buttons have something to act on
	    // right away.
	    if(isStatus){
	    	list.setSelectedIndex(0);
			list.setSelectionBackground(new Color(184,207,229));
			list.setBackground(Color.WHITE);
	    }else{
	    	list.setSelectionBackground(new Color(238,238,238));
			list.setBackground(new Color(238,238,238));
	    }
	    list.setRequestFocusEnabled(isStatus);
	    
	    // Button Format Data
	    btAdd.setEnabled(isStatus);
	    // The list buttons follow isStatus here, then are switched off again below if the list is
	    // empty.
	    btDelete.setEnabled(isStatus);
		btUp.setEnabled(isStatus);
		btDown.setEnabled(isStatus);
	    
		// Button Setup
		btDefault.setEnabled(isStatus);
		btSave.setEnabled(isStatus);
		btOpen.setEnabled(isStatus);
		
		// Runs last so an empty list never leaves Delete, Up or Down enabled.
		if(listModel.size()<=0){this.SetButtonEnable(false);}
		this.ckConnect=!isStatus; 
	}
	/**
	 * Double-click handler that opens the edit dialog for the row under the mouse, unless
	 * ckConnect says the panel is disabled.
	 */
	private class ActionJList extends MouseAdapter{
		  protected JList list;
		  public ActionJList(JList l) { list = l; }

		  public void mouseClicked(MouseEvent e) {
			if(!ckConnect){  
				if (e.getClickCount() == 2) {
					Point p = e.getPoint();
				    int index = list.locationToIndex(p);
				    if(index>=0){
				    	ListModel dlm = list.getModel();
				    	Object item = dlm.getElementAt(index);
				    	// getCellBounds(index,0) spans rows 0 to index, so its height ends at the
				    	// bottom of the clicked row; clicks in blank space below the last row,
				    	// which locationToIndex still maps to the last row, fail this test.
				    	Rectangle rec_max=list.getCellBounds(index,0);
				    	if(p.y<=rec_max.height){
				    		CheckIsPopup((String)item);
				    	}
				    }
				}
			}
		  }
	}
	/**
	 * Splits the entry at "=" and opens the matching dialog seeded with the part after it, with
	 * EditDataConfig as its callback; entries without exactly one "=" (such as bare "DUTY") open
	 * nothing.
	 */
	private void CheckIsPopup(String str){
		String[] tmp_array=null;
		int x=500;
		int y=250;
		int width=250;
		int higth=150;
		if(str!=null){
			str=str.trim();
			// split drops trailing empty strings, so "TEXT=" would split into one part; adding a
			// space gives ["TEXT", " "] and the text dialog still opens. Because str was trimmed
			// first, any spaces after "=" are already gone here.
			try{if(str.equals("TEXT="))str=str+" ";
				tmp_array=str.split("=");
			}catch(Exception e){}
		
			if(tmp_array!=null){
				if(tmp_array.length==2){
					// Names are matched by startsWith in this order; the set of names must stay
					// the same as in CheckIsCurser so the hand cursor appears only on rows that
					// can be edited.
					if(str.startsWith("CARD_ID")){
						dlgSetCardID=new DialogSetCardID(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
				    	dlgSetCardID.setVisible(true);
					}else  if(str.startsWith("TAFF_ID")){
						dlgSetTAFFID=new DialogSetTAFFID(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
				    	dlgSetTAFFID.setVisible(true);
					}else if(str.startsWith("MONTH")) {
						dlgSetMonth=new DialogSetMonth(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetMonth.setVisible(true);
					}else if(str.startsWith("YEAR")) {
						dlgSetYear=new DialogSetYear(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetYear.setVisible(true);
					}else if(str.startsWith("SPACE")) {
						dlgSetSpace=new DialogSetSpace(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetSpace.setVisible(true);
					}else if(str.startsWith("TEXT")) {
						dlgSetText=new DialogSetText(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetText.setVisible(true);
					}else if(str.startsWith("DATE_NOW")) {
						dlgSetDate=new DialogSetDate(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetDate.setVisible(true);
					}else if(str.startsWith("TIME_NOW")) {
						dlgSetTime=new DialogSetTime(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetTime.setVisible(true);
					}else if(str.startsWith("LOCATION_ID")){
						dlgSetLocationID=new DialogSetLocationID(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetLocationID.setVisible(true);
					}else if(str.startsWith("SEQUENCE")) {
						dlgSetSeq=new DialogSetSequence(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetSeq.setVisible(true);
					}else if(str.startsWith("WORKCODE")) {
						dlgSetWorkCode=new DialogSetWorkCode(frame,x,y,width,higth,EditDataConfig,tmp_array[1]);
						dlgSetWorkCode.setVisible(true);
					}
				}
			}
		}
	}
	/**
	 * Shows a hand cursor while the mouse is over a row whose token has an edit dialog, and the
	 * default cursor elsewhere, using the same row-bounds test as ActionJList.
	 */
	private class ActionMotionJList extends MouseAdapter{
		  protected JList list;
		  public ActionMotionJList(JList l) {list = l;}

		  public void mouseMoved(MouseEvent e) {
			    Point p = e.getPoint();
			    int index = list.locationToIndex(p);
			    ListModel dlm = list.getModel();
			    if(index>=0){
			    	Object item = dlm.getElementAt(index);
				    Rectangle rec_max=list.getCellBounds(index,0);
				    if(p.y<=rec_max.height){
				    	if(CheckIsCurser((String)item)){
				    		list.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
				    	}else{
				    		list.setCursor(Cursor.getDefaultCursor());
				    	}
				    }else{
				    	list.setCursor(Cursor.getDefaultCursor());
				    }
				    list.repaint();
			    }
		  }
	}
	/**
	 * Returns true for the same eleven token names that CheckIsPopup handles; everything else,
	 * including null, gives false.
	 */
	private boolean CheckIsCurser(String str){
		boolean result=false;
		if(str!=null){
			str=str.trim();
			if(str.startsWith("CARD_ID")){ return true;
			}else if(str.startsWith("TAFF_ID")){ return true;
			}else if(str.startsWith("MONTH")){ return true;
			}else if(str.startsWith("YEAR")){ return true;
			}else if(str.startsWith("SPACE")){ return true;
			}else if(str.startsWith("TEXT")){ return true;
			}else if(str.startsWith("DATE_NOW")){ return true;
			}else if(str.startsWith("TIME_NOW")){ return true;
			}else if(str.startsWith("LOCATION_ID")){ return true;
			}else if(str.startsWith("SEQUENCE")){ return true;
			}else if(str.startsWith("WORKCODE")){ return true;
			}
		}
		return result;
	}

	/**
	 * Add button handler: token indexes with parameters open a new dialog wired to addDataConfig,
	 * while the rest (DUTY, DAY, HOUR, MINUTE, SECOND, TAB, EVENT_CODE, TEMPERATURE, MASK) are
	 * appended directly as bare names.
	 */
	public void actionPerformed(ActionEvent e) {
		 int indexType=dataFormat.getSelectedIndex();
		 int index = list.getSelectedIndex();
		 int size = listModel.getSize();
		 
		 int x=500;
		 int y=250;
		 int width=250;
		 int higth=150;
		 
		 // Case numbers are positions in dataFormatList; reordering that array without changing
		 // these cases and the ones in addDataConfig and EditDataConfig would pair names with the
		 // wrong dialogs.
		 switch(indexType){
		 	case 0: 
		 		dlgSetCardID=new DialogSetCardID(frame,x,y,width,higth,addDataConfig);
		    	dlgSetCardID.setVisible(true);
		 		break;
		 	case 1: 
		 		dlgSetTAFFID=new DialogSetTAFFID(frame,x,y,width,higth,addDataConfig);
		    	dlgSetTAFFID.setVisible(true);
		 		break;
		 	case 4: 
		 		dlgSetMonth=new DialogSetMonth(frame,x,y,width,higth,addDataConfig);
		    	dlgSetMonth.setVisible(true);
		 		break;
		 	case 5: 
		 		dlgSetYear=new DialogSetYear(frame,x,y,width,higth,addDataConfig);	
		    	dlgSetYear.setVisible(true);
		 		break;
		 	case 9:
		 		dlgSetSpace=new DialogSetSpace(frame,x,y,width,higth,addDataConfig);
		    	dlgSetSpace.setVisible(true);
		 		break;
		 	case 11:
		 		dlgSetText=new DialogSetText(frame,x,y,width,higth,addDataConfig);
		    	dlgSetText.setVisible(true);
		 		break;
		 	case 12: 
		 		dlgSetDate=new DialogSetDate(frame,x,y,width,higth,addDataConfig);	
		    	dlgSetDate.setVisible(true);
		 		break;
		 	case 13: 
		 		dlgSetTime=new DialogSetTime(frame,x,y,width,higth,addDataConfig);	
		    	dlgSetTime.setVisible(true);
		 		break;
		 	case 14: 
		 		dlgSetLocationID=new DialogSetLocationID(frame,x,y,width,higth,addDataConfig);
		    	dlgSetLocationID.setVisible(true); 
		 		break;
		 	case 16: 
		 		dlgSetSeq=new DialogSetSequence(frame,x,y,width,higth,addDataConfig);
		    	dlgSetSeq.setVisible(true); 
		 		break;
		 	case 17: 
		 		dlgSetWorkCode =new DialogSetWorkCode(frame,x,y,width,higth,addDataConfig);
		    	dlgSetWorkCode.setVisible(true); 
		 		break;
		 	// The bare name is added at the end and selected, through addElementList.
		 	default:this.addElementList(index,size,dataFormat.getSelectedItem().toString().trim());
		 		break;
		 }
	}
	/**
	 * Fires whenever the type combo's selection changes, whether from the user or from
	 * setSelectedIndex, and rebuilds the field group for the new index.
	 */
	ItemListener ChangeItemListener = new ItemListener(){
		 public void itemStateChanged(ItemEvent e){
			 JComboBox cb=(JComboBox)e.getSource();
			 GenerateTypeName(cb.getSelectedIndex());
		 }
	};
	/**
	 * Shared by the three confirm dialogs; the command text tells which button's confirmation
	 * arrived, and each branch disposes its own dialog.
	 */
	ActionListener dataConfig=new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
			 String action=e.getActionCommand();
			 if(action.equals("Default")){
				 // Rebuilding for type 2 first clears all fields even when type 2 is already
				 // selected, a case where setSelectedIndex in SetConfigToGUI fires no item event.
				 GenerateTypeName(2);
				 SetConfigToGUI(false,null,true,true);
				 dlgConfirmDefault.setVisible(false);
				 dlgConfirmDefault.dispose();
				 log.info("Data Configuration File Default");
			 }else if(action.equals("Save")){
				 // Standard options go to the INI first, and the returned value is logged; the
				 // config file is then written from the current widgets.
				 log.info(stdSet.SetSTDToINI(GenerateSTD()));
				 boolean saved=saveDataToConfig(getFileNameFormat(),getDataFormat());
				 // Reloads from disk right after writing, whether or not the write succeeded, so
				 // the panel shows what is actually stored.
				 SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(),LabelUtil.fileConfigData),LabelUtil.fileConfigData,false,true);
		    	 dlgConfirmSave.setVisible(false);
		    	 dlgConfirmSave.dispose();
				 if(saved){
					 log.info("Data Configuration File Save");
				 }else{
					 Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_save_file,LabelUtil.msg_warning_config_save);
				 }
			 }else if(action.equals("Open")){
				 // Discards unsaved edits by reloading the config file and INI values, leaving
				 // every control enabled.
				 SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(),LabelUtil.fileConfigData),LabelUtil.fileConfigData,false,true);
				 dlgConfirmOpen.setVisible(false);
		    	 dlgConfirmOpen.dispose();
				 log.info("Data Configuration File Currently");
			 }
		 }
	};
	/**
	 * Callback for add dialogs: the dialog's action command is parsed as a dataFormatList index,
	 * the token is built from the dialog's values, appended, and the dialog disposed. A command
	 * that is not a number leaves cmd at -1, which matches no case.
	 */
	ActionListener addDataConfig=new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
			 String button=e.getActionCommand();
			 int index=list.getSelectedIndex();
			 int size=listModel.getSize();
			 int cmd=-1;
			 
			 try{ cmd=Integer.parseInt(button);
			 }catch(Exception e1){e1.printStackTrace();}
			 
			 switch(cmd){
			 case 0:
				 // Produces entries like "CARD_ID=01,07" when the dialog returns "01,07"; the
				 // parameter text comes from the dialog as is.
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetCardID.getCardID());
				 dlgSetCardID.setVisible(false);
				 dlgSetCardID.dispose();
				 break;
			 case 1:
				 // TAFF_ID, LOCATION_ID and WORKCODE entries are stored as name=number,length, the
				 // same shape as "TAFF_ID=01,05" in the defaults.
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetTAFFID.getNum()+","+dlgSetTAFFID.getLength());
				 dlgSetTAFFID.setVisible(false);
				 dlgSetTAFFID.dispose();
				 break;
			 case 4:
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetMonth.getMonth());
				 dlgSetMonth.setVisible(false);
				 dlgSetMonth.dispose();
				 break;
			 case 5: 
				 String temp="";
				 // The year dialog's style text "THAI" becomes "TH" and anything else "EN", so a
				 // two-digit English year gives "YEAR=YY,EN" as in the defaults.
				 if(dlgSetYear.getStyle().equals("THAI")){temp="TH";}else{temp="EN";}
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetYear.getYear()+","+temp);
			 	 dlgSetYear.setVisible(false);
				 dlgSetYear.dispose();
			 	 break;
			 case 9:
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetSpace.getSpace());
				 dlgSetSpace.setVisible(false);
				 dlgSetSpace.dispose();
				 break;
			 case 11: 
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetText.getText());
			 	 dlgSetText.setVisible(false);
				 dlgSetText.dispose();
			 	 break;
			 case 12:
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetDate.getDateFormat());
				 dlgSetDate.setVisible(false);
				 dlgSetDate.dispose();
				 break;
			 case 13:
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetTime.getTimeFormat());
				 dlgSetTime.setVisible(false);
				 dlgSetTime.dispose();
				 break;
			 case 14:
			 	addElementList(index,size,dataFormatList[cmd]+"="+dlgSetLocationID.getNum()+","+dlgSetLocationID.getLength());
			 	dlgSetLocationID.setVisible(false);
			 	dlgSetLocationID.dispose();
			 	break;
			 case 16: 
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetSeq.getSeq());
			 	 dlgSetSeq.setVisible(false);
				 dlgSetSeq.dispose();
			 	 break;
			 case 17: 
				 addElementList(index,size,dataFormatList[cmd]+"="+dlgSetWorkCode.getNum()+","+dlgSetWorkCode.getLength());
			 	 dlgSetWorkCode.setVisible(false);
				 dlgSetWorkCode.dispose();
			 	 break;
			 }
		 }
	};
	/**
	 * Same command decoding and token building as addDataConfig, but the result replaces the
	 * selected row instead of appending.
	 */
	ActionListener EditDataConfig=new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
			 String button=e.getActionCommand();
			 int index=list.getSelectedIndex();
			 int size=listModel.getSize();
			 int cmd=-1;
			 
			 try{ cmd=Integer.parseInt(button);
			 }catch(Exception e1){e1.printStackTrace();}
			 
			 switch(cmd){
			 case 0:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetCardID.getCardID());
				 dlgSetCardID.setVisible(false);
				 dlgSetCardID.dispose();
				 break;
			 case 1:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetTAFFID.getNum()+","+dlgSetTAFFID.getLength());
				 dlgSetTAFFID.setVisible(false);
				 dlgSetTAFFID.dispose();
				 break;
			 case 4:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetMonth.getMonth());
				 dlgSetMonth.setVisible(false);
				 dlgSetMonth.dispose();
				 break;
			 case 5: 
				 String temp="";
				 if(dlgSetYear.getStyle().equals("THAI")){temp="TH";}else{temp="EN";}
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetYear.getYear()+","+temp);
			 	 dlgSetYear.setVisible(false);
				 dlgSetYear.dispose();
			 	 break;
			 case 9:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetSpace.getSpace());
				 dlgSetSpace.setVisible(false);
				 dlgSetSpace.dispose();
				 break;
			 case 11: 
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetText.getText());
			 	 dlgSetText.setVisible(false);
				 dlgSetText.dispose();
			 	 break;
			 case 12:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetDate.getDateFormat());
				 dlgSetDate.setVisible(false);
				 dlgSetDate.dispose();
				 break;
			 case 13:
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetTime.getTimeFormat());
				 dlgSetTime.setVisible(false);
				 dlgSetTime.dispose();
				 break;
			 case 14:
			 	editElementList(index,size,dataFormatList[cmd]+"="+dlgSetLocationID.getNum()+","+dlgSetLocationID.getLength());
			 	dlgSetLocationID.setVisible(false);
			 	dlgSetLocationID.dispose();
			 	break;
			 case 16: 
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetSeq.getSeq());
			 	 dlgSetSeq.setVisible(false);
				 dlgSetSeq.dispose();
			 	 break;
			 case 17: 
				 editElementList(index,size,dataFormatList[cmd]+"="+dlgSetWorkCode.getNum()+","+dlgSetWorkCode.getLength());
			 	 dlgSetWorkCode.setVisible(false);
				 dlgSetWorkCode.dispose();
			 	 break;
			 }
		 }
	};
	/**
	 * Removes the selected contiguous range, then selects the row that moved into its place, or
	 * the new last row when the range ended the list; an emptied list disables the list buttons.
	 */
	ActionListener delDataConfig=new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
				 ListSelectionModel lsm = list.getSelectionModel();
				 int firstSelected = lsm.getMinSelectionIndex();
				 int lastSelected = lsm.getMaxSelectionIndex();
				 int isSelect = list.getSelectedIndex();
				 if (isSelect!= -1) {listModel.removeRange(firstSelected, lastSelected);}
				 int size = listModel.size(); 
				 if (size== 0) {
					 btDelete.setEnabled(false);
					btUp.setEnabled(false);
					btDown.setEnabled(false);
				 }else{
					 // Example: with five rows and rows 3 to 4 selected, removal leaves three
					 // rows, firstSelected 3 equals the size, so row 2 is selected.
					 if (firstSelected== listModel.getSize()) { firstSelected--;}
					 list.setSelectedIndex(firstSelected);
				 }
		 }
	};
	/**
	 * Moves the selected row one place up or down by swapping it with its neighbour, keeping it
	 * selected and scrolled into view; the first row cannot go up and the last cannot go down.
	 */
	ActionListener updownDataConfig=new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
			 int moveMe = list.getSelectedIndex();
			 if (moveMe != -1) {
				if(e.getActionCommand().equals("UP")){
					if (moveMe != 0) {
						// Example: selected row 2 moving up swaps with row 1, then row 1 is
						// selected.
						swap(moveMe, moveMe-1);
						list.setSelectedIndex(moveMe-1);
						list.ensureIndexIsVisible(moveMe-1);
					}
				}else{
					if (moveMe != listModel.getSize()-1) {
				    	swap(moveMe, moveMe+1);
				    	list.setSelectedIndex(moveMe+1);
				    	list.ensureIndexIsVisible(moveMe+1);
				    }
				}
			 }
		 	 
		 }
	};
	
}
