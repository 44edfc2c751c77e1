package de.dorsaTra.boards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutWindow extends JDialog implements Internationalizable
{
   private String name;

   public void setInternationalStrings(Properties prop)
   {
      // Keys are the registered name plus a suffix, so with "About" the caption comes from
      // "About.caption"; pack refits the dialog to the new image size.
      setTitle(prop.getProperty(getName() + ".caption"));
      imageLabel.setIcon(Util.loadImageIcon(prop.getProperty(getName() + ".image")));
      pack();
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * Field initializers run after super(...) and before the constructor body, so this label
    * already exists when register calls setInternationalStrings.
    */
   JLabel imageLabel = new JLabel();

   public AboutWindow(Frame parent)
   {
      super(parent, true);

      UIFactory f = UIFactory.getInstance();
      f.register(this, "About");
      JLabel lversion = f.makeLabel("About.Version");
      JLabel lcopyright = f.makeLabel("About.Copyright");

      getContentPane().setLayout(new BorderLayout());
      getContentPane().setFont(new Font("Monospaced", Font.PLAIN, 14));
      setBackground(Color.lightGray);

      imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      getContentPane().add("Center", imageLabel);
      JPanel pan = new JPanel();
      pan.setLayout(new BorderLayout());
      lversion.setHorizontalAlignment(SwingConstants.CENTER);
      pan.add("North", lversion);
      imageLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
      lcopyright.setHorizontalAlignment(SwingConstants.CENTER);
      pan.add("South", lcopyright);
      getContentPane().add("South", pan);

      pack();
      Util.centerComponent(parent, this);
      setResizable(false);
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      // The dialog is modal, so this call blocks and the constructor returns only after the dialog
      // is closed, which also disposes it.
      setVisible(true);
   }
}
