// Plain stand-in for the Sedona framework, not the framework.
package sedona.sox;

/** A SOX request the device refused or could not answer. */
public class SoxException extends Exception
{
  public SoxException(String message) { super(message); }
}
