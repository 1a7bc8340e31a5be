/*
 * Builds a button with its text, keyboard mnemonic and listener, adds it to the given panel and
 * returns it.
 */
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Makes the buttons of the windows.
 */
public class ButtonFactory {

	public static JButton createButton(String text, char mnemonic, ActionListener listener, Container panel) {
		JButton button = new JButton(text);
		button.setMnemonic(mnemonic);
		button.addActionListener(listener);
		panel.add(button);
		return button;
	}
}
