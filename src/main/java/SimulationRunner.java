/*
 * Shows an Arena in a Swing window and drives it through one ActionListener that serves the timer
 * and all three buttons. A timer tick or a Step press advances the arena one step, rewrites the
 * status line and repaints the board, which paints from the arena's grid and food. Start toggles a
 * 50 ms timer along with its own label, and Load hands the arena, this window and the Start button
 * to a ClassImporter on a new thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The main window: draws the world and runs it with Start/Stop, Step and
 * Load, with a line of the step count and each class's count.
 */
public class SimulationRunner extends JFrame implements ActionListener {

	public static int cellSize = 12;

	public Arena arena;

	public Timer timer;

	public JButton startButton, stepButton, loadButton;

	public JLabel status;

	public JPanel board;

	public SimulationRunner(Arena arena) {
		super("Critters");
		this.arena = arena;
		board = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				draw(g);
			}
		};
		board.setPreferredSize(new Dimension(arena.width * cellSize, arena.height * cellSize));
		board.setBackground(new Color(235, 235, 215));
		JPanel buttons = new JPanel();
		startButton = ButtonFactory.createButton("Start", 'S', this, buttons);
		stepButton = ButtonFactory.createButton("Step", 't', this, buttons);
		loadButton = ButtonFactory.createButton("Load", 'L', this, buttons);
		status = new JLabel();
		timer = new Timer(50, this);
		add(buttons, BorderLayout.NORTH);
		add(board, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		showStatus();
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public void start() {
		setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// The Swing timer fires on the event thread, as button presses do, so ticks and Step
		// presses never advance the arena at the same time.
		if (source == timer || source == stepButton) {
			arena.advance();
			showStatus();
			board.repaint();
		} else if (source == startButton && timer.isRunning()) {
			timer.stop();
			startButton.setText("Start");
		} else if (source == startButton) {
			timer.start();
			startButton.setText("Stop");
		} else if (source == loadButton) {
			new Thread(new ClassImporter("", arena, this, startButton)).start();
		}
	}

	public void showStatus() {
		StringBuilder text = new StringBuilder("step " + arena.stepsTaken());
		// Holds the arena's lock, the one that add and advance take, while it walks the counts
		// map.
		synchronized (arena) {
			for (Map.Entry<String, Integer> count : arena.counts.entrySet()) {
				text.append("   ").append(count.getKey()).append(' ').append(count.getValue());
			}
		}
		status.setText(text.toString());
	}

	/** Each critter a cell in its colour with its toString over it; food a dot. */
	public void draw(Graphics g) {
		for (int x = 0; x < arena.width; x++) {
			for (int y = 0; y < arena.height; y++) {
				Critter critter = arena.grid[x][y];
				if (critter != null) {
					Color color = critter.getColor();
					g.setColor(color);
					g.fillRect(x * cellSize, y * cellSize, cellSize, cellSize);
					// A channel sum below 384, half the 768 maximum, counts as dark and gets white
					// text; red (255,0,0) sums to 255, so its label is white.
					g.setColor(color.getRed() + color.getGreen() + color.getBlue() < 384 ? Color.WHITE : Color.BLACK);
					g.drawString(critter.toString(), x * cellSize + 2, (y + 1) * cellSize - 2);
				} else if (arena.food[x][y]) {
					g.setColor(Color.BLACK);
					// The dot is a third of a cell wide and starts a third of the way in, so it
					// sits centred: 4 px at offset 4 with 12 px cells.
					g.fillOval(x * cellSize + cellSize / 3, y * cellSize + cellSize / 3, cellSize / 3, cellSize / 3);
				}
			}
		}
	}
}
