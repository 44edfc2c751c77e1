package de.dorsaTra.boards;

import java.awt.Color;

/**
 * The fixed palette of the stones. Index 1 is the gray of unselected icons, index 6 the colour of
 * selected radio buttons and check boxes.
 */
public class ColorSource
{
   private static final Color[] COLORS =
   {
      new Color(220, 20, 20),     // red
      new Color(96, 96, 96),      // gray
      new Color(30, 60, 220),     // blue
      new Color(20, 150, 20),     // green
      new Color(250, 220, 0),     // yellow
      new Color(210, 0, 210),     // magenta
      new Color(240, 120, 0),     // orange
      new Color(0, 200, 210),     // cyan
      new Color(120, 60, 10),     // brown
      Color.white,
      Color.black,
      new Color(255, 150, 190),   // pink
      new Color(100, 30, 150)     // purple
   };

   private static final ColorSource theInstance = new ColorSource();

   private ColorSource()
   {
   }

   public static ColorSource getInstance()
   {
      return theInstance;
   }

   public static Color getColor(int c)
   {
      return COLORS[c];
   }
}
