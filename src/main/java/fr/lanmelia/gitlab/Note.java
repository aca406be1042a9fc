/*
 * Pairs a comment's author with its text as a value object. DemoModel.notes builds one as the
 * opening note of each ticket.
 */
package fr.lanmelia.gitlab;

public final class Note {
    public final String author;

    public final String text;

    public Note(String author, String text) {
        this.author = author;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Note)) {
            return false;
        }
        Note note = (Note) other;
        // Both fields must be non-null, or equals and hashCode throw.
        if (this.author.equals(note.author) && this.text.equals(note.text)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Text hash plus 31 times author hash; int overflow simply wraps.
        return this.text.hashCode() + (this.author.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Note(author=" + this.author + ", text=" + this.text + ")";
    }
}
