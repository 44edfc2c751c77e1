/*
 * Swing button that turns on antialiasing before its standard painting and takes its text,
 * mnemonic and tooltip from a Properties bundle. The bundle keys are built from the component
 * name, which UIFactory.register sets before calling setInternationalStrings.
 */
package de.dorsaTra.boards;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Properties;

import javax.swing.JButton;

/**
* Button that is drawn smoothly.
*/
class HiresButton
extends JButton
implements Internationalizable {

  private final UIFactory factory;

  HiresButton(UIFactory factory) {
    this.factory = factory;
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_SPEED);
    // The hints are set first so that the inherited painting runs with them.
    super.paintComponent(g);
  }

  /**
  * Set the hardcoded strings of this button
  * like text and mnemonics and tooltips.
  */
  public void setInternationalStrings(Properties bundle) {
    String flatname = getName();
    UIFactory.setTextAndMnemonic(this, bundle, flatname);
    UIFactory.setTooltip(this, bundle, flatname);
  }
}
