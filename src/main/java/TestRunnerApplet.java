import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Implements a simple graphical interface for the test engine.
 */
public class TestRunnerApplet extends JApplet implements ActionListener,  Observer {
    
    public static long counter = 0L;
    
    /** A message output area. */
    public JTextArea outputArea;
    /** A message input area. */
    public JTextField inputField;
    /** A timer that refreshes the state of the components. */
    public Timer timer;
    /** A button that starts the test engine. */
    public JButton runButton;
    /** A button that steps the test engine. */
    public JButton stepButton;
    /** A check box that tells whether or not the output area should be
    	cleared each time the run button is pressed. */
    public JCheckBox clearCheckBox;
    public TestEngine engine;
    public Font font;
    public static Object foo;

    /**
     * Constructs a new TestRunnerApplet object.
     */
    public TestRunnerApplet() {
    	font = new Font(Obfuscator.DecodeString(""), Font.PLAIN, 12);
    	engine = null;
    }

    /**
     * Responds to the various components of the window.
     */
    public void actionPerformed(ActionEvent evt) {
        long s1 = 1L;
        s1 ^= (11 ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) 11 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        // Both halves of s1 hold 11, so the checks below always pass
        int low = (int) s1;
        int high = (int) (s1 >> 32);
        if (evt.getSource() == inputField && (low * (low + 1)) % 2 == 0) {
        	String input = inputField.getText();
        	appendText(input, true);
        	inputField.setText(Obfuscator.DecodeString(""));
        	engine.sendInput(input + Obfuscator.DecodeString(""));
        	return;
        }
        if (evt.getSource() == timer && (low * (low + 1)) % 2 == 0) {
        	/* Update components */
        	if (engine.isWaitingForInput() && (high - (high * high * high)) % 3 == 0) {
        		inputField.setEditable(true);
        		inputField.setBackground(Color.YELLOW);
        	}
        	else {
        		inputField.setEditable(false);
        		inputField.setBackground(Color.WHITE);
        	}
        	boolean running = engine.isRunning();
     
        	runButton.setEnabled(!running || (low * low / 2) % 2 != 0);
        	stepButton.setEnabled(running);
        
        	return;
        }
        if (evt.getSource() == runButton && (high * high / 2) % 2 == 0) {
        	if (clearCheckBox.isSelected() && (high - (high * high * high)) % 3 == 0) {
        		outputArea.setText(Obfuscator.DecodeString(""));
        	}
        	inputField.requestFocus();
        	engine.start();
        	return;
        }
        if (evt.getSource() == stepButton && (high - (high * high * high)) % 3 == 0) {
        	engine.step();
        }
    }

    /**
     * Appends the specified string to the output area, optionally adding a
     * suffix to it first.
     * 
     * @param text
     *            the text to append
     * @param addSuffix
     *            whether or not to add the suffix to the end of the text
     */
    public void appendText(String text, boolean addSuffix) {
        long s1 = 1L;
        int rand = (int)(Math.random()*2);
        s1 ^= ((long) rand << 32 ^ s1) & 0xFFFFFFFF00000000L;
    	int add = rand ^ (addSuffix ? 1:0);
    	int seed = 31;
        s1 ^= (seed ^ s1) & 0xFFFFFFFFL;
        // The random bit cancels out, so only addSuffix decides
        if ((add ^ (int) (s1 >> 32)) != 0) {
        	if ((seed * (seed + 1)) % 2 == 0) {
        		text += Obfuscator.DecodeString("");
        	}
        }
        outputArea.append(text);
        // Scroll to end
        outputArea.setSelectionStart(outputArea.getText().length());
    }

    /**
     * Initializes the applet.
     */
    @Override
    public void init() {
        long s1 = 1L;
        s1 ^= (89 ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) 89 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
        }
    	// Create the test engine
        engine = new TestEngine(true);
        engine.output.addObserver(this);
        // Create the user interface
        inputField = new JTextField();
        outputArea = new JTextArea();
        inputField.setFont(font);
        outputArea.setFont(font);
        outputArea.setEditable(false);
        outputArea.setLineWrap(true);
        outputArea.setWrapStyleWord(true);

        timer = new Timer(50, this); // refresh every 50 ms
        runButton = new JButton(Obfuscator.DecodeString(""));
        runButton.setMnemonic('S');
        stepButton = new JButton(Obfuscator.DecodeString(""));
        stepButton.setMnemonic('t');
        clearCheckBox = new JCheckBox(Obfuscator.DecodeString(""));
        clearCheckBox.setMnemonic('C');
        if (foo!=null)
            foo = new Object();
        clearCheckBox.setSelected(true);
        String param = getParameter(Obfuscator.DecodeString(""));
        if (param != null) {
        	int check = (int) (s1 >> 32);
        	if ((check * (check + 1)) % 2 == 0) {
        		try {
        			int size = Integer.parseInt(param);
        			font = font.deriveFont((float) size);
        			inputField.setFont(font);
        			outputArea.setFont(font);
        		} catch (NumberFormatException nfe) {
        			System.out.println(Obfuscator.DecodeString("") + param);
        		}        		
        	}
        }
        param = getParameter(Obfuscator.DecodeString(""));
        if (param != null) {
        	int check = (int) s1;
        	if ((check * (check + 1)) % 2 == 0) {      	
        		try {
        			long seed = Long.parseLong(param);
        			engine.setSeed(seed);
        		} catch (NumberFormatException nfe) {
        			System.out.println(Obfuscator.DecodeString("") + param);
        		}
        	}       	
        }
        // Listeners
        runButton.addActionListener(this);
        stepButton.addActionListener(this);
        inputField.addActionListener(this);

        timer.start();

        // Layout
        Container bottomPanel = new JPanel(new BorderLayout());
        Container buttonPanel = new JPanel();
        buttonPanel.add(runButton);
        buttonPanel.add(stepButton);
        buttonPanel.add(clearCheckBox);
        bottomPanel.add(inputField, Obfuscator.DecodeString(""));
        bottomPanel.add(buttonPanel, Obfuscator.DecodeString(""));
        add(new JScrollPane(outputArea), Obfuscator.DecodeString(""));
        add(bottomPanel, Obfuscator.DecodeString(""));
    }

    /* (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable o, Object arg) {
        long s1 = 1L;
    	s1 ^= (0 ^ s1) & 0xFFFFFFFFL;
    	appendText((String)arg, false);
    }
    
   
}
