// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import java.io.File;

/** Where the Sedona tools keep their files: the folder of the system property baja.home. */
public class Env
{
  public static File home = new File(System.getProperty("baja.home", new File(System.getProperty("java.io.tmpdir"), "baja").getPath()));
}
