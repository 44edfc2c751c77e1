package de.dorsaTra.boards;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
* Utility class for intense use of internationalizable GUI components.
* <p />
* This class ensures that all components are set to the current language
* settings, and offers methods for creating the most used components.
* It provides a global access method because the internationalization method
* should be uniform across the whole application. Only <b>one</b> user interface
* factory instance should exist at any time in the application.
* <p />
* A resource bundle of the current language settings has to be attached by
* {@link #switchProperties(java.util.Properties)}.
* <p />
* Each UI component using this factory will have two new properties caused
* by the internationalization. However, these might still be empty:
* <br /><b>key.text</b> = key for the text of the component
* <br /><b>key.tooltip</b> = key for the tooltip of the component
* <br />
*/
public class UIFactory {

  // Size for all icons
  private final static int ICON_SIZE = 12;
  // The default color for a radio button
  private final static Color DEFAULT_RADIO_BUTTON_COLOR
      = ColorSource.getColor(6);
  // The default color for a checkbox
  private final static Color DEFAULT_CHECK_BOX_COLOR
      = ColorSource.getColor(6);

  // Factory that generates bullet-images
  private final static ImageFactory BULLET_IMAGES = new BulletImageFactory();

  // Factory that generates square-images
  private final static ImageFactory SQUARE_IMAGES = new SquareImageFactory();

  // Global reference to the uniform user interface
  private static UIFactory theInstance = new UIFactory();

  /** The default properties that are set if no current bundle is set. */
  private static Properties defaultBundle;

  // The bullet icon. This icon is used unless buttons are in a different state
  private static ImageIcon grayBulletIcon;

  // The square icon. This icon is used unless buttons are in a different state
  private static ImageIcon graySquareIcon;

  // The basic font for uniform interface
  private static Font baseFont;

  // The default buttonFont
  private static Font buttonFont;

  // The default labelFont
  private static Font labelFont;

  static {
    // Make buttonIcons only one time
    BufferedImage image = BULLET_IMAGES.getImage(ICON_SIZE,
                                                 ICON_SIZE,
                                                 ColorSource.getColor(1));
    // Static initializers run in textual order, so BULLET_IMAGES and SQUARE_IMAGES are already set
    // when this block runs. Keep this block below them.
    grayBulletIcon = new ImageIcon(image);
    image = SQUARE_IMAGES.getImage(ICON_SIZE,
                                   ICON_SIZE,
                                   ColorSource.getColor(1));
    graySquareIcon = new ImageIcon(image);
    // Font.createFont yields a 1-point font, so the loaded font is only a template. The real sizes
    // come from deriveFont below: 16 for buttons and 18 for labels.
    baseFont = Util.loadFont("FH1051.TTF");
    buttonFont = baseFont.deriveFont(Font.PLAIN, 16f);
    labelFont  = baseFont.deriveFont(Font.PLAIN, 18f);
  }

  // Each UI component uses the current language file.
  private Properties currentBundle;

  // UI components register themselves for getting notified on language change.
  private Hashtable instanceList = new Hashtable();

  /**
  * Disallow the creation of factories. There should only be one created
  * in the global {@link #theInstance} variable.
  */
  private UIFactory() {
  }

  /**
  * Set the default language resource bundle. This bundle will be used for
  * setting the initial language if there is no current bundle set.
  */
  public static void setDefaultProperties(Properties bundle) {
    // This bundle is read only while no current bundle is set. setTextAndMnemonic compares against
    // this exact object to decide whether '*'-marked buttons are disabled.
    defaultBundle = bundle;
  }

  /**
  * The one and only UI factory instance should exist during the life-time
  * of the application. There is no other way to access this instance.
  */
  public static UIFactory getInstance() {
    // The instance is created when the class is initialized, so every caller shares one registry
    // and one current bundle.
    return theInstance;
  }

  /**
  * Register an instance that is Internationalizable and currently built.
  * The registered instance will get notifications about any language changes
  * by the factory. The name of the instance should be unique. However, this
  * depends on the kind of the instance. It should be unique within this factory.
  * This identifier is added to the bundle searches and is visible for the
  * programmers when the text is shown or the tooltip is displayed.
  */
  public void register(Internationalizable instance, String name) {

    /* Set the initial language bundle values according to current bundle
     * or default bundle.
     */
    Properties bundle = currentBundle;
    // Until switchProperties is first called, new components take their strings from the default
    // bundle.
    if( bundle == null ) {
      bundle = defaultBundle;
    }

    // The name is the key prefix for "name.text" and "name.tooltip", so it must be set before the
    // strings are read. It is set even when the duplicate check below throws.
    instance.setName(name);
    // A name stays taken for the life of the factory, because entries are never removed, even
    // after the referent has been cleared.
    if( instanceList.containsKey(name) ) {
      throw new RuntimeException("Name of new UI component already registered. Component names have to be unique.");
    } else {
      // Soft references are used for registered UI components.
      SoftReference reference = new SoftReference(instance);
      // The soft reference lets a component that is no longer used elsewhere be reclaimed under
      // memory pressure instead of being held by this table.
      instanceList.put(name, reference);
      // Register the instance and set current language settings.
      instance.setInternationalStrings(bundle);
    }
  }

  /**
  * Switch the UI strings to the new bundle given in parameter.
  * <p />
  * @param newBundle    The new currently active language bundle
  */
  public void switchProperties(final Properties newBundle) {

    // The bundle is stored first, so components registered later also start with it.
    this.currentBundle = newBundle;
    Enumeration elements = instanceList.elements();
    SoftReference reference;
    while( elements.hasMoreElements() ) {
      reference = (SoftReference)elements.nextElement();
      // Gets are needed because of soft references
      if( reference != null ) {
        // get() returns null once the garbage collector has cleared the referent.
        Internationalizable instance = (Internationalizable)reference.get();
        if( instance != null ) {
          instance.setInternationalStrings(currentBundle);
        }
      }
    } // while
  }

  /**
  * Create and register an internationalizable label. The name of this
  * instance has to be unique. This is checked when registering the
  * instance. The name should be self-explaining to allow
  * easy editing of strings and  the source code.
  */
  public JLabel makeLabel(String instanceName) {
    // Labels get the 18-point font and plain text, with no mnemonic or tooltip handling.
    JLabel label = new HiresLabel(this);
    label.setFont(labelFont);
    register((Internationalizable)label, instanceName);
    return label;
  }

  /**
  * Set the tooltip of the given component to the given flat name of the
  * component. The given bundle has to have the tooltip registered as
  * "<i>flatname</i>.tooltip" and the given component has to be registered.
  */
  static final void setTooltip(final JComponent component,
                               final Properties bundle,
                               final String flatname) {

    // An empty value leaves any earlier tooltip in place.
    final String toolTipText = bundle.getProperty(flatname + ".tooltip");
    if( toolTipText.length() > 0 ) {
      component.setToolTipText(toolTipText);
    }
  }

  /**
  * Return the mnemonics for the text of an internationalizable UI component.
  * Field "&" stands for the mnemonics.
  */
  private static final char getMnemonics(final String text) {
    // '\0' means no mnemonic, and callers test for a value above zero.
    char mnemonics = '\0';
    int sign = text.indexOf('&');
    if (sign != -1) {
      // Only the first '&' counts. The next character, upper-cased, becomes the mnemonic, so
      // "Sa&ve" gives 'V'.
      mnemonics = text.charAt(sign + 1);
      mnemonics = Character.toUpperCase(mnemonics);
    }
    return mnemonics;
  }

  /**
  * Delete the mnemonic sign from the text of an internationalizable component.
  */
  private static final String deleteMnemonic(final String text) {
    String trimmedText = text;
    int sign = text.indexOf('&');
    if( sign != -1 ) {
      // Only the first '&' is removed, so "Sa&ve" becomes "Save".
      trimmedText = text.substring(0, sign).concat(text.substring(sign + 1));
    }
    return trimmedText;
  }

  /**
  * Read the language resource bundle string for the button text and
  * set the string. Additionally, the native mnemonics are handled if
  * the text contains the preceeding '&' character.
  * The bundle has to have the text registered as
  * "<i>flatname</i>.text" and the componet has to be registered.
  */
  static final void setTextAndMnemonic(final AbstractButton b,
                                       final Properties bundle,
                                       final String flatname) {

    String text = bundle.getProperty(flatname + ".text");
    // An empty value keeps the button's current text, mnemonic and enabled state.
    if( text.length() > 0 ) {
      char mnemonics;
      // A leading '*' marks a button as unavailable, and the marker is always stripped. The button
      // is disabled only when the bundle is the very default bundle object, since this is a
      // reference comparison. For example, "*&Quit" shows "Quit" with mnemonic 'Q'.
      if( text.charAt(0) == '*' ) {
        // This is a disabled button
        text = text.substring(1);
        if( bundle == defaultBundle ) {
          // Disable buttons in default skin
          b.setEnabled(false);
        }
      }
      mnemonics = getMnemonics(text);
      if( mnemonics > 0 ) {
        b.setMnemonic(mnemonics);
        // The '&' is removed only after the mnemonic has been read from it.
        text = deleteMnemonic(text);
      }
      b.setText(text);
    }
  }

  /**
  * Create a new button with all important settings. The button is added
  * to the uniform GUI and the internationalized text is eventually read
  * by the internationalization.
  */
  public JButton makeButton(String instanceName, Color aColor) {
    HiresButton button = new HiresButton(this);
    button.setFont(buttonFont);

    // A new coloured bullet is built on each call and serves as both the rollover and the selected
    // icon. The shared gray bullet is the normal icon.
    BufferedImage image = BULLET_IMAGES.getImage(ICON_SIZE, ICON_SIZE, aColor);
    ImageIcon imageIcon = new ImageIcon(image);
    button.setBackground(Color.lightGray);
    button.setRolloverIcon(imageIcon);
    button.setRolloverEnabled(true);
    button.setSelectedIcon(imageIcon);
    // With no disabled icon set, Swing derives one from the normal icon.
    button.setDisabledIcon(null);
    button.setIcon(grayBulletIcon);
    // Registration comes last so the strings land on a fully configured button. It throws if the
    // name is already taken.
    register(button, instanceName);
    return button;
  }

  /**
  * Create a new radio button with all important settings. The button is added
  * to the uniform GUI and the internationalized text is eventually read
  * by the internationalization.
  */
  public JRadioButton makeRadioButton(String name) {
    HiresRadioButton button = new HiresRadioButton(this);
    button.setFont(buttonFont);
    // Radio buttons use a fixed default colour for the selected icon, with an empty border of 4
    // pixels vertically and 20 pixels horizontally.
    BufferedImage image = BULLET_IMAGES.getImage(ICON_SIZE, ICON_SIZE, DEFAULT_RADIO_BUTTON_COLOR);
    ImageIcon imageIcon = new ImageIcon(image);
    button.setSelectedIcon(imageIcon);
    button.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
    button.setIcon(grayBulletIcon);
    register(button, name);
    return button;
  }

  /**
  * Create a new checkbox button with all important settings.
  * The button is added to the uniform GUI and the internationalized text
  * is eventually read by the internationalization.
  */
  public JCheckBox makeCheckBox(String name) {
    HiresCheckBox checkBox = new HiresCheckBox(this);
    checkBox.setFont(buttonFont);
    // Same layout as the radio button, but with square icons in place of bullets.
    BufferedImage image = SQUARE_IMAGES.getImage(ICON_SIZE, ICON_SIZE, DEFAULT_CHECK_BOX_COLOR);
    ImageIcon imageIcon = new ImageIcon(image);
    checkBox.setSelectedIcon(imageIcon);
    checkBox.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
    checkBox.setIcon(graySquareIcon);
    register(checkBox, name);
    return checkBox;
  }
}
