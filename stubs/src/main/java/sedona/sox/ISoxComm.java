// Plain stand-in for the Sedona framework, not the framework.
package sedona.sox;

/** The SOX line: how a transfer tells of its progress. */
public interface ISoxComm
{
  interface TransferListener
  {
    void progress(int numTransferred, int totalTransfer);
  }
}
