// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench.fieldeditor;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BIValidator;
import javax.baja.workbench.BWbPlugin;

/**
 * Edits one value. saveValue hands a copy of the loaded value to doSaveValue, and an editor that is a validator checks the result.
 * makeFor makes the editor registered on the value's type, the nearest type first, unless the
 * context's facets name one.
 */
public class BWbFieldEditor extends BWbPlugin
{
  public static final Topic actionPerformed = newTopic(0);

  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, null); }

  /**
   * A new editor of the type the context's "fieldEditor" facet names ("module:Type"), else of the
   * first field editor among the value's agents, or null.
   */
  public static BWbFieldEditor makeFor(BObject value, Context cx)
  {
    String named = cx == null ? null : cx.getFacets().gets("fieldEditor", null);
    if (named != null) return (BWbFieldEditor)Sys.getType(named).getInstance();
    for (AgentInfo a : value.getAgents(cx).list())
      if (a.getAgentType().is(TYPE)) return (BWbFieldEditor)a.getInstance();
    return null;
  }

  public BObject saveValue() throws Exception
  {
    BObject value = getCurrentValue();
    BObject copy = value instanceof BComplex ? ((BComplex)value).newCopy(true) : value;
    BObject saved = doSaveValue(copy, getCurrentContext());
    if (this instanceof BIValidator) ((BIValidator)this).validate(saved, getCurrentContext());
    return saved;
  }


  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  protected void doSetReadonly(boolean readonly) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  private boolean readonly;
}
