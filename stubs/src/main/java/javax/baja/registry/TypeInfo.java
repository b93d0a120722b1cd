// Plain stand-in for the Niagara host, not the host.
package javax.baja.registry;

import javax.baja.sys.Type;

/** What the registry knows of a type. */
public final class TypeInfo
{
  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public String getTypeName() { return type.getTypeName(); }
  public String getModuleName() { return type.getModuleName(); }
  public boolean is(TypeInfo t) { return type.is(t.type); }
  public boolean is(Type t) { return type.is(t); }
  public Object getInstance() { return type.getInstance(); }
  public String toString() { return type.toString(); }
  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).type.equals(type); }
  public int hashCode() { return type.hashCode(); }

  private final Type type;
}
