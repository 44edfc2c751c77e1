/*
 * Swing label that paints with antialiasing on and reads only its text from the bundle, under the
 * component name plus ".text". Unlike the buttons, it sets no mnemonic or tooltip.
 */
package de.dorsaTra.boards;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Properties;

import javax.swing.JLabel;

/**
* Label that is drawn smoothly.
*/
class HiresLabel
extends JLabel
implements Internationalizable {

  private final UIFactory factory;

  HiresLabel(UIFactory factory) {
    this.factory = factory;
  }

  /** Set the hardcoded strings of this label. */
  public void setInternationalStrings(Properties bundle) {
    // The '&' and '*' markers are not processed here, so they appear as written.
    setText(bundle.getProperty(getName() + ".text"));
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_SPEED);
    super.paintComponent(g);
  }
}
