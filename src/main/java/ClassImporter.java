import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Asks for a URL, reads the class entries found there, lets the user
 * pick some of them and hands the picked classes to the handler.
 */
public class ClassImporter implements Runnable {
	
	/** The handler that receives the imported classes. */
	public Arena handler;
	
	/** Owner window */
	public JFrame owner;
	
	/** Text offered by default in the URL prompt */
	public String defaultUrl;
	
	/** Start button to disable */
	public JButton startButton;
	
	public static Object foo;
	
	/**
	 * Uncomplicated constructor
	 * 
	 * @param defaultUrl Text offered by default in the URL prompt
	 * @param handler Manager and storage
	 * @param ownerFrame Owner window
	 * @param startButton Start button to disable
	 */
	public ClassImporter(String defaultUrl, Arena handler, JFrame ownerFrame, JButton startButton) {
		this.defaultUrl = defaultUrl;
		this.handler = handler;
		this.owner = ownerFrame;
		this.startButton = startButton;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void run() {
		startButton.setEnabled(false);
		try {
			String input = JOptionPane.showInputDialog(Obfuscator.DecodeString(""), defaultUrl);
			if (input == null || (input = input.trim()).length() == 0)
				return;
			Map<String, byte[]> entries = ClassFileUtils.readZipEntries(new URL(input));
			
			Set<String> classnames = new TreeSet<String>();
			for (String k : entries.keySet()) {
				classnames.add(k.replaceAll(Obfuscator.DecodeString(""), Obfuscator.DecodeString("")));
			}
			
			// inner classes are not offered for selection; they follow their outer class
			Set<String> innerClassnames = new TreeSet<String>();
			for (Iterator<String> it = classnames.iterator(); it.hasNext();) {
				String path = it.next();
				if (ClassFileUtils.isInnerClass(path)) {
					it.remove();
					innerClassnames.add(path);
				}
			}
			
			SelectionDialog selectDialog = new SelectionDialog(owner, classnames);
			selectDialog.setVisible(true);
		
			if (!selectDialog.isConfirmed()) 
				return;
	
			Object[] selectedClassnames = selectDialog.getSelectedValues();
			
			classnames = new TreeSet<String>();
			for (Object value : selectedClassnames) {
				String name = value.toString();
				classnames.add(name);
				for (String n : innerClassnames) {
					if (n.startsWith(name + "$"))
						classnames.add(n);
				}
			}
			
			for (String name : classnames) {
				String fileName = name + Obfuscator.DecodeString("");
				ClassFileUtils.writeBytesFile(entries.get(fileName), fileName);
			}
			
			for (String name : classnames) {
				if (ClassFileUtils.isInnerClass(name))
					continue;
				Class<?> loaded = ClassFileUtils.loadClassFromPath(name + Obfuscator.DecodeString(""));
				handler.add(25, loaded);
			}
		} catch (IOException oops) {
			JOptionPane.showMessageDialog(owner, Obfuscator.DecodeString("") + oops,
					Obfuscator.DecodeString(""), JOptionPane.ERROR_MESSAGE);
			oops.printStackTrace();
		} catch (Throwable failure) {
			JOptionPane.showMessageDialog(owner, Obfuscator.DecodeString("") + failure,
					Obfuscator.DecodeString(""), JOptionPane.ERROR_MESSAGE);
			failure.printStackTrace();
		} finally {
			startButton.setEnabled(true);
		}
	}
}
