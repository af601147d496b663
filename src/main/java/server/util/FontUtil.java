/*
 * Supplies fixed AWT fonts for screen use and loads TrueType files as iText BaseFonts for PDF
 * output. getPathFont picks the Windows fonts folder from the WINDIR environment variable,
 * otherwise the fixed pathFonts path. getFontTitle and getFontColumn try that folder first, retry
 * pathFonts only on an IOException, and return null if loading still fails.
 */
package server.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Font;
import java.io.IOException;

public class FontUtil {
	public final static Font fontBOLD14 = new Font("Microsoft Sans Serif", Font.BOLD, 14);
	public final static Font fontBOLD16 = new Font("Microsoft Sans Serif", Font.BOLD, 16);
	public final static Font fontNormal14 = new Font("Microsoft Sans Serif", Font.PLAIN, 14);
	public final static Font fontNormal16 = new Font("Microsoft Sans Serif", Font.PLAIN, 16);

	public final static Font monoNormal14 = new Font("monospaced", Font.PLAIN, 14);

	public static String pathFonts 	= "/server/fonts/";
	public static String tahoma 	= "tahoma.ttf";
	public static String cordia 	= "cordia.ttf";

	/**
	 * For WINDIR " C:\Windows " the result is "C:\Windows\Fonts\"; an unset or blank value falls
	 * back to pathFonts.
	 */
	public static String getPathFont() {
		String path = System.getenv("WINDIR");
		if (path != null && !path.trim().equals("")) {
			path = path.trim() + "\\Fonts\\";
		} else {
			path = pathFonts;
		}
		return path;
	}

	public static BaseFont getFontTitle() {
		BaseFont bf = null;
		try {
			// IDENTITY_H with EMBEDDED writes the font into the PDF with Unicode glyph encoding; a
			// DocumentException is not retried, so bf stays null.
			bf = BaseFont.createFont(getPathFont() + tahoma, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			try {
				bf = BaseFont.createFont(pathFonts + tahoma, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			} catch (DocumentException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return bf;

	}

	public static BaseFont getFontColumn() {
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont(getPathFont() + cordia, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only a read failure such as a missing file leads to the second try with pathFonts.
			try {
				bf = BaseFont.createFont(pathFonts + cordia, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			} catch (DocumentException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return bf;

	}

}
