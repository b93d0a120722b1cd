// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sys;

import sedona.Component;
import sedona.Schema;
import sedona.Slot;

/** Where the components of a Sedona app live in the station. */
public interface BISedonaSpace
{
  Schema getSchema();

  /** The app's component of that id, or null. */
  Component loadSedonaComponent(int id);

  /** A new component of the type "kit::Type", in no app yet; fails for a type the schema lacks. */
  Component newInstance(String qname) throws Exception;

  void addLink(Component from, Slot fromSlot, Component to, Slot toSlot) throws Exception;

  void removeLink(Component from, Slot fromSlot, Component to, Slot toSlot) throws Exception;
}
