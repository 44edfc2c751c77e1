package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class BulletImageFactory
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

			Ellipse2D.Double e = new Ellipse2D.Double (0, 0, width, height);

			if (onBoard) {
				// Light spot at a third of width and height; the radius (width/2, height/2) reaches
				// the full color just short of the far edge.
				g.setPaint (new RadialGradientPaint (
					new Point2D.Double (width/3, height/3),
					new Point2D.Double (width/2, height/2),
					new Color (240, 240, 240), color));
			} else {
				g.setColor (color);
			}
			g.fill (e);
		}
		g.dispose ();
		return image;
	}
}
