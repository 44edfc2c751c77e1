/*
 * Checks how UIFactory sets a button's text from a Properties bundle, using an ampersand for the
 * mnemonic and a star for disabling.
 */
package de.dorsaTra.boards;

import static org.junit.Assert.*;

import java.util.Properties;

import javax.swing.JButton;

import org.junit.Test;

public class UIFactoryTest
{
   @Test
   public void ampersandMarksTheMnemonicAndStarDisablesInTheDefaultBundleOnly()
   {
      Properties bundle = new Properties();
      bundle.setProperty("Quit.text", "*Sa&ve");
      UIFactory.setDefaultProperties(bundle);
      JButton b = new JButton();

      // The markers in *Sa&ve are stripped to give Save, the letter after the ampersand becomes
      // mnemonic V, and the star disables the button.
      UIFactory.setTextAndMnemonic(b, bundle, "Quit");
      assertEquals("Save", b.getText());
      assertEquals('V', b.getMnemonic());
      assertFalse(b.isEnabled());

      Properties other = new Properties();
      other.setProperty("Quit.text", "*&Quit");
      b = new JButton();
      // The same star in a bundle other than the default leaves the button enabled.
      UIFactory.setTextAndMnemonic(b, other, "Quit");
      assertEquals("Quit", b.getText());
      assertEquals('Q', b.getMnemonic());
      assertTrue(b.isEnabled());

      other.setProperty("Quit.text", "");
      // With an empty value the button still shows Quit afterwards.
      UIFactory.setTextAndMnemonic(b, other, "Quit");
      assertEquals("Quit", b.getText());
   }
}
