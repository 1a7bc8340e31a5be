/*
 * Exercises Animal and CritterFormatter using JUnit assertions. Each test builds its own fresh
 * array of three Animal objects, so no state carries between tests, and it checks refusal to eat,
 * initial color, weighted feeding and name formatting.
 */
import java.awt.Color;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Assert;

public class KeyTest {
	
	public static Object foo;
	
	/** Creates an animal. */
	public void createKey() throws Exception {
		new Animal();
	}

	/** Each animal refuses to eat. */
	public void testEatingRefusal() throws Exception {
		Animal[] animals = {
			new Animal(),
			new Animal(),
			new Animal()
		};
		
		// Calling eat on animals[0] three times checks that the refusal holds on repeated calls,
		// not just the first.
		Assert.assertFalse(
			Obfuscator.DecodeString(""),
			animals[0].eat()
		);
		Assert.assertFalse(
			Obfuscator.DecodeString(""),
			animals[0].eat()
		);
		Assert.assertFalse(
			Obfuscator.DecodeString(""),
			animals[0].eat()
		);
		Assert.assertFalse(
			Obfuscator.DecodeString(""),
			animals[1].eat()
		);
		
		Assert.assertFalse(
			Obfuscator.DecodeString(""),
			animals[2].eat()
		);
	}

	/** Animals keep their initial color. */
	public void testColor() throws Exception {
		Animal[] animals = {
			new Animal(),
			new Animal(),
			new Animal()
		};
		
		// Color.equals compares the packed RGB and alpha values, so a new instance with (20, 50,
		// 128) matches.
		Color color = new Color(20, 50, 128);
		Assert.assertEquals(
			Obfuscator.DecodeString(""),
			color, animals[0].getColor()
		);
		
		Assert.assertEquals(
			Obfuscator.DecodeString(""),
			color, animals[0].getColor()
		);
		
		Assert.assertEquals(
			Obfuscator.DecodeString(""),
			color, animals[1].getColor()
		);
	}
	
	public void testWeightedFeeding() throws Exception {
		Animal[] animals = {
			new Animal(),
			new Animal(),
			new Animal()
		};
		
		// TreeMap needs keys that are comparable, and it keeps them in their natural order.
		Map<Critter.Trait, Double> weights = new TreeMap<Critter.Trait, Double>();
		weights.put(Critter.Trait.startButton, 50d);
		weights.put(Critter.Trait.owner,       50d);
		// There is no assertion here, so this test passes as long as feedWeighted throws nothing.
		CritterFormatter.feedWeighted(animals[0], Obfuscator.DecodeString(""), 100, weights, 10.0);
	}
	
	/** The formatted name has the requested length. */
	public void testNameLength() throws Exception {
		Animal[] animals = {
			new Animal(),
			new Animal(),
			new Animal()
		};
		
		String name = Obfuscator.DecodeString("");
		// Passing the expected string's own length means nameOf must return exactly that string at
		// that length.
		Assert.assertEquals(
			Obfuscator.DecodeString(""),
			name, CritterFormatter.nameOf(animals[0], name.length())
		);
		
		Assert.assertEquals(
			Obfuscator.DecodeString(""),
			name, CritterFormatter.nameOf(animals[1], name.length())
		);
	}
}
