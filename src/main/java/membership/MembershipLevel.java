/*
 * Member levels from guest up, each with a numeric id, a label string and a colour resource.
 */
package membership;

import com.zensatia.R;

public enum MembershipLevel {
    GUEST(0, R.string.membership_guest, R.color.gray1),
    /**
     * ONE and STARTER share id 1, the label and the colour, so an id of 1 matches both; values()
     * lists ONE first.
     */
    ONE(1, R.string.membership_starter, R.color.button_next_enable_bg),
    STARTER(1, R.string.membership_starter, R.color.button_next_enable_bg),
    SILVER(2, R.string.member_silver, R.color.dark_grey_two),
    GOLD(3, R.string.member_gold, R.color.gold_end),
    DIAMOND(4, R.string.member_diamong, R.color.diamond),
    VIP(5, R.string.membership_vip, R.color.purple),
    SUPER_VIP(6, R.string.membership_super_vip, R.color.black);

    /**
     * Ids never fall in declaration order; they run from 0 to 6.
     */
    private final int id;
    private final int labelRes;
    private final int colorRes;

    MembershipLevel(int id, int labelRes, int colorRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }

    public int getId() {
        return id;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
