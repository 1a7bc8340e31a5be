/*
 * Checks DecodeString on very short inputs, and checks that ArgumentHelper stores its number ahead
 * of each key's values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void valueShorterThanTheSeedComesBackAsItIs() {
		assertEquals("", Obfuscator.DecodeString(""));
		assertEquals("abc", Obfuscator.DecodeString("abc"));
		// Up to three characters come back unchanged, while four characters give an empty result.
		assertEquals("", Obfuscator.DecodeString("abcd"));
	}

	@Test
	public void argumentHelperPutsItsNameBeforeTheValues() {
		ArgumentHelper helper = new ArgumentHelper(7);
		helper.addPair("pair", "value");
		helper.addTriple("triple", "one", "two");
		// The constructor's 7 is stored as the string "7" at the front of every value array.
		assertArrayEquals(new String[] { "7", "value" }, helper.values.get("pair"));
		assertArrayEquals(new String[] { "7", "one", "two" }, helper.values.get("triple"));
	}
}
