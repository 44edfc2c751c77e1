/*
 * Stand-in for the outside layout library org.hs.jfc, which no registry serves: a small working
 * replacement written from PreferencesPanel's calls alone. A JPanel laid out with a GridBagLayout.
 */
package org.hs.jfc;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class FormPanel extends JPanel {

  private final int hgap;
  private final int vgap;

  /** The first two numbers are not used here; the last two are the gaps between cells. */
  public FormPanel(int rows, int columns, int hgap, int vgap) {
    super(new GridBagLayout());
    this.hgap = hgap;
    this.vgap = vgap;
  }

  /** Adds the component to the cell at row and column. */
  public void add(Component component, int row, int column) {
    addMultiRow(component, row, row, column);
  }

  /** Adds the component over the rows firstRow to lastRow of the column. */
  public void addMultiRow(Component component, int firstRow, int lastRow, int column) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = column;
    c.gridy = firstRow;
    c.gridheight = lastRow - firstRow + 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets(vgap / 2, hgap / 2, vgap - vgap / 2, hgap - hgap / 2);
    add(component, c);
  }
}
