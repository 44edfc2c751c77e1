package de.dorsaTra.boards;

import java.util.Properties;

/**
* A UI part whose strings come from the current language bundle.
* <p />
* Registered through {@link UIFactory#register(Internationalizable, String)},
* which sets the name first and hands on every bundle that is switched to.
*/
public interface Internationalizable {

  /** Read "<i>name</i>.text" and the like from the given bundle. */
  void setInternationalStrings(Properties bundle);

  /** The unique name that prefixes this part's keys. */
  void setName(String name);

  String getName();
}
