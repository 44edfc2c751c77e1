/*
 * Draws a stone as a filled rectangle that covers the whole ARGB image of the requested size.
 */
package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class SquareImageFactory
	extends ImageFactory
{

	@Override
	public BufferedImage getImage (int width, int height, Color color, boolean onBoard) {
		BufferedImage image = new BufferedImage (width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics ();
		{
			g.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint (RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_SPEED);

			Rectangle2D.Double r = new Rectangle2D.Double (0, 0, width, height);

			if (onBoard) {
				// On the board the fill is a gradient from light grey at the top-left corner to
				// the stone colour at two thirds of the width and height, using integer division,
				// so a width of 30 gives 20; past that point the non-cyclic gradient stays at the
				// stone colour.
				g.setPaint (new GradientPaint (
					new Point2D.Double (0, 0), new Color (240, 240, 240),
					new Point2D.Double (2*width/3, 2*height/3),
					color));
			} else {
				// Off the board the square is one flat colour.
				g.setColor (color);
			}
			g.fill (r);
		}
		g.dispose ();
		return image;
	}
}
