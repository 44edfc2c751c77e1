package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.image.BufferedImage;

public abstract class ImageFactory
{
	/** onBoard draws the shaded stone of the board, else the plain one of an icon */
	public abstract BufferedImage getImage (int width, int height, Color color, boolean onBoard);

	public BufferedImage getImage (int width, int height, Color color) {
		return getImage (width, height, color, false);
	}
}
