/*
 * A modal dialog showing the given items in a multi-select list with OK and Cancel buttons,
 * centered over its parent frame. Either button hides it, and only OK sets confirmed, so a caller
 * reads isConfirmed and getSelectedValues after it closes.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SelectionDialog extends JDialog implements ActionListener {

    public static long serialVersionUID = 0L;
    public JList list;
    public JButton okButton, cancelButton;
    public boolean confirmed = false;

    public SelectionDialog(JFrame f, Collection items) {
        super(f, true);
        setTitle(Obfuscator.DecodeString(""));
        list = new JList(items.toArray());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // At most 12 rows show before the list scrolls; an empty collection gives zero visible
        // rows.
        list.setVisibleRowCount(Math.min(12, items.size()));

        // add buttom panel
        JPanel bp = new JPanel();
        okButton = ButtonFactory.createButton(Obfuscator.DecodeString(""), 'O', this, bp);
        cancelButton = ButtonFactory.createButton(Obfuscator.DecodeString(""), 'C', this, bp);

        add(new JScrollPane(list));
        add(bp, Obfuscator.DecodeString(""));
        pack();
        // pack must come first so getWidth and getHeight are real; a frame at x 100 and 800 wide
        // with a 300-wide dialog gives x = 100 + 250 = 350.
        setLocation(f.getX() + (f.getWidth() - getWidth()) / 2,
                f.getY() + (f.getHeight() - getHeight()) / 2);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // Nothing here resets confirmed, so once OK is pressed it stays true for this dialog.
            confirmed = true;
        } else if (e.getSource() == cancelButton) {
            setVisible(false);
        }
        setVisible(false);
    }

    public Object[] getSelectedValues() {
        return list.getSelectedValues();
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
