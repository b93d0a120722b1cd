/*
 * Checks the BReset extension: its reset action raises the reset count of the BLonDevice it sits
 * under, and adding it under a plain component throws BajaRuntimeException.
 */
package com.dalnoRen;

import static com.dalnoRen.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.lonworks.BLonDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;

import org.junit.jupiter.api.Test;

import com.dalnoRen.ext.BReset;

class ResetTest
{
  @Test
  void resetActionResetsTheParentDevice()
  {
    BLonDevice device = mount(new BLonDevice());
    device.add("reset", new BReset());
    ((BReset)device.get("reset")).reset();
    assertEquals(1, device.getResetCount());
  }

  @Test
  void resetRefusesAnyParentButALonDevice()
  {
    assertThrows(BajaRuntimeException.class, () -> mount(new BComponent()).add("reset", new BReset()));
  }
}
