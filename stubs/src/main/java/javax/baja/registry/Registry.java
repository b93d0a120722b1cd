// Plain stand-in for the Niagara host, not the host.
package javax.baja.registry;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Type;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The types of every META-INF/module.xml on the class path:
 * module name="m", type name="N" class="c", and agent/on type="m:T" for the types it serves.
 * Host classes not listed take their module from their package.
 */
public final class Registry
{
  /**
   * Niagara hands out its registry as an interface through Sys.getRegistry(). This stub is instead
   * a singleton class of its own. It reads every META-INF/module.xml on the class path the first
   * time get is called, and it keeps that one instance for every later call.
   */
  public static synchronized Registry get()
  {
    if (instance == null)
    {
      instance = new Registry();
      instance.load();
    }
    return instance;
  }

  private void load()
  {
    try
    {
      Enumeration<URL> urls = Registry.class.getClassLoader().getResources("META-INF/module.xml");
      while (urls.hasMoreElements())
      {
        InputStream in = urls.nextElement().openStream();
        try { read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()); }
        finally { in.close(); }
      }
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("cannot read module.xml", e);
    }
  }

  private void read(Element module)
  {
    String moduleName = module.getAttribute("name");
    NodeList types = module.getElementsByTagName("type");
    for (int i = 0; i < types.getLength(); i++)
    {
      Element t = (Element)types.item(i);
      if (!t.getAttribute("class").isEmpty())
      {
        String spec = moduleName + ":" + t.getAttribute("name");
        declared.put(t.getAttribute("class"), spec);
        classOfSpec.put(spec, t.getAttribute("class"));
        NodeList ons = t.getElementsByTagName("on");
        for (int j = 0; j < ons.getLength(); j++)
        {
          String on = ((Element)ons.item(j)).getAttribute("type");
          if (!agents.containsKey(on)) agents.put(on, new ArrayList<String>());
          agents.get(on).add(spec);
        }
      }
    }
  }

  public synchronized Type typeOf(Class<?> cls)
  {
    Type t = byClass.get(cls);
    if (t != null) return t;
    String spec = declared.get(cls.getName());
    if (spec == null) spec = hostSpec(cls);
    if (spec == null) throw new BajaRuntimeException(cls.getName() + " is in no META-INF/module.xml");
    int colon = spec.indexOf(':');
    t = new Type(spec.substring(0, colon), spec.substring(colon + 1), cls);
    byClass.put(cls, t);
    bySpec.put(spec, t);
    return t;
  }

  public synchronized Type typeOf(String spec)
  {
    Type t = bySpec.get(spec);
    if (t != null) return t;
    String cls = classOfSpec.get(spec);
    if (cls == null) return null;
    return typeOf(load(cls));
  }

  /**
   * The agents registered on the type, its super classes and its interfaces, nearest first; of
   * those on one type, the host's own before the modules' ones.
   */
  public AgentList getAgents(TypeInfo on)
  {
    List<AgentInfo> list = new ArrayList<AgentInfo>();
    for (Class<?> c = on.getType().getTypeClass(); c != null; c = c.getSuperclass())
    {
      addAgents(c, list);
      for (Class<?> i : c.getInterfaces()) addAgents(i, list);
    }
    return new AgentList(list);
  }

  /** The agents registered on a type named otherwise, such as a device's type "kit::Type". */
  public AgentList getAgents(String on)
  {
    List<AgentInfo> list = new ArrayList<AgentInfo>();
    addAgents(on, list);
    return new AgentList(list);
  }

  private void addAgents(Class<?> c, List<AgentInfo> list)
  {
    if (!javax.baja.sys.BObject.class.isAssignableFrom(c) && !c.isInterface()) return;
    String spec;
    try { spec = typeOf(c).toString(); } catch (RuntimeException e) { return; }
    addAgents(spec, list);
  }

  private void addAgents(String spec, List<AgentInfo> list)
  {
    List<String> specs = agents.get(spec);
    if (specs == null) return;
    List<AgentInfo> host = new ArrayList<AgentInfo>(), modules = new ArrayList<AgentInfo>();
    for (String a : specs)
    {
      Type t = typeOf(a);
      (hostSpec(t.getTypeClass()) != null ? host : modules).add(new AgentInfo(t.getTypeInfo()));
    }
    host.addAll(modules);
    for (AgentInfo info : host) if (!list.contains(info)) list.add(info);
  }

  /** Every declared type that is a concrete kind of base. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> list = new ArrayList<TypeInfo>();
    for (String spec : classOfSpec.keySet())
    {
      Type t = typeOf(spec);
      if (t.is(base.getType()) && !t.isAbstract()) list.add(t.getTypeInfo());
    }
    return list.toArray(new TypeInfo[0]);
  }

  private static Class<?> load(String name)
  {
    try { return Class.forName(name); }
    catch (ClassNotFoundException e) { throw new BajaRuntimeException("no class " + name, e); }
  }

  /** Host stand-in classes: the module from the package, the name without the leading B. */
  private static String hostSpec(Class<?> cls)
  {
    // Niagara's registry takes its types from the modules' declarations. This stub also makes up a
    // spec for an undeclared class in a host package, working from the package name. For example,
    // javax.baja.sys.BComponent splits to segment sys, which is in BAJA, so it gives
    // baja:Component. javax.baja.ui.BWidget gives bajaui:Widget. A class outside these packages
    // gives null.
    String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
    String module;
    if (pkg.startsWith("sedona")) module = "sedona";
    else if (pkg.startsWith("javax.baja.") || pkg.startsWith("com.tridium."))
    {
      String seg = pkg.split("\\.")[2];
      if (BAJA.contains("," + seg + ",")) module = "baja";
      else if (seg.equals("ui")) module = "bajaui";
      else if (seg.equals("nsedona")) module = "sedona";
      else module = seg;
    }
    else return null;
    String name = cls.getSimpleName();
    if (name.length() > 1 && name.charAt(0) == 'B' && Character.isUpperCase(name.charAt(1))) name = name.substring(1);
    return module + ":" + name;
  }

  private static final String BAJA = ",sys,status,util,naming,units,agent,registry,file,io,log,nre,timezone,space,";
  private static Registry instance;
  private final Map<String, String> declared = new HashMap<String, String>();
  private final Map<String, String> classOfSpec = new LinkedHashMap<String, String>();
  private final Map<String, List<String>> agents = new HashMap<String, List<String>>();
  private final Map<Class<?>, Type> byClass = new HashMap<Class<?>, Type>();
  private final Map<String, Type> bySpec = new HashMap<String, Type>();
}
