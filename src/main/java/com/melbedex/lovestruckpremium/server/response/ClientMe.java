package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.profile.Client;
import java.io.Serializable;

public class ClientMe implements Serializable {
    Client client;
    private String paid_amount_string;
    private BookingBean booking;
    private StoreBean store;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getPaid_amount_string() {
        return paid_amount_string;
    }

    public BookingBean getBooking() {
        return booking;
    }

    public StoreBean getStore() {
        return store;
    }

    public static class BookingBean implements Serializable {
        private String consultation_id;
        private String date_format;
        private String date_format_long;

        public String getConsultation_id() {
            return consultation_id;
        }

        public String getDate_format() {
            return date_format;
        }

        public void setDate_format(String date_format) {
            this.date_format = date_format;
        }

        public String getDate_format_long() {
            return date_format_long;
        }

    }

    public static class StoreBean implements Serializable {
        private String address;
        private String phone_number;

        public String getAddress() {
            return address;
        }

        public String getPhone_number() {
            return phone_number;
        }

    }
}
