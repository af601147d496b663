package com.imgGIF;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*
 * Shows the image (an animated GIF keeps running) found at the given class-path name.
 */
public class ImgLoading extends JLabel {

	public ImgLoading(String pathImage) {
		super("", SwingConstants.CENTER);
		URL url = getClass().getResource(pathImage);
		if (url != null) {
			setIcon(new ImageIcon(url));
		} else {
			System.err.println("Couldn't find image file: " + pathImage);
		}
	}
}
