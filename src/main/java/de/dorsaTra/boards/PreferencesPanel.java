/*
 * Provides the single options form where the player chooses level, stone shape, 3D effects,
 * language, grid size and board size. The form is built once from UIFactory components, and each
 * choice is a ButtonGroup of radio buttons, except the 3D check box. setPreferences selects the
 * buttons that match a PreferencesModel's integer codes, and getPreferences reads the selections
 * back into a new model. Both methods use the same codes 0, 1 and 2, so a round trip of valid
 * codes gives equal values.
 */
package de.dorsaTra.boards;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.hs.jfc.FormPanel;

/**
 * Panel for game options.
 *
 */
public class PreferencesPanel
	extends FormPanel
{

	private JLabel         gridSizeLabel;
	private JRadioButton   gridSizeSmall;
	private JRadioButton   gridSizeDefault;
	private JRadioButton   gridSizeLarge;
	private ButtonGroup    gridSize;

	private JLabel         screenSizeLabel;
	private JRadioButton   screenSizeSmall;
	private JRadioButton   screenSizeDefault;
	private JRadioButton   screenSizeLarge;
	private ButtonGroup    screenSize;

	private JLabel         difficultyLevelLabel;
	private JRadioButton   difficultyLevelEasy;
	private JRadioButton   difficultyLevelMedium;
	private JRadioButton   difficultyLevelHard;
	private ButtonGroup    difficultyLevel;

	private JLabel         featureLabel;
	private JRadioButton   balls;
	private JRadioButton   squares;
	private JCheckBox      d3effects;
	private JRadioButton   german;
	private JRadioButton   english;
	private ButtonGroup    stones;
	private ButtonGroup    languages;

	/**
	 * Created lazily by getInstance, so every caller gets the same panel and its selections stay
	 * until setPreferences overwrites them.
	 */
	private static PreferencesPanel theInstance = null;

	public static PreferencesPanel getInstance () {
		if (theInstance == null)
			theInstance = new PreferencesPanel ();
		return theInstance;
	}


	private PreferencesPanel () {
		super (24, 5, 12, 12);
		super.setBorder (BorderFactory.createEmptyBorder (8, 8, 8, 8));
		init ();
	}

	/** returns the chosen preferences */
	public PreferencesModel getPreferences () {
		// A fresh model starts with its field defaults, so a group with no selected button keeps
		// that default, for example level 1 or language 0.
		PreferencesModel model = new PreferencesModel ();
		if (difficultyLevelEasy.isSelected ())
			model.level = 0;
		else if (difficultyLevelMedium.isSelected ())
			model.level = 1;
		else if (difficultyLevelHard.isSelected ())
			model.level = 2;

		if (balls.isSelected ())
			model.stones = 0;
		else if (squares.isSelected ())
			model.stones = 1;

		model.d3effects = d3effects.isSelected ();

		if (german.isSelected ())
			model.language = 0;
		else if (english.isSelected ())
			model.language = 1;

		if (gridSizeSmall.isSelected ()) {
			model.gridSize = 0;
		} else if (gridSizeDefault.isSelected ()) {
			model.gridSize = 1;
		} else if (gridSizeLarge.isSelected ()) {
			model.gridSize = 2;
		}

		if (screenSizeSmall.isSelected ()) {
			model.screenSize = 0;
		} else if (screenSizeDefault.isSelected ()) {
			model.screenSize = 1;
		} else if (screenSizeLarge.isSelected ()) {
			model.screenSize = 2;
		}

		return model;
	}

	public void setPreferences (PreferencesModel model) {
		// A code outside the handled cases selects nothing and leaves the group's previous
		// selection in place.
		switch (model.level) {
		case 0:
			difficultyLevelEasy.setSelected (true);
			break;
		case 1:
			difficultyLevelMedium.setSelected (true);
			break;
		case 2:
			difficultyLevelHard.setSelected (true);
			break;
		}
		switch (model.stones) {
		case 0:
			balls.setSelected (true);
			break;
		case 1:
			squares.setSelected (true);
			break;
		}
		switch (model.language) {
		case 0:
			german.setSelected (true);
			break;
		case 1:
			english.setSelected (true);
			break;
		}
		d3effects.setSelected (model.d3effects);
		switch (model.gridSize) {
		case 0:
			gridSizeSmall.setSelected (true);
			break;
		case 1:
			gridSizeDefault.setSelected (true);
			break;
		case 2:
			gridSizeLarge.setSelected (true);
			break;
		}
		switch (model.screenSize) {
		case 0:
			screenSizeSmall.setSelected (true);
			break;
		case 1:
			screenSizeDefault.setSelected (true);
			break;
		case 2:
			screenSizeLarge.setSelected (true);
			break;
		}
	}

	private void init () {
		// Each component is created through the shared UIFactory from a text key.
		UIFactory factory = UIFactory.getInstance ();

		difficultyLevelEasy   = factory.makeRadioButton("LevelEasy");
		difficultyLevelMedium = factory.makeRadioButton("LevelMedium");
		difficultyLevelHard   = factory.makeRadioButton("LevelHard");

		// The group makes the three level buttons mutually exclusive, so the if-else chain in
		// getPreferences sees at most one of them selected.
		difficultyLevel = new ButtonGroup ();
		difficultyLevel.add (difficultyLevelEasy);
		difficultyLevel.add (difficultyLevelMedium);
		difficultyLevel.add (difficultyLevelHard);

		add (difficultyLevelLabel = factory.makeLabel ("LevelLabel"), 0, 0);
		FormPanel levelPanel = new FormPanel (0, 0, 12, 5);
		levelPanel.add (difficultyLevelEasy,   1, 1);
		levelPanel.add (difficultyLevelMedium, 2, 1);
		levelPanel.add (difficultyLevelHard,   3, 1);
		addMultiRow (levelPanel, 1, 3, 0);

		balls = factory.makeRadioButton("Balls");
		squares = factory.makeRadioButton("Squares");
		stones = new ButtonGroup ();
		stones.add (balls);
		stones.add (squares);

		// The 3D option is an independent check box and belongs to no group.
		d3effects = factory.makeCheckBox("3DEffect");

		german = factory.makeRadioButton("German");
		english = factory.makeRadioButton("English");
		// Languages form their own group, separate from stones, so picking a language does not
		// clear the stone shape even though both sit in the same row panel.
		languages = new ButtonGroup ();
		languages.add (german);
		languages.add (english);

		add (featureLabel = factory.makeLabel ("FeatureLabel"), 0, 1);
		FormPanel featurePanel = new FormPanel (0, 0, 12, 5);
		featurePanel.add (balls, 1, 1);
		featurePanel.add (squares, 2, 1);
		featurePanel.add (d3effects, 3, 1);
		featurePanel.add (german, 4, 1);
		featurePanel.add (english, 5, 1);
		addMultiRow (featurePanel, 1, 5, 1);


		// Grid buttons are created and laid out from large to small, the reverse of the screen
		// size order below; the codes are still 0 small, 1 default, 2 large.
		gridSizeLarge   = factory.makeRadioButton ("LargeGrid");
		gridSizeDefault = factory.makeRadioButton ("MediumGrid");
		gridSizeSmall   = factory.makeRadioButton ("SmallGrid");

		gridSize = new ButtonGroup ();
		gridSize.add (gridSizeLarge);
		gridSize.add (gridSizeDefault);
		gridSize.add (gridSizeSmall);

		add (gridSizeLabel = factory.makeLabel ("GridSizeLabel"), 6, 0);
		FormPanel gridSizePanel = new FormPanel (0, 0, 12, 5);
		gridSizePanel.add (gridSizeLarge,   1, 1);
		gridSizePanel.add (gridSizeDefault, 2, 1);
		gridSizePanel.add (gridSizeSmall,   3, 1);
		addMultiRow (gridSizePanel, 7, 9, 0);


		screenSizeSmall   = factory.makeRadioButton ("SmallScreen");
		screenSizeDefault = factory.makeRadioButton ("DefaultScreen");
		screenSizeLarge   = factory.makeRadioButton ("LargeScreen");

		screenSize = new ButtonGroup ();
		screenSize.add (screenSizeSmall);
		screenSize.add (screenSizeDefault);
		screenSize.add (screenSizeLarge);

		// This section is labelled with the BoardSizeLabel key but is stored as screenSize in the
		// model.
		add (screenSizeLabel = factory.makeLabel ("BoardSizeLabel"), 6, 1);
		FormPanel screenSizePanel = new FormPanel (0, 0, 12, 5);
		screenSizePanel.add (screenSizeSmall,   1, 1);
		screenSizePanel.add (screenSizeDefault, 2, 1);
		screenSizePanel.add (screenSizeLarge,   3, 1);
		addMultiRow (screenSizePanel, 7, 9, 1);
	}

}
