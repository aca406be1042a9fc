package fr.lanmelia.gitlab

import java.io.File

/**
 * Events waiting for upload, one file each in [folder]. File names sort in append order, so a
 * batch always starts with the oldest events; the files of a batch are deleted once it is
 * acknowledged.
 */
class MetricOutbox(private val folder: File) {
    private var sequence = 0

    fun append(json: String) {
        folder.mkdirs()
        val name = "%013d-%06d".format(System.currentTimeMillis(), sequence++ % 1_000_000)
        // Written under a temporary name first, so a batch never reads a half-written event.
        val temporary = File(folder, "$name.tmp")
        temporary.writeText(json)
        temporary.renameTo(File(folder, "$name.json"))
    }

    /** The oldest events, at most [BATCH_SIZE] of them. */
    fun batch(): List<OutboxEntry> =
        (folder.listFiles { file -> file.name.endsWith(".json") } ?: emptyArray())
            .sortedWith(FileNameComparator())
            .take(BATCH_SIZE)
            .map { OutboxEntry(it, it.readText()) }

    fun acknowledge(batch: List<OutboxEntry>) {
        batch.forEach { it.file.delete() }
    }

    companion object {
        const val BATCH_SIZE = 50
    }
}
