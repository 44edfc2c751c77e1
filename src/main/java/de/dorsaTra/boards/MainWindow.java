package de.dorsaTra.boards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The main window: the board with its buttons. Starts the game.
 */
public class MainWindow
   extends JFrame
   implements Internationalizable, ActionListener
{
   /**
    * The language bundles, indexed by PreferencesModel.language: 0 German, 1 English.
    */
   private static final String[] BUNDLES =
   {
      "German.properties", "English.properties"
   };

   private String name;
   private String preferencesCaption;
   private PreferencesModel prefs;
   private Board board;
   private AboutWindow aboutWindow;
   private JButton newGameButton;
   private JButton preferencesButton;
   private JButton aboutButton;

   public void setInternationalStrings(Properties prop)
   {
      setTitle(prop.getProperty(getName() + ".caption"));
      preferencesCaption = prop.getProperty(getName() + ".Preferences.caption");
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public MainWindow(PreferencesModel prefs)
   {
      this.prefs = prefs;

      UIFactory f = UIFactory.getInstance();
      f.register(this, "Main");

      board = new Board();
      board.prefsChanges(prefs, true);
      board.newGame();

      newGameButton = f.makeButton("NewGameButton", ColorSource.getColor(3));
      preferencesButton = f.makeButton("PreferencesButton", ColorSource.getColor(2));
      aboutButton = f.makeButton("AboutButton", ColorSource.getColor(0));
      JPanel buttons = new JPanel();
      buttons.add(newGameButton);
      buttons.add(preferencesButton);
      buttons.add(aboutButton);
      newGameButton.addActionListener(this);
      preferencesButton.addActionListener(this);
      aboutButton.addActionListener(this);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add("Center", board);
      getContentPane().add("South", buttons);

      // The highscore is saved before the default close operation ends the program.
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            board.saveHighscore();
         }
      });
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setResizable(false);
      pack();
      Util.centerComponent(this);
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == newGameButton)
         board.newGame();
      else if (e.getSource() == preferencesButton)
         showPreferences();
      else if (aboutWindow == null)
         aboutWindow = new AboutWindow(this);
      else
         // The dialog's names stay registered in the factory, so the same dialog is shown again.
         aboutWindow.setVisible(true);
   }

   /**
    * A new grid size or level starts a new game; any other change keeps the game and redraws it.
    */
   private void showPreferences()
   {
      PreferencesPanel panel = PreferencesPanel.getInstance();
      panel.setPreferences(prefs);

      if (JOptionPane.showConfirmDialog(this, panel, preferencesCaption,
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
         return;

      PreferencesModel model = panel.getPreferences();

      if (model.hasSameValues(prefs))
         return;

      model.save();

      if (model.language != prefs.language)
         UIFactory.getInstance().switchProperties(Util.loadProperties(BUNDLES[model.language]));

      boolean restart = model.needsRestart(prefs);
      board.prefsChanges(model, restart);

      if (restart)
         board.newGame();

      prefs = model;
      // The board's preferred size follows the new grid and tile size.
      board.invalidate();
      pack();
      repaint();
   }

   public static void main(String[] args)
   {
      PreferencesModel prefs = new PreferencesModel();
      prefs.load();
      // Components take their strings from this bundle when they register.
      UIFactory.setDefaultProperties(Util.loadProperties(BUNDLES[prefs.language]));

      SplashScreen splash = new SplashScreen("Splash.gif");
      MainWindow window = new MainWindow(prefs);
      window.setVisible(true);
      splash.dispose();
   }
}
