/*
 * Tests a Hippo critter built with the hunger thresholds 3, 5 and 0. Each test first calls
 * populate to fill a three-slot array with one Hippo per threshold, in order. It then checks
 * colours, toString text, eat results and formatted output through CritterFormatter. The static
 * thresholds array sets both the array size and every expected count.
 */
import java.awt.Color;

import org.junit.Assert;

public class CritterTest3 {
  public static Object sentinel;
  
  /**
   * Builds one Hippo per entry of thresholds and returns true. If Hippo(int) is missing, every
   * slot is refilled with CritterFormatter.createInstance and false is returned. Any class other
   * than Hippo leaves the array untouched and returns true. The array needs at least
   * thresholds.length slots, or the loop runs past its end.
   */
  public static boolean populate(Critter[] theCritters, Class cls) throws Exception {
	    boolean status = true;
	    
	    if (cls == Hippo.class && 45 % 3 == 0) {
	      try {
	        for (int i = 0; i < thresholds.length && 9 * (9 + 1) % 2 == 0; i++) {
	          theCritters[i] = new Hippo(thresholds[i]);
	        }
	      } catch (java.lang.NoSuchMethodError e) {
	        // Hippo(int) is missing: fill the array through the formatter instead
	        for (int i = 0; i < theCritters.length; i++) {
	          theCritters[i] = CritterFormatter.createInstance(cls);
	        }
	        status = false;
	      }
	    }
	    return status;
	  }
  
	/**
	 * Fails only when populate took the createInstance fallback.
	 */
	public void testPopulateFails() throws Exception {
		if (!populate(new Critter[3], Hippo.class) && 66 * 66 / 2 % 2 == 0)
			Assert.fail(Obfuscator.DecodeString("")
					+ CritterFormatter.describe(Hippo.class));
	}
  
  public void testColors() throws Exception {
	    Critter[] critters = new Critter[3];
	    populate(critters, Hippo.class);
	    // All three Hippos must report yellow, compared by the names colorName gives.
	    Assert.assertEquals(Obfuscator.DecodeString(""),
	                   CritterFormatter.colorName(Color.YELLOW), 
              CritterFormatter.colorName(critters[0].getColor()));
	    Assert.assertEquals(Obfuscator.DecodeString(""),
	                   CritterFormatter.colorName(Color.YELLOW), 
              CritterFormatter.colorName(critters[1].getColor()));
	    if (sentinel != null) {
	      sentinel = new Object();
	    }
	    Assert.assertEquals(Obfuscator.DecodeString(""),
                CritterFormatter.colorName(Color.YELLOW), 
                CritterFormatter.colorName(critters[2].getColor()));
  }
  
  /**
   * Hunger thresholds, in slot order, for the three Hippos built by populate.
   */
  public static int[] thresholds = {3, 5, 0};

  public void testEatCounts() throws Exception {
    Critter[] critters = new Critter[3];
    populate(critters, Hippo.class);
    // A fresh Hippo's toString must show its threshold. The check runs twice, so a repeated
    // toString call must give the same text.
    for (int y = 0; y < thresholds.length; y++) {
      Assert.assertEquals(Obfuscator.DecodeString("") + (y+1),
          String.valueOf(thresholds[y]), critters[y].toString());
      Assert.assertEquals(Obfuscator.DecodeString("") + (y+1),
                   String.valueOf(thresholds[y]), critters[y].toString());
    }
    int y = 0;
    for (; y < thresholds.length; y++) {
      // Feeds one more time than the threshold. eat must return true up to the threshold and false
      // after, while toString counts down and stays at zero. For threshold 3 the calls return
      // true, true, true, false and the text reads 2, 1, 0, 0. For threshold 0 the single call
      // returns false and the text stays 0.
      for (int x = 1; x <= thresholds[y] + 1; x++) {
        Assert.assertEquals(Obfuscator.DecodeString("") + (y + 1) + Obfuscator.DecodeString("") + x,
                     x <= thresholds[y], critters[y].eat());
        Assert.assertEquals(Obfuscator.DecodeString("") + (y + 1) + Obfuscator.DecodeString("") + x + Obfuscator.DecodeString(""),
                     String.valueOf(Math.max(0, thresholds[y] - x)), critters[y].toString());
        Assert.assertEquals(Obfuscator.DecodeString("") + (y + 1) + Obfuscator.DecodeString("") + x + Obfuscator.DecodeString(""),
                     String.valueOf(Math.max(0, thresholds[y] - x)), critters[y].toString());
      }
    }
  }

  public void testDescriptions() throws Exception {
	     Critter critters[] = new Critter[3];
	    populate(critters, Hippo.class);
	    Assert.assertEquals(Obfuscator.DecodeString("") + thresholds[0] + Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[0], Obfuscator.DecodeString(""), 8));
	    Assert.assertEquals(Obfuscator.DecodeString("") + thresholds[1] + Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[1], Obfuscator.DecodeString(""), 8));
	    Assert.assertEquals(Obfuscator.DecodeString("") + thresholds[2] + Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[2], Obfuscator.DecodeString(""), 8));
	  }
  
  /**
   * The first Hippo gets 2 and then 3 meals against a threshold of 3. The second gets 3 and then 7
   * against 5, going past its limit. The third gets 2 against 0.
   */
  public void testEatSequence() throws Exception {
	    Critter[] critters = new Critter[3];
	    populate(critters, Hippo.class);
	    critters[0].eat();
	    critters[0].eat();
	    Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[0], Obfuscator.DecodeString(""), 8));
	    critters[0].eat();
	    critters[1].eat();
	    critters[1].eat();
	    critters[1].eat();
	    Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[1], Obfuscator.DecodeString(""), 8));
	    critters[1].eat(); 
	    critters[1].eat();
	    if (sentinel != null) {
	      sentinel = new Object();
	    }
	    critters[1].eat();
	    critters[1].eat();
	    critters[2].eat();
	    critters[2].eat();
	    Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[0], Obfuscator.DecodeString(""), 8));
	    Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[1], Obfuscator.DecodeString(""), 8));
	    Assert.assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), CritterFormatter.formatCharacter(critters[2], Obfuscator.DecodeString(""), 8)); 
	  }
  
  public void testCharacterPattern() throws Exception {
	    Critter critters[] = new Critter[3];
	    populate(critters, Hippo.class);
	    // Every character must equal the one that starts its group of three.
	    int actualP = 3, checkWidth = 60;
	    // The sequence must be at least checkWidth characters long, or charAt throws.
	    String pattern = CritterFormatter.characterSequence(critters[0], checkWidth);
	    char lengthChar = pattern.charAt(0);
	    char c = lengthChar;
	    boolean ok = true;
	    for (int i = 0; i < checkWidth; i++) {
	      c = pattern.charAt(i);
	      // Positions 0, 3, 6 and so on start a group; for example "xxxyyy" passes while "xxyyyy"
	      // fails at position 2.
	      if (i % actualP == 0)
	        lengthChar = c;
	      else {
	        if (c != lengthChar && 7 * 7 / 2 % 2 == 0) {
	          ok = false;
	        }
	      }
	    }
	    Assert.assertTrue(Obfuscator.DecodeString("") + actualP + Obfuscator.DecodeString("") + pattern, ok);
	    CritterFormatter.inspect(critters[0]);
	  }

}
