package de.dorsaTra.boards;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
* General utility class containing general methods.
* <p />
* It contains lookup methods for language resources and for image sources.
* Util must not depend on any other of the application classes.
* <p />
*/
public abstract class Util {

  /**
  * Center the component in the center of the screen.
  */
  public static final void centerComponent(final Component component) {

    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    final Dimension componentSize = component.getSize();

    // The component is centred on the whole screen, not on any frame. A screen 1024 wide and a
    // component 200 wide give x = 412.
    component.setLocation(new Point((screenSize.width - componentSize.width) / 2,
                                    (screenSize.height - componentSize.height) / 2));
  }

  /**
  * Center the component in the center of the given frame.
  * The component is moved back inside the screen area where it would
  * otherwise cross a screen border.
  */
  public static final void centerComponent(final Frame frame,
                                           final Component component) {

    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    final Dimension frameSize = frame.getSize();
    final Dimension componentSize = component.getSize();
    // A frame at x 900 that is 300 wide, with a component 200 wide, gives 950. On a 1024 screen,
    // 950 + 200 exceeds the width, so x becomes 824.
    int xval = frame.getX() + (frameSize.width - componentSize.width) / 2;
    if( xval < 0 ) {
      // < 0 means that the component should be outside on the left border
      xval = 0;
    }
    // This right-border check runs after the left one, so it wins when the component is wider than
    // the screen.
    if( xval + componentSize.width > screenSize.width ) {
      // keep the component inside the right screen border
      xval = screenSize.width - componentSize.width;
    }
    int yval = frame.getY() + (frameSize.height - componentSize.height) / 2;
    if( yval < 0 ) {
      yval = 0;
    }
    // As for x, the bottom check runs last and wins.
    if( yval + componentSize.height > screenSize.height ) {
      // keep the component inside the bottom screen border
      yval = screenSize.height - componentSize.height;
    }

    component.setLocation(new Point(xval, yval));
  }

  /**
  * Create a new image icon taken from this package's images folder.
  * An error is shown in the output by System.out.println.
  */
  public static final ImageIcon loadImageIcon(String shortName) {

    // The leading '/' makes the path absolute from the classpath root rather than relative to this
    // package. A missing image returns null.
    URL url = Util.class.getResource("/Images/" + shortName);
    if( url == null ) {
      System.out.println("Image " + shortName + " nicht gefunden!");
      return null;
    }
    return new ImageIcon(url);
  }

  /**
  * Return an audio clip taken from the static sounds subfolder folder.
  * An error is shown in the output by System.out.println.
  */
  public static final AudioClip loadAudioClip(String shortName) {

    // The path is absolute from the classpath root. A missing sound returns null.
    URL url = Util.class.getResource("/Sounds/" + shortName);
    if( url == null ) {
      System.out.println("Sound " + shortName + " nicht gefunden!");
      return null;
    }
    return Applet.newAudioClip(url);
  }

  /**
  * Return the properties object to an already loaded properties source
  * denoted by the short name. <code>null</code> is returned if the
  * requested resource cannot be found.
  * <p />
  * Messages consisting of the file-name are printed to the output stream
  * when the file is not found or when the file cannot be opened.
  */
  public static final Properties loadProperties(String shortName) {

    Properties bundle = null;
    final String name = "/Properties/" + shortName;
    InputStream input = Util.class.getResourceAsStream(name);
    try {
      bundle = new Properties();
      bundle.load(new BufferedInputStream(input));
      input.close();
    } catch( IOException ioex ) {
      // A read failure returns null rather than a partly loaded bundle.
      System.out.println("Properties " + name + " nicht gefunden!");
      bundle = null;
    }
    return bundle;
  }

  /**
  * Return the font that is included into this library.
  */
  public static final Font loadFont(String shortName) {

    // The path is absolute from the classpath root. A missing font returns null.
    URL url = Util.class.getResource("/Fonts/" + shortName);
    if( url == null ) {
      System.out.println("Font " + shortName + " nicht gefunden!");
      return null;
    }
    Font font = null;
    try( InputStream is = url.openStream() ) {
      // createFont yields a 1-point font, so callers derive the sizes they need.
      font = Font.createFont(Font.TRUETYPE_FONT, is);
    } catch( Exception ex ) {
      // an unreadable font yields null
      font = null;
    }
    return font;
  }
}
