/*
 * Checks a Bird critter's behaviour with JUnit assertions: each test builds a two-element Critter
 * array with fillCritters, then asserts on toString, colour, fight results, eating after wins and
 * the name from CritterFormatter.nameOf. If constructing Bird directly raises NoSuchMethodError,
 * fillCritters fills the array through CritterFormatter.createInstance instead, so the behaviour
 * tests still get instances.
 */
import java.awt.Color;

import org.junit.Assert;

public class CritterTest4 {
	public static Object foo=null;
	

	/**
	 * fillCritters fills the array with critters of type objType
	 * @param critters the array to fill
	 * @param objType the critter class to instantiate
	 * @return true if the critters were created directly, false if the fallback factory had to be used
	 * @throws Exception
	 */
	public static boolean fillCritters(Critter[] critters, Class objType) throws Exception {
		// Stays true unless the fallback runs; a type other than Bird leaves the array untouched
		// and still returns true.
		boolean ok = true;
		try {
			// The direct path writes only slots 0 and 1, so callers must pass an array of at least
			// two elements.
			if(Bird.class == objType) {
				critters[0] = new Bird();
				critters[1] = new Bird();
			}
		} catch (NoSuchMethodError e) {
			// The JVM throws NoSuchMethodError when the Bird constructor cannot be linked at run
			// time; the factory then fills every slot, whatever the array length.
			for (int i=0; i < critters.length; i++) {
				critters[i] = CritterFormatter.createInstance(objType);
			}
			ok = false;
		}
		return ok;
	}


	/**
	 * Fails, naming Bird, only when direct construction failed; fallback instances do not satisfy
	 * this test.
	 */
	public void testFillCritters() throws Exception {
		Critter[] critters = new Critter[2];
		if (!CritterTest4.fillCritters(critters, Bird.class)) {
			Assert.fail(Obfuscator.DecodeString("")
					+ CritterFormatter.describe(Bird.class));
		}
	}

	public void testColor() throws Exception {
		Critter[] critters = new Critter[2];
		CritterTest4.fillCritters(critters, Bird.class);

		//check getcolor
		Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""),critters[0].toString());
		Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""),critters[1].toString());
		// Both sides go through CritterFormatter.colorName, so colours are compared by name; each
		// Bird must report red.
		Assert.assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(Color.RED),CritterFormatter.colorName(critters[0].getColor()));
		if (foo != null) {
			foo = new Object();
		}
		Assert.assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(Color.RED),CritterFormatter.colorName(critters[1].getColor()));
	}

	/**
	 * All four fight calls go to critters[0], so any state a Bird keeps between fights carries
	 * across these assertions.
	 */
	public void testFight() throws Exception {
		Critter[] critters = new Critter[2];
		CritterTest4.fillCritters(critters, Bird.class);

		//check fight
		Assert.assertEquals(Obfuscator.DecodeString(""), 
				Obfuscator.DecodeString(""),CritterFormatter.attackName(critters[0].fight(Obfuscator.DecodeString(""))));
		Assert.assertEquals(Obfuscator.DecodeString(""), 
				Obfuscator.DecodeString(""),CritterFormatter.attackName(critters[0].fight(Obfuscator.DecodeString(""))));
		Assert.assertEquals(Obfuscator.DecodeString(""), 
				Obfuscator.DecodeString(""),CritterFormatter.attackName(critters[0].fight(Obfuscator.DecodeString(""))));
		Assert.assertEquals(Obfuscator.DecodeString(""), 
				Obfuscator.DecodeString(""),CritterFormatter.attackName(critters[0].fight(Obfuscator.DecodeString(""))));
	}

	public void testEating() throws Exception {
		Critter[] critters = new Critter[2];
		CritterTest4.fillCritters(critters, Bird.class);

		Assert.assertFalse(Obfuscator.DecodeString(""),critters[0].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[0].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[1].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[1].eat());
		// Before any win, eat must return false; after one fight and win, it must return true
		// once, then false.
		critters[0].fight(Obfuscator.DecodeString(""));
		critters[0].win();
		critters[1].fight(Obfuscator.DecodeString(""));
		critters[1].win();
		Assert.assertTrue(Obfuscator.DecodeString(""),critters[0].eat());
		Assert.assertTrue(Obfuscator.DecodeString(""),critters[1].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[0].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[1].eat());
		// Even after two wins in a row, only one eat may succeed, as the true-then-false pair
		// below expects.
		critters[0].fight(Obfuscator.DecodeString(""));
		critters[0].win();
		critters[0].fight(Obfuscator.DecodeString(""));
		critters[0].win();
		critters[1].fight(Obfuscator.DecodeString(""));
		critters[1].win();
		critters[1].fight(Obfuscator.DecodeString(""));
		critters[1].win();
		Assert.assertTrue(Obfuscator.DecodeString(""),critters[0].eat());
		Assert.assertTrue(Obfuscator.DecodeString(""),critters[1].eat());
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[0].eat());
		if (foo != null) {
			foo = new Object();
		}
		Assert.assertFalse(Obfuscator.DecodeString(""),critters[1].eat());
	}

	public void testToString() throws Exception {
		Critter[] critters = new Critter[2];
		CritterTest4.fillCritters(critters, Bird.class);

		String exp1 = Obfuscator.DecodeString("");
		// nameOf gets the expected text's length as its second argument, and its result must equal
		// that text exactly.
		Assert.assertEquals(Obfuscator.DecodeString(""),exp1,CritterFormatter.nameOf(critters[0],exp1.length()));
		Assert.assertEquals(Obfuscator.DecodeString(""),exp1,CritterFormatter.nameOf(critters[1],exp1.length()));
	}







}
