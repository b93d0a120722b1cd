/*
 * Edits a BOxNumericLabelText made of a prefix, a single-digit precision, a suffix and a
 * show-value flag, with a label that shows how many of 24 bytes remain. The constructor links each
 * widget's change event both to setModified and to a per-field action. That action's do-method
 * checks the change and puts back the last accepted text, held in the old fields, when the check
 * fails. The remaining count and saving both rebuild the value from the current widgets through
 * getCombined, so doLoadValue must run first to set maxLen and the old fields.
 */
package com.zenvalia.sedona.fieldeditors;

import com.zenvalia.sedona.types.BOxNumericLabelText;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BOxNumericLabelTextFE is the field editor for a BOxNumericLabelText.
 */
public class BOxNumericLabelTextFE extends BWbFieldEditor {
    /**
     * showValueChanged
     */
    public void showValueChanged() {
        // Invoking the action runs doShowValueChanged, which hides or shows the precision field
        // and refreshes the count.
        invoke(showValueChanged, null, null);
    }

    /**
     * showValueChanged action
     */
    public static final Action showValueChanged = newAction(0, null);

    /**
     * prefixChanged
     */
    public void prefixChanged() {
        invoke(prefixChanged, null, null);
    }

    /**
     * prefixChanged action
     */
    public static final Action prefixChanged = newAction(0, null);

    /**
     * suffixChanged
     */
    public void suffixChanged() {
        invoke(suffixChanged, null, null);
    }

    /**
     * suffixChanged action
     */
    public static final Action suffixChanged = newAction(0, null);

    /**
     * precisionChanged
     */
    public void precisionChanged() {
        invoke(precisionChanged, null, null);
    }

    /**
     * precisionChanged action
     */
    public static final Action precisionChanged = newAction(0, null);


    /**
     * @return the type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * BOxNumericLabelTextFE type.
     */
    public static final Type TYPE = Sys.loadType(BOxNumericLabelTextFE.class);

    /*
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    public BOxNumericLabelTextFE() {
        linkTo(prefix, BTextField.textModified, setModified);
        linkTo(suffix, BTextField.textModified, setModified);
        linkTo(precision, BTextField.textModified, setModified);
        linkTo(showValue, BCheckBox.actionPerformed, setModified);

        // These second links fire on the same change events as the setModified links, so each edit
        // both marks the editor modified and is checked at once.
        linkTo(prefix, BTextField.textModified, prefixChanged);
        linkTo(suffix, BTextField.textModified, suffixChanged);
        linkTo(precision, BTextField.textModified, precisionChanged);
        linkTo(showValue, BCheckBox.actionPerformed, showValueChanged);

    }

    protected void doLoadValue(BObject arg, Context cx) {
        BOxNumericLabelText value = (BOxNumericLabelText) arg;

        // maxLen is not editable here; it is passed to make on every rebuild in getCombined.
        maxLen = value.getMaxLen();
        prefix.setText(value.getPrefix());
        // Each old value is read back from the field after setText, so a later revert restores
        // exactly what the field showed.
        oldPrefix = prefix.getText();

        suffix.setText(value.getSuffix());
        oldSuffix = suffix.getText();

        precision.setText(value.getPrecision() + "");
        oldPrecision = precision.getText();

        showValue.setSelected(value.getShowValue());

        // Called before the pane is built so the precision field's visibility and the count label
        // match the loaded value.
        doShowValueChanged();

        // Compose UI Views
        BGridPane pane = new BGridPane(2);
        pane.add(null, new BLabel("prefix"));
        pane.add(null, prefix);
        pane.add(null, new BLabel("precision"));
        pane.add(null, precision);
        pane.add(null, new BLabel("suffix"));
        pane.add(null, suffix);
        pane.add(null, new BLabel("Show Value"));
        pane.add(null, showValue);

        pane.add(null, new BLabel("Remaining :"));
        pane.add(null, info);

        setContent(pane);
    }

    protected BObject doSaveValue(BObject arg, Context cx) throws CannotSaveException {
        BOxNumericLabelText combined = getCombined();
        // getCombined returns null when the precision text does not parse as an int, for example
        // when it is empty, or when make throws.
        if (combined == null) throw new CannotSaveException("Precision must be a digit 0 to 9");
        return combined;
    }

    public void doShowValueChanged() {
        precision.setVisible(showValue.getSelected());
        precision.relayout();
        textFieldChanged();
    }

    public void doPrefixChanged() {
        // If the rebuilt value is longer than 24 bytes, the new prefix is undone. An unparsable
        // precision makes the count 0, so it never triggers a revert here.
        if (getRemainingCharacters() < 0) {
            prefix.setText(oldPrefix);
        } else
            oldPrefix = prefix.getText();
        textFieldChanged();
    }

    public void doSuffixChanged() {
        if (getRemainingCharacters() < 0) {
            suffix.setText(oldSuffix);
        } else
            oldSuffix = suffix.getText();
        textFieldChanged();
    }

    /**
     * The accepted precision is empty or a single digit 0 to 9. For example "12" or "a" is
     * reverted. Empty text is kept, and getCombined then returns null, so saving is refused.
     */
    public void doPrecisionChanged() {
        String s = precision.getText();
        if (s.length() > 0) {
            char c = s.charAt(0);
            if ((s.length() > 1) || (c < '0' || c > '9'))
                precision.setText(oldPrecision);
        }
        // Set after any revert, so oldPrecision always holds the last accepted text.
        oldPrecision = precision.getText();
        textFieldChanged();
    }

    public void textFieldChanged() {
        info.setText(getRemainingCharacters() + " characters.");
    }

    private int getRemainingCharacters() {
        BOxNumericLabelText combined = getCombined();
        // Bytes are counted, not characters, so with the default charset a multi-byte character
        // uses more than one. For example, a value whose text is 20 bytes leaves 4.
        return (combined != null)
                ? (24 - combined.toString(null).getBytes().length)
                : 0;
    }

    private BOxNumericLabelText getCombined() {
        try {
            // An empty or non-numeric precision throws here, and the catch turns any failure into
            // null.
            int precisionValue = Integer.parseInt(precision.getText());
            return BOxNumericLabelText.make(prefix.getText(), precisionValue,
                    suffix.getText(), showValue.getSelected(),
                    maxLen
            );
        } catch (Exception e) {
            return null;
        }
    }

    /*
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    BTextField prefix = new BTextField();
    BTextField suffix = new BTextField();
    BTextField precision = new BTextField();
    BCheckBox showValue = new BCheckBox();
    BLabel info = new BLabel();

    /**
     * Copied from the loaded value in doLoadValue.
     */
    int maxLen;

    /**
     * Last accepted texts, restored by the change handlers when an edit is refused.
     */
    String oldPrefix;
    String oldSuffix;
    String oldPrecision;
}
