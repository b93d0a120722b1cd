/*
 * Checks a Workbench profile registered as a concrete BWbProfile type. It reads startOrd from
 * lib/pxWbProfile.properties under baja.home and shows only back, forward and home on its tool
 * bar. It has no menu bar or side bar and allows a chosen set of views. baja.home points at a
 * temporary directory during the test and is restored in finally.
 */
package com.zenvalia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import javax.baja.agent.AgentInfo;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BToolBar;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenvalia.profile.BPxWbProfile;

class ProfileTest
{
  static AgentInfo view(String spec)
  {
    // Splits a "module:TypeName" spec on the colon to build the AgentInfo that hasView checks.
    String[] s = spec.split(":");
    return new AgentInfo(new Type(s[0], s[1], BObject.class).getTypeInfo());
  }

  static void write(File f, String text) throws Exception
  {
    // Creates the lib directory under the temporary home before writing the file.
    f.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(f)) { w.write(text); }
  }

  @Test
  void pxProfileKeepsThreeButtonsAndItsViewsAndStartsAtTheOrdOfItsFile(@TempDir File home) throws Exception
  {
    String old = System.getProperty("baja.home");
    System.setProperty("baja.home", home.getPath());
    try
    {
      assertTrue(Arrays.asList(Sys.getRegistry().getConcreteTypes(BWbProfile.TYPE.getTypeInfo())).contains(BPxWbProfile.TYPE.getTypeInfo()));
      File props = new File(home, "lib/pxWbProfile.properties");
      write(props, "startOrd=local:|file:!px/start.px\n");
      // The properties file is written first, and each later case rewrites it before building a
      // new profile.
      BPxWbProfile p = new BPxWbProfile(new BWbShell());
      assertEquals(BOrd.make("local:|file:!px/start.px"), p.getStartOrd());

      BToolBar tb = p.makeToolBar();
      String names = "";
      for (Property b : tb.getDynamicPropertiesArray()) names += b.getName() + " ";
      assertEquals("back forward home ", names);
      assertNull(p.makeMenuBar());
      assertFalse(p.hasSideBar());
      assertTrue(p.hasView(null, view("workbench:PropertySheet")));
      assertTrue(p.hasView(null, view("baja:PxView")));
      assertFalse(p.hasView(null, view("workbench:TextEditor")));

      // an empty key and a missing file leave the shell's own start ord
      BOrd own = new BWbProfile(new BWbShell()).getStartOrd();
      // An empty startOrd value, and then a deleted file, must both give the start ord of a plain
      // BWbProfile.
      write(props, "startOrd=\n");
      assertEquals(own, new BPxWbProfile(new BWbShell()).getStartOrd());
      assertTrue(props.delete());
      assertEquals(own, new BPxWbProfile(new BWbShell()).getStartOrd());
    }
    finally
    {
      // clearProperty is used when there was no old value, since setProperty does not take a null
      // value.
      if (old == null) System.clearProperty("baja.home"); else System.setProperty("baja.home", old);
    }
  }
}
