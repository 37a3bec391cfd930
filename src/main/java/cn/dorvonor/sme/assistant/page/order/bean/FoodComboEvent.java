/*
 * Carries one int, calculatePrice, which is given to the constructor and can be replaced later
 * through the setter.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

public class FoodComboEvent {

    private int calculatePrice;

    public FoodComboEvent(int calculatePrice) {
        this.calculatePrice = calculatePrice;
    }

    public int getCalculatePrice() {
        return calculatePrice;
    }

    public void setCalculatePrice(int calculatePrice) {
        this.calculatePrice = calculatePrice;
    }
}
