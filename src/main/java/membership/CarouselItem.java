/*
 * Six carousel entries, each tying an image to two text resources; the caller resolves the ids.
 */
package membership;

import com.zensatia.R;

public enum CarouselItem {
    VERIFIED_MATCHES(R.mipmap.icon_verified_2, R.string.land_tv3, R.string.land_tv4),
    ADVANCED_MATCH_FILTERS(R.mipmap.advanced_match_filtering, R.string.diamond_t5, R.string.diamond_t51),
    PERSONAL_MATCHMAKER(R.mipmap.personal_matchmaker_diamond, R.string.diamond_t7, R.string.diamond_t71),
    PRIORITY_MATCHING(R.mipmap.match_boost, R.string.platinum_t5, R.string.join_our_premium_matchmaking_pool_and_enjoy_high_matching_priority),
    PRIVACY_MODE(R.mipmap.privacy_mode, R.string.diamond_tt7, R.string.diamond_tt71),
    MATCH_WITH_ELITES(R.mipmap.match_with_elites_diamond, R.string.gold_new_title_10, R.string.join_our_elite_matchmaking_pool_and_match_with_our_most_exclusive_singles);

    /**
     * Resource ids are fixed when each constant is built and are final, so no entry changes at run
     * time.
     */
    private final int imageResId;
    private final int tip1ResId;
    private final int tip2ResId;

    /**
     * Arguments in order: image, first text, second text, matching each constant's list.
     */
    CarouselItem(int imageResId, int tip1ResId, int tip2ResId) {
        this.imageResId = imageResId;
        this.tip1ResId = tip1ResId;
        this.tip2ResId = tip2ResId;
    }

    /**
     * A mipmap id, for use as a drawable.
     */
    public int getImageResId() {
        return imageResId;
    }

    public int getTip1ResId() {
        return tip1ResId;
    }

    public int getTip2ResId() {
        return tip2ResId;
    }
}
