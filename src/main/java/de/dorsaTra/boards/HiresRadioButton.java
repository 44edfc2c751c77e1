package de.dorsaTra.boards;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Properties;

import javax.swing.JRadioButton;

/**
* Radio button that is drawn smoothly.
*/
class HiresRadioButton
extends JRadioButton
implements Internationalizable {

  private final UIFactory factory;

  HiresRadioButton(UIFactory factory) {
    this.factory = factory;
  }

  public void paintComponent(Graphics g) {
    // The hints are set before super.paintComponent so that the bullet icon and the text are drawn
    // antialiased.
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_SPEED);
    super.paintComponent(g);
  }

  /**
  * Set the hardcoded strings of this radio button
  * like text and mnemonics and tooltips.
  */
  public void setInternationalStrings(Properties bundle) {
    // The registered name is the key prefix. This reads "name.text", with '*' and '&' handling,
    // and "name.tooltip".
    String flatname = getName();
    UIFactory.setTextAndMnemonic(this, bundle, flatname);
    UIFactory.setTooltip(this, bundle, flatname);
  }
}
