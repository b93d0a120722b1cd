// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** Slot flag bits. */
public final class Flags
{
  public static final int READONLY = 0x1;
  public static final int TRANSIENT = 0x2;
  public static final int HIDDEN = 0x4;
  public static final int SUMMARY = 0x8;
  public static final int ASYNC = 0x10;
  public static final int DEFAULT_ON_CLONE = 0x40;
  public static final int OPERATOR = 0x100;

  public static boolean isHidden(BComplex c, Slot s) { return (c.getFlags(s) & HIDDEN) != 0; }
  public static boolean isDefaultOnClone(BComplex c, Slot s) { return (c.getFlags(s) & DEFAULT_ON_CLONE) != 0; }

  private Flags() {}
}
