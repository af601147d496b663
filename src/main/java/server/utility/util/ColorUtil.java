/*
 * Holds shared Color constants, given as RGB triples, for borders, panel and menu backgrounds, a
 * wait dialog, disabled text and plain status colors.
 */
package server.utility.util;

import java.awt.Color;

public class ColorUtil {
	/**
	 * Fields are public and not final, so any code can replace a color, and every later reader
	 * then sees the new value.
	 */
	public static Color colorBorderTxt = new Color(127, 157, 185);
	public static Color colorBorderDisable = new Color(184, 207, 229);
	public static Color colorBorderPanel = new Color(0, 45, 150);
	public static Color colorBorderBlue = new Color(122, 138, 153);
	public static Color colorBorderTitle = new Color(208, 208, 191);
	public static Color colorBgPanel = new Color(196, 218, 250);
	public static Color colorBgPanelTitle = new Color(178, 204, 247);
	public static Color colorBgMenuBar = new Color(174, 201, 246);
	public static Color colorBgMenu = new Color(244, 244, 241);
	public static Color colorBgMenuTop = new Color(238, 238, 238);
	public static Color colorBgMenuLeft = new Color(230, 240, 251);
	public static Color colorBgDlgWait = new Color(62, 169, 159);
	public static Color colorFontDisable = new Color(89, 84, 84);
	public static Color colorCrimsone = new Color(132, 20, 19);
	public static Color colorGray = new Color(190, 190, 190);
	/**
	 * Each channel is 251, which is slightly below pure white.
	 */
	public static Color colorWhite = new Color(251, 251, 251);
	public static Color colorRed = new Color(249, 0, 0);
	public static Color colorGrren = new Color(0, 158, 0);
	public static Color colorYellow = new Color(255, 221, 0);
}
