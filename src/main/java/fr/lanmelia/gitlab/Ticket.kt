/*
 * Immutable record of one ticket; merge, branch and pipeline take defaults when a caller omits
 * them.
 */
package fr.lanmelia.gitlab

data class Ticket(
    val id: String, val number: Int, val project: Int, val title: String, val author: String, val age: String,
    val label: String, val description: String, val merge: Boolean = false, val branch: String = "",
    val pipeline: String = "Réussi"
)
