package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.Image;
import java.util.Hashtable;

/**
 * The stone images of one board size. Each colour is drawn once and kept, since Board asks for it
 * on every paint.
 */
public class ImageSource
{
   private int size;
   private ColorSource cs;
   private ImageFactory fact;
   private boolean d3effects;
   private Hashtable images = new Hashtable();

   public ImageSource(int size, ColorSource cs, ImageFactory fact, boolean d3effects)
   {
      this.size = size;
      this.cs = cs;
      this.fact = fact;
      this.d3effects = d3effects;
   }

   public int getWidth()
   {
      return size;
   }

   public int getHeight()
   {
      return size;
   }

   public Image getImage(int c)
   {
      Integer key = Integer.valueOf(c);
      Image image = (Image)images.get(key);

      if (image == null)
      {
         Color color = cs.getColor(c);
         image = fact.getImage(size, size, color, d3effects);
         images.put(key, image);
      }

      return image;
   }
}
