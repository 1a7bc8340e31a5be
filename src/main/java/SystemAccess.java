import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;

/**
 * A facade over java.lang.System: its streams, clock, security manager,
 * exit, environment and properties.
 */
public class SystemAccess {

	public static PrintStream out = System.out;

	public static PrintStream err = System.err;

	public static InputStream in = System.in;

	public static void setOut(PrintStream stream) {
		out = stream;
		System.setOut(stream);
	}

	public static void setErr(PrintStream stream) {
		err = stream;
		System.setErr(stream);
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	@SuppressWarnings("removal")
	public static void setSecurityManager(SecurityManager manager) {
		System.setSecurityManager(manager);
	}

	public static void exit(int status) {
		System.exit(status);
	}

	public static Map<String, String> getEnvironment() {
		return System.getenv();
	}

	public static String getPath(String key) {
		return System.getProperty(key);
	}
}
