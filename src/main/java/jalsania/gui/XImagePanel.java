/*
 * Draws one image on a panel with no layout manager, loaded from a class-path resource or passed
 * in directly. The image is drawn at the margin offset and scaled to imageW by imageH, which start
 * as the loaded image's own size, and the panel is fixed at that size plus addW and addH.
 */
package jalsania.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class XImagePanel extends JPanel {
	private Image image;
    int marginX;
    int marginY;
    int addW;
    int addH;
    
    int imageW;
    int imageH;

    public XImagePanel() {
        this.setLayout(null);
    }

    public XImagePanel(String img) {
        this(img, 0, 0, 0, 0);
    }

    public XImagePanel(String img, int addW, int addH, int marginX, int marginY) {
        this.image = new ImageIcon(this.getClass().getResource(img)).getImage();
        this.marginX = marginX;
        this.marginY = marginY;
        this.addW = addW;
        this.addH = addH;

        imageW = image.getWidth(null);
        imageH = image.getHeight(null);
        
        // Preferred, minimum, maximum and current size are all set to the same value, so a 100x50
        // image with addW 20 and addH 10 gives a fixed 120x60 panel.
        Dimension size = new Dimension(image.getWidth(null) + addW, image.getHeight(null) + addH);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setSize(size);
        setLayout(null);
    }

    public void setImagePicture(String img) {
        this.image = new ImageIcon(this.getClass().getResource(img)).getImage();
        this.repaint();
    }

    public void setImagePicture(Image img) {
        this.image = img;
        this.repaint();
    }
    
    public void clearImagePicture(){
        this.image = null;
        this.repaint();
    }
    
    /**
     * Changes only the size used by the next paint, because no repaint is requested here.
     */
    public void setImageSize(int w, int h) {
        this.imageW = w;
        this.imageH = h;
    }

    public void paintComponent(Graphics g) {
        g.drawImage(this.image, this.marginX, this.marginY,imageW,imageH,null);
    }
}
