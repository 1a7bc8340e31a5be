public class ArgumentHelper extends ArgumentBase {
	
	public static int defaultIndex = 5142;
	
	public static int maxIndex = 5143;
	
	public static Object foo;

	public ArgumentHelper() {
		super(defaultIndex);
	}
	
	public ArgumentHelper(final int key) {
		super(key);
	}

	/**
	 * Adds a value under the given key, preceded by this object's name.
	 *
	 * @param  key   the label for the value
	 * @param  value the value to add
	 */
	public void addPair(final String key, final String value) {
		addValues(key, new String[]{getName(), value});
	}
	
	/**
	 * Adds two values under the given key, preceded by this object's name.
	 *
	 * @param  key the label for the values
	 * @param  one the first value
	 * @param  two the second value
	 */
	public void addTriple(final String key, final String one, final String two) {
		addEntry(key, getName(), one, two);
	}
}
