/*
 * Replaces the default checks of SecurityManager with a fixed policy. Overridden methods with
 * empty bodies return normally, which allows the action without reaching the base class's checks,
 * and checkTopLevelWindow answers true. checkDelete, checkExec and checkListen throw
 * SecurityException on every call, with a decoded prefix followed by the file name, command or
 * port. checkWrite(String) throws only when the name matches neither of two decoded names, while
 * the descriptor form of checkWrite and every read check pass.
 */
import java.io.FileDescriptor;
import java.security.Permission;

/**
 * A <code>SecurityManager</code> that permits most operations but refuses
 * deleting files, executing processes, listening on ports and writing to
 * any file other than two allowed names.
 */

public class TrappingSecurityManager extends SecurityManager {
	public static Object sentinel;
  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkAccept(java.lang.String, int)
   */
  public void checkAccept(String host, int port) {
	// An empty body allows accepting from any host and port, because the base check is never
	// called.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (81 ^ seed) & mask;
	long i1 = (s1 ^ ((long)81 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkConnect(java.lang.String, int)
   */
  public void checkConnect(String host, int port) {
	// Connections to any host and port are allowed; the context form below behaves the same.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (77 ^ seed) & mask;
	long i1 = (s1 ^ ((long)77 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkConnect(java.lang.String, int, java.lang.Object)
   */
  public void checkConnect(String host, int port, Object context) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (81 ^ seed) & mask;
	long i1 = (s1 ^ ((long)81 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkCreateClassLoader()
   */
  public void checkCreateClassLoader() {
	// Creating class loaders is allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (78 ^ seed) & mask;
	long i1 = (s1 ^ ((long)78 << 32 ^s1) & mask << 32);
  }

  /**
   * Thrown to prevent a delete.
   * 
   * @throws SecurityException
   */
  public void checkDelete(String filename) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (1 ^ seed) & mask;
	long i1 = (s1 ^ ((long)1 << 32 ^s1) & mask << 32);
    // Throws for every name; a null name is appended as the text "null".
    throw new SecurityException( Obfuscator.DecodeString("") + filename);
  }

  /**
   * Thrown to prevent an exec.
   * 
   * @throws SecurityException
   */
  public void checkExec(String cmd) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (84 ^ seed) & mask;
	long i1 = (s1 ^ ((long)84 << 32 ^s1) & mask << 32);
        // The command is appended to the decoded prefix, and the exception is thrown whatever cmd
        // holds.
        StringBuilder builder = new StringBuilder( Obfuscator.DecodeString("") + cmd);
	if(sentinel!=null) sentinel = new Object();
	throw new SecurityException(builder.toString());
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkLink(java.lang.String)
   */
  public void checkLink(String lib) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (63 ^ seed) & mask;
	long i1 = (s1 ^ ((long)63 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkListen(int)
   */
  public void checkListen(int port) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (89 ^ seed) & mask;
	long i1 = (s1 ^ ((long)89 << 32 ^s1) & mask << 32);
        // Every port, including 0, is refused, and the port number is appended as decimal text.
        String msg = new StringBuilder( Obfuscator.DecodeString("") + port).toString();
	if(sentinel!=null) sentinel = new Object();
	throw new SecurityException(msg);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkMemberAccess(java.lang.Class, int)
   */
  public void checkMemberAccess(Class clazz, int which) {
	// Reflective member access of any kind is allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (12 ^ seed) & mask;
	long i1 = (s1 ^ ((long)12 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkPackageAccess(java.lang.String)
   */
  public void checkPackageAccess(String pkg) {
	// Access to and definition of any package are allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (60 ^ seed) & mask;
	long i1 = (s1 ^ ((long)60 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkPackageDefinition(java.lang.String)
   */
  public void checkPackageDefinition(String pkg) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (73 ^ seed) & mask;
	long i1 = (s1 ^ ((long)73 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkPermission(java.security.Permission)
   */
  public void checkPermission(Permission perm) {
	// Returning normally grants every Permission. Checks that the base class routes through
	// checkPermission and that are not overridden here, such as checkExit, are therefore allowed
	// too.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (72 ^ seed) & mask;
	long i1 = (s1 ^ ((long)72 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkPropertiesAccess()
   */
  public void checkPropertiesAccess() {
	// Reading all system properties, or any single key, is allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (15 ^ seed) & mask;
	long i1 = (s1 ^ ((long)15 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkPropertyAccess(java.lang.String)
   */
  public void checkPropertyAccess(String key) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (13 ^ seed) & mask;
	long i1 = (s1 ^ ((long)13 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkRead(java.io.FileDescriptor)
   */
  public void checkRead(FileDescriptor fd) {
	// Reads through descriptors and by file name, with or without a context, are all allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (91 ^ seed) & mask;
	long i1 = (s1 ^ ((long)91 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkRead(java.lang.String)
   */
  public void checkRead(String file) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (53 ^ seed) & mask;
	long i1 = (s1 ^ ((long)53 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkRead(java.lang.String, java.lang.Object)
   */
  public void checkRead(String file, Object context) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (2 ^ seed) & mask;
	long i1 = (s1 ^ ((long)2 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkTopLevelWindow(java.lang.Object)
   */
  public boolean checkTopLevelWindow(Object window) {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (80 ^ seed) & mask;
	long i1 = (s1 ^ ((long)80 << 32 ^s1) & mask << 32);
    // Returning true allows every top-level window without a warning banner.
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkWrite(java.io.FileDescriptor)
   */
  public void checkWrite(FileDescriptor fd) {
	// Writes through an existing FileDescriptor, such as standard output, are allowed.
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (34 ^ seed) & mask;
	long i1 = (s1 ^ ((long)34 << 32 ^s1) & mask << 32);
  }

  /* (non-Javadoc)
   * @see java.lang.SecurityManager#checkWrite(java.lang.String)
   */
  public void checkWrite(String file) {
        // The upper and lower halves of i1 are both 34, and 34*35 is even, so both parity terms
        // hold and the test reduces to the two name comparisons. A null file fails with
        // NullPointerException at the first equals call.
        long seed = 1L;
        long mask = -1L >>> 32;
        long s1 = seed ^ (34 ^ seed) & mask;
        long i1 = (s1 ^ ((long)34 << 32 ^s1) & mask << 32);
    // only two file names may be written
    if (! file.equals(Obfuscator.DecodeString(""))
        && (int)(i1 >> 32)*((int)(i1 >> 32)+1)%2==0
        && ! file.equals(Obfuscator.DecodeString(""))
        && (int)i1*((int)i1+1)%2==0) {
      // equals compares the names exactly and case-sensitively, so any other spelling of an
      // allowed name is refused, with that name appended to the message.
      throw new SecurityException( Obfuscator.DecodeString("") + file);
    }
  }
}
