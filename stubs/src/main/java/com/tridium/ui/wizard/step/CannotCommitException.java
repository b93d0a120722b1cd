// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

/** A step's commit failed. */
public class CannotCommitException extends Exception
{
  public CannotCommitException(String msg) { super(msg); }
  public CannotCommitException(Throwable cause) { super(cause.getMessage(), cause); }
}
