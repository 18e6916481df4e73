package sg.weltatra.vds.vip.bean;

/**
 * One product of the store as the VIP screen shows it. type 0 is the one-time (lifetime)
 * product, 1 a subscription; price is the store's formatted price ("$4.99"), billingPeriod the
 * ISO period of a subscription ("P1M"), introPrice the first, limited phase of a subscription
 * that has two (the trial).
 */
public class ProductDetailsBean {

    private String productId;
    private String title;
    private int type;
    private String price;
    private String billingPeriod;
    private String introPrice;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The number in price, e.g. 4.99 for "$4.99" or "4,99 €"; 0 when there is none. A comma
     * followed by one or two digits at the end is read as the decimal mark.
     */
    public double getPriceValue() {
        if (price == null) {
            return 0;
        }
        String digits = price.replaceAll("[^0-9.,]", "");
        if (digits.matches(".*,\\d{1,2}")) {
            digits = digits.replace(".", "").replace(',', '.');
        } else {
            digits = digits.replace(",", "");
        }
        try {
            return Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setIntroPrice(String introPrice) {
        this.introPrice = introPrice;
    }

    /**
     * The trial phase (introPrice), null or "" when the product has none.
     */
    public String getFreeTrial() {
        return introPrice;
    }
}
