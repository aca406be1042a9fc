/*
 * Sorts files by their bare name, ignoring parent directories, in String's case-sensitive natural
 * order through Kotlin's compareValues.
 */
package fr.lanmelia.gitlab;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileNameComparator implements Comparator<File> {
    @Override
    public final int compare(File first, File second) {
        return ComparisonsKt.compareValues(first.getName(), second.getName());
    }
}
