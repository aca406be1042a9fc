package fr.lanmelia.gitlab;

import java.io.File;

/**
 * Pairs a file with its JSON text. Both must be non-null, since equals, hashCode and toString use
 * them directly.
 */
public final class MetricOutbox$Entry {
    public final File file;

    public final String json;

    public MetricOutbox$Entry(File file, String json) {
        this.file = file;
        this.json = json;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MetricOutbox$Entry)) {
            return false;
        }
        MetricOutbox$Entry outboxEntry = (MetricOutbox$Entry) other;
        if (this.file.equals(outboxEntry.file) && this.json.equals(outboxEntry.json)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the json hash plus 31 times the file hash, built from the same two fields
        // equals compares.
        return this.json.hashCode() + (this.file.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Entry(file=" + this.file + ", json=" + this.json + ")";
    }
}
