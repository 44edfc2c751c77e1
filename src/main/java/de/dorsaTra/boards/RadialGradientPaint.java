/*
 * A Paint that supplies a radial gradient: it checks the radius and reports transparency from the
 * two colours. For each rendering it creates a RadialGradientContext with the centre and radius
 * mapped into device space.
 */
package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class RadialGradientPaint
	implements Paint
{
	private Point2D startPoint;
	private Point2D radius;
	private Color   startColor;
	private Color   endColor;

	public RadialGradientPaint (Point2D startPoint, Point2D radius,
				Color startColor, Color endColor) {
		if (radius.distance (0,0) <= 0)
			throw new IllegalArgumentException ("Radius must be greater than 0.");
		this.startPoint = startPoint;
		this.startColor = startColor;
		this.radius = radius;
		this.endColor = endColor;
	}

	public int getTransparency () {
		// Both alphas are at most 255, so the AND is 255 only when both colours are fully opaque,
		// and any other pair reports TRANSLUCENT.
		int alpha = startColor.getAlpha () &
			endColor.getAlpha ();
		return (alpha == 255) ? OPAQUE : TRANSLUCENT;
	}

	public PaintContext createContext (ColorModel model,
					Rectangle deviceBounds,
					Rectangle2D userBounds,
					AffineTransform transform, /* from Graphics2D */
					RenderingHints hints) {
		Point2D transformedPoint = transform.transform (startPoint, null);
		// deltaTransform applies scale and rotation but not translation, because the radius is a
		// length vector rather than a position.
		Point2D transformedRadius = transform.deltaTransform (radius, null);
		return new RadialGradientContext (transformedPoint, transformedRadius,
			startColor, endColor);
	}
}
