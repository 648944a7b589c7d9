package belrenor.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A list of policy rule names kept in a text file, one name a line. */
final class PolicyRules {
    private final String path;
    private final List<String> names = new ArrayList<>();

    PolicyRules(String path) {
        this.path = path;
        File file = new File(path);
        // A missing file gives an empty list; the file is created on the first save.
        if (file.isFile()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    // Blank lines are skipped, so an empty name never comes back after a reload.
                    if (!line.isEmpty()) {
                        names.add(line);
                    }
                }
            } catch (IOException e) {
                // A read error leaves the list empty, because readAllLines returns nothing when it
                // throws.
                e.printStackTrace();
            }
        }
    }

    int size() {
        return names.size();
    }

    String get(int index) {
        return names.get(index);
    }

    /** Adds a name not yet listed and saves; false if it was there or could not be saved. */
    boolean add(String name) {
        // An exact, case-sensitive match.
        if (names.contains(name)) {
            return false;
        }
        // The name stays in the list even when saving fails, until the rules are read again.
        names.add(name);
        return save();
    }

    void remove(int index) {
        names.remove(index);
        // The caller is not told whether saving worked.
        save();
    }

    private boolean save() {
        try {
            // Creates the parent folders first, so a new policy folder can be written to.
            new File(path).getParentFile().mkdirs();
            // Truncates the file and rewrites every name on each save.
            FileOutputStream out = new FileOutputStream(path);
            for (String name : names) {
                out.write((name + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
