/*
 * Pairs a file with a JSON string as a value object, equal only when both the file and the text
 * match.
 */
package fr.lanmelia.gitlab;

import java.io.File;

public final class OutboxEntry {
    public final File file;

    public final String json;

    public OutboxEntry(File file, String json) {
        this.file = file;
        this.json = json;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OutboxEntry)) {
            return false;
        }
        OutboxEntry outboxEntry = (OutboxEntry) other;
        if (this.file.equals(outboxEntry.file) && this.json.equals(outboxEntry.json)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Json hash plus 31 times file hash. File compares and hashes by its path, so two entries
        // naming the same path with equal JSON are equal.
        return this.json.hashCode() + (this.file.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Entry(file=" + this.file + ", json=" + this.json + ")";
    }
}
