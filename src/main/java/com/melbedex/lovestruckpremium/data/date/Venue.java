/*
 * Describes one venue offered for a date: id, name, address, a primary photo, cuisine and price
 * range descriptions, prices as Strings, a date credit cost and offer, and an invoice company
 * name. Those fields are read-only; time, timeTag and priceTag have setters, so a caller can
 * attach its own display values to a venue it already holds. The nested beans are Serializable so
 * that serializing a Venue does not fail on them.
 */
package com.melbedex.lovestruckpremium.data.date;

import com.melbedex.lovestruckpremium.data.profile.Currency;
import java.io.Serializable;

public class Venue implements Serializable {
    private int venue_id;
    private String name;
    private String address;
    private PrimaryPhotoBean primary_photo;
    private CuisineTypeBean cuisine_type;
    /**
     * price_range holds a description, while venue_price_range_id is a separate int; nothing here
     * keeps the two matching.
     */
    private PriceRangeBean price_range;
    private int venue_price_range_id;
    /**
     * Money amounts are Strings, so their text is kept exactly as received; date_credit_cost is
     * the only int cost.
     */
    private String minimum_charge_amount;
    private String default_price;
    private String default_price_discounted;
    private int date_credit_cost;
    private String date_credit_offer;
    private String invoice_company_name;
    /**
     * time, timeTag and priceTag start null and are the only fields with setters.
     */
    private String time;
    private String timeTag;
    private String priceTag;

    public int getVenue_id() {
        return venue_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public PrimaryPhotoBean getPrimary_photo() {
        return primary_photo;
    }

    public CuisineTypeBean getCuisine_type() {
        return cuisine_type;
    }

    public PriceRangeBean getPrice_range() {
        return price_range;
    }

    public int getVenue_price_range_id() {
        return venue_price_range_id;
    }

    public String getMinimum_charge_amount() {
        return minimum_charge_amount;
    }

    public String getDefault_price() {
        return default_price;
    }

    public String getDefault_price_discounted() {
        return default_price_discounted;
    }

    public int getDate_credit_cost() {
        return date_credit_cost;
    }

    public String getDate_credit_offer() {
        return date_credit_offer;
    }

    public String getInvoice_company_name() {
        return invoice_company_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    /**
     * Holds one description string, read-only.
     */
    public static class CuisineTypeBean implements Serializable {
        private String description;

        public String getDescription() {
            return description;
        }

    }

    /**
     * primary_photo is null if never set, so getPrimary_photo().getPhoto_url() needs a null check
     * first.
     */
    public static class PrimaryPhotoBean implements Serializable {
        private String photo_url;

        public String getPhoto_url() {
            return photo_url;
        }
    }

    /**
     * Like CuisineTypeBean, it holds one description string.
     */
    public static class PriceRangeBean implements Serializable {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
