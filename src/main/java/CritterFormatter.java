import java.awt.Color;
import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;

import org.junit.Assert;

/**
 * What the grading tests call: builds critters of a class, describes
 * classes, colours, fight results and names, and checks how often a
 * critter makes its moves.
 */
public class CritterFormatter {

	public static Color antColor = Color.RED;

	/** The four compass moves, clockwise from NORTH. */
	public static Critter.Move[] STANDARD = { Critter.Move.NORTH, Critter.Move.EAST, Critter.Move.SOUTH, Critter.Move.WEST };

	public static Random random = new Random();

	/**
	 * Builds a critter through the first constructor of its class, with a
	 * random int from 1 to 10, a random boolean or a random constant of an
	 * enum for each parameter, and null for any other.
	 */
	public static Critter createInstance(Class type) {
		Constructor constructor = type.getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		Class[] parameters = constructor.getParameterTypes();
		Object[] arguments = new Object[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			if (parameters[i] == int.class) {
				arguments[i] = 1 + random.nextInt(10);
			} else if (parameters[i] == boolean.class) {
				arguments[i] = random.nextBoolean();
			} else if (parameters[i].isEnum()) {
				Object[] constants = parameters[i].getEnumConstants();
				arguments[i] = constants[random.nextInt(constants.length)];
			}
		}
		try {
			return (Critter) constructor.newInstance(arguments);
		} catch (ReflectiveOperationException failure) {
			throw new RuntimeException(failure);
		}
	}

	/** The class name and the parameter list of each of its constructors. */
	public static String describe(Class type) {
		StringBuilder text = new StringBuilder(type.getName());
		for (Constructor constructor : type.getDeclaredConstructors()) {
			StringJoiner parameters = new StringJoiner(", ", "(", ")");
			for (Class parameter : constructor.getParameterTypes()) {
				parameters.add(parameter.getSimpleName());
			}
			text.append(' ').append(parameters);
		}
		return text.toString();
	}

	public static String colorName(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	public static String attackName(Critter.FightResult result) {
		return result.name();
	}

	/** The critter's toString, cut to n characters. */
	public static String nameOf(Critter critter, int n) {
		String name = critter.toString();
		return name.substring(0, Math.min(n, name.length()));
	}

	/** The label, then the critter's toString, padded or cut to the width. */
	public static String formatCharacter(Critter critter, String label, int width) {
		StringBuilder text = new StringBuilder(label).append(critter);
		while (text.length() < width) {
			text.append(' ');
		}
		return text.substring(0, width);
	}

	/** The codes of the critter's next n moves. */
	public static String characterSequence(Critter critter, int n) {
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < n; i++) {
			codes.append(moveCode(critter.getMove()));
		}
		return codes.toString();
	}

	/** One character, a different one for each move. */
	public static String moveCode(Critter.Move move) {
		return String.valueOf((char) ('A' + move.ordinal()));
	}

	public static void place(Critter critter, int x, int y, int height, int width) {
		critter.x = x;
		critter.y = y;
		critter.height = height;
		critter.width = width;
	}

	public static void inspect(Critter critter) {
		System.out.println(critter.getClass().getName() + " " + critter + " " + colorName(critter.getColor()));
	}

	/** Fails unless each of the moves comes percent % of n moves, give or take tolerance. */
	public static void checkDistribution(Critter critter, Critter.Move[] moves, int n, double percent, double tolerance) {
		Map<Critter.Move, Integer> counts = new EnumMap<Critter.Move, Integer>(Critter.Move.class);
		for (int i = 0; i < n; i++) {
			counts.merge(critter.getMove(), 1, Integer::sum);
		}
		for (Critter.Move move : moves) {
			checkShare(move.name(), counts.getOrDefault(move, 0), n, percent, tolerance);
		}
	}

	/**
	 * The same check by trait: a move that leaves the cell is startButton,
	 * one that stays in it is owner.
	 */
	public static void feedWeighted(Critter critter, String label, int n, Map<Critter.Trait, Double> weights, double tolerance) {
		Map<Critter.Trait, Integer> counts = new EnumMap<Critter.Trait, Integer>(Critter.Trait.class);
		for (int i = 0; i < n; i++) {
			Critter.Move move = critter.getMove();
			boolean stays = move == Critter.Move.STAY || move == Critter.Move.EAT || move == Critter.Move.SLEEP;
			counts.merge(stays ? Critter.Trait.owner : Critter.Trait.startButton, 1, Integer::sum);
		}
		for (Map.Entry<Critter.Trait, Double> weight : weights.entrySet()) {
			checkShare(label + " " + weight.getKey(), counts.getOrDefault(weight.getKey(), 0), n, weight.getValue(), tolerance);
		}
	}

	public static void checkShare(String what, int count, int n, double percent, double tolerance) {
		double share = 100.0 * count / n;
		if (Math.abs(share - percent) > tolerance) {
			Assert.fail(what + " came " + share + " % of " + n + " moves, not " + percent + " +- " + tolerance + " %");
		}
	}
}
