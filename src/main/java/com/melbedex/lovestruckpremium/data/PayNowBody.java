/*
 * Assembles a payment request from one provider name and seven nested parts: order, membership,
 * extras, repeat interval, card, payer email and a notify URL. Each part is a static class with a
 * default constructor and setters. A caller builds each part, sets it on the body, and any part
 * left unset stays null. Nothing here checks values or links parts together, so values repeated
 * across parts must each be set.
 */
package com.melbedex.lovestruckpremium.data;

public class PayNowBody {
    /**
     * provider is a free string; no value is checked here.
     */
    private String provider;
    private OrderBean orderBean;
    private MembershipBean membershipBean;
    private ExtrasBean extrasBean;
    private RepeatBean repeatBean;
    private CardBean cardBean;
    private PayAddressBean payAddressBean;
    private PaymentFlowBean paymentFlowBean;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public MembershipBean getMembershipBean() {
        return membershipBean;
    }

    public void setMembershipBean(MembershipBean membershipBean) {
        this.membershipBean = membershipBean;
    }

    public ExtrasBean getExtrasBean() {
        return extrasBean;
    }

    public void setExtrasBean(ExtrasBean extrasBean) {
        this.extrasBean = extrasBean;
    }

    public RepeatBean getRepeatBean() {
        return repeatBean;
    }

    public void setRepeatBean(RepeatBean repeatBean) {
        this.repeatBean = repeatBean;
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public PayAddressBean getPayAddressBean() {
        return payAddressBean;
    }

    public void setPayAddressBean(PayAddressBean payAddressBean) {
        this.payAddressBean = payAddressBean;
    }

    public PaymentFlowBean getPaymentFlowBean() {
        return paymentFlowBean;
    }

    public void setPaymentFlowBean(PaymentFlowBean paymentFlowBean) {
        this.paymentFlowBean = paymentFlowBean;
    }

    /**
     * OrderBean keeps amount and currency as Strings, so an amount passes through exactly as
     * written rather than as a rounded floating-point number. No parsing happens in this class.
     */
    public static class OrderBean {
        private String title;
        private String description;
        private String currency;
        private String amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

    }

    /**
     * MembershipBean holds month as an int count, while ExtrasBean holds its month as a String.
     * Setting one does not set the other.
     */
    public static class MembershipBean {
        private int client_id;
        private int membership_level_price_id;
        /**
         * Defaults to 0 when never set, like the two ids above it.
         */
        private int month;

        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public int getMembership_level_price_id() {
            return membership_level_price_id;
        }

        public void setMembership_level_price_id(int membership_level_price_id) {
            this.membership_level_price_id = membership_level_price_id;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

    }

    /**
     * ExtrasBean repeats client_id from MembershipBean as an independent field, so a request
     * needing both must set both.
     */
    public static class ExtrasBean {
        private String productType;
        private int currency_id;
        private int client_id;
        /**
         * auto_renew is an int, not a boolean, so the flag goes in as a number and is 0 when never
         * set.
         */
        private int auto_renew;
        private int sourceId;
        private int num;
        /**
         * price is a String like OrderBean's amount, so its text is kept as given; num beside it
         * is an int and defaults to 0.
         */
        private String price;
        private String month;
        private String platform;
        /**
         * coupon stays null if never set.
         */
        private String coupon;

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public int getAuto_renew() {
            return auto_renew;
        }

        public void setAuto_renew(int auto_renew) {
            this.auto_renew = auto_renew;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

    }

    /**
     * RepeatBean wraps a single interval string; no set of allowed values is enforced here.
     */
    public static class RepeatBean {
        private String interval;

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

    }

    /**
     * CardBean keeps every card field as a String, including number, cvv and both expiry parts. A
     * leading zero, as in an expiry month of 05, is therefore kept. No format or length checks
     * happen here.
     */
    public static class CardBean {
        private String email;
        /**
         * Year and month are separate Strings and are never combined or compared in this class.
         */
        private String expiryYear;
        private String expiryMonth;
        private String cvv;
        private String number;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getExpiryYear() {
            return expiryYear;
        }

        public void setExpiryYear(String expiryYear) {
            this.expiryYear = expiryYear;
        }

        public String getExpiryMonth() {
            return expiryMonth;
        }

        public void setExpiryMonth(String expiryMonth) {
            this.expiryMonth = expiryMonth;
        }

        public String getCvv() {
            return cvv;
        }

        public void setCvv(String cvv) {
            this.cvv = cvv;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

    }

    /**
     * PayAddressBean holds only an email, separate from CardBean's email field.
     */
    public static class PayAddressBean {
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

    }

    /**
     * PaymentFlowBean holds one notifyUrl string, stored exactly as given.
     */
    public static class PaymentFlowBean {
        private String notifyUrl;

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

    }
}
