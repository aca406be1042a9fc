/*
 * Describes one project as a value: numeric id, display name, path text, description, star count
 * and an owned flag. DemoData builds three of them, and DemoModel tracks favourites by id alone,
 * so toggling a favourite never changes the stars field.
 */
package fr.lanmelia.gitlab;

public final class Project {
    public final String description;

    public final int id;

    public final String name;

    public final boolean owned;

    public final String path;

    public final int stars;

    public Project(int id, String name, String path, String description, int stars, boolean owned) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.description = description;
        this.stars = stars;
        this.owned = owned;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Project)) {
            return false;
        }
        Project project = (Project) other;
        // Every field takes part, so two projects with the same id but different star counts are
        // not equal.
        if (this.id != project.id || !this.name.equals(project.name) || !this.path.equals(project.path) || !this.description.equals(project.description) || this.stars != project.stars || this.owned != project.owned) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as ((((31*id + name)*31 + path)*31 + description)*31 + stars)*31 +
        // owned; Boolean.hashCode gives 1231 for true and 1237 for false, and overflow wraps.
        return Boolean.hashCode(this.owned) + (((this.description.hashCode() + ((this.path.hashCode() + ((this.name.hashCode() + (Integer.hashCode(this.id) * 31)) * 31)) * 31)) * 31) + Integer.hashCode(this.stars)) * 31;
    }

    @Override
    public String toString() {
        return "Project(id=" + this.id + ", name=" + this.name + ", path=" + this.path + ", description=" + this.description + ", stars=" + this.stars + ", owned=" + this.owned + ")";
    }
}
