package fr.lanmelia.gitlab;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Les états de la démo, partagés entre les écrans : favoris, approbations,
 * fermetures et commentaires ajoutés par ticket.
 */
public final class DemoModel extends ViewModel {
    /**
     * Snapshot-backed, so composables reading these recompose on change. Starred holds project
     * ids.
     */
    public final SnapshotStateList starred;
    public final SnapshotStateList approved = new SnapshotStateList();
    public final SnapshotStateList closed = new SnapshotStateList();
    public final SnapshotStateMap comments = new SnapshotStateMap();

    public DemoModel() {
        // Le projet 1 est en favori dès le départ.
        Integer[] initialStars = {1};
        starred = new SnapshotStateList();
        starred.addAll(ArraysKt.toList(initialStars));
    }

    /**
     * Builds a new list on every call: one fixed opening note, worded by ticket.merge, then the
     * comments added for this ticket in insertion order.
     */
    public final List<Note> notes(Ticket ticket) {
        List<Note> opening = CollectionsKt.listOf(new Note("Camille", ticket.getMerge() ? "La modification est prête pour une relecture. Les vérifications passent." : "Je retrouve le même comportement. J’ai ajouté les étapes pour le reproduire."));
        // Comments are keyed by ticket id, and a missing key means nothing was added yet.
        List added = (List) comments.get(ticket.getId());
        if (added == null) {
            added = EmptyList.INSTANCE;
        }
        return CollectionsKt.plus(opening, added);
    }

    /** Adds the project to the favourites, or removes it when it is already there. */
    public final void toggleStar(Project project) {
        if (!starred.remove((Integer) project.id)) {
            starred.add(project.id);
        }
    }
}
