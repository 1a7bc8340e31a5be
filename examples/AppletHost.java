import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Example host for TestRunnerApplet, since no applet viewer runs on this
 * JDK: a JFrame, and a stub that answers getParameter from name=value
 * arguments. Run: java -cp "target/classes:target/lib/*" examples/AppletHost.java [name=value ...]
 */
public class AppletHost {

	@SuppressWarnings("removal")
	public static void main(String[] args) {
		Map<String, String> parameters = new HashMap<String, String>();
		for (String arg : args) {
			int equals = arg.indexOf('=');
			parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
		}
		TestRunnerApplet applet = new TestRunnerApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		JFrame frame = new JFrame("TestRunnerApplet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
