/*
 * Checks PreferencesModel against the Java preferences store. When nothing is saved, load takes
 * the language from the default locale; save and load carry every field across; and needsRestart
 * is true only for a change of grid size or level.
 */
package de.dorsaTra.boards;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.Test;

public class PreferencesModelTest
{
   @Test
   public void savedValuesAreLoadedAndLanguageDefaultsToTheSystemLocale() throws Exception
   {
      Preferences.userNodeForPackage(PreferencesModel.class).clear();
      Locale.setDefault(Locale.GERMANY);
      PreferencesModel model = new PreferencesModel();
      model.load();
      assertEquals(0, model.language);
      assertEquals(0, model.stones);

      Locale.setDefault(Locale.US);
      // Nothing has been saved yet, so loading again follows the new locale: US gives English, 1.
      model.load();
      assertEquals(1, model.language);

      model.gridSize = 2;
      model.screenSize = 0;
      model.level = 2;
      model.stones = 1;
      model.d3effects = false;
      model.language = 0;
      model.save();
      PreferencesModel loaded = new PreferencesModel();
      loaded.load();
      assertTrue(loaded.hasSameValues(model));
   }

   @Test
   public void onlyGridSizeAndLevelNeedARestart()
   {
      PreferencesModel a = new PreferencesModel();
      PreferencesModel b = new PreferencesModel();
      b.screenSize = 2;
      b.stones = 0;
      b.d3effects = false;
      b.language = 1;
      // screenSize, stones, d3effects and language all differ, yet no restart is needed.
      assertFalse(a.needsRestart(b));

      b.gridSize = 0;
      assertTrue(a.needsRestart(b));
      b.gridSize = a.gridSize;
      b.level = 2;
      assertTrue(a.needsRestart(b));
   }
}
