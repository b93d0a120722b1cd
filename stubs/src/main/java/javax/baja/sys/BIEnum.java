// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** Something that has an enum value. */
public interface BIEnum
{
  BEnum getEnum();
}
