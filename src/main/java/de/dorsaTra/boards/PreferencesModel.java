/*
 * Holds the game's option values as plain public fields and stores them in the per-user
 * java.util.prefs node for this package. A caller fills the fields, for example from the options
 * panel, and compares them with another instance to see whether anything changed or a restart is
 * needed. It then calls save; load reads the values back and fills missing keys with defaults.
 */
package de.dorsaTra.boards;

import java.util.Locale;
import java.util.prefs.Preferences;

public class PreferencesModel {
	/**
	 * Shared by all instances and created on the first save or load, so every model reads and
	 * writes the same node.
	 */
	private static Preferences preferences = null;

	public int gridSize     = 1;
	public int screenSize   = 1;

	public int level        = 1;
	public int stones       = 1;
	public boolean d3effects= true;
	public int language     = 0;

	public PreferencesModel () {}

	/**
	 * Only grid size and level count here; a change to screen size, stones, 3D or language alone
	 * returns false.
	 */
	public boolean needsRestart (PreferencesModel other) {
		if (other.gridSize != gridSize)
			return true;
		if (other.level != level)
			return true;
		return false;
	}

	public boolean hasSameValues (PreferencesModel other) {
		if (other.gridSize != gridSize)
			return false;
		if (other.screenSize != screenSize)
			return false;
		if (other.stones != stones)
			return false;
		if (other.level != level)
			return false;
		if (other.d3effects != d3effects)
			return false;
		if (other.language != language)
			return false;
		return true;
	}

	public void save () {
		if (preferences == null)
			preferences = Preferences.userNodeForPackage (getClass ());
		preferences.putInt ("GridSize", gridSize);
		preferences.putInt ("ScreenSize", screenSize);
		preferences.putInt ("Level", level);
		preferences.putInt ("Stones", stones);
		preferences.putBoolean ("3D", d3effects);
		preferences.putInt ("Language", language);
	}

	public void load () {
		if (preferences == null)
			preferences = Preferences.userNodeForPackage (getClass ());
		// Missing keys fall back to these defaults, and Language uses -1 as a marker so that the
		// locale check below can run.
		gridSize = preferences.getInt ("GridSize", 1);
		screenSize = preferences.getInt ("ScreenSize", 1);
		level = preferences.getInt ("Level", 1);
		stones = preferences.getInt ("Stones", 0);
		d3effects = preferences.getBoolean ("3D", true);
		language = preferences.getInt ("Language", -1);
		// no stored language: pick one from the system locale
		if (language == -1) {
			if (Locale.getDefault ().getLanguage ().equalsIgnoreCase ("de"))
				language = 0;
			else
				language = 1;
		}
	}

}
