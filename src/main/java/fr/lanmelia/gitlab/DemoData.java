/*
 * Holds fixed sample content: three projects and six tickets, each list built once in a static
 * field through Kotlin's listOf. Nothing is read from disk or the network, so every screen that
 * uses them always sees the same values. The third Ticket argument only takes the values 1, 2 and
 * 3, the same as the three project ids. Ticket ids such as "i1" or "m2" are the keys that
 * DemoModel.comments uses for comments added to that ticket.
 */
package fr.lanmelia.gitlab;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Declared abstract with only static members, so it is never instantiated directly; callers read
 * DemoData.projects and DemoData.tickets.
 */
public abstract class DemoData {
    /**
     * Arguments run id, name, path, description, stars, owned. Ids 1 to 3 are distinct, and id 1
     * is the project DemoModel puts in its favourites at start. The first two projects are owned
     * and the third is not, with 12, 24 and 45 stars.
     */
    public static final List<Project> projects  = CollectionsKt.listOf(new Project[]{new Project(1, "Cypher Mobile", "cypher / mobile", "Nos sessions, nos outils et nos agents. Une application native pensée pour rester proche du terminal.", 12, true), new Project(2, "Portail opérations", "cypher / operations", "Le point d’entrée de nos services : déploiements, suivi des incidents et état de l’infrastructure.", 24, true), new Project(3, "Design System", "studio / interface", "Une bibliothèque de composants sobres, accessibles et cohérents pour nos applications.", 45, false)});
    /**
     * Ids starting with "i" are issues and those with "m" are merge requests, which carry a branch
     * name where issues pass an empty one. The closing line "Ferme #42" in m1 points back to i1, whose
     * number is 42.
     */
    public static final List<Ticket> tickets = CollectionsKt.listOf(new Ticket[]{
            new Ticket("i1", 42, 1, "Conserver la position du terminal au retour", "yvan", "il y a 1 j", "bug", "En revenant dans une session, le terminal remonte parfois au début de la zone visible.\n\nÉtapes pour reproduire\n1. Ouvrir une session.\n2. Faire défiler son historique.\n3. Passer à une autre application puis revenir.\n\nRésultat attendu\nRetrouver exactement la même position, sans saut de contenu.", false, "", "Réussi"),
            new Ticket("i2", 18, 2, "Afficher les services indisponibles en premier", "yvan", "il y a 2 j", "amélioration", "Lorsqu’un service est indisponible, il devrait apparaître avant les services sains.\n\nLe tri doit rester stable entre deux actualisations. Les services d’un même état sont classés par nom.", false, "", "Réussi"),
            new Ticket("i3", 7, 3, "Améliorer le contraste des textes secondaires", "camille", "il y a 4 j", "accessibilité", "Vérifier les textes secondaires, les badges et les séparateurs dans les deux thèmes.\n\nConserver une hiérarchie claire tout en assurant une lecture confortable à petite taille.", false, "", "Réussi"),
            new Ticket("m1", 24, 1, "Mémoriser la position de défilement", "camille", "il y a 2 j", "bug", "Conserve la position visible lorsque l’application passe en arrière-plan et la restaure au retour.\n\nLa position est rattachée à la session, pour éviter un saut lors du changement de terminal.\n\nFerme #42", true, "fix/restore-scroll", "Réussi"),
            new Ticket("m2", 12, 3, "Harmoniser les couleurs et les espacements", "sam", "il y a 3 j", "interface", "Unifie les surfaces, les marges et les états actifs dans les thèmes clair et sombre.\n\nLes cibles tactiles restent confortables, même avec une grande taille de texte.", true, "design/graphite", "En cours"),
            new Ticket("m3", 31, 2, "Ajouter une vue synthétique des services", "camille", "il y a 5 j", "amélioration", "Ajoute un résumé par environnement et un filtre des services indisponibles.\n\nLes valeurs affichées dans cette démonstration sont entièrement fictives.", true, "feat/services-overview", "Réussi")});
}
