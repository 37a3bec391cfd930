package cn.dorvonor.sme.assistant.page.storeFood.bean;

/**
 * The shop's takings for yesterday and today: amount and number of payments for each.
 */
public class BusinessSurvey {
    public Condition yesterday = new Condition();
    public Condition today = new Condition();

    public static class Condition {
        private String amount;
        private String count;
        private String type;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
