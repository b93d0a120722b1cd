/*
 * Edits a BOxText made of optional prefix and suffix fields plus a list of text values, with a
 * footer that counts the bytes left against the fieldWidth facet. Loading reads the facets, builds
 * the value rows through composeValuesPane, and links the text fields to setModified and
 * valueChanged so each edit refreshes the footer. getCurrentState rebuilds a BOxText from the
 * widgets and serves both saving and the footer. The add and remove row commands replace obj with
 * a rebuilt value and then recompose the rows. While the text is too long, the footer disables the
 * OK button of the enclosing option dialog.
 */
package com.zenvalia.sedona.fieldeditors;

import com.zenvalia.sedona.types.BOxText;
import com.tridium.ui.BOptionDialog;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BOxTextFE
  extends BWbFieldEditor {
  /**
   * valueChanged
   */
  public void valueChanged() {
    invoke(valueChanged, null, null);
  }

  /**
   * valueChanged action
   */
  public static final Action valueChanged = newAction(0, null);

  /**
   * @return the type.
   */
  public Type getType() {
    return TYPE;
  }

  /**
   * BOxTextFE type.
   */
  public static final Type TYPE = Sys.loadType(BOxTextFE.class);

  /*
   * **************************************************************************
   * Constructors
   * **************************************************************************
   */

  public BOxTextFE() {
  }

  protected void doLoadValue(BObject arg, Context cx) {
    obj = (BOxText) arg;

    // fieldWidth defaults to 8. When isSimpleText is true, maxItems, usePrefix and itemLabels keep
    // their field values, which on a fresh editor are 0, false and the single label "Text".
    BFacets bf = cx.getFacets();
    fieldWidth = bf.geti("fieldWidth", 8);
    isSimpleText = bf.getb("isSimpleText", false);
    if (!isSimpleText) {
      maxItems = bf.geti("maxItems", 0);
      usePrefix = bf.getb("usePrefix", true);
      String tStr = bf.gets("itemLabels", null);
      if (tStr == null) {
        itemLabels = null;
      } else {
        // For example, "Low;High" gives two fixed rows labelled Low and High, with no add or
        // remove buttons.
        itemLabels = tStr.split(";");
      }
    }

    BGridPane prefixPane;
    BGridPane suffixPane;

    prefixPane = new BGridPane(2);
    prefixPane.add(null, new BLabel("prefix"));
    prefixPane.add(null, prefix);
    prefixPane.setHalign(BHalign.left);

    composeValuesPane();

    suffixPane = new BGridPane(2);
    suffixPane.add(null, new BLabel("suffix"));
    suffixPane.add(null, suffix);
    suffixPane.setHalign(BHalign.left);

    // When usePrefix is false, both panes are replaced by null widgets. The prefix and suffix
    // fields still feed getCurrentState with their loaded text.
    BEdgePane ep = new BEdgePane(
      (usePrefix) ? prefixPane : new BNullWidget(),
      (usePrefix) ? suffixPane : new BNullWidget(),
      new BNullWidget(),
      new BNullWidget(),
      valuesPane);

    BGridPane infoBar = new BGridPane(2);
    infoBar.add(null, warning);
    infoBar.add(null, remaining);

    prefix.setText(obj.getPrefixValue());

    suffix.setText(obj.getSuffixValue());

    linkTo(prefix, BTextField.textModified, setModified);
    linkTo(suffix, BTextField.textModified, setModified);
    linkTo(prefix, BTextField.textModified, valueChanged);
    linkTo(suffix, BTextField.textModified, valueChanged);

    setContent(
      new BEdgePane(
      new BNullWidget(),
      infoBar,
      new BNullWidget(),
      new BNullWidget(),
      ep));
    // Sets the footer's first state before any edit happens.
    updateFooter();
  }

  protected BObject doSaveValue(BObject arg, Context cx) {
    return getCurrentState();
  }

  public void doValueChanged() {
    updateFooter();
  }

  private BOxText getCurrentState() {
    // The row count comes from values as built by composeValuesPane, so a value must be loaded
    // before this is called.
    String[] tValues = new String[values.length];
    for (int i = 0; i < tValues.length; i++) {
      tValues[i] = values[i].getText();
    }
    return BOxText.make(prefix.getText(), suffix.getText(), tValues);
  }

  /*
   * ***********************************************************************
   * Utils
   * ***********************************************************************
   */
  private void composeValuesPane() {
    // The pane is rebuilt from scratch on each call. Every row fills all four grid columns, so the
    // header row pads with null widgets to keep the rows aligned.
    valuesPane.removeAll();
    if (usePrefix) {
      valuesPane.add(null, new BNullWidget());
      valuesPane.add(null, new BLabel("Text values:", BFont.make(BFont.DEFAULT, 4)));
      valuesPane.add(null, new BNullWidget());
      valuesPane.add(null, new BNullWidget());
    }


    if (itemLabels != null) {
      values = new BTextField[itemLabels.length];

      for (int i = 0; i < values.length; i++) {
        values[i] = new BTextField(obj.getItemValue(i));
        valuesPane.add(null, new BLabel(itemLabels[i]));
        valuesPane.add(null, values[i]);
        valuesPane.add(null, new BNullWidget());
        valuesPane.add(null, new BNullWidget());
      }
    } else
    {
      values = new BTextField[obj.getItemValues().length];
      for (int i = 0; i < values.length; i++) {
        values[i] = new BTextField(obj.getItemValue(i));
        valuesPane.add(null, new BLabel("text " + i));
        valuesPane.add(null, values[i]);
        // Each free-form row gets a remove button and an add button, both bound to that row's
        // index i.
        valuesPane.add(null, new BButton(new removeLineCommand(this, "+", i), false, true));
        BButton button = new BButton(new addLineCommand(this, "+", i), false, true);
        // An add button is enabled when maxItems is 0, meaning no limit, or when there are fewer
        // rows than maxItems. For example, maxItems 3 with 3 rows disables every add button.
        button.setEnabled((maxItems == 0) || (values.length < maxItems));
        valuesPane.add(null, button);
      }
      if (values.length == 0) {
        // With no rows, a lone add button inserts the first row.
        valuesPane.add(null, new BNullWidget());
        valuesPane.add(null, new BNullWidget());
        valuesPane.add(null, new BNullWidget());
        valuesPane.add(null, new BButton(new addLineCommand(this, "+", -1), false, true));
      }
    }

    // The new fields get the same links as the prefix and suffix, so edits in rebuilt rows also
    // refresh the footer.
    for (int i = 0; i < values.length; i++) {
      linkTo(values[i], BTextField.textModified, setModified);
      linkTo(values[i], BTextField.textModified, valueChanged);
    }


    valuesPane.relayout();
  }

  private void updateFooter() {
    // getParent is null when the editor is not inside a dialog; the OK button is then left alone.
    BOptionDialog bod = (BOptionDialog) getParent();
    String st = getCurrentState().toString();
    // For example, fieldWidth 8 with a 10-byte string gives r of -2. The footer then shows "Too
    // long!" in red, shows the warning icon and disables OK.
    int r = fieldWidth - st.getBytes().length;
    if (r >= 0) {
      remaining.setText("Remaining " + r + " characters");
      remaining.setForeground(solidBlack);
      warning.setVisible(false);
      if (bod != null) {
        bod.getOkButton().setEnabled(true);
      }
    } else {
      remaining.setText("Too long!");
      remaining.setForeground(solidRed);
      warning.setVisible(true);
      if (bod != null) {
        bod.getOkButton().setEnabled(false);
      }
    }
    // The warning icon blinks only while the text is over the limit.
    warning.setBlink(r < 0);
  }

  private class removeLineCommand
    extends Command {
    int index;

    public removeLineCommand(BWidget widget, String string, int index) {
      super(widget, string);
      this.index = index;
    }

    public CommandArtifact doInvoke() {
      String[] newVals;

      // The new list comes from the text fields as they are now, so typed text is kept. For
      // example, 4 values with index 1 keeps values 0, 2 and 3.
      obj = getCurrentState();
      // A remove button exists only on a row, so values has at least one entry here and the new
      // array cannot have a negative length.
      newVals = new String[values.length-1];
      System.arraycopy(obj.getItemValues(),0,newVals,0, index);
      System.arraycopy(obj.getItemValues(), index+1, newVals, index, newVals.length-index);
      obj = BOxText.make(prefix.getText(), suffix.getText(), newVals);
      updateValuesPane();
      return null;
    }

    public BImage getIcon() {
      return BImage.make("module://icons/x16/subtract.png");
    }
  }

  private class addLineCommand
    extends Command{
    int index;

    public addLineCommand(BWidget widget, String string, int index) {
      super(widget, string);
      this.index = index;
    }

    public CommandArtifact doInvoke() {
      String[] newVals;

      // A blank entry is inserted after index. For example, 3 values with index 0 gives v0, "",
      // v1, v2. Index -1 inserts it first.
      obj = getCurrentState();
      newVals = new String[values.length+1];
      System.arraycopy(obj.getItemValues(), 0, newVals, 0, index+1);
      System.arraycopy(obj.getItemValues(), (index + 1), newVals, (index + 2), (values.length - index - 1));
      newVals[index+1] = "";
      obj = BOxText.make(prefix.getText(), suffix.getText(), newVals);
      updateValuesPane();
      return null;
    }

    public BImage getIcon() {
      return BImage.make("module://icons/x16/add.png");
    }
  }

  private void updateValuesPane() {
    composeValuesPane();
    // Changing rows fires no textModified event, so the editor is marked modified here directly.
    setModified();
    updateFooter();
  }

  /*
   * ***********************************************************************
   * Fields
   * ***********************************************************************
   */

  BOxText obj;

  /**
   * Byte limit compared against getCurrentState's text in updateFooter.
   */
  int fieldWidth;
  int maxItems;
  boolean usePrefix;
  boolean isSimpleText;

  /**
   * The default labels are used for simple text, because doLoadValue then leaves this field
   * unchanged.
   */
  String[] itemLabels = {"Text"};

  /**
   * The four columns are label, field, remove button and add button.
   */
  BGridPane valuesPane = new BGridPane(4);
  BTextField prefix = new BTextField();
  BTextField suffix = new BTextField();
  BTextField[] values;

  BLabel remaining = new BLabel("Remaining .. characters");
  BLabel warning = new BLabel(BImage.make("module://icons/x16/warning.png"));
  private static BBrush solidBlack = BBrush.makeSolid(BColor.black);
  private static BBrush solidRed = BBrush.makeSolid(BColor.red);
}
