import java.util.Map;
import java.util.TreeMap;

/**
 * Named lists of values kept under keys; the name is the index written out.
 */
public class ArgumentBase {

	public int index;

	public Map<String, String[]> values = new TreeMap<String, String[]>();

	public ArgumentBase(int index) {
		this.index = index;
	}

	public String getName() {
		return String.valueOf(index);
	}

	public void addValues(String key, String[] entries) {
		values.put(key, entries);
	}

	public void addEntry(String key, String... entries) {
		addValues(key, entries);
	}
}
