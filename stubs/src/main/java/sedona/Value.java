// Plain stand-in for the Sedona framework, not the framework.
package sedona;

/** A value of a slot as the SOX client reads it. */
public abstract class Value
{
}
