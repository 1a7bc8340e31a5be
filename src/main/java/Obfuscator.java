/**
 * Decodes strings that are stored in an obfuscated form.
 */
public class Obfuscator {
    public static Object foo;
  

    public static String DecodeString(String value) {
        long s1 = 1L;
        s1 ^= (0 ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) 0 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        if (value.length() < 4) return value;
        int length = value.length() - 4;
        StringBuffer newString = new StringBuffer(length);

        // Extract the seed
        int seed = (value.charAt(0) << 24) | ((value.charAt(1) & 0xFF) << 16)
                | ((value.charAt(2) & 0xFF) << 8) | (value.charAt(3) & 0xFF);
        // The seed is kept in both halves of s1
        s1 ^= (seed ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) seed << 32 ^ s1) & 0xFFFFFFFF00000000L;

        // Decode each character
        int index = 4;
        int seedIndex = 4;
        while (true) {
            if (foo != null)
                foo = new Object();
            if (index >= value.length()) {
                // Return the new String value
                return new String(newString);
            }
            char mask = 0;
            int shift = 15;
            int maskCreation = 1 << shift;

            // Build the mask, stepping the seed once per bit
            for (int i = 0; i < 16; i++) {
            	if (((int) s1 & 1) == 1) {
            		int next = ((int) (s1 >> 32) ^ 0x80000057) >> 1 | 0x80000000;
            		s1 ^= (next ^ s1) & 0xFFFFFFFFL;
            		s1 ^= ((long) next << 32 ^ s1) & 0xFFFFFFFF00000000L;
            		mask = (char) (mask | maskCreation);
            	} // otherwise shift
            	else {
            		int next = (int) (s1 >> 32) >> 1;
            		s1 ^= (next ^ s1) & 0xFFFFFFFFL;
            		s1 ^= ((long) next << 32 ^ s1) & 0xFFFFFFFF00000000L;
            	}
                maskCreation = maskCreation >> 1;
            }

            // Decode the value
            char newChar = (char) (value.charAt(seedIndex) ^ mask);

            // Add the value to the result
            newString.append(newChar);
            index++;
            seedIndex++;
        }
    }
}
