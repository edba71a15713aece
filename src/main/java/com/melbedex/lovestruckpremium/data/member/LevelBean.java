/*
 * Describes one membership level as plain data: ids, a color code string, a monthly date-credit
 * count, text, ordering and language, plus a list of PricesBean rows and one separate
 * PriceRowBean. Every member is a bare getter or setter. Nothing here sorts by view_order, picks a
 * price row, or checks that nested membership_level_id values match the outer one. All three
 * classes implement Serializable, so a LevelBean and its nested beans can go through Java
 * serialization together, provided the list implementation supports it.
 */
package com.melbedex.lovestruckpremium.data.member;

import java.io.Serializable;
import java.util.List;

public class LevelBean implements Serializable {
    private int membership_level_id;
    private String color_code;
    /**
     * A primitive int, so it reads as 0 when never set, and that can't be told apart from a level
     * that truly has zero credits.
     */
    private int date_credits_per_month;
    private String description;
    /**
     * Only stored; no method in these classes compares or sorts by it.
     */
    private int view_order;
    private int language_id;
    /**
     * getPrices returns this list itself and setPrices keeps the caller's list, so changes on
     * either side show through both. It stays null until set or filled.
     */
    private List<PricesBean> prices;
    /**
     * A single row kept apart from the prices list; nothing here links it to an entry of that list
     * or checks that the two agree.
     */
    private PriceRowBean price_row;

    public int getMembership_level_id() {
        return membership_level_id;
    }

    public void setMembership_level_id(int membership_level_id) {
        this.membership_level_id = membership_level_id;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public int getDate_credits_per_month() {
        return date_credits_per_month;
    }

    public void setDate_credits_per_month(int date_credits_per_month) {
        this.date_credits_per_month = date_credits_per_month;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getView_order() {
        return view_order;
    }

    public void setView_order(int view_order) {
        this.view_order = view_order;
    }

    public int getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(int language_id) {
        this.language_id = language_id;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public PriceRowBean getPrice_row() {
        return price_row;
    }

    public void setPrice_row(PriceRowBean price_row) {
        this.price_row = price_row;
    }

    /**
     * One price row: the four period prices held as Strings, with currency, age and id as ints.
     * The Strings are returned exactly as stored, so any numeric use needs parsing by the caller.
     */
    public static class PricesBean implements Serializable {
        private String _1_month;
        private String _3_month;
        private String _6_month;
        private String _12_month;
        private int currency_id;
        /**
         * Stored as given; no comparison against any age happens in this class.
         */
        private int max_age;
        private int membership_level_id;
        /**
         * An int here, unlike the String field of the same name in PriceRowBean.
         */
        private int membership_level_price_id;

        public String get_1_month() {
            return _1_month;
        }

        public void set_1_month(String _1_month) {
            this._1_month = _1_month;
        }

        public String get_3_month() {
            return _3_month;
        }

        public void set_3_month(String _3_month) {
            this._3_month = _3_month;
        }

        public String get_6_month() {
            return _6_month;
        }

        public void set_6_month(String _6_month) {
            this._6_month = _6_month;
        }

        public String get_12_month() {
            return _12_month;
        }

        public void set_12_month(String _12_month) {
            this._12_month = _12_month;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public int getMax_age() {
            return max_age;
        }

        public void setMax_age(int max_age) {
            this.max_age = max_age;
        }

        public int getMembership_level_id() {
            return membership_level_id;
        }

        public void setMembership_level_id(int membership_level_id) {
            this.membership_level_id = membership_level_id;
        }

        public int getMembership_level_price_id() {
            return membership_level_price_id;
        }

        public void setMembership_level_price_id(int membership_level_price_id) {
            this.membership_level_price_id = membership_level_price_id;
        }

    }

    /**
     * Has the same fields as PricesBean, except membership_level_price_id, which is a String here
     * rather than an int. The two types share no supertype or converter, so copying a row across
     * means setting each field and converting that id.
     */
    public static class PriceRowBean implements Serializable {
        private String _1_month;
        private String _3_month;
        private String _6_month;
        private String _12_month;
        private int currency_id;
        private int max_age;
        private int membership_level_id;
        private String membership_level_price_id;

        public String get_1_month() {
            return _1_month;
        }

        public void set_1_month(String _1_month) {
            this._1_month = _1_month;
        }

        public String get_3_month() {
            return _3_month;
        }

        public void set_3_month(String _3_month) {
            this._3_month = _3_month;
        }

        public String get_6_month() {
            return _6_month;
        }

        public void set_6_month(String _6_month) {
            this._6_month = _6_month;
        }

        public String get_12_month() {
            return _12_month;
        }

        public void set_12_month(String _12_month) {
            this._12_month = _12_month;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public int getMax_age() {
            return max_age;
        }

        public void setMax_age(int max_age) {
            this.max_age = max_age;
        }

        public int getMembership_level_id() {
            return membership_level_id;
        }

        public void setMembership_level_id(int membership_level_id) {
            this.membership_level_id = membership_level_id;
        }

        /**
         * Comparing this with PricesBean's int id needs a conversion such as Integer.parseInt or
         * String.valueOf first.
         */
        public String getMembership_level_price_id() {
            return membership_level_price_id;
        }

        public void setMembership_level_price_id(String membership_level_price_id) {
            this.membership_level_price_id = membership_level_price_id;
        }

    }
}
