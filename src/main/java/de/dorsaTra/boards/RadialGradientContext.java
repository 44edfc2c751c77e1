/*
 * Computes the pixels for a radial gradient, where each pixel's colour blends linearly from the
 * start colour at the centre to the end colour at the radius length and beyond.
 */
package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class RadialGradientContext
	implements PaintContext
{
	protected   Point2D startPoint;
	protected   Point2D radius;
	protected   Color         startColor;
	protected   Color         endColor;


	public RadialGradientContext (Point2D startPoint,
				Point2D radius, Color startColor, Color endColor) {
		this.startPoint = startPoint;
		this.startColor = startColor;
		this.radius = radius;
		this.endColor = endColor;
	}

	public void dispose () {
		// no-op
	}

	public ColorModel getColorModel () {
		return ColorModel.getRGBdefault ();
	}

	public Raster getRaster (int x, int y, int w, int h) {
		WritableRaster raster = getColorModel ().createCompatibleWritableRaster (w, h);
		int[] data = new int[w*h*4];
		for (int j=0; j<h; j++) {
			for (int i=0; i<w; i++) {
				// x and y are in device space and the centre was already transformed, so the
				// distance is measured from the pixel position x+i, y+j.
				double distance = startPoint.distance (x+i, y+j);
				// The radius is a vector whose length sets where ratio reaches 1, and ratio is
				// clamped there so pixels outside keep the end colour.
				double maxDistance = radius.distance (0, 0);
				double ratio = distance/maxDistance;
				if (ratio > 1.0)
					ratio = 1.0;
				int base = (j* w + i)*4;
				// There are four samples per pixel, in the default RGB model's band order red,
				// green, blue, alpha; for example, red going from 255 to 0 at ratio 0.5 gives
				// (int) 127.5 = 127.
				data[base+0] = (int) (startColor.getRed ()   + ratio * (endColor.getRed ()   - startColor.getRed ()));
				data[base+1] = (int) (startColor.getGreen () + ratio * (endColor.getGreen () - startColor.getGreen ()));
				data[base+2] = (int) (startColor.getBlue ()  + ratio * (endColor.getBlue ()  - startColor.getBlue ()));
				data[base+3] = (int) (startColor.getAlpha () + ratio * (endColor.getAlpha () - startColor.getAlpha ()));
			}
		}

		raster.setPixels (0, 0, w, h, data);
		return raster;
	}
}
