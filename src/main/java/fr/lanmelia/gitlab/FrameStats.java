package fr.lanmelia.gitlab;

public final class FrameStats {
    public long deadlineFrames;

    public long firstDraw;

    public long frames;

    public long frozen;

    public long late;

    public long lostReports;

    public long maxNs;

    public long missing;

    public long overflow;

    public long totalNs;

    /** Histogramme : nombre de frames par case, de 0 à 2000. */
    public final long[] buckets = new long[2001];

    /** Première case où le cumul atteint la fraction demandée des frames ; 2000 si jamais atteinte. */
    public final long percentile(double fraction) {
        // Returns a bucket index, not a duration.
        long frames = this.frames;
        long cumulative = 0L;
        // With no frames recorded this returns 0 without scanning.
        if (frames == 0) {
            return 0L;
        }
        // The target rounds up. For example, 10 frames at 0.95 gives 10, so every frame must be
        // counted.
        long target = (long) Math.ceil(frames * fraction);
        long[] buckets = this.buckets;
        int length = buckets.length;
        for (int i = 0; i < length; i++) {
            cumulative += buckets[i];
            if (cumulative >= target) {
                return i;
            }
        }
        // Reached only when the buckets sum to fewer than frames.
        return 2000L;
    }
}
