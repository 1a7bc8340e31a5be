import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The world: a grid whose edges wrap round (a torus), with critters and
 * food on it. A critter faces NORTH until it steps or turns another way.
 * Counts, scores and bonuses are kept by class name.
 */
public class Arena {

	public int width, height;

	public Critter[][] grid;

	public boolean[][] food;

	public Map<Critter, Point> places = new IdentityHashMap<Critter, Point>();

	public Map<Critter, Critter.Move> facing = new IdentityHashMap<Critter, Critter.Move>();

	public Map<String, Integer> counts = new TreeMap<String, Integer>();

	public Map<String, Integer> scores = new TreeMap<String, Integer>();

	public Map<String, Integer> bonuses = new TreeMap<String, Integer>();

	public int steps;

	public Random random = new Random();

	public Arena(int width, int height) {
		this.width = width;
		this.height = height;
		grid = new Critter[width][height];
		food = new boolean[width][height];
		for (int i = 0; i < width * height / 10; i++) {
			growFood();
		}
	}

	/** Puts count critters of the type, each on a random free cell. */
	public synchronized void add(int count, Class type) {
		for (int i = 0; i < count; i++) {
			Point cell = freeCell();
			if (cell == null) {
				return;
			}
			Critter critter = CritterFormatter.createInstance(type);
			facing.put(critter, Critter.Move.NORTH);
			moveTo(critter, cell);
			tally(counts, critter, 1);
		}
	}

	/** One step: each critter still alive, in random order, takes its move. */
	public synchronized void advance() {
		List<Critter> order = new ArrayList<Critter>(places.keySet());
		Collections.shuffle(order, random);
		for (Critter critter : order) {
			Point from = places.get(critter);
			if (from == null) {
				continue; // lost a fight in this step
			}
			CritterFormatter.place(critter, from.x, from.y, height, width);
			for (Critter.Move move : Critter.Move.values()) {
				Point cell = target(from, direction(critter, move));
				Critter there = grid[cell.x][cell.y];
				critter.setNeighbor(move, there == null ? "." : there.toString());
			}
			Critter.Move move = critter.getMove();
			Critter.Move way = direction(critter, move);
			if (way != null && move != Critter.Move.RETREAT) {
				facing.put(critter, way);
			}
			Point to = target(from, way);
			Critter other = grid[to.x][to.y];
			if (other == null) {
				moveTo(critter, to);
			} else if (other.getClass() != critter.getClass()) {
				Critter winner = fight(critter, other);
				remove(winner == critter ? other : critter);
				winner.win();
				tally(scores, winner, 1);
				if (winner == critter) {
					moveTo(critter, to);
				}
			}
			Point at = places.get(critter);
			if (at != null && food[at.x][at.y] && critter.eat()) {
				food[at.x][at.y] = false;
				tally(bonuses, critter, 1);
				growFood();
			}
		}
		steps++;
	}

	/** The compass way a move leads, or null for a move that stays. */
	public Critter.Move direction(Critter critter, Critter.Move move) {
		Critter.Move faces = facing.get(critter);
		switch (move) {
		case NORTH:
		case SOUTH:
		case EAST:
		case WEST:
			return move;
		case FORWARD:
		case ADVANCE:
		case WALK:
			return faces;
		case RETREAT:
			return turn(faces, 2);
		case LEFT:
			return turn(faces, 3);
		case RIGHT:
			return turn(faces, 1);
		default:
			return null;
		}
	}

	/** The compass way that lies the given quarter turns clockwise. */
	public static Critter.Move turn(Critter.Move way, int quarters) {
		Critter.Move[] compass = CritterFormatter.STANDARD;
		int index = 0;
		while (compass[index] != way) {
			index++;
		}
		return compass[(index + quarters) % 4];
	}

	/** The cell one step the given way, wrapping round at the edges. */
	public Point target(Point from, Critter.Move way) {
		int dx = way == Critter.Move.EAST ? 1 : way == Critter.Move.WEST ? -1 : 0;
		int dy = way == Critter.Move.SOUTH ? 1 : way == Critter.Move.NORTH ? -1 : 0;
		return new Point((from.x + dx + width) % width, (from.y + dy + height) % height);
	}

	/** The winner of the attacker's fight with the defender. */
	public Critter fight(Critter attacker, Critter defender) {
		int result = compare(attacker.fight(defender.toString()), defender.fight(attacker.toString()));
		if (result == 0) {
			result = random.nextBoolean() ? 1 : -1;
		}
		return result > 0 ? attacker : defender;
	}

	/** 1 when the first result beats the second, -1 when it loses, 0 for a coin toss. */
	public static int compare(Critter.FightResult first, Critter.FightResult second) {
		if (first == second) {
			return 0;
		}
		if (first == Critter.FightResult.WIN || second == Critter.FightResult.LOSE) {
			return 1;
		}
		if (second == Critter.FightResult.WIN || first == Critter.FightResult.LOSE) {
			return -1;
		}
		return beats(first, second) ? 1 : beats(second, first) ? -1 : 0;
	}

	public static boolean beats(Critter.FightResult first, Critter.FightResult second) {
		return first == Critter.FightResult.ROCK && second == Critter.FightResult.SCISSORS
				|| first == Critter.FightResult.SCISSORS && second == Critter.FightResult.PAPER
				|| first == Critter.FightResult.PAPER && second == Critter.FightResult.ROCK
				|| first == Critter.FightResult.SCRATCH && second == Critter.FightResult.POUNCE;
	}

	public void moveTo(Critter critter, Point cell) {
		Point from = places.put(critter, cell);
		if (from != null) {
			grid[from.x][from.y] = null;
		}
		grid[cell.x][cell.y] = critter;
	}

	public void remove(Critter critter) {
		Point at = places.remove(critter);
		grid[at.x][at.y] = null;
		facing.remove(critter);
		tally(counts, critter, -1);
	}

	/** Lays food on a random cell that holds neither food nor a critter. */
	public void growFood() {
		Point cell = freeCell();
		if (cell != null) {
			food[cell.x][cell.y] = true;
		}
	}

	/** A random cell that holds neither food nor a critter, or null if there is none. */
	public Point freeCell() {
		List<Point> free = new ArrayList<Point>();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (grid[x][y] == null && !food[x][y]) {
					free.add(new Point(x, y));
				}
			}
		}
		return free.isEmpty() ? null : free.get(random.nextInt(free.size()));
	}

	public static void tally(Map<String, Integer> table, Critter critter, int amount) {
		table.merge(critter.getClass().getName(), amount, Integer::sum);
	}

	public int countOf(String name) {
		return counts.getOrDefault(name, 0);
	}

	public int scoreOf(String name) {
		return scores.getOrDefault(name, 0);
	}

	public int bonusOf(String name) {
		return bonuses.getOrDefault(name, 0);
	}

	public int stepsTaken() {
		return steps;
	}
}
