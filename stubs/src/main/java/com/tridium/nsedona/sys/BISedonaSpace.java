// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sys;

import sedona.Schema;

/** Where the components of a Sedona app live in the station. */
public interface BISedonaSpace
{
  Schema getSchema();
}
