/*
 * Shows an image in an undecorated frame centred on the screen. The constructor loads the image,
 * sizes the frame to it through the canvas's preferred size and makes the frame visible at once.
 */
package de.dorsaTra.boards;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class SplashScreen extends Frame {
	public SplashScreen(String nameGif) {
		this.setUndecorated (true);
		ImageIcon ii = Util.loadImageIcon(nameGif);
		add(new ImageCanvas(this, ii.getImage()));
		pack();
		Util.centerComponent(this);
		setVisible(true);
	}
	static class ImageCanvas extends Canvas {
		private final SplashScreen splashScreen;
		Image image;
		Dimension dim;
		public ImageCanvas(SplashScreen splashScreen, Image image) {
			this.splashScreen = splashScreen;
			this.image = image;
			// The preferred size is fixed at construction from the image's dimensions, and pack
			// then uses it for the frame.
			dim = new Dimension(image.getWidth(this), image.getHeight(this));
		}
		public void paint(Graphics g) {
			g.drawImage(image, 0, 0, this);
		}
		public Dimension getPreferredSize() {
			return dim;
		}
	}
}
