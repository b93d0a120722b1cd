// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.baja.registry.TypeInfo;

/** A registered type: "module:Name" bound to its Java class. */
public final class Type
{
  public Type(String module, String name, Class<?> cls)
  {
    this.module = module;
    this.name = name;
    this.cls = cls;
  }

  public String getModuleName() { return module; }
  public String getTypeName() { return name; }
  public String getTypeSpec() { return module + ":" + name; }
  public Class<?> getTypeClass() { return cls; }
  public TypeInfo getTypeInfo() { return new TypeInfo(this); }
  public String toString() { return getTypeSpec(); }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()) || cls.isInterface(); }
  public boolean isInterface() { return cls.isInterface(); }

  /** A new instance for a complex; the DEFAULT (or first constant) for a simple. */
  public BObject getInstance()
  {
    if (BComplex.class.isAssignableFrom(cls)) return BComplex.newInstance(cls);
    try
    {
      Field f = null;
      try { f = cls.getField("DEFAULT"); } catch (NoSuchFieldException e) {}
      if (f != null && cls.isAssignableFrom(f.getType())) return (BObject)f.get(null);
      for (Field c : cls.getFields())
        if (Modifier.isStatic(c.getModifiers()) && cls.isAssignableFrom(c.getType())) return (BObject)c.get(null);
      java.lang.reflect.Constructor<?> k = cls.getDeclaredConstructor();
      k.setAccessible(true);
      return (BObject)k.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("cannot make " + this, e);
    }
  }

  public boolean equals(Object o) { return o instanceof Type && ((Type)o).cls == cls; }
  public int hashCode() { return cls.hashCode(); }

  final String module;
  final String name;
  final Class<?> cls;
}
