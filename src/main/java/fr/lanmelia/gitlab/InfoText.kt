/*
 * When invoked, sends one fixed string to the show callback, chosen by kind. Kinds 0 to 4 send
 * French explanatory texts, and kinds 5 and 6 send the keys "theme" and "size". Kind 1 builds its
 * text from Performance.runId, lastSample and delivery at call time, so it reflects their values
 * at that moment.
 */
package fr.lanmelia.gitlab

// Passes a fixed text or key to the bound callback; [kind] selects which one.
class InfoText(
  private val show: Function1<String, Unit>,
  private val kind: Int,
) : Function0<Unit> {
  override fun invoke() {
      when (kind) {
          0 -> {
              show("Cette version présente l’interface de Cypher Git. Tous les projets, tickets et échanges sont des exemples. Les favoris, commentaires et approbations restent dans cette démonstration ; aucune action n’est envoyée à GitLab.")
          }

          1 -> {
              // The Performance fields are concatenated with blank lines between them, followed by
              // a fixed note about CPU and timing.
              show("Session : " + Performance.runId + "\n\n" + Performance.lastSample + "\n\n" + "Envoi : " + Performance.delivery + "\n\n" + "CPU : 100 % = un cœur entièrement occupé. Les durées portent sur les fenêtres Android, pas sur chaque image affichée par l’écran.")
          }

          2 -> {
              show("Pipeline de démonstration\n\n✓ Compilation · 42 s\n✓ Vérifications · 18 s\n✓ Assemblage · 31 s\n\nAucun pipeline réel n’a été exécuté.")
          }

          3 -> {
              show("Une interface Android native en Kotlin et Jetpack Compose. Inspirée de l’organisation visuelle de NativeLab, avec nos propres composants et contenus.")
          }

          4 -> {
              show("Les projets et commentaires sont fictifs et restent locaux. Des mesures numériques de performance sont envoyées en HTTPS à notre serveur : durées de rendu, CPU et mémoire. Aucun texte saisi ni contenu d’écran n’est envoyé. Vous pouvez désactiver ces mesures ou exporter le rapport dans les réglages.")
          }

          5 -> {
              // Kinds 5 and 6 pass setting keys rather than display text; "theme" is the literal
              // that case 0 of MainActivityStateLambdas tests for.
              show("theme")
          }

          6 -> {
              show("size")
          }

          else -> {
              // Any kind outside 0 to 6 falls back to the same text as kind 0.
              show("Cette version présente l’interface de Cypher Git. Tous les projets, tickets et échanges sont des exemples. Les favoris, commentaires et approbations restent dans cette démonstration ; aucune action n’est envoyée à GitLab.")
          }
      }
  }
}
