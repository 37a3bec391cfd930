package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean;

/**
 * One row of the coupon verification statistics: its title, amount and day.
 */
public class VerificationStatistics {
    private String title;
    private String price;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
