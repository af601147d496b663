package server.utility.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A Windows style INI file: [SECTION] headers, KEY=VALUE lines, ";" comments.
 * The file is read in the constructor and written back by save().
 */
public class INIFile {

	private Logger log = LogManager.getLogger(this.getClass().getName());
	private String fileName = null;
	private Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();
	private Map<String, String> comments = new LinkedHashMap<String, String>();

	public INIFile(String fileName) {
		this.fileName = fileName;
		File file = new File(fileName);
		if (!file.exists())
			return;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String line;
			String section = null;
			String comment = null;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) {
					continue;
				} else if (line.startsWith(";") || line.startsWith("#")) {
					comment = (comment == null ? "" : comment + "\n") + line.substring(1).trim();
				} else if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
					if (!sections.containsKey(section))
						sections.put(section, new LinkedHashMap<String, String>());
					comment = null;
				} else if (section != null && line.indexOf('=') > 0) {
					int pos = line.indexOf('=');
					setStringProperty(section, line.substring(0, pos).trim(), line.substring(pos + 1).trim(), comment);
					comment = null;
				}
			}
		} catch (Exception e) {
			log.error("Read INI file " + fileName + " : " + e.getMessage());
		}
	}

	/**
	 * @return the value of the key, or null when the section or key does not exist
	 */
	public String getStringProperty(String section, String key) {
		Map<String, String> keys = sections.get(section);
		if (keys == null)
			return null;
		return keys.get(key);
	}

	public void setStringProperty(String section, String key, String value, String comment) {
		Map<String, String> keys = sections.get(section);
		if (keys == null) {
			keys = new LinkedHashMap<String, String>();
			sections.put(section, keys);
		}
		keys.put(key, value == null ? "" : value);
		if (comment != null)
			comments.put(section + "\n" + key, comment);
	}

	public boolean save() {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {
			for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
				out.write("[" + section.getKey() + "]");
				out.newLine();
				for (Map.Entry<String, String> key : section.getValue().entrySet()) {
					String comment = comments.get(section.getKey() + "\n" + key.getKey());
					if (comment != null) {
						for (String c : comment.split("\n")) {
							out.write("; " + c);
							out.newLine();
						}
					}
					out.write(key.getKey() + "=" + key.getValue());
					out.newLine();
				}
				out.newLine();
			}
			return true;
		} catch (Exception e) {
			log.error("Save INI file " + fileName + " : " + e.getMessage());
			return false;
		}
	}
}
